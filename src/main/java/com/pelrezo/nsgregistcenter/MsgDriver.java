/*
 * Subclasses supply start and stop, which MsgRegistCenter calls as receivers come and go.
 */
package com.pelrezo.nsgregistcenter;

/**
 * A source of messages (polling, socket ...). It runs between start() and stop() and hands each
 * message it gets to send(), which delivers it to the receivers registered with it.
 */
public abstract class MsgDriver {

    protected abstract void start();

    protected abstract void stop();

    /**
     * Final, so every driver's messages go through the center; a message sent while no receiver is
     * registered is dropped.
     */
    protected final void send(Msg<?> msg) {
        MsgRegistCenter.getInstance().deliver(this, msg);
    }
}
