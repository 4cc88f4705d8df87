package com.sina.licaishiadmin.stock.module;

/**
 * The answer of moveStock (api.example/apic1); callers only learn that it came,
 * so it carries no field.
 */
public class StockMoveCallBackModel {
}
