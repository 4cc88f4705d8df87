/*
 * Keeps a single chat WebSocket shared by every live-room screen. initCircleSocket first fetches
 * the socket address over HTTP, then connects to the first address listed. When the socket opens,
 * every registered circle is entered and the queued connect callbacks run on the main thread.
 * Screens register one listener per circle; incoming frames are parsed on the socket thread and
 * dispatched on the main thread. A closed or failed socket only resets the state, and nothing
 * reconnects until initCircleSocket is called again.
 */
package com.sina.licaishilibrary.bootstrap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.sina.licaishilibrary.interf.SimpleWebSocketMessageListener;
import com.sina.licaishilibrary.model.WebSocketAddress;
import com.sina.licaishilibrary.model.WebSocketMessage;
import com.sina.licaishilibrary.model.WebSocketMessageBody;
import com.sina.licaishilibrary.model.WebSocketMessageParamsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播间聊天长连接：一条 WebSocket，按直播间（圈子）分发消息。
 * Frames are WebSocketMessage JSON; entering and leaving a circle is sent as a body with route
 * "circle/enter" / "circle/leave" and params.circle_id, and incoming bodies go to the listeners
 * registered for their params.circle_id.
 */
public class LcsWebSocketManager {

    private static final String TAG = "LcsWebSocketManager";
    /**
     * Answers {"code":0,"data":{"addrs":"ws://host:port/path[,...]"}}; goes through the host
     * setting like every other request.
     */
    private static final String ADDRESS_URL = "https://api.example/apic1/getWebSocketAddress";
    public static final String ROUTE_ENTER = "circle/enter";
    public static final String ROUTE_LEAVE = "circle/leave";

    /**
     * Volatile for the double-checked locking in getInstance, so no thread sees a half-built
     * manager.
     */
    private static volatile LcsWebSocketManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Guarded by synchronizing on the list itself; callbacks is guarded by the manager's own
     * monitor instead.
     */
    private final List<SimpleWebSocketMessageListener> listeners = new ArrayList<>();
    private final List<OnReConnectSuccessCallback> callbacks = new ArrayList<>();
    private volatile WebSocket webSocket;
    /**
     * True from onOpen until lost runs for the current socket; send drops frames while it is
     * false.
     */
    private volatile boolean hostValide;
    /**
     * True from the address request until the socket opens or the attempt fails, so a second
     * initCircleSocket call queues its callback instead of starting another attempt.
     */
    private volatile boolean connecting;

    public static LcsWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (LcsWebSocketManager.class) {
                if (instance == null) {
                    instance = new LcsWebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * True while the socket is open.
     */
    public boolean isHostValide() {
        return hostValide;
    }

    /**
     * Connects when not connected yet; the callback runs on the main thread once the socket is
     * open.
     */
    public synchronized void initCircleSocket(Context context, OnReConnectSuccessCallback callback) {
        // Queued before the state checks, so the callback runs whether the socket is already open
        // or opens later.
        if (callback != null) {
            callbacks.add(callback);
        }
        if (hostValide) {
            notifyConnected();
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        Request request = new Request.Builder().url(AppHostHelper.INSTANCE.interceptUrl(ADDRESS_URL)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "socket address: " + e);
                dropWaiting();
                connecting = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String address = null;
                try {
                    // A parse error, a missing data field or a data value that is not an object
                    // leaves address null, which ends the attempt below; the body is closed in
                    // every case.
                    JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (reply.has("data") && reply.get("data").isJsonObject()) {
                        WebSocketAddress webSocketAddress = gson.fromJson(reply.get("data"), WebSocketAddress.class);
                        address = webSocketAddress.addrs;
                    }
                } catch (RuntimeException | IOException e) {
                    Log.e(TAG, "socket address: " + e);
                } finally {
                    response.close();
                }
                if (TextUtils.isEmpty(address)) {
                    dropWaiting();
                    connecting = false;
                    return;
                }
                connect(address.split(",")[0].trim());
            }
        });
    }

    /**
     * A listener already present is not added twice, yet the enter frame goes out on every call;
     * before the socket opens send does nothing, and onOpen enters the circle instead.
     */
    public void registerCircle(SimpleWebSocketMessageListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        send(ROUTE_ENTER, listener.circleId);
    }

