/*
 * Single-method callback that reports a change, identified by an integer change type.
 */
package com.sina.lcs.interfaces;

public interface QuotationColorChangeListener {
    void onChange(int changeType);
}
