/*
 * Fans each incoming quote packet out to every registered listener on the Android main thread.
 * Socket code calls the static onNewQuoMsg from its own thread, and the packet is posted to a
 * main-looper Handler. That Handler's handleMessage walks the singleton's listener list in order
 * and calls onQuoMsgReceive on each. Listeners are added at the tail, or at the head with
 * setHeadListener, and removed by equality.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;

import java.util.ArrayList;
import java.util.List;

public class QuoListenerManager {

    private static QuoListenerManager instance;

    /**
     * Reads the static instance only at dispatch time, so packets posted before getInstance has
     * ever run reach no listener.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (instance != null && instance.mOnQuoMsgListeners != null && instance.mOnQuoMsgListeners.size() > 0) {
                for (OnQuoMsgListener listener : instance.mOnQuoMsgListeners) {
                    listener.onQuoMsgReceive((BaseQuoPacket) msg.obj);
                }
            }
        }
    };

    private List<OnQuoMsgListener> mOnQuoMsgListeners = new ArrayList<>();

    private QuoListenerManager() {
    }

    public static QuoListenerManager getInstance() {
        if (instance == null) {
            synchronized (QuoListenerManager.class) {
                if (instance == null) {
                    instance = new QuoListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听项
     */
    public void addListener(OnQuoMsgListener listener) {
        if (listener == null) {
            return;
        }
        // No duplicate check: a listener added twice is called twice for each packet.
        mOnQuoMsgListeners.add(listener);
    }

    /**
     * 添加头部监听项
     */
    public void setHeadListener(OnQuoMsgListener listener) {
        if (listener == null) {
            return;
        }
        // Index 0 puts this listener ahead of all those already added, so it is notified first.
        mOnQuoMsgListeners.add(0, listener);
    }

    /**
     * 移除监听项
     */
    public void removeListener(OnQuoMsgListener listener) {
        if (listener == null) {
            return;
        }
        mOnQuoMsgListeners.remove(listener);
    }

    public boolean contains(OnQuoMsgListener listener) {
        return mOnQuoMsgListeners.contains(listener);
    }

    public static void onNewQuoMsg(BaseQuoPacket packet) {
        Message msg = Message.obtain();
        msg.obj = packet;
        mMainHandler.sendMessage(msg);
    }
}
