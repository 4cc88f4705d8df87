/*
 * Marker type bounding the presenters' M parameter; it declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IModel {
}
