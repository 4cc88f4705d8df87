/*
 * Implemented by models that can render themselves as a JSON string.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * <p>Description: 可转化为Json的抽象.</p>
 *
 */
public interface Jsonable {
    String toJson();
}
