/*
 * Keeps one shared socket connection for chat-room traffic and sends and receives length-prefixed
 * binary packets over it. startCircleSocket sets up a 16-byte header protocol, opens the
 * connection and registers adapter. When a connection succeeds, adapter sends an auth packet, then
 * runs and clears the pending one-shot ReConnectSuccess callback. Incoming packets are routed by
 * the command number in their header: heartbeats, the auth reply, room messages and room-entry
 * replies. enterRoom and leaveRoom send room id, uid and token as JSON. If there is no live
 * connection, enterRoom connects first and calls itself again from the callback.
 */
package com.sina.licaishilibrary.bootstrap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleRoomSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;
import com.sina.licaishilibrary.model.MsgDataBean;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.AppEnvironment;

import java.io.IOException;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleSocketManagerNew {

    private Context context;
    private String host; private int port;
    private ConnectionInfo mInfo; private OkSocketOptions mOkOptions;
    private IConnectionManager mManager;
    /**
     * The single shared instance keeps the Context from the first getInstance call for its whole
     * life.
     */
    private static CircleSocketManagerNew mInstance;
    private EnterRoomBackListener enterRoomBackListener;
    /**
     * Raised on each exception caught in reConnect, so that recursive retries stop after it passes
     * 10.
     */
    private int tryCount;//重连次数
    private ReConnectSuccess reConnectSuccess;

    private CircleSocketManagerNew(Context context){
        this.context = context;
    }

    /**
     * Double-checked locking builds the instance once, so the context argument of later calls is
     * ignored.
     */
    public static CircleSocketManagerNew getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CircleSocketManagerNew.class) {
                if (mInstance == null) {
                    mInstance = new CircleSocketManagerNew(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始连接圈子socket
     */
    public void startCircleSocket(String host,int port, ReConnectSuccess reConnectSuccess) {
        // An empty host or a null context returns before any field changes, so no connection is
        // attempted.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (context == null) {
            return;
        }
        // The callback runs at most once: onSocketConnectionSuccess clears it after calling it.
        this.reConnectSuccess = reConnectSuccess;
        this.port = port;
        this.host = host;
        // Each call builds a new ConnectionInfo and new options and replaces mManager with the
        // newly opened manager.
        mInfo = new ConnectionInfo(host, port);
        mOkOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                .setWritePackageBytes(1024)
                .setPulseFrequency(50000)//心跳间隔
                .setHeaderProtocol(new IHeaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        // The header is always 16 bytes, and getBodyLength subtracts this to find
                        // how many body bytes follow.
                        return 4 + 4 + 4 + 4; //包头固定16字节
                    }

                    @Override
                    public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                        if (bytes == null || bytes.length < 4) {
                            return 0;
                        }
                        // The first 4 header bytes hold the total packet length, big-endian,
                        // header included. For example, 116 gives a 100-byte body. A value below
                        // 16 or above Integer.MAX_VALUE gives 0, so no body is read.
                        long packetLength = BruteForceCoding.decodeIntBigEndian(bytes, 0, 4);
                        if (packetLength < getHeaderLength() || packetLength > Integer.MAX_VALUE) {
                            return 0;
                        }
                        return (int) packetLength - getHeaderLength();
                    }
                })
                .build();


        //建立连接
        mManager = OkSocket.open(mInfo).option(mOkOptions);
        //注册Socket行为监听器,SocketActionAdapter是回调的Simple类,其他回调方法请参阅类文档
        mManager.registerReceiver(adapter);
        mManager.connect();
    }

    /**
     * Receives connection and read callbacks for every connection that startCircleSocket opens.
     */
    private SocketActionAdapter adapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(Context context, final ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(context, info, action);
            // Auth is sent on each successful connection, so the server has credentials before the
            // callback below sends anything.
            sendAuth();
            // Points mManager at the manager for the connected info, so later sends and pulses use
            // the live connection.
            mManager = OkSocket.open(info); //重连成功之后,会产生新的OkSocket连接
            if(reConnectSuccess!=null){
                try {
                    // An IOException from the callback is printed, and the callback is cleared
                    // either way.
                    reConnectSuccess.onReConnectSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            reConnectSuccess = null;
        }

        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(context, info, action, data);
            if (mManager == null || data == null) {
                return;
            }
            //从包头解析命令号
            Long cmdId = BruteForceCoding.decodeIntBigEndian(data.getHeadBytes(), 8, 4);
            if (cmdId == 0x3) { //来自服务器的心跳
                // Feeding the pulse manager counts the server heartbeat as answered.
                mManager.getPulseManager().feed();
                Log.i("CircleSocketManagerNew", "心跳成功");
            } else if (cmdId == 0x8) { //服务器反馈的认证 需要客户端主动发心跳
                // Once the server replies to auth, CircleSendable becomes the pulse packet and
                // client heartbeats start.
                OkSocket.open(info).getPulseManager().setPulseSendable(new CircleSendable()).pulse();
                Log.i("CircleSocketManagerNew", "认证成功");
            } else if ((0x05 == cmdId)) {//收到消息
                if(enterRoomBackListener!=null){
                    Log.i("CircleSocketManagerNew", "下行消息");
                    // The body is decoded with the platform default charset and trimmed before it
                    // is passed on.
                    enterRoomBackListener.onNewMessage(new String(data.getBodyBytes()).trim());
                }
            } else if ((0x10 == cmdId)) {//进入圈子
                if(enterRoomBackListener!=null){
                    Log.i("CircleSocketManagerNew", "进入房间");
                    enterRoomBackListener.onEnterBack(new String(data.getBodyBytes()).trim());
                }
            } else if ((0x12 == cmdId)) {//退出圈子
            }
        }
    };

    /**
     * Returns 0 when the stored UID is empty or not a number. For example, "abc" is printed as an
     * error and gives 0.
     */
    private long getUidInt() {
        String uidString = ModuleProtocolUtils.getCommonModuleProtocol(context).getUID(context);
        long uid = 0L;
        if(!TextUtils.isEmpty(uidString)){
            try {
                uid = Long.parseLong(uidString);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return uid;
    }

    /**
     * mManager is set to null even when it is not connected, so enterRoom will then open a new
     * connection.
     */
    public void stopCircleSocket() {
        if (mManager != null && mManager.isConnect()) {
            mManager.disconnect();
        }
        mManager = null;
    }

    /**
     * The context parameter is only null-checked; the connection still uses the stored one. After
     * a live connection is dropped, it restarts with no callback.
     */
    public void reConnect(Context context) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            if (mManager != null && mManager.isConnect()) {
                mManager.disconnect();
                mManager = null;
            }
            startCircleSocket(host,port,null);
        } catch (Exception e) {
            e.printStackTrace();
            // tryCount passes for the values 0 through 10, so at most 11 retries happen over the
            // instance's lifetime.
            if (tryCount++ <= 10) {
                reConnect(context);
            }
        }
    }

    /**
     * Without a live connection, the method starts one with a callback that repeats this call
     * after auth and returns at once. A non-numeric roomId throws NumberFormatException out of the
     * method.
     */
    public void enterRoom(final String roomId , EnterRoomBackListener listener) {
        if(mManager==null||!mManager.isConnect()){
            startCircleSocket(host, port, new ReConnectSuccess() {
                @Override
                public void onReConnectSuccess() throws IOException {
                    enterRoom(roomId,listener);
                }
            });
            return;
        }
        String token = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
        if (TextUtils.isEmpty(token)) {
            // A missing token is sent as an empty string.
            token = "";
        }
        long uid = getUidInt();
        long id = 0L;
        if(!TextUtils.isEmpty(roomId)){
            id = Long.valueOf(roomId);
        }
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("roomid", id);
            object.put("uid", uid);
            object.put("token", token);
            json = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(object) : object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is stored before sending, so the server's reply to entering the room can
        // reach it.
        this.enterRoomBackListener = listener;
        // The connection is checked again, so nothing is sent if it dropped meanwhile.
        if(mManager!=null&&mManager.isConnect())
            mManager.send(new CircleRoomSendable(json,15));
    }


    public void leaveRoom(String roomId) {
        // Clears any pending enterRoom retry, so it cannot fire after the room is left.
        reConnectSuccess = null;
        if (context == null) {return;}
        // Unlike enterRoom, a null token is not replaced here, and JSONObject.put with null leaves
        // the token key out.
        String token = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
        long uid = getUidInt();
        long id = 0L;
        if(!TextUtils.isEmpty(roomId)){
            id = Long.valueOf(roomId);
        }
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("roomid", id);
            object.put("uid", uid);
            object.put("token", token);
            json = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(object) : object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is cleared before sending, so no later messages or entry replies are
        // delivered.
        this.enterRoomBackListener = null;
        if(mManager!=null&&mManager.isConnect())
            mManager.send(new CircleRoomSendable(json,021));
    }

    /**
     * 发送认证
     */
    private void sendAuth() {
        //认证包含roomid、uid、token、fr 和 version
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put("roomid", -1);
            object.put("uid", getUidInt());
            object.put("token", ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context));
            object.put("fr", "lcs_client_caidao_android");
            object.put("version", AppEnvironment.getAppVersion(context));
            json = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(object) : object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The packet length counts the JSON characters plus the 16-byte header. For example, 80
        // ASCII characters give 96. The fields below fill 12 of the 16 header bytes, and the last
        // 4 stay zero.
        int headerLength = 16;
        byte[] bytes = new byte[headerLength];
        int bodyLength = json.length() + headerLength;
        //包头: 4字节包长 + 2字节头长 + 2字节版本号 + 4字节操作码
        int offset = BruteForceCoding.encodeIntBigEndian(bytes, bodyLength, 0, 4);
        // Header-length field 16, version 1 and operation code 7 follow the 4-byte length, in that
        // order.
        offset = BruteForceCoding.encodeIntBigEndian(bytes, 0x10, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(bytes, 0x01, offset, 2);
        BruteForceCoding.encodeIntBigEndian(bytes, 0x07, offset, 4);
        byte[] bodyBytes = json.getBytes();
        // The header and the JSON bytes are joined into one packet and sent through the current
        // mManager.
        mManager.send(new MsgDataBean(BruteForceCoding.add(bytes, bodyBytes)));
    }

    /**
     * Set by enterRoom and cleared by leaveRoom, and called from adapter on command 0x05 or 0x10.
     */
    public interface  EnterRoomBackListener{
        void onNewMessage(String message);//下行消息 直播间消息
        void onEnterBack(String message);//进入房间返回
    }

    /**
     * A one-shot action run after the next successful connection and its auth, then dropped.
     */
    public interface ReConnectSuccess{
        void onReConnectSuccess() throws IOException;
    }
}
