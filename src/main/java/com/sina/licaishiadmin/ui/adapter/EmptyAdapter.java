/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.sina.licaishiadmin.ui.adapter;

public class EmptyAdapter {
}
