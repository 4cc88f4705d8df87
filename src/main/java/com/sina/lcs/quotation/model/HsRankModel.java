/*
 * Wrapper holding one NPageStockModel page in the rise_today field.
 */
package com.sina.lcs.quotation.model;

public class HsRankModel {

    public NPageStockModel rise_today;
}
