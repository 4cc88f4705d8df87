/*
 * Empty Serializable base type with no fields or methods of its own.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
