/*
 * Declares the store side of the flux flow. Subclasses must handle actions and create change
 * events for an operation type; emit, register and unregister do nothing here.
 */
package com.sina.licaishiadmin.flux.store;

import com.sina.licaishiadmin.flux.action.base.Action;

public abstract class Store {

    public abstract void onAction(Action action);

    /**
     * This does nothing unless a subclass overrides it.
     */
    public void emitStoreChange(String operationType) {
    }

    public abstract StoreChangeEvent changeEvent(String operationType);

    public void emitStoreChange(StoreChangeEvent event) {
    }

    public void register(Object object) {
    }

    public void unregister(Object object) {
    }
}
