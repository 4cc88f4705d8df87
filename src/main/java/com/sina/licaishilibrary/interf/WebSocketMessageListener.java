/*
 * Callback that receives an incoming WebSocket message as a WebSocketMessageBody.
 */
package com.sina.licaishilibrary.interf;

import com.sina.licaishilibrary.model.WebSocketMessageBody;

public interface WebSocketMessageListener {
    void onMessageComming(WebSocketMessageBody websocketMessageBody);
}
