/*
 * Groups one MarketIndexBean for each index field into a single Serializable record; every field
 * is non-null and set at construction.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class MarketIndexItem ( val dji: MarketIndexBean,
                             val ixic: MarketIndexBean,
                             val inx: MarketIndexBean,
                             val hsi: MarketIndexBean,
                             val hscei: MarketIndexBean,
                             val hscci: MarketIndexBean

): Serializable
