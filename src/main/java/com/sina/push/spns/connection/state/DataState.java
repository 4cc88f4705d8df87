/*
 * Holds the established push session. After login it stops the HTTP push path, arms the heartbeat
 * alarm and then loops, reading packets from the socket the task kept during login. Heartbeats can
 * change the interval and alarm, pushes are delivered and optionally acknowledged, disconnects
 * wait and shut the socket, and click results settle the task's pending click feedback map. The
 * loop ends only by exception. The finally block cancels the alarm and heartbeat timeout timer and
 * closes the socket, and each caught exception selects ConnectionState.
 */
package com.sina.push.spns.connection.state;

import android.os.SystemClock;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.message.PushFeedBackMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.ClickMsgPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.HeartBeatPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

public class DataState implements IPushState {
	private SocketPushTask mSocketPushTask;

	public DataState(SocketPushTask socketPushTask) {
		this.mSocketPushTask = socketPushTask;
	}

	public int request() {
		LogUtil.debug("PushTask.DataState");
		mSocketPushTask.getLogMgr().writeLog(String.valueOf(6),NetworkState.netStatus.toString());
		 
		mSocketPushTask.getSinaPushService().getPushTaskManager().stopHttpPush();
		
		try {
			// Alarm 2 first fires one heartbeat interval from now on the elapsed-realtime clock,
			// which keeps counting through deep sleep; an interval of 60000 ms armed at 1000000
			// fires at 1060000.
			long oprationTime = SystemClock.elapsedRealtime()
					+ mSocketPushTask.getHeartBeatActiveInteval();
			// 设置Alarm在心跳间隔后唤醒CPU发送心跳包
			mSocketPushTask.getSinaPushService().getPushAlarmManager().registerAlarm(
					2,
					mSocketPushTask.getHeartBeatActiveInteval(), oprationTime);
			while (true) {  
				//处理心跳、分发消息、设置回复确认、处理中断

				BinMessage binmsg = (BinMessage) mSocketPushTask.getSocketMgr()
						.readBinMessage();
				Packet pac = BinMessageParser.parse(binmsg);
				LogUtil.debug("recv: " + pac);
				if (pac instanceof HeartBeatPacket) {
					dealHeartBeatPacket(pac);
				} else if (pac instanceof PushMsgPacket) {
					dealPushMsgPacket(pac);					
					// 设置心跳在有效时间
					mSocketPushTask.setLastSocketActiveTime(SystemClock.elapsedRealtime());
				} else if (pac instanceof DisconnectPacket) {
					dealDisconnectPacket(pac);
				} else if (pac instanceof ClickMsgPacket) {
					
					dealClickMsgPacket(pac);
				} else
					continue;
			}
		} catch (InterruptedException e) {
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),DataState.class.getName(),"request",e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
		} catch (PushParseException e) {
			LogUtil.error("DataState: msg purse Error");
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),DataState.class.getName(),"request",e.getMessage());
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;// 返回发包异常
		} catch (IOException e) {
			mSocketPushTask.getLogMgr().writeIOExLog(e,"DataState");
			LogUtil.error("DataState IOExcption : " + e.getMessage());

			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
			return 48;// 返回发包异常
		} finally {
			mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
			mSocketPushTask.cancleHBTimeOutTimer();
			if (mSocketPushTask.getSocketMgr() != null)
				mSocketPushTask.getSocketMgr().shutDownConnection();
		}
		return 1;
	}

	/**
	 * Only stores the interval; the registered alarm is not rescheduled here. A later heartbeat
	 * packet carrying this same value will not reschedule it either, since the comparison there
	 * sees no change.
	 */
	public void updateHeartBeatInterval(long interval)
	{
		mSocketPushTask.setHeartBeatActiveInteval(interval);
	}
	
	private void dealHeartBeatPacket(Packet pac) {
		mSocketPushTask.cancleHBTimeOutTimer();

		// 处理心跳修改后的逻辑

		HeartBeatPacket hbPacket = (HeartBeatPacket) pac;
		// The server sends seconds and the task keeps milliseconds, so 300 becomes 300000. Only a
		// changed value cancels alarm 2 and registers it again with the new period.
		long newInteval = hbPacket.getHeartBeatTime() * 1000;

		if (mSocketPushTask.getHeartBeatActiveInteval() != newInteval) {
			LogUtil.debug("previous=" + mSocketPushTask.getHeartBeatActiveInteval() + ",server set HB inteval= "
					+ newInteval);
			mSocketPushTask.setHeartBeatActiveInteval(newInteval);

			mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
			long oprationTime = SystemClock.elapsedRealtime()
					+ mSocketPushTask.getHeartBeatActiveInteval();
			mSocketPushTask.getSinaPushService().getPushAlarmManager().registerAlarm(
					2,
					mSocketPushTask.getHeartBeatActiveInteval(), oprationTime);
		}
	}

	private void dealPushMsgPacket(Packet pac) throws IOException {
		PushMsgPacket pushMsg = (PushMsgPacket) pac;		
		// Delivery happens before any feedback is sent, so the message reaches the service even if
		// the acknowledgement fails.
		mSocketPushTask.getSinaPushService().onPush(pushMsg);
		if(pushMsg != null)
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(7), pushMsg.getMsgID());
		//客户端发送push的反馈
		if (1 == pushMsg.getFeedBack()) {
			PushFeedBackMessage pushFeedBackMsg = new PushFeedBackMessage(
					String.valueOf(pushMsg.getMsgID()), mSocketPushTask.getPrefUtil().getAid());
			LogUtil.debug("send: " + pushFeedBackMsg);       
			try {
				mSocketPushTask.getSocketMgr().sendMessageOnly(pushFeedBackMsg.getBinMessage());
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private int dealDisconnectPacket(Packet pac) throws InterruptedException {
		try {
			DisconnectPacket dcPacket = (DisconnectPacket) pac;      
			int closeWait = dcPacket.getCloseWait();
			int reconnWait = dcPacket.getReconnectWait();
			
			// Wait times arrive in seconds: a closeWait of 5 sleeps 5000 ms before the socket is
			// shut and alarm 2 is cancelled.
			Thread.sleep(closeWait * 1000);
			mSocketPushTask.getSocketMgr().shutDownConnection();
			mSocketPushTask.getSinaPushService().getPushAlarmManager().cancleAlarm(2);
			
			mSocketPushTask.getLogMgr().writeLog(String.valueOf(18),String.valueOf(dcPacket.getReason()),String.valueOf(dcPacket.getCloseWait()),String.valueOf(dcPacket.getReconnectWait()));
			
			// A reconnect wait of -1 skips the second sleep. Either way the next state is
			// ConnectionState, and request ignores the returned 0 or 64.
			if (-1 == reconnWait) {
				mSocketPushTask.setState(mSocketPushTask.getConnectionState());
				return 64;
			}

			Thread.sleep(reconnWait * 1000);
			mSocketPushTask.setState(mSocketPushTask.getConnectionState());
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw e;
		}
		return 0;
	}
		
	private void dealClickMsgPacket(Packet pac)
	{
		ClickMsgPacket pk = (ClickMsgPacket)pac;
		LogUtil.debug("ClickFeedBack received result : " + pk.getResult());
		
		// Result 0 drops the pending click feedback for that message id, and result 1 drops it and
		// resends the stored message. Other results and unknown ids leave the map unchanged.
		if(pk.getResult() == 0) 
		{
			if(mSocketPushTask.getClickFeedBackMessageHashMaps().containsKey(pk.getMsgID()))
			{				
				mSocketPushTask.getClickFeedBackMessageHashMaps().remove(pk.getMsgID());
				LogUtil.debug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
			}
		}
		else if(pk.getResult() == 1)
		{ 
			if(mSocketPushTask.getClickFeedBackMessageHashMaps().containsKey(pk.getMsgID()))
			{	
				ClickFeedBackMessage mess = mSocketPushTask.getClickFeedBackMessageHashMaps().get(pk.getMsgID());
				mSocketPushTask.getClickFeedBackMessageHashMaps().remove(pk.getMsgID());
				mSocketPushTask.sendClickFeedBack(mess);	
			}			
		}	
	}
}
