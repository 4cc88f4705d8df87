/*
 * Adds no members; all behaviour comes from the imported TypeToken superclass.
 */
package com.sina.licaishilibrary.net;

import com.google.sinagson.reflect.TypeToken;

public class LCSTypeToken<T> extends TypeToken<T> {
}
