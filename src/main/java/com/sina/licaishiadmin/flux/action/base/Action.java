/*
 * An immutable pairing of an action type and its payload.
 */
package com.sina.licaishiadmin.flux.action.base;

/**
 * An action sent to the stores: a type string (such as BaseAction.TYPE_REFRESH) and the payload
 * that goes with it.
 */
public class Action<T> {
    protected final String type;
    /**
     * May be null; the fields are protected and have no getters here, so they are read by
     * subclasses.
     */
    protected final T data;

    public Action(String type, T data) {
        this.type = type;
        this.data = data;
    }
}
