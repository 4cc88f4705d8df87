/*
 * Contract for handing a received MessageEvent to an implementer for processing.
 */
package com.sina.licaishiadmin.interf;

import com.pelrezo.framework.network.volley.MessageEvent;

public interface EventBusInterface {
    void processEvent (MessageEvent message);
}
