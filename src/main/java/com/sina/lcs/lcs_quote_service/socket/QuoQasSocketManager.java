/*
 * Keeps one OkSocket TCP link to the QAS quote server and runs the request and response cycle over
 * it. sendRequest sends at once when the link is open and authorised; otherwise it queues the
 * packet in ConnPool and calls connect, which moves the status from DISCONNECTED to CONNECTING and
 * opens a fresh connection manager. On connection success the receiver sends an AuthPacket, and
 * only an OK auth reply sets CONNECTED and calls ConnPool.rebuildConnections. Each later read is
 * tagged with request data from ConnPool by reqID, pushed to QuoListenerManager and handed to the
 * matching request's callback, and one-shot requests are then dropped from ConnPool.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.ConnState;
import com.sina.lcs.lcs_quote_service.socket.packet.AuthPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;
import com.sina.lcs.lcs_quote_service.socket.packet.PulsePacket;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.httpserver.AppHostConfig;
import com.pelrezo.framework.network.httpserver.HostFactory;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.pelrezo.framework.util.NetworkUtils;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashSet;
import java.util.Set;

public class QuoQasSocketManager {

    public static final String TAG_SOCKET = "QuoSocket";
    public static final String TAG_CONN = "QuoSocket";

    private static QuoQasSocketManager instance;

    private static String mHost = "qas.quote.example";

    private static int mPort = 9900;

    private static final int MAX_RECONNECT_TIMES = 10;
    /**
     * 20 * 1000 gives 20000 ms, the heartbeat interval handed to OkSocket's pulse manager through
     * mOkOptions.
     */
    private static final int PULSE_FREQUENCY = 20 * 1000;

    /**
     * Counts exceptions caught in reConnect. Each one triggers another attempt while the count is
     * at most 10, so the eleventh failure ends the recursion.
     */
    private int mRetryCnt = 0;

    /**
     * Static, so it is shared by every caller. While it is true, sendRequest and sendPacket drop
     * packets without queueing them in ConnPool.
     */
    private static boolean mIsAppBackground;

    private IConnectionManager mConnManager;

    /**
     * Written by connect, disConnected, reConnect and the socket callbacks, and read by
     * sendRequest; volatile makes each write visible to other threads. CONNECTED means authorised,
     * not just socket-connected.
     */
    private volatile ConnState mConnStatus = ConnState.DISCONNECTED;

    /**
     * Each key is the reqID followed by the message ID's string form. The set records which
     * dynamic-quote replies have already arrived.
     */
    private Set<String> mResponseTag = new HashSet<>();

    private ConnectionInfo mInfo = new ConnectionInfo(mHost, mPort);

    /**
     * Uses OkSocket's default reconnection manager, so the library may reconnect on its own after
     * a drop. Any success callback it raises sends a new AuthPacket.
     */
    private OkSocketOptions mOkOptions =
            new OkSocketOptions.Builder()
                    .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                    .setPulseFrequency(PULSE_FREQUENCY)
                    .build();

    private SocketActionAdapter mSocketActionReceiver = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);

            Logger.d(TAG_SOCKET, "==============onSocketConnectionSuccess======" + action);

            // A connected socket is not enough to send requests: the status stays CONNECTING until
            // the auth reply handled below reports OK.
            sendAuth();
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {
            super.onSocketReadResponse(info, action, originalData);

            // mConnManager is null after disConnected, so reads that arrive after that are
            // ignored.
            if (mConnManager == null || originalData == null) {
                return;
            }

            BaseQuoPacket respPacket = new BaseQuoPacket(originalData);
            MsgIDProto.EnumMsgID msgID = respPacket.getHead().getMsgID();
            Long reqID = respPacket.getHead().getReqID();

            // 心跳 消息
            if (msgID == MsgIDProto.EnumMsgID.MsgHeartbeat) {
                Logger.d(TAG_SOCKET, "==============onSocketReadResponse====MsgHeartbeat==");
                // feed tells the pulse manager that a heartbeat reply came, so it does not count
                // this interval as missed.
                mConnManager.getPulseManager().feed();
                return;
            }

            // 鉴权 消息
            if (msgID == MsgIDProto.EnumMsgID.MsgQuotationRspAuth) {
                // 开启心跳
                mConnManager.getPulseManager().setPulseSendable(mPulsePacket).pulse();

                // 已鉴权 set status
                ServiceProto.ResponseAuth responseAuth = (ServiceProto.ResponseAuth) PacketFactory.parseResp(respPacket.getMsg());
                // The heartbeat starts before the result is checked, so it runs even after a
                // failed auth. A failed result sends a new AuthPacket at once. CONNECTED is set
                // before ConnPool.rebuildConnections runs.
                if (responseAuth.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                    mConnStatus = ConnState.CONNECTED;

                    // 重新建立链接
                    ConnPool.rebuildConnections();
                } else {
                    // 鉴权失败
                    sendAuth();
                }

                Logger.d(TAG_SOCKET, "==============onSocketReadResponse====MsgQuotationRspAuth==\n" + responseAuth.toString() + "==");
                return;
            }

            // 报价消息
            respPacket.setMarket(ConnPool.getMarket(reqID));
            // Market, instrument, industry, stock-pool code and period type are looked up in
            // ConnPool by the reply's reqID and copied onto the packet before listeners receive
            // it.
            respPacket.setInstrument(ConnPool.getInstrument(reqID));
            respPacket.setIndustry(ConnPool.getIndustry(reqID));
            respPacket.setStockPoolCode(ConnPool.getStockPoolCode(reqID));
            respPacket.setPeriodType(ConnPool.getPeriodType(reqID));

            // 推送监听
            QuoListenerManager.onNewQuoMsg(respPacket);

            // 单次 返回
            Object obj = PacketFactory.parseResp(respPacket.getMsg());
            // Listeners already have the packet. A request's own callback gets the parsed object
            // only while ConnPool still holds a packet for this reqID.
            BaseQuoPacket packet = ConnPool.getPacket(reqID);
            if (packet != null && packet.getCallback() != null) {
                // 回调监听 onSuccess
                packet.getCallback().onSuccess(obj);
            }

            String tag = reqID + "" + respPacket.getHead().getMsgID();
            // 移除监听 reqID
            if (packet != null && packet.getSubType() != ServiceProto.SubType.SubOn) {
                // Any SubType other than SubOn is one-shot and leaves ConnPool after its first
                // reply. Later replies with that reqID still reach listeners but reach no
                // callback, while SubOn subscriptions stay for further pushes.
                ConnPool.removePacket(packet);
                mResponseTag.remove(tag);
            }

            // 记录已收到的动态行情应答
            if (!mResponseTag.contains(tag) && respPacket.getHead().getMsgID() == MsgIDProto.EnumMsgID.MsgQuotationRspDyna) {
                // Example: reqID 42 with MsgQuotationRspDyna yields a tag of 42 followed by that
                // ID's string form, stored once however many pushes arrive.
                mResponseTag.add(tag);
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
        }

        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
            Logger.d(TAG_SOCKET, "==============onSocketIOThreadStart======" + action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
            Logger.d(TAG_SOCKET, "==============onSocketIOThreadShutdown======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
            mConnStatus = ConnState.DISCONNECTED;
            Logger.d(TAG_SOCKET, "==============onSocketDisconnection======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            mConnStatus = ConnState.DISCONNECTED;
            Logger.d(TAG_SOCKET, "==============onSocketConnectionFailed======" + action + "==" + (e == null ? null : e.toString()));
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
            // Logs ConnPool's request and subscription counts each time a heartbeat goes out.
            Logger.d(TAG_SOCKET, "==============onPulseSend======" + ConnPool.mRequests.size() + " : " + ConnPool.mSubReqIds.size());
        }
    };

    private PulsePacket mPulsePacket = new PulsePacket();

    private QuoQasSocketManager() {
    }

    public static QuoQasSocketManager getInstance() {
        if (instance == null) {
            synchronized (QuoQasSocketManager.class) {
                if (instance == null) {
                    instance = new QuoQasSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 建立连接
     */
    public synchronized void connect() {

        Logger.d(TAG_SOCKET, "==============connect(Req)==");
        // 已建立 直接返回
        if (mConnStatus != ConnState.DISCONNECTED) {
            return;
        }

        // 无网络返回
        if (NetworkUtils.isNotConnected(FrameworkApp.getInstance())) {
            // The status is left DISCONNECTED so a later call can try again, and queued packets
            // stay in ConnPool.
            return;
        }

        Logger.d(TAG_SOCKET, "==============connect()==");

        // 切换connecting 状态
        mConnStatus = ConnState.CONNECTING;

        // A fresh manager is opened on each connect; the receiver is registered before connect()
        // so the success callback is not missed.
        // On this machine (APP_LOCAL) the quote server is the stand-in at the host setting's
        // address, two ports after the API server's (the chat server has the one after it).
        ConnectionInfo info = mInfo;
        if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL) {
            Uri local = Uri.parse(HostFactory.INSTANCE.getLOCAL_HOST());
            // Example: a LOCAL_HOST of host h with port 8000 gives h:8002. Outside APP_LOCAL,
            // mInfo's fixed host and port are used.
            info = new ConnectionInfo(local.getHost(), local.getPort() + 2);
        }
        mConnManager = OkSocket.open(info).option(mOkOptions);
        mConnManager.registerReceiver(mSocketActionReceiver);
        // Connecting is asynchronous: the outcome arrives through onSocketConnectionSuccess or
        // onSocketConnectionFailed on the receiver.
        mConnManager.connect();
    }

    public void sendRequest(BaseQuoPacket packet) {
        if (mIsAppBackground) {
            return;
        }

        // 无网络返回
        if (NetworkUtils.isNotConnected(FrameworkApp.getInstance())) {
            return;
        }

        packet.getHead().getMsgID();

        // 1、已建立
        if (mConnManager != null && mConnManager.isConnect() && mConnStatus == ConnState.CONNECTED) {
            sendPacket(packet);
            return;
        }

        // 维护待发队列
        ConnPool.addPacket(packet);

        // 2、未建立
        connect();
    }

    /**
     * Sends straight to an open link, with no background check, no ConnPool record and no wait for
     * auth.
     */
    public void resendRequest(BaseQuoPacket packet) {
        if (mConnManager == null || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        // 发送
        mConnManager.send(packet);
    }

    /**
     * Records the packet in ConnPool before sending, so its reply can find the callback and
     * request data by reqID.
     */
    private void sendPacket(BaseQuoPacket packet) {
        if (mIsAppBackground) {
            return;
        }

        if (mConnManager == null || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        // 记录
        ConnPool.addPacket(packet);
        // 发送
        mConnManager.send(packet);
    }

    private void sendAuth() {
        if (mConnManager == null || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }
        Logger.d(TAG_SOCKET, "==============sendAuth======");
        // 发送
        mConnManager.send(new AuthPacket());
    }

    public void disConnected() {
        if (mConnManager == null) {
            return;
        }
        Logger.d(TAG_SOCKET, "==============disConnect======");
        // The receiver is removed before disconnect, so the disconnection callback that follows
        // does not reach it; the status is reset here instead.
        mConnManager.unRegisterReceiver(mSocketActionReceiver);
        mConnManager.disconnect();
        mConnManager = null;
        mConnStatus = ConnState.DISCONNECTED;
    }

    /**
     * Drops an open link and connects again. Exceptions from either step are caught and retried
     * recursively, bounded by mRetryCnt.
     */
    public void reConnect() {
        if (TextUtils.isEmpty(mHost)) {
            return;
        }
        try {
            if (mConnManager != null && mConnManager.isConnect()) {
                mConnManager.unRegisterReceiver(mSocketActionReceiver);
                mConnManager.disconnect();
                mConnManager = null;
                mConnStatus = ConnState.DISCONNECTED;
            }
            // If the old link was not open, the status is not reset here, so connect returns early
            // unless the status is already DISCONNECTED.
            connect();
        } catch (Exception e) {
            e.printStackTrace();
            mConnStatus = ConnState.DISCONNECTED;
            mRetryCnt++;
            if (mRetryCnt <= MAX_RECONNECT_TIMES) {
                reConnect();
            }
        }
    }

    /**
     * Whether conn is this manager's connection; under APP_LOCAL the TD socket opens the same one.
     */
    boolean isOwnConnection(IConnectionManager conn) {
        // Reference comparison: true only for the very manager object this class holds.
        return conn != null && conn == mConnManager;
    }

    /**
     * 是否已建立连接
     */
    public boolean isConnected() {
        // Reports the socket only, so it can be true while the status is still CONNECTING, before
        // auth succeeds.
        return mConnManager != null && mConnManager.isConnect();
    }

    public static void onAppBackground() {
        mIsAppBackground = true;
    }

    public static void onAppForeground() {
        mIsAppBackground = false;
    }
}
