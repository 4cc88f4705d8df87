/*
 * Performs the authentication step of the push connection state machine. It opens a short-lived
 * socket to the auth server and port that ConnectionState stored on the shared SocketPushTask,
 * sends one AuthMessage and parses the single reply as an AuthPacket. The task's dealAuthResult
 * then produces the return code. Parse and I/O failures send the task back to its connection state
 * and return 48.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.AuthMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

public class AuthState implements IPushState {
	private SocketPushTask mSocketPushTask;

	public AuthState(SocketPushTask socketPushTask) {
		this.mSocketPushTask = socketPushTask;
	}
	public int request() {
		LogUtil.debug("PushTask.AuthState");
		// Event 4 is logged with the device ids and network status before any socket work, so it
		// is written even when connecting fails.
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(4),mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getAid(), NetworkState.netStatus.toString());
		
		SocketManager socketMgr = null;
		int result;
		
		
		try {
			socketMgr = new SocketManager(
					mSocketPushTask.getAuthServer(),
					mSocketPushTask.getAuthPort(),
					mSocketPushTask.getSinaPushService());

			AuthMessage msg = new AuthMessage(
					mSocketPushTask.getPrefUtil().getAid(),
					mSocketPushTask.getPrefUtil().getGdid(),
					mSocketPushTask.getPrefUtil().getClient_ua(), "", Integer
							.parseInt(mSocketPushTask.getPrefUtil()
									.getAppId()), "", 1, 0);

			LogUtil.debug("send: " + msg);


			BinMessage binMsg = socketMgr.sendMessageWithResponse(msg
					.getBinMessage());
			// The socket serves one request and one reply, so it is closed as soon as the reply
			// arrives. The finally block repeats the shutdown so the socket is also closed when
			// sending throws first.
			socketMgr.shutDownConnection();

			AuthPacket authpac = (AuthPacket) BinMessageParser.parse(binMsg);

			LogUtil.debug("recv: " + authpac);

			result = mSocketPushTask.dealAuthResult(authpac);
		} catch (PushParseException e) {
			LogUtil.error("AuthState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),AuthState.class.getName(),"request",e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			result = 48;// 返回发包异常
		} catch (IOException e) {
			mSocketPushTask.getLogMgr().writeIOExLog(e,"AuthState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			result = 48;// 返回发包异常
		} finally {
			if (socketMgr != null)
				socketMgr.shutDownConnection();
		}

		return result;
	}

}
