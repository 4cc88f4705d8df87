/*
 * Matches socket replies to the callbacks of the requests that produced them. sendPacket stores
 * the callback under the packet id before handing the packet to the connection. response or
 * responseSendFailed then removes the callback by the reply's id and invokes it once. The map is
 * accessed under a lock, but callbacks run outside it, and clear fails every pending callback.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * requestMap
 */
class AQuoteHandler {

    private static final String TAG = "AQuoteHandler";
    private AStockSocketConnection socketConnection;
    /**
     * Keyed by packet id; a second request with the same id replaces the earlier callback.
     */
    private Map<String, CallBack> tradeRequestMap = new HashMap<>();

    AQuoteHandler(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    private void putCallBack(AQuotePucket sendPucket, CallBack callBack) {
        synchronized (tradeRequestMap) {
            tradeRequestMap.put(sendPucket.getPacketId(), callBack);
        }
    }

    void removeCallBack(String packetId) {
        synchronized (tradeRequestMap) {
            tradeRequestMap.remove(packetId);
        }
    }


    /**
     * 发送包
     *
     * @param packet
     */
    void sendPacket(AQuotePucket packet, CallBack callBack) {
        // The callback is registered before sending so that an early reply can find it. A packet
        // sent without a callback has no entry, so its reply is ignored by response.
        if (callBack != null) {
            putCallBack(packet, callBack);
        }

        socketConnection.send(packet);
    }


    void response(AQuotePucket pucket) {
        CallBack callBack;
        synchronized (tradeRequestMap) {
            // Because removal happens under the lock, only one of response, responseSendFailed or
            // clear can obtain a given callback.
            callBack = tradeRequestMap.remove(pucket.getPacketId());
        }
        if (callBack != null) {
            removeCallBack(pucket.getPacketId());
            removeCallBack(pucket.getPacketId());
            callBack.onCallBack(pucket);
        }
    }

    void responseSendFailed(AQuotePucket pucket) {
        CallBack callBack;
        synchronized (tradeRequestMap) {
            callBack = tradeRequestMap.remove(pucket.getPacketId());
        }

        if (callBack != null) {
            removeCallBack(pucket.getPacketId());

            // Expiry picks the error code: an expired packet reports TIME_OUT, and any other send
            // failure reports OTHER.
            if (pucket.isExpired()) {
                Log.d(TAG,pucket.toString());
                callBack.error(ErrorCode.TIME_OUT, "请求超时");
            } else {
                Log.d(TAG,pucket.toString());
                callBack.error(ErrorCode.OTHER, "请求失败");
            }
        }
    }

    void clear() {
        Map<String, CallBack> pending;
        synchronized (tradeRequestMap) {
            // The map is copied and emptied under the lock, then callbacks run from the copy, so
            // callback code never runs while the lock is held.
            pending = new HashMap<>(tradeRequestMap);
            tradeRequestMap.clear();
        }
        Set<String> keySet = pending.keySet();
        if (keySet != null && !keySet.isEmpty()) {
            for (String key : keySet) {
                CallBack callBack = pending.get(key);
                if (callBack != null) {
                    callBack.error(ErrorCode.OTHER, "请求失败");
                }
            }
        }
    }
}
