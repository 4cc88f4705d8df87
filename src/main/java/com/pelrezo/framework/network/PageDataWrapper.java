/*
 * A generic holder with a public field and a getter; data is null until it is filled.
 */
package com.pelrezo.framework.network;

import java.io.Serializable;

/**
 * One page of a paged list inside an API answer; data holds the page's items.
 */
public class PageDataWrapper<T> implements Serializable {
    public T data;

    public T getData() {
        return data;
    }
}
