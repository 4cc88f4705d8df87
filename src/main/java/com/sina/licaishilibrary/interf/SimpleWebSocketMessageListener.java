/*
 * No-op WebSocketMessageListener that subclasses can extend; it also carries a public circleId
 * that starts as null.
 */
package com.sina.licaishilibrary.interf;

import com.sina.licaishilibrary.model.WebSocketMessageBody;

public class SimpleWebSocketMessageListener implements WebSocketMessageListener {
    public String circleId = null;

    @Override
    public void onMessageComming(WebSocketMessageBody websocketMessageBody) {
    }
}
