/*
 * Caches the first non-null result of initialize and returns it from get.
 */
package com.sina.lcs.utils;

public abstract class ObjectUtil<T> {

    private T object;

    public abstract T initialize();

    public T get() {
        if (object == null)
            object = initialize();

        return object;
    }
}
