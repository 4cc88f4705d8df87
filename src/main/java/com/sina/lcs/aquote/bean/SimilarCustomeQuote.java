/*
 * Mutable quote holder whose prices show with two decimals unless decimalDigits is changed.
 */
package com.sina.lcs.aquote.bean;

/**
 * Quote of a stock on the similar-K-line page: the latest price (now), the previous close and
 * the decimals its prices are shown with.
 */
public class SimilarCustomeQuote {
    public double now;
    public double preClose;
    public int decimalDigits = 2;
}
