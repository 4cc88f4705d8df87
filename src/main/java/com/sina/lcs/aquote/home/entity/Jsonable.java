/*
 * Contract for objects that can serialize themselves into a JSON string.
 */
package com.sina.lcs.aquote.home.entity;

public interface Jsonable {
    String toJson();
}
