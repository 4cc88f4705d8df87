/*
 * Keeps one OkSocket TCP link to the TD quote server and shares ConnPool and QuoListenerManager
 * with the QAS manager. The flow matches QAS except that there is no auth step: connection success
 * itself starts the heartbeat, sets CONNECTED and calls ConnPool.rebuildConnections. sendRequest
 * sends directly once the status is CONNECTED; otherwise it queues the packet in ConnPool and
 * calls connect. Reads are tagged from ConnPool by reqID, pushed to listeners and handed to the
 * request's callback, and one-shot requests are then dropped. connect and onSocketReadResponse
 * both check for the case where this class's manager is the one QAS holds.
 */
package com.sina.lcs.lcs_quote_service.socket;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.ConnState;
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

public class QuoTDSocketManager {

    public static final String TAG_SOCKET = "QuoSocket";
    public static final String TAG_CONN = "QuoSocket";

    private static QuoTDSocketManager instance;

    private static String mHost = "fut-qas.quote.example";

    private static int mPort = 9999;

    private static final int MAX_RECONNECT_TIMES = 10;
    private static final int PULSE_FREQUENCY = 20 * 1000;

    private int mRetryCnt = 0;

    /**
     * This flag is separate from QAS's, so onAppBackground must be called on both classes to stop
     * both from sending.
     */
    private static boolean mIsAppBackground;

    private IConnectionManager mConnManager;

    /**
     * Written by connect, disConnected, reConnect and the socket callbacks, and read by
     * sendRequest; volatile makes each write visible across threads.
     */
    private volatile ConnState mConnStatus = ConnState.DISCONNECTED;

    /**
     * Holds tags of the reqID plus the message ID, used only so that the first dynamic-quote reply
     * per tag is logged.
     */
    private Set<String> mResponseTag = new HashSet<>();

    private ConnectionInfo mInfo = new ConnectionInfo(mHost, mPort);

    /**
     * OkSocket's default reconnection manager plus a 20000 ms heartbeat, the same setup as QAS.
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

            Logger.d("TdConn", "==td============onSocketConnectionSuccess======" + action);

            // 加入心跳
            mConnManager.getPulseManager().setPulseSendable(mPulsePacket).pulse();

            // With no auth handshake, CONNECTED is set here, so sendRequest sends directly from
            // now on. rebuildConnections runs only after that.
            mConnStatus = ConnState.CONNECTED;

            // 重新建立链接
            ConnPool.rebuildConnections();
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {
            super.onSocketReadResponse(info, action, originalData);

            // Nothing is done once disConnected has cleared mConnManager.
            if (mConnManager == null || originalData == null) {
                return;
            }
            // Under APP_LOCAL this can be QAS's connection, whose receiver already hands each read
            // on; handing it on here too would deliver every packet twice.
            if (QuoQasSocketManager.getInstance().isOwnConnection(mConnManager)) {
                return;
            }

            BaseQuoPacket respPacket = new BaseQuoPacket(originalData);
            MsgIDProto.EnumMsgID msgID = respPacket.getHead().getMsgID();
            Long reqID = respPacket.getHead().getReqID();

            // 心跳 消息
            if (msgID == MsgIDProto.EnumMsgID.MsgHeartbeat) {
                // feed marks the heartbeat as answered, so the pulse manager does not count this
                // interval as missed.
                mConnManager.getPulseManager().feed();
                Logger.d("TdConn", "==td============onSocketReadResponse=======MsgHeartbeat==");
                return;
            }

            // 报价消息
            respPacket.setMarket(ConnPool.getMarket(reqID));
            // Request fields looked up in ConnPool by the reply's reqID are copied onto the packet
            // before listeners see it.
            respPacket.setInstrument(ConnPool.getInstrument(reqID));
            respPacket.setIndustry(ConnPool.getIndustry(reqID));
            respPacket.setStockPoolCode(ConnPool.getStockPoolCode(reqID));
            respPacket.setPeriodType(ConnPool.getPeriodType(reqID));

            // 推送监听
            QuoListenerManager.onNewQuoMsg(respPacket);

            // 单次 返回
            Object obj = PacketFactory.parseResp(respPacket.getMsg());
            // The packet goes to all listeners first. A request's callback gets the parsed object
            // only while ConnPool still holds a packet for this reqID.
            BaseQuoPacket packet = ConnPool.getPacket(reqID);
            if (packet != null && packet.getCallback() != null) {
                // 回调监听 onSuccess
                packet.getCallback().onSuccess(obj);
            }

            // 移除监听 reqID
            if (packet != null && packet.getSubType() != ServiceProto.SubType.SubOn) {
                // Requests that are not SubOn are one-shot and leave ConnPool after the first
                // reply, while SubOn subscriptions stay for further pushes.
                ConnPool.removePacket(packet);
            }

            String tag = reqID + "" + respPacket.getHead().getMsgID();
            // 首次收到动态行情应答时打印并记录
            if (!mResponseTag.contains(tag) && respPacket.getHead().getMsgID() == MsgIDProto.EnumMsgID.MsgQuotationRspDyna) {
                // Logged only for the first dynamic-quote reply per tag: for example, reqID 7 is
                // logged once, and later pushes for it are not.
                Logger.d(TAG_SOCKET, "==td============onSocketReadResponse=======reqId==" + reqID + "==MsgId==" + respPacket.getHead().getMsgID() + "==\n" + respPacket.getHead().toString() + "\n" + obj.toString());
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
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
            Logger.d("TdConn", "==td============onSocketDisconnection======" + action + "====" + (e == null ? null : e.toString()));
            mConnStatus = ConnState.DISCONNECTED;
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            Logger.d("TdConn", "==td============onSocketConnectionFailed======" + action + "====" + (e == null ? null : e.toString()));
            mConnStatus = ConnState.DISCONNECTED;
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
            Logger.d("TdConn", "==td============onPulseSend======");
        }
    };

    private PulsePacket mPulsePacket = new PulsePacket();

    private QuoTDSocketManager() {
    }

    public static QuoTDSocketManager getInstance() {
        if (instance == null) {
            synchronized (QuoTDSocketManager.class) {
                if (instance == null) {
                    instance = new QuoTDSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 建立连接
     */
    public synchronized void connect() {
        Logger.d("TdConn", "===td===========connect(Req)==");
        // 已建立 直接返回
        if (mConnStatus != ConnState.DISCONNECTED) {
            return;
        }

        // 无网络返回
        if (NetworkUtils.isNotConnected(FrameworkApp.getInstance())) {
            // The status stays DISCONNECTED and queued packets stay in ConnPool, so a later call
            // can try again.
            return;
        }

        Logger.d("TdConn", "===td===========connect()==");

        // 切换connecting 状态
        mConnStatus = ConnState.CONNECTING;

        // A new manager on each connect; the receiver is registered before connect() so no
        // callback is missed.
        // On this machine (APP_LOCAL) the TD quote server is the stand-in quote server, as for QAS.
        ConnectionInfo info = mInfo;
        if (AppHostConfig.Companion.getInstance().getCurEnv() == HostFactoryKtKt.APP_LOCAL) {
            Uri local = Uri.parse(HostFactory.INSTANCE.getLOCAL_HOST());
            // Same address rule as QAS: a LOCAL_HOST port of 8000 gives 8002, so both classes
            // target one address.
            info = new ConnectionInfo(local.getHost(), local.getPort() + 2);
        }
        mConnManager = OkSocket.open(info).option(mOkOptions);
        mConnManager.registerReceiver(mSocketActionReceiver);
        mConnManager.connect();
        // Under APP_LOCAL this is QAS's address, so OkSocket may hand back QAS's connection already
        // open; its success was reported before this receiver came, so it is taken up here.
        if (mConnManager.isConnect()) {
            // Runs the receiver's success steps on this thread: the heartbeat, the CONNECTED
            // status and ConnPool.rebuildConnections.
            mSocketActionReceiver.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
        }
    }

