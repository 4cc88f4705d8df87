/*
 * Runs a push connection as a chain of four state objects (connection, auth, login, data), each
 * doing one step through request() and returning a result code. The inner runner thread calls
 * request() in a loop. Code 0 resets the retry count and loops again, the network code sleeps with
 * growing backoff and retries, and the API, server, local-error, disconnect and invalid-gdid codes
 * end the loop. The send methods write to the socket only while the data state is current. Each
 * heartbeat arms a ten-second timer that closes the socket unless cancleHBTimeOutTimer cancels it
 * first.
 */
package com.sina.push.spns.connection;

import android.os.Looper;
import android.os.SystemClock;

import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.connection.state.AuthState;
import com.sina.push.spns.connection.state.ConnectionState;
import com.sina.push.spns.connection.state.DataState;
import com.sina.push.spns.connection.state.IPushState;
import com.sina.push.spns.connection.state.LoginState;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.message.HeartBeatMessage;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.service.AidServiceMsg;
import com.sina.push.spns.service.SinaPushService;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SocketPushTask {

	/**
	 * Zero means auth success in dealAuthResult and also the runner's "step done, keep looping"
	 * code from request(). SWITCH_NORMAL has the same value.
	 */
	private static final int AUTHRESULT_SUCCESS = 0;
	/**
	 * Auth result 17 is passed through unchanged; the runner then refreshes the gdid and stops its
	 * loop.
	 */
	public static final int GDID_INVALIDATE = 17;

	public static final int SWITCH_NORMAL = 0;

	/**
	 * The runner stops on 33, 34, 49 and 64 and sleeps then retries on 48. For 32 or 1 no branch
	 * matches, so request() is called again at once without changing attempts.
	 */
	public static final int SWITCH_WAIT = 32;
	public static final int SWITCH_BREAK = 1;
	public static final int SWITCH_APIERR = 33;
	public static final int SWITCH_SERVERERR = 34;
	public static final int SWITCH_NETWORK = 48;
	public static final int SWITCH_LOCALERR = 49;
	public static final int SWITCH_DISCONNECT = 64;

	/**
	 * Values returned by getSocketConnectionState.
	 */
	public static final int SOCKET_STATUS_UNKNOWN = 2;
	public static final int SOCKET_STATUS_AVAILABLE = 1;
	public static final int SOCKET_STATUS_UNAVAILABLE = 0;

	private SocketManager mSocketMgr = null;

	private SinaPushService mSinaPushService;
	private PreferenceUtil mPref;

	private String mAuthServer;
	private int mAuthPort;
	private int mGatewayPort;

	private String mGateway;

	private SocketPushTaskRunner mPushTaskRunner;

	IPushState mConnectionState;
	IPushState mAuthState;
	IPushState mLoginState;
	IPushState mDataState;

	IPushState mCurrentState;

	private PushLogMgr mLogMgr;

	private Timer mHeartBeatOutTimer;

	private long lastSocketActiveTime = SystemClock.elapsedRealtime();

	/**
	 * 1000 * 60 * 5 = 300,000 ms. It is only read and written through its accessors here.
	 */
	private long heartBeatActiveInteval = 1000 * 60 * 5;

	/**
	 * Keyed by message id. The first message stored for an id stays; later sends with the same id
	 * do not replace it, and nothing here removes entries.
	 */
	private HashMap<String, ClickFeedBackMessage> clickFeedBackMessageHashMaps = new HashMap<String, ClickFeedBackMessage>();

	/**
	 * The four states are created once and mCurrentState starts at the connection state. The
	 * runner is created but not started until startSocketPush.
	 */
	public SocketPushTask(SinaPushService service) {
		mSinaPushService = service;
		mPref = service.getPreferenceUtil();

		mConnectionState = new ConnectionState(SocketPushTask.this);
		mAuthState = new AuthState(SocketPushTask.this);
		mLoginState = new LoginState(SocketPushTask.this);
		mDataState = new DataState(SocketPushTask.this);

		mCurrentState = mConnectionState;

		mLogMgr = mSinaPushService.getPushLogMgr();
		mPushTaskRunner = new SocketPushTaskRunner(this);
	}

	/**
	 * The current state performs its step and may move mCurrentState through setState; its return
	 * code drives the runner loop.
	 */
	public int request() {
		return mCurrentState.request();
	}

	public void setState(IPushState state) {
		mCurrentState = state;
	}

	/**
	 * Closes the socket, resets to the connection state so the next request() reconnects, and
	 * cancels alarm 2 if an alarm manager exists.
	 */
	public void interrupt() {
		if (mSocketMgr != null) {
			mSocketMgr.shutDownConnection();
		}
		mCurrentState = mConnectionState;
		if (mSinaPushService.getPushAlarmManager() != null) {
			mSinaPushService.getPushAlarmManager().cancleAlarm(2);
		}
	}

	/**
	 * Acts as a toggle. When the runner is running, this only wakes it from a retry sleep
	 * (interrupteSocketRunner does nothing otherwise); when it is not running, a new thread is
	 * started.
	 */
	public void startSocketPush() {
		if (mPushTaskRunner != null) {
			if (mPushTaskRunner.isRunning()) {
				LogUtil.debug("PushTaskRunner is running: interrupt");
				interrupteSocketRunner();
			} else {
				LogUtil.debug("PushTaskRunner isnot running: start");
				mPushTaskRunner.startPush();
			}
		}
	}

	public void stopSocketPush() {
		if (mPushTaskRunner != null && mPushTaskRunner.isRunning()) {
			mPushTaskRunner.stopPush();
		}
	}

	public void interrupteSocketRunner() {
		if (mPushTaskRunner != null && mPushTaskRunner.isSleeping()) {
			mPushTaskRunner.interrupteRunner();
		}
	}

	public boolean isSocketPushTaskRunnerRunning() {
		if (mPushTaskRunner != null) {
			return mPushTaskRunner.isRunning();
		}
		return false;
	}

	/**
	 * AVAILABLE needs a running runner with zero pending retries and the data state current. For
	 * example, attempts = 1 gives UNAVAILABLE even while running, and a running runner still in
	 * the login state gives UNKNOWN.
	 */
	public int getSocketConnectionState() {
		if (mPushTaskRunner != null && mPushTaskRunner.isRunning()
				&& mPushTaskRunner.getRetryAttempts() == 0) {
			if (mCurrentState instanceof DataState) {
				return SOCKET_STATUS_AVAILABLE;
			} else {
				return SOCKET_STATUS_UNKNOWN;
			}
		}
		return SOCKET_STATUS_UNAVAILABLE;
	}

	/**
	 * On result 0 this may queue an aid message, stores the gateway address and port, and moves to
	 * login. On any other result it logs code 10, drops back to the connection state and returns
	 * 17 for 17; for example, result 5 returns 33, which stops the runner.
	 */
	public int dealAuthResult(AuthPacket packet) {
		int result = packet.getResult();
		if (result == AUTHRESULT_SUCCESS) {
			if (AidReport.getInstance(mSinaPushService).isAidNeedReport(
					packet.getAid())) {
				AidServiceMsg msg = new AidServiceMsg();
				msg.setAppId(mPref.getAppId());
				msg.setAid(packet.getAid());
				mSinaPushService.insertMessage(msg);
			}
			mGateway = packet.getGatewayIp();
			mGatewayPort = packet.getGatewayPort();
			mCurrentState = mLoginState;
			return AUTHRESULT_SUCCESS;
		} else {
			mLogMgr.writeLog(String.valueOf(10),
					String.valueOf(result), (packet.toString()));
			mCurrentState = mConnectionState;
			if (result == GDID_INVALIDATE) {
				return GDID_INVALIDATE;
			}
			return SWITCH_APIERR;
		}

	}

	/**
	 * Outside the data state the message is dropped silently. The IOException is only logged, and
	 * the state is not changed.
	 */
	public void sendClickFeedBack(ClickFeedBackMessage message) {
		try {
			if (mCurrentState.equals(mDataState)) {
				LogUtil.debug("PushTask.DataState.sendClickFeedBack");
				LogUtil.debug("send: " + message);
				if (!clickFeedBackMessageHashMaps
						.containsKey(message.getMsgid())) {
					clickFeedBackMessageHashMaps.put(message.getMsgid(),
							message);
				}
				mSocketMgr.sendMessageOnly(message.getBinMessage());
			}
		} catch (IOException e) {
			mLogMgr.writeIOExLog(e, "sendClickFeedBack");
		}
	}

	public void sendHeartBeat() {
		try {
			if (mCurrentState.equals(mDataState)) {
				LogUtil.debug("PushTask.DataState.sendHeartBeat");
				
				
				// The app id must parse as an int; a NumberFormatException closes the connection
				// like a send failure.
				HeartBeatMessage message = new HeartBeatMessage(mPref.getAid(),
						Integer.parseInt(mPref.getAppId()));
				LogUtil.debug("send: " + message);
				
				mLogMgr.writeLog(String.valueOf(17), mPref.getAid(),
						mPref.getAppId());
				
				// The timer is armed before the send, so a fast reply that calls
				// cancleHBTimeOutTimer finds this timer rather than an older one.
				mHeartBeatOutTimer = getHBTimeOutTimer();
				mSocketMgr.sendMessageOnly(message.getBinMessage());

				useHeatBeatLocalStrategy();
			}
		} catch (IOException e) {
			mLogMgr.writeIOExLog(e, "heartbeat");
			mSocketMgr.shutDownConnection();
			mCurrentState = mConnectionState;
		} catch (NumberFormatException e) {
			mLogMgr.writeLog(String.valueOf(14),
					(SocketPushTask.class.getName()), "sendHeartBeat",
					e.getMessage());
			mSocketMgr.shutDownConnection();
			mCurrentState = mConnectionState;
		}
	}

	private void useHeatBeatLocalStrategy() {
	}

	/**
	 * Returns a timer whose single task fires after 10,000 ms. It holds the socket manager current
	 * at scheduling time, so a later setSocketMgr does not change which socket it closes. Returns
	 * null on failure, and cancelling then does nothing.
	 */
	private Timer getHBTimeOutTimer() {
		LogUtil.debug("HeartBeat gettimeOutTimer");
		try {
			Timer t = new Timer();
			// shut the connection down if no heartbeat response arrives in time
			t.schedule(new CancleHBTimerTask(this.mSocketMgr), 10 * 1000);
			return t;
		} catch (Exception e) {
			e.printStackTrace();
			mLogMgr.writeLog(String.valueOf(14),
					(SocketPushTask.class.getName()), "getHBTimeOutTimer",
					e.getMessage());
			return null;
		}
	}

	/**
	 * The field still refers to the cancelled timer afterwards; the next heartbeat replaces it.
	 */
	public void cancleHBTimeOutTimer() {
		if (mHeartBeatOutTimer != null) {
			LogUtil.debug("HeartBeat cancel Timer");
			mHeartBeatOutTimer.cancel();
		}
	}

	/**
	 * A null message or a state other than data is ignored. Unlike the heartbeat, a send failure
	 * here is only logged and does not close the connection.
	 */
	public void sendBusinessUploadMessage(BinMessage msg) {
		try {
			if (mCurrentState.equals(mDataState)) {
				LogUtil.info("SocketPushTask.DataState.sendBusinessUploadMessage");
				if (msg != null) {
					mSocketMgr.sendMessageOnly(msg);
				}
			}
		} catch (IOException e) {
			LogUtil.error("sendBusinessUploadMessage failed");
		}
	}

	public String getAuthServer() {
		return mAuthServer;
	}

	public void setAuthServer(String authServer) {
		mAuthServer = authServer;
	}

	public int getAuthPort() {
		return mAuthPort;
	}

	public void setAuthPort(int port) {
		mAuthPort = port;
	}

	public String getGateway() {
		return mGateway;
	}

	public void setGateway(String gateway) {
		mGateway = gateway;
	}

	public SocketManager getSocketMgr() {
		return mSocketMgr;
	}

	public void setSocketMgr(SocketManager sockMgr) {
		mSocketMgr = sockMgr;
	}

	public int getGatewayPort() {
		return mGatewayPort;
	}

	public void setGatewayPort(int gatewayPort) {
		this.mGatewayPort = gatewayPort;
	}

	public PushLogMgr getLogMgr() {
		return mLogMgr;
	}

	public HashMap<String, ClickFeedBackMessage> getClickFeedBackMessageHashMaps() {
		return clickFeedBackMessageHashMaps;
	}

	public IPushState getConnectionState() {
		return mConnectionState;
	}

	public IPushState getAuthState() {
		return mAuthState;
	}

	public IPushState getLoginState() {
		return mLoginState;
	}

	public IPushState getDataState() {
		return mDataState;
	}

	public PreferenceUtil getPrefUtil() {
		return mPref;
	}

	/**
	 * Runs once when the heartbeat reply does not arrive in time and closes the captured manager's
	 * connection if it is not null.
	 */
	private class CancleHBTimerTask extends TimerTask {
		SocketManager mgr;

		public CancleHBTimerTask(SocketManager mgr) {
			this.mgr = mgr;
		}

		@Override
		public void run() {

			LogUtil.debug("HeartBeat TimerTask run");
			StringBuilder sb = new StringBuilder();
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			sb.append(format.format(cal.getTime()));
			LogUtil.debug("HeartBeat No Response,shut down Connection");

			if (mgr != null) {
				mgr.shutDownConnection();
			}
		}
	}

	/**
	 * Owns the worker thread and the retry count. Its volatile flags are read by other threads
	 * through isRunning and isSleeping.
	 */
	private class SocketPushTaskRunner {
		private volatile boolean mIsRunning = false;
		private volatile boolean mIsSleeping = false;

		/**
		 * The loop and the finally block compare this field with the current thread. After a stop
		 * and restart, an older thread still unwinding exits and leaves the new thread's flags
		 * alone.
		 */
		private volatile Thread runner = null;
		private SocketPushTask mSocketPushTask;
		/**
		 * Counts consecutive network retries. Success and loop exit reset it to 0;
		 * getSocketConnectionState and the HTTP fallback read it.
		 */
		private long attempts;

		public SocketPushTaskRunner(SocketPushTask socketTask) {
			mSocketPushTask = socketTask;
		}

		/**
		 * The flag and state are set before the thread starts, so isRunning() is already true when
		 * this returns.
		 */
		public void startPush() {
			mIsRunning = true;
			mSocketPushTask.mCurrentState = mConnectionState;
			runner = new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					try {
						while (mIsRunning && runner == Thread.currentThread()) {
							if (mSocketPushTask != null) {
								int result = mSocketPushTask.request();
								if (result == AUTHRESULT_SUCCESS) {
									attempts = 0;
									continue;
								}
								if (result == SWITCH_APIERR
										|| result == SWITCH_SERVERERR
										|| result == SWITCH_LOCALERR
										|| result == SWITCH_DISCONNECT) {
									LogUtil.debug("PushTaskRunner.stop result:" + result);
									break;
								} else if (result == GDID_INVALIDATE) {
									LogUtil.debug("PushTaskRunner GDID_INVALIDATE:" + result);
									PushSystemMethod.getInstance(
											mSinaPushService
													.getApplicationContext())
											.refreshGdid();
									break;
								} else if (result == SWITCH_NETWORK) {
									try {
										if (mSinaPushService.getPushTaskManager() != null) {
											mSinaPushService
													.getPushTaskManager()
													.startHttpPushIfSocketIsNotWork(
															attempts);
										}
										// mIsSleeping is true only around this sleep, so
										// interrupteSocketRunner interrupts only a waiting retry.
										// The finally block still counts the attempt when the
										// sleep is cut short.
										mIsSleeping = true;
										Thread.sleep(retryWaitTime() * 1000);
									} catch (InterruptedException e) {
										// woken early to retry right away
									} finally {
										mIsSleeping = false;
										attempts++;
										LogUtil.debug("attempts ===" + attempts);
									}
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						LogUtil.debug("PushTaskRunner ex: "
								+ LogUtil.parseException(ex));
						mLogMgr.writeLog(
								String.valueOf(14),
								(SocketPushTask.class.getName()),
								"startPush", ex.getMessage());
					} finally {
						// Whether the loop ends by break or by exception, the flags of the current
						// runner are cleared so isRunning() turns false and startSocketPush can start
						// a new thread.
						if (runner == Thread.currentThread()) {
							mIsRunning = false;
							mIsSleeping = false;
							runner = null;
							attempts = 0;
						}
					}
					Looper.myLooper().quit();
					Looper.loop();
				}
			});
			runner.setName("SocketPush-task");
			runner.start();
		}

		/**
		 * Clearing the flag ends the loop at its next check. The interrupt wakes a retry sleep,
		 * and SocketPushTask.interrupt closes the socket and resets the state.
		 */
		public void stopPush() {
			mIsRunning = false;
			if (runner != null) {
				runner.interrupt();
				if (mSocketPushTask != null) {
					mSocketPushTask.interrupt();
				}
			}
		}

		public void interrupteRunner() {
			if (runner != null) {
				runner.interrupt();
			}
		}

		boolean isRunning() {
			return mIsRunning;
		}

		boolean isSleeping() {
			return mIsSleeping;
		}

		private long getRetryAttempts() {
			return attempts;
		}

		/**
		 * attempts 0 to 2 wait 10 s, 3 to 6 wait 120 s, and 7 or more wait 600 s. For example, the
		 * fourth retry runs with attempts = 3 and sleeps 120,000 ms.
		 */
		private int retryWaitTime() {
			int waitTime = 10;

			if (attempts > 6) {
				waitTime = 60 * 10;
			} else if (attempts > 2) {
				waitTime = 60 * 2;
			}
			return waitTime;
		}
	}

	public long getLastSocketActiveTime() {
		return lastSocketActiveTime;
	}

	public void setLastSocketActiveTime(long lastSocketActiveTime) {
		this.lastSocketActiveTime = lastSocketActiveTime;
	}

	public SinaPushService getSinaPushService() {
		return mSinaPushService;
	}

	public long getHeartBeatActiveInteval() {
		return heartBeatActiveInteval;
	}

	public void setHeartBeatActiveInteval(long heartBeatActiveInteval) {
		this.heartBeatActiveInteval = heartBeatActiveInteval;
	}

}
