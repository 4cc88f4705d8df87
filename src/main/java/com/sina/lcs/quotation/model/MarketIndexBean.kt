/*
 * Holds the rise, fall and equal figures for one market index.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class MarketIndexBean(val rise: Float,
                           val fall: Float,
                           val equal: Float
) : Serializable
