/*
 * Keeps one long-lived OkSocket connection to a quote server and passes each decoded quote to the
 * registered listeners. init must set the host and port before connect, sendPacket or reConnect
 * use them, and getInstance returns one shared instance. sendPacket sends at once when a socket is
 * connected; otherwise it stores the packet and opens a connection. On connection success the
 * adapter starts the heartbeat and resends both the stored packet and every packet remembered per
 * listener. Incoming frames are split by a reader protocol with a 20-byte header, and each body is
 * parsed from JSON into an AQuote that goes to every listener with the frame's command id.
 */
package com.sina.lcs.asocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.asocket.lcspacket.AQuotePucket;
import com.sina.lcs.asocket.lcspacket.BruteForceCoding;
import com.sina.lcs.asocket.lcspacket.PulseData;
import com.sina.lcs.asocket.lcspacket.SocketUtils;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.lang.reflect.Type;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AQuoteManager {
    /**
     * Static, so init can be called before the shared instance exists; connect reads these each
     * time it builds a ConnectionInfo.
     */
    private static String mHost;
    private static int mPort;
    private ConnectionInfo mInfo;
    private IConnectionManager mManager;
    private OkSocketOptions mOkOptions;
    private SocketActionAdapter adapter;
    private PulseData mPulseData;

    /**
     * Order matters: sendPacket files each packet under the last listener in this list.
     */
    private List<MessageListener> messageListenerList = new ArrayList<>();
    /**
     * Counts failed reconnect attempts across calls and bounds the recursion in reConnect.
     */
    private int tryCount;
    /**
     * Holds a packet waiting for a connection. It is set when sendPacket finds no live socket,
     * sent on connection success, and cleared after a direct send.
     */
    private AQuotePucket aQuotePucket = null;
    /**
     * Maps each listener to the last packet sent while it was the newest listener, so that packet
     * can be sent again after a reconnect.
     */
    private HashMap<MessageListener, AQuotePucket> hashMap = new HashMap<>();

    public AQuoteManager() {
        initListener();
        mPulseData = new PulseData();
    }

    /**
     * The instance is built once, when getInstance first touches this class, under the JVM's
     * class-initialisation rules.
     */
    private static class Holder {
        public static AQuoteManager instance = new AQuoteManager();
    }

    public static AQuoteManager getInstance() {
        return Holder.instance;
    }

    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    private void initListener() {
        adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                // Starts heartbeat frames from PulseData at the pulse frequency set in connect.
                OkSocket.open(info)
                        .getPulseManager()
                        .setPulseSendable(mPulseData)
                        .pulse();
                if (aQuotePucket != null) {
                    sendPacket(aQuotePucket);
                }
                if (!hashMap.isEmpty()) {
                    // Resending calls sendPacket, which stores each packet under the newest
                    // listener. Iterating a copy and then restoring it keeps the original pairs;
                    // without the restore, {A: p1, B: p2} could end as {A: p1, B: p1}.
                    HashMap<MessageListener, AQuotePucket> saved = new HashMap<>(hashMap);
                    for (AQuotePucket pucket : saved.values()) {
                        sendPacket(pucket);
                    }
                    hashMap.clear();
                    hashMap.putAll(saved);
                }
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (mManager != null) {
                    if (data != null) {
                        // Header bytes 6 and 7 hold wCmd, where AQuotePucket.writeHeader puts it.
                        int cmdId = SocketUtils.pinJie2ByteToInt(data.getHeadBytes()[6], data.getHeadBytes()[7]);

                        String body = new String(data.getBodyBytes(), Charset.forName("utf-8"));
                        try {
                            GsonBuilder builder = new GsonBuilder();
                            // A DateTime field is first read as a yyyyMMdd string. If that throws,
                            // it is read as seconds since the epoch and multiplied by 1000 for
                            // milliseconds. If both throw, the field is null.
                            builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                                @Override
                                public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                    try {
                                        String yyyyddMM = json.getAsString();
                                        return parse_yyyyddMM(yyyyddMM);
                                    } catch (Exception ignore) {
                                        try {
                                            long ts = json.getAsJsonPrimitive().getAsLong();
                                            return new DateTime(ts * 1000);
                                        } catch (Exception e) {
                                            return null;
                                        }
                                    }
                                }
                            });
                            Gson gson = builder.create();
                            AQuote aQuote = NBSGsonInstrumentation.fromJson(gson, body, AQuote.class);
                            if (aQuote != null) {
                                // Quotes without an id or update time are dropped without notice.
                                // A null UpdTm also results when the DateTime adapter above
                                // returns null.
                                if (!TextUtils.isEmpty(aQuote.quoteId) && aQuote.UpdTm != null) {
                                    for (MessageListener listener : messageListenerList) {
                                        listener.onProcess(cmdId, aQuote);
                                    }

                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Only malformed JSON is caught here, and that frame is then skipped.
                            e.printStackTrace();
                        }
                    }


                }

            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                super.onSocketWriteResponse(info, action, data);
                // The log line is posted to the main thread's looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("edwin->", "write-->" + data.toString());
                    }
                });
            }

        };
    }

    public void connect() {
        // 指定连接目标
        mInfo = new ConnectionInfo(mHost, mPort);
        // New info and options are built on each call; body lengths come from the custom reader
        // protocol below.
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                .setPulseFrequency(10 * 1000)
                .setReaderProtocol(new IReaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        // Matches the 20 header bytes that Header.build reads and writeHeader
                        // writes.
                        return 20;
                    }

                    @Override
                    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                        // packet length is the 2 bytes at offset 4 and includes the header
                        long ret = BruteForceCoding.decodeIntBigEndian(header, 4, 2);

                        // The length field counts the header too, so a frame of length 52 has a
                        // 32-byte body.
                        return (int) (ret - getHeaderLength());
                    }
                })
                .build();
        mManager = OkSocket.open(mInfo)
                .option(mOkOptions);
        // The adapter is registered before connect so it receives this connection's callbacks.
        mManager.registerReceiver(adapter);
        mManager.connect();

    }

    public void reConnect() {
        // Without a host from init, nothing is attempted.
        if (TextUtils.isEmpty(mHost)) {
            return;
        }

        try {
            // Only a connected manager is dropped here; connect replaces mManager in any case.
            if (mManager != null && mManager.isConnect()) {
                mManager.disconnect();
                mManager = null;
            }
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            // Post-increment compares the old count, so counts 0 to 10 each retry. That allows at
            // most 11 retries in all, because the count is kept across calls.
            if (tryCount++ <= 10) {
                reConnect();
            }
        }
    }

    public void sendPacket(AQuotePucket aQuotePucket) {
        if (messageListenerList.size() > 0) {
            // With no listeners, the packet is not remembered for resending after a reconnect.
            hashMap.put(messageListenerList.get(messageListenerList.size() - 1), aQuotePucket);
        }
        if (mManager != null && mManager.isConnect()) {
            // Sent at once, so the pending packet is cleared because nothing is waiting any more.
            mManager.send(aQuotePucket);
            this.aQuotePucket = null;
        } else {
            // Only one packet can wait. A second send before the connection opens replaces this
            // one and calls connect again.
            this.aQuotePucket = aQuotePucket;
            connect(); //首次连接时
        }
    }

    public void connect2() {
    }

    public void disConnect() {
        // Listeners and remembered packets are kept, so a later sendPacket that reconnects resends
        // them on success.
        if (mManager != null) {
            mManager.disconnect();
            mManager.unRegisterReceiver(adapter);

        }
    }

    /**
     * Parses yyyyMMdd text as the start of that day in Asia/Shanghai time. Text in any other form
     * throws, and the DateTime adapter catches it.
     */
    private DateTime parse_yyyyddMM(String date) {
        String pattern = "yyyyMMdd";
        DateTimeFormatter dtf = DateTimeFormat.forPattern(pattern);
        dtf = dtf.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(date, dtf);
    }

    /**
     * 添加长连接对象
     */
    public AQuoteManager addMessageListener(MessageListener listener) {
        // Duplicates are skipped, so each listener receives each quote once per frame.
        if (!messageListenerList.contains(listener)) {
            messageListenerList.add(listener);
        }
        return this;
    }

    /**
     * 移除长连接对象
     */
    public AQuoteManager removeMessageListener(MessageListener listener) {
        // Also forgets this listener's remembered packet, so that packet is not resent after a
        // reconnect.
        messageListenerList.remove(listener);
        hashMap.remove(listener);
        return this;
    }
}
