/*
 * Placeholder shown for missing values. Java callers reach it through RateSortStrategyKt.
 */
@file:JvmName("RateSortStrategyKt")

package com.sina.lcs.quotation.optional.strategy

const val DEFAULT_STOCK_TEXT = "--"
