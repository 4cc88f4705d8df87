/*
 * Serializable data class holding total and balance as strings.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

data class Sgt(val total: String, val balance: String) : Serializable