    /**
     * Queues the packet in ConnPool and calls connect unless the socket is open and the status is
     * CONNECTED. The packet is dropped without queueing when the app is in the background or
     * offline.
     */
    public void sendRequest(BaseQuoPacket packet) {
        if (mIsAppBackground) {
            return;
        }

        // 无网络返回
        if (NetworkUtils.isNotConnected(FrameworkApp.getInstance())) {
            return;
        }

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
     * Sends straight to an open link, with no background check and no ConnPool record.
     */
    public void resendRequest(BaseQuoPacket packet) {
        if (mConnManager == null || !mConnManager.isConnect() || mConnManager.isDisconnecting()) {
            return;
        }

        // 发送
        mConnManager.send(packet);
    }

    public void sendRequest2(BaseQuoPacket packet) {
    }

    /**
     * Records the packet in ConnPool first, so its reply can find the callback and request data by
     * reqID.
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

    /**
     * Unregisters before disconnecting, so this receiver gets no disconnection callback; the
     * status is reset here instead.
     */
    public void disConnected() {
        if (mConnManager != null) {
            // unregister
            mConnManager.unRegisterReceiver(mSocketActionReceiver);
            // disconnect
            mConnManager.disconnect();
            mConnManager = null;
            mConnStatus = ConnState.DISCONNECTED;
        }
    }

    /**
     * Drops an open link and connects again. Exceptions are caught and retried recursively until
     * mRetryCnt passes 10.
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
            // The status is reset only if the old link was open, so connect may return early while
            // the status is CONNECTING.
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
     * 是否已建立连接
     */
    public boolean isConnected() {
        // Socket-level only, like QAS's isConnected; it does not read mConnStatus.
        return mConnManager != null && mConnManager.isConnect();
    }

    /**
     * Static, and it affects only this class's sending, not QAS's.
     */
    public static void onAppBackground() {
        mIsAppBackground = true;
    }

    public static void onAppForeground() {
        mIsAppBackground = false;
    }
}
