/*
 * Marker type bounding the presenters' V parameter; it declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IView {
}
