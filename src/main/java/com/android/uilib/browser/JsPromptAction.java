/*
 * Holds the event key that all prompt handlers share; setEventKey returns this so that it can
 * chain straight into registration.
 */
package com.android.uilib.browser;

public abstract class JsPromptAction implements IJsPromptActionInter {
    private String event_key;

    public IJsPromptActionInter setEventKey(String key) {
        this.event_key = key;
        return this;
    }

    public String getEventKey() {
        return this.event_key;
    }

}
