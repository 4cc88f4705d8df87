/*
 * Logs in to the gateway that ConnectionState stored on the task. It opens a socket and keeps it
 * on the task through setSocketMgr instead of closing it, then sends one LoginMessage and reads
 * one reply. A result of 0 selects DataState, which goes on reading from that same socket. Any
 * other result or a caught failure selects ConnectionState.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.LoginMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.LoginPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;
import java.net.UnknownHostException;

public class LoginState implements IPushState {
	private SocketPushTask mSocketPushTask;

	public LoginState(SocketPushTask socketPushTask) {
		this.mSocketPushTask = socketPushTask;
	}
	public int request() {
		LogUtil.debug("PushTask.LoginState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(5),mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getAid(), NetworkState.netStatus.toString());
		
		try {
			// There is no finally block here: on success this becomes the session socket that
			// DataState reads and shuts down in its own finally block.
			mSocketPushTask.setSocketMgr(new SocketManager(
					mSocketPushTask.getGateway(),
					mSocketPushTask.getGatewayPort(),
					mSocketPushTask.getSinaPushService()));

			// 登陆
			LoginMessage msg = new LoginMessage(
					mSocketPushTask.getPrefUtil().getGdid(), Integer
							.parseInt(mSocketPushTask.getPrefUtil()
									.getAppId()), mSocketPushTask.getPrefUtil()
							.getAid(), 0);
			LogUtil.debug("send: " + msg);


			BinMessage msglogin = mSocketPushTask.getSocketMgr()
					.sendMessageWithResponse(msg.getBinMessage());
			Packet pklogin = BinMessageParser.parse(msglogin);
			LogUtil.debug("recv: " + pklogin);
			LoginPacket pkLogin = (LoginPacket) pklogin;
			if (pkLogin.getResult() == 0) {// 成功登陆

				mSocketPushTask.setState(mSocketPushTask.getDataState());
				return 0;
			} else {
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
				return 33; // 服务器返回错误
			}
		} catch (UnknownHostException e){
			mSocketPushTask.getLogMgr().writeIOExLog(e,"LoginState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 49;
		} catch (PushParseException e) {
			LogUtil.error("LoginState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),LoginState.class.getName(),"request",e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;// 返回发包异常
		} catch (IOException e1) {
			mSocketPushTask.getLogMgr().writeIOExLog(e1,"LoginState");
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;// 返回发包异常
		}
	}

}
