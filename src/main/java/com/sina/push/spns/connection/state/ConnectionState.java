/*
 * Runs the first step of the push state machine: it opens a socket to a fixed gateway host and
 * port, sends a ConnectMessage built from the stored preferences and reads back one reply. A
 * successful ConnectPacket decides where to go next. With needAuth 1, the returned server address
 * becomes the task's auth endpoint and AuthState is selected. With needAuth 0, it becomes the
 * gateway address used by LoginState. request returns an int status code and records the next
 * state on the shared SocketPushTask.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ConnectMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ConnectPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

public class ConnectionState implements IPushState {
	private SocketPushTask mSocketPushTask;
	/**
	 * Number of socket creation attempts; at 1 the loop below tries once and returns 48 if that
	 * single attempt throws.
	 */
	private int mRetryNum = 1;

	public ConnectionState(SocketPushTask socketPushTask) {
		this.mSocketPushTask = socketPushTask;
	}

	public int request() {
		LogUtil.debug("PushTask.ConnectionState");
		
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(3),mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getAid(), mSocketPushTask.getPrefUtil().getGsid(), String.valueOf(mSocketPushTask.getPrefUtil().getUid()), NetworkState.netStatus.toString());
		
		SocketManager socketMgr = null;

		int i = 0;		

		for (; i < mRetryNum; i++) {
			try {
				socketMgr = new SocketManager("push-gateway.example",16000, mSocketPushTask.getSinaPushService());
			} catch (IOException e) {
				LogUtil.error("Conn IOException:" + e.getMessage());
				mSocketPushTask.getLogMgr().writeIOExLog(e,"ConnectionState");
				// Failures before the last attempt retry; the last failure returns 48 without
				// calling setState.
				if (i < mRetryNum - 1)
					continue;
				else
					return 48;// 返回发包异常
			}
			break;
		}
		try {

			// Connection
			ConnectMessage connmsg = new ConnectMessage(
					mSocketPushTask.getPrefUtil().getAid(),
					mSocketPushTask.getPrefUtil().getGdid(),
					mSocketPushTask.getPrefUtil().getClient_ua(), Integer
							.parseInt(mSocketPushTask.getPrefUtil()
									.getAppId()),
					mSocketPushTask.getPrefUtil().getGsid(), 123456,
					"", 0);
			
			LogUtil.debug("Connection -> send: " + connmsg);


			BinMessage binmsg = socketMgr.sendMessageWithResponse(connmsg
					.getBinMessage());
			// Closed before parsing because the exchange is a single request and reply; the
			// finally block covers the paths that throw earlier.
			socketMgr.shutDownConnection();

			Packet pac = BinMessageParser.parse(binmsg);
			LogUtil.debug("Connection -> recv: " + pac);
			if (pac instanceof ConnectPacket) {
				ConnectPacket connpac = (ConnectPacket) pac;
				if (connpac.getResult() == 0) {// 连接成功
					// 连接认证
					int needAuth = connpac.getNeedAuth();
					if (1 == needAuth) {
						mSocketPushTask.setAuthServer(connpac.getServerIp());
						mSocketPushTask.setAuthPort(connpac.getServerPort());
						mSocketPushTask.setState(mSocketPushTask.getAuthState());
						return 0;
					// 登录
					} else if (0 == needAuth) {
						mSocketPushTask.setGateway(connpac.getServerIp());
						mSocketPushTask.setGatewayPort(connpac.getServerPort());
						mSocketPushTask.setState(mSocketPushTask.getLoginState());
					}
					// A needAuth value other than 0 or 1 also reaches this return of 0, with no
					// new state set.
					return 0;
				} else {// 连接失败
					mSocketPushTask.setState(mSocketPushTask.getConnectionState());
					return 33;
				}

			} else if (pac instanceof AuthPacket){
				// The gateway may answer with an AuthPacket instead, which goes through the same
				// dealAuthResult handling AuthState uses.
				AuthPacket authResult = (AuthPacket) pac;
				return mSocketPushTask.dealAuthResult(authResult);
			}
			else {
				// Any other packet type resets to the connection state and ends at the final
				// return of 49, after the finally block has closed the socket.
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			}

		} catch (PushParseException e) {
			LogUtil.error("CoonnetionState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),ConnectionState.class.getName(),"request",e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;// 返回发包异常
		} catch (IOException e) {
			mSocketPushTask.getLogMgr().writeIOExLog(e,"ConnectionState");
			LogUtil.debug("Conn IOExcption : " + e.getMessage());			
			return 48;// 返回发包异常
		} finally {
			if (socketMgr != null)
				socketMgr.shutDownConnection();
		}
		return 49;

	}
}
