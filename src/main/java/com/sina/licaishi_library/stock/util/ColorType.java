/*
 * Two plain enum constants, hzld and lzhd, with no fields or methods attached.
 */
package com.sina.licaishi_library.stock.util;

public enum ColorType {
    hzld,
    lzhd,
}
