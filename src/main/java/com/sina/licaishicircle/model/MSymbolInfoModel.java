/*
 * Symbol fields with no modifiers or accessors; Gson fills them by reflection, and only code in
 * this package can read them directly.
 */
package com.sina.licaishicircle.model;

public class MSymbolInfoModel extends MBaseModel {
    String type;
    String name;
    String id;
    String symbol;
}
