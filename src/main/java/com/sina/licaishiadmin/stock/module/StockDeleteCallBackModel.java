package com.sina.licaishiadmin.stock.module;

/**
 * The answer of deleteStock / syncStockList (api.example/apic1); callers only learn that it came,
 * so it carries no field.
 */
public class StockDeleteCallBackModel {
}