    public void unRegisterCircle(SimpleWebSocketMessageListener listener) {
        if (listener == null) {
            return;
        }
        // Leave is sent only when no other listener still watches the same circle: with two
        // screens on circle "7", removing one of them sends nothing.
        boolean stillUsed = false;
        synchronized (listeners) {
            listeners.remove(listener);
            for (SimpleWebSocketMessageListener other : listeners) {
                if (TextUtils.equals(other.circleId, listener.circleId)) {
                    stillUsed = true;
                }
            }
        }
        if (!stillUsed) {
            send(ROUTE_LEAVE, listener.circleId);
        }
    }

    private void connect(String address) {
        // The field always points at the newest socket; lost compares against it, so events from
        // an older socket cannot reset the state of a newer one.
        webSocket = client.newWebSocket(new Request.Builder().url(address).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // Set before entering the circles below, because send drops every frame while
                // hostValide is false.
                hostValide = true;
                connecting = false;
                // Distinct circle ids only, so several listeners on one circle cause a single
                // enter.
                List<String> circles = new ArrayList<>();
                synchronized (listeners) {
                    for (SimpleWebSocketMessageListener listener : listeners) {
                        if (!circles.contains(listener.circleId)) {
                            circles.add(listener.circleId);
                        }
                    }
                }
                for (String circleId : circles) {
                    send(ROUTE_ENTER, circleId);
                }
                notifyConnected();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                final WebSocketMessage message;
                try {
                    message = gson.fromJson(text, WebSocketMessage.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "bad frame: " + e);
                    return;
                }
                // Frames that parse to null or carry no body are dropped without a log.
                if (message == null || message.body == null) {
                    return;
                }
                // Parsed on the OkHttp reader thread and handed to listeners on the main thread.
                mainHandler.post(() -> dispatch(message.body));
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                lost(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e(TAG, "socket failure: " + t);
                lost(socket);
            }
        });
    }

    private void lost(WebSocket socket) {
        if (webSocket == socket) {
            // Only an attempt that never opened drops the waiting callbacks.
            if (!hostValide) {
                dropWaiting();
            }
            // Clearing all three lets the next initCircleSocket call start a fresh address
            // request.
            webSocket = null;
            hostValide = false;
            connecting = false;
        }
    }

    private void dispatch(WebSocketMessageBody body) {
        // A body without params or circle_id goes to every listener; otherwise only to the
        // listeners of the matching circle.
        String circleId = body.params == null ? null : body.params.circle_id;
        List<SimpleWebSocketMessageListener> targets;
        synchronized (listeners) {
            // Copied under the lock, so listeners may register or unregister from inside
            // onMessageComming.
            targets = new ArrayList<>(listeners);
        }
        for (SimpleWebSocketMessageListener listener : targets) {
            if (circleId == null || TextUtils.equals(circleId, listener.circleId)) {
                listener.onMessageComming(body);
            }
        }
    }

    private void send(String route, String circleId) {
        // Read once, so the null check and the send use the same socket even if lost clears the
        // field in between.
        WebSocket socket = webSocket;
        // Frames sent while the socket is closed, or without a circle id, are dropped rather than
        // queued.
        if (socket == null || !hostValide || TextUtils.isEmpty(circleId)) {
            return;
        }
        WebSocketMessage message = new WebSocketMessage();
        message.body = new WebSocketMessageBody();
        message.body.route = route;
        message.body.params = new WebSocketMessageParamsInfo();
        message.body.params.circle_id = circleId;
        socket.send(gson.toJson(message));
    }

    /**
     * An attempt that failed before the socket opened: the callbacks waiting on it are dropped, so
     * a later connection (asked for by whoever calls initCircleSocket next) does not run those of
     * screens that may be gone by then.
     */
    private synchronized void dropWaiting() {
        callbacks.clear();
    }

    private void notifyConnected() {
        final List<OnReConnectSuccessCallback> pending;
        synchronized (this) {
            // Copied and cleared under the lock, so each callback runs once even if the open event
            // and a direct call race.
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        mainHandler.post(() -> {
            for (OnReConnectSuccessCallback callback : pending) {
                callback.onReConnectSuccess();
            }
        });
    }

    public interface OnReConnectSuccessCallback {
        void onReConnectSuccess();
    }
}
