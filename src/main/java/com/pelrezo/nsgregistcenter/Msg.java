/*
 * Immutable pair of a method name and a payload; deliver() passes the same instance to every
 * receiver.
 */
package com.pelrezo.nsgregistcenter;

/**
 * A message a driver delivers: the name of the receiver's method that takes it, and its data.
 */
public class Msg<T> {
    public final String method;
    public final T data;

    public Msg(String method, T data) {
        this.method = method;
        this.data = data;
    }
}
