/*
 * Runs one app's push connection and decides which of several apps' copies of this service owns
 * the socket. onCreate stops the service when preferences lack an app id or gdid, or when push is
 * disabled. Otherwise init builds the managers, registers receivers and starts the send and
 * receive handler threads. A Master keeps the socket, while a Slave stops its own socket and binds
 * to a master learned from broadcast PushServiceInfo, or promotes itself after a detection window.
 * Commands arrive as int extras in start intents, and incoming push packets flow through onPush
 * and insertMessage to the receive handler.
 */
package com.sina.push.spns.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.push.spns.LangChangeReceiver;
import com.sina.push.spns.connection.PushTaskManager;
import com.sina.push.spns.event.PushEventManager;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.model.ClickFeedBean;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.packetprocess.PushPacketProcessManager;
import com.sina.push.spns.packetprocess.ShowDialogBroadcastReceiver;
import com.sina.push.spns.parser.PushDataParser;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;
import com.sina.push.spns.utils.SinaPushDB;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送服务
 * 
 */
public class SinaPushService extends Service {

	/** 检测服务是否发生变化的同步广播 action */
	public final static String DETECT_MASTER_ACTION = "com.sina.detect.master.action";
	
	/** 在receiver重启service的action */
	public final static String RESTART_SERVICE_ACTION_PREFIX = "com.sina.restart.action.";
	
	/** 显示弹窗action前缀 */
	public final static String SHOW_DIALOG_ACTION_PREFIX = "com.sina.showdialog.action.";
	
	/**
	 * Suffixed with the app id to form the action ClickReceiver is registered for, so each app's
	 * service hears only its own notification clicks.
	 */
	public final static String NOTIFICATION_CLICK_ACTION_PREFIX = "com.sina.notification.click.action.";
	
	/** 推送服务的权限 */
	public final static String SINA_PUSH_PERMISSION = "com.sina.licaishi.permission.SINA_PUSH";

	/** 命令码 0表示无效 */
	public static final String KEY_COMMAND = "key.command";
	/** 参数 */
	public static final String KEY_COMMAND_PARAMS = "key.command.params";
	/** 命令码 停止服务*/
	public static final int CMD_STOPSELF = 1;
	/** 命令码 GDID*/
	public static final int CMD_GET_GDID = 2;
	/** 命令码 发业务消息*/
	public static final int CMD_SEND_BUSINESS = 3;
	/** 命令码 重连推送 */
	public static final int CMD_REFRESH_CONNECTION = 5;
	/** 来自sina mps推送的广播前缀 */
	public final static String KEY_NOTIFICATION_FROM_SINA_MPS_PREFIX = "key.notification.from.sina.mps.";
	/** 来自sina mps推送数据的广播前缀 */
	public final static String KEY_NOTIFICATION_DATA_FROM_SINA_MPS_PREFIX = "key.notification.data.from.sina.mps.";
	/**
	 * Also suffixed with the app id when ClickReceiver reads the ClickFeedBean extra.
	 */
	public final static String KEY_NOTIFICATION_CLICK_PACKET = "key.notification.click.packet";
	
	public final static String KEY_LOG_EVENT = "key.event.type";
	/** 推送服务的基本信息 */
	public final static String KEY_SERVICE_INFO = "key.service.info";

	/**
	 * Extra holding the gdid for CMD_GET_GDID; only a non-null, non-empty value triggers a socket
	 * restart.
	 */
	public final static String KEY_GET_GDID = "key.gdid";

	private final String ERROR_CODE_INVALID_GDID = "100";

	/**
	 * Master keeps the push socket open; Slave closes its own socket and relies on a bound master.
	 */
	enum ServiceState {
		Slave, Master
	}

	/** 定时服务管理 */
	private PushAlarmManager mPushAlarmManager;
	/** 推送连接管理 */
	private PushTaskManager mPushTaskManager = null;

	private PushEventManager mPushEventManager;

	private PushPacketProcessManager mPacketProcessMgr;

	/** 服务的基本信息 */
	private PushServiceInfo mServiceInfo;

	/**
	 * Info of the other service acting as master; null while this service is master or still
	 * searching, and cleared again by resetDetectMaster.
	 */
	private PushServiceInfo mMasterServiceInfo;

	private Context mContext;
	/** android配置文件管理 */
	private PreferenceUtil mPref = null;

	private PushLogMgr mLogMgr;

	private MessageReceiveHandler mMessageHandler = null;

	private MessageSendHandler mSendHandler = null;
	
	/** 服务连接管理 */
	private ServiceConnMgr mServiceConnMgr;
	/** 服务的检测和变更广播接收者 */
	private DetectReceiver mReceiver;
	/** 网络状态改变的广播接收者 */
	private BroadcastReceiver mNetworkChangedReceiver;
	/** 语言更改 */
	private BroadcastReceiver mLangChangeReceiver;
	/** 收到显示对话框命令的接收者 */
	private BroadcastReceiver mShowDialogReceiver;
	/** 通知点击的广播接收者 */
	private ClickReceiver mClickReceiver;

	private DetectMasterThread mDetectMasterThread;

	/**
	 * Start of the detection window: a slave with no master found more than MAX_DETECT_DUR after
	 * this time promotes itself to Master.
	 */
	private long mDetectTimeAnchor;

	/**
	 * Services whose info has arrived through DetectReceiver; each new entry also stores its
	 * package-to-app-id mapping in preferences.
	 */
	private Set<PushServiceInfo> appInfoList = new HashSet<PushServiceInfo>();

	public void onCreate() {
		
		mContext = getApplicationContext();
		mPref = PreferenceUtil.getInstance(mContext);
		mLogMgr = PushLogMgr.getInstance(mContext);

		String desc = "SinaPushService.onCreate|" + mPref.getAppId() + "|"
				+ mPref.getGdid() + "|" + mPref.isPushServiceEnabled() + "|" + mPref.getUid();
		LogUtil.debug(desc);
		
		// A null app id, an empty gdid or disabled push each leaves the service uninitialised, so
		// mServiceConnMgr, mPushTaskManager and the receivers stay null and every later callback
		// has to check them.
		if (mPref.getAppId() == null
				|| TextUtils.isEmpty(mPref.getGdid())
				|| !mPref.isPushServiceEnabled()) {
			mLogMgr.writeLog(String.valueOf(13),
					desc);
			stopSelf();//这个service不再使用，后面会被停止
		} else {
			init();
		}

	}
	
	/**
	 * Clients receive the ServiceConnMgr messenger's binder; null is returned when init was
	 * skipped or no messenger exists.
	 */
	public IBinder onBind(Intent arg0) {
		if (mServiceConnMgr != null) {
			Messenger messenger = mServiceConnMgr.getMessenger();
			if (messenger != null) {
				return messenger.getBinder();
			}
		}

		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation forwards to onStart, which is where commands are handled; the 0
		// result is Service.START_STICKY_COMPATIBILITY.
		super.onStartCommand(intent, flags, startId);
		return 0;
	}


	private boolean isShutDown = false;

	public void onStart(Intent intent, int startId) {
		LogUtil.debug("Service onStart...");

		if(intent != null) {

			LogUtil.debug("Service onStart action:"+intent.getAction());

			// A missing extra yields 0, which matches no case, so a plain start intent is only
			// logged.
			int cmdCode = intent.getIntExtra(KEY_COMMAND, 0);

			LogUtil.debug("onStart cmdCode:"+cmdCode);

			mLogMgr.writeLog(String.valueOf(12),
					"SinaPushService.onStart"
					, intent.getAction(), String.valueOf(cmdCode));

			switch (cmdCode) {

			case CMD_STOPSELF:
				processStopSelf();
				break;

			case CMD_GET_GDID:
				String gdid = intent.getStringExtra(KEY_GET_GDID);
				if(gdid != null && gdid.length() > 0){
					processGetGdid(gdid);
				}
				break;

			case CMD_SEND_BUSINESS:
				
				// The business message is queued only when a send handler exists, and the
				// connection is started only once the network status is no longer UNKNOW.
				byte[] data = intent.getByteArrayExtra(KEY_COMMAND_PARAMS);
				BusinessDataServiceMsg msg = new BusinessDataServiceMsg();
				msg.setAppId(mPref.getAppId());
				msg.setBusinessData(data);
				if(mSendHandler != null){
					mSendHandler.insertMessage(msg);
				}

				if (NetworkState.netStatus != NetworkState.NetStatus.UNKNOW) {
					checkPushTaskIsRunning();
				}
				
				break;

			case CMD_REFRESH_CONNECTION:
				checkPushTaskIsRunning();
				break;

			} 

		}
		super.onStart(intent, startId);

	}

	private void processGetGdid(String gdid) {

		if(mPushTaskManager != null){
			mPushTaskManager.restartSocketPush();
		}
	}

	/**
	 * Disconnects bound clients first and flags isShutDown, then posts stopSelf to run 1000 ms
	 * later on mHandler rather than stopping immediately.
	 */
	private void processStopSelf() {

		mLogMgr.writeLog(String.valueOf(13),
				"Receive CMD_STOPSELF");

		if (mServiceConnMgr != null) {
			LogUtil.debug("CMD_STOPSELF disconnectAll");
			mServiceConnMgr.disconnectAll();
		}

		isShutDown = true;

		LogUtil.debug("SinaPushService::delay 1S,  stopSelf()");
		
		mHandler.postDelayed(new Runnable(){
			public void run(){
				LogUtil.error("before stopself");
				SinaPushService.this.stopSelf();
				LogUtil.error("after stopself");
			}
		}, 1000);
		
	}

	/**
	 * Every step is null-guarded because onDestroy also runs after onCreate skipped init and left
	 * these fields unset.
	 */
	public void onDestroy() {

		LogUtil.debug("onDestroy! appid=" + mPref.getAppId());

		mLogMgr.writeLog(String.valueOf(13), mPref.getAppId());

		/** 断开连接的socket */
		if (mPushTaskManager != null) {
			mPushTaskManager.stopSocketPush();
			mPushTaskManager = null;
		}

		// 停止同一个服务的多个service的检测线程
		if (mDetectMasterThread != null) {
			mDetectMasterThread.stopThread();
		}

		if (mServiceConnMgr != null) {
			mServiceConnMgr.doUnbindMaster();
		}

		if (mReceiver != null) {
			this.unregisterReceiver(mReceiver);
		}
		
		if (mNetworkChangedReceiver != null) {
			this.unregisterReceiver(mNetworkChangedReceiver);
		}

		if (mLangChangeReceiver != null) {
			this.unregisterReceiver(mLangChangeReceiver);
		}
		
		if (mShowDialogReceiver != null) {
			this.unregisterReceiver(mShowDialogReceiver);
		}
		if (mClickReceiver != null) {
			this.unregisterReceiver(mClickReceiver);
		}

		/** 解除本地注册的定时器 */
		if (mPushAlarmManager != null) {
			mPushAlarmManager.unRegisterAlarmReceiver();
			mPushAlarmManager.cancleAllAlarm();
		}

		mMasterServiceInfo = null;

		// The action ends with this app's id, so receivers filtering on another app's restart
		// action ignore it.
		Intent s = new Intent(SinaPushService.RESTART_SERVICE_ACTION_PREFIX
				+ mPref.getAppId());

		sendBroadcast(s);

		LogUtil.debug("onDestroy send action:"+ SinaPushService.RESTART_SERVICE_ACTION_PREFIX
				+ mPref.getAppId());
		
		super.onDestroy();
	}

	public boolean onUnbind(Intent intent) {

		LogUtil.debug("SinaPushService onUnbind, shutDown = " + isShutDown);

		return super.onUnbind(intent);
	}

	/**
	 * 初始化、创建多个对象
	 */
	private void init() {

		LogUtil.initTag(mPref.getAppId() + "");
		LogUtil.debug("Service init....");

		// mServiceInfo is built first, as Master with its creation time. The receivers, the detect
		// thread and checkPushTaskIsRunning all read it, and createTime decides seniority when two
		// masters meet.
		mServiceInfo = new PushServiceInfo();

		mServiceInfo.setState(ServiceState.Master);
		mServiceInfo.setAppId(mPref.getAppId() + "");
		mServiceInfo.setAppPackageName(mPref.getPackageName());
		mServiceInfo.setAction(mPref.getServiceAction());
		mServiceInfo.setCreateTime(System.currentTimeMillis());

		mPushEventManager = new PushEventManager(this);
		mPacketProcessMgr = new PushPacketProcessManager(this);

		/** 注册网络状态变化的异步广播 */
		mNetworkChangedReceiver = new NetworkState.NetworkChangedReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(mNetworkChangedReceiver, filter);

		/** 注册语言变化的异步广播 */
		mLangChangeReceiver = new LangChangeReceiver();
		IntentFilter filterLang = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
		this.registerReceiver(mLangChangeReceiver, filterLang);

		/** 注册显示对话框的异步广播 */
		mShowDialogReceiver = new ShowDialogBroadcastReceiver();
		IntentFilter filterInApp = new IntentFilter(SHOW_DIALOG_ACTION_PREFIX + mPref.getAppId());
		// Registered with SINA_PUSH_PERMISSION as the broadcast permission, so only senders
		// holding it are delivered here; the app-id suffix keeps the action per app.
		this.registerReceiver(mShowDialogReceiver, filterInApp, SINA_PUSH_PERMISSION, null);
		
		mClickReceiver = new ClickReceiver();
		IntentFilter clickFilter = new IntentFilter();
		clickFilter.addAction(NOTIFICATION_CLICK_ACTION_PREFIX + mPref.getAppId());
		this.registerReceiver(mClickReceiver, clickFilter, SINA_PUSH_PERMISSION, null);
		


		// Opens the detection window that DetectMasterThread measures against MAX_DETECT_DUR.
		mDetectTimeAnchor = System.currentTimeMillis();
		//线程检测是否是主service（没有主service则设置自己是主service）
		mDetectMasterThread = new DetectMasterThread();

		mPushAlarmManager = new PushAlarmManager(this);
		mPushTaskManager = new PushTaskManager(this);

		//用于绑定service
		mServiceConnMgr = new ServiceConnMgr(this);
		//接收信息的处理线程
		mMessageHandler = new MessageReceiveHandler(this);
		mMessageHandler.startHandle();
		//发送信息的处理线程
		mSendHandler = new MessageSendHandler(this);
		mSendHandler.startHandle();

		String desc = mPref.getAppId() + "|" + mPref.getGdid() + "|"
				+ mPref.isPushServiceEnabled() + "|" + mPref.getUid();
		mLogMgr.writeLog(String.valueOf(12),
				"SinaPushService.init success", desc);
	}


	/**
	 * Handles PushServiceInfo broadcasts from other services and ignores info carrying this
	 * service's own app id. A slave without a master adopts an announcing master and binds to it.
	 * A master yields when the other master is older: own createTime 2000 and other 1000 makes
	 * this one Slave, while equal times change nothing. A service still master afterwards
	 * re-announces itself so the sender learns of it. Errors such as a non-numeric app id are
	 * caught and printed.
	 */
	private class DetectReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {

			try {
				PushServiceInfo info = (PushServiceInfo) intent
						.getParcelableExtra(SinaPushService.KEY_SERVICE_INFO);

				if (info != null) {

					if (!appInfoList.contains(info)) {
						appInfoList.add(info);
						mPref.putPackageAppID(info.getAppPackageName(),
								Integer.parseInt(info.getAppId()));
					}

					if (!info.getAppId().equals(mServiceInfo.getAppId())) {
						if (info.getState() == ServiceState.Master) {
							if (mServiceInfo.getState() == ServiceState.Slave && mMasterServiceInfo == null) {
								LogUtil.info("receive master info my-appid="
										+ mServiceInfo.getAppId()
										+ " master appid=" + info.getAppId());
								mMasterServiceInfo = info;
								bindMaster();
							}
							if (mServiceInfo.getState() == ServiceState.Master
									&& info.getCreateTime() < mServiceInfo.getCreateTime()) {
								disconnect();
								mServiceInfo.setState(ServiceState.Slave);
								mMasterServiceInfo = info;
								bindMaster();
							}
						}
						if (mServiceInfo.getState() == ServiceState.Master)
							detectBroadcast();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Sent with SINA_PUSH_PERMISSION as the receiver permission, so only receivers holding it get
	 * this service's info.
	 */
	void detectBroadcast() {

		Intent serviceIntent = new Intent(DETECT_MASTER_ACTION);
		serviceIntent.putExtra(SinaPushService.KEY_SERVICE_INFO, mServiceInfo);
		sendBroadcast(serviceIntent, SINA_PUSH_PERMISSION);
	}

	/**
	 * The app id set on the message comes from the parsed packet, not from this service, so
	 * packets for other apps are forwarded too; a parse failure drops the packet.
	 */
	public void onPush(PushMsgPacket pushMsgPacket) {
		LogUtil.debug("---RECV A　PUSH　MSG---");
		try {
			PushDataPacket pushPacket = PushDataParser.parser(
					pushMsgPacket.getMsgID(), pushMsgPacket.getMsgData());

			PushDataServiceMsg pmsg = new PushDataServiceMsg();
			pmsg.setAppId(pushPacket.getAppID() + "");
			pmsg.setPayload(pushPacket);
			insertMessage(pmsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindMaster() {
		mServiceConnMgr.doBindMaster();
	}

	void disconnect() {
		LogUtil.debug("disConnect....");
		mServiceConnMgr.disconnect();
	}

	/**
	 * Push data for this app is deduplicated by message id in SinaPushDB: a known id returns
	 * without queuing, and a new one is stored before queuing. Other apps' packets and other
	 * message types go straight to the receive handler. Nothing is queued while mMessageHandler is
	 * null, for example when init was skipped.
	 */
	public void insertMessage(ServiceMsg msg) {

		LogUtil.debug("--SinaPushService-insertMessage---");
		try {
			if (mMessageHandler != null && msg != null) {

				if (msg instanceof PushDataServiceMsg) {
					PushDataPacket packet = ((PushDataServiceMsg) msg)
							.getPayload();
					if (mPref.getAppId().equals(packet.getAppID() + "")) {
						SinaPushDB pushdb = SinaPushDB.getInstance(mContext);
						if (pushdb.isMsgExist(packet.getMsgID())) {
							LogUtil.debug("msg exist " + packet.getMsgID());
							return;
						} else {
							PushMsgPacket pkt = new PushMsgPacket();
							pkt.setMsgID(packet.getMsgID());
							pkt.setMsgData(packet.getSrcJson());
							pushdb.insertPushDataWithLimit(pkt);
						}
					}
				}

				mMessageHandler.insertMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created with the looper of the thread constructing the service, which is the main thread, so
	 * posted runnables such as the delayed stopSelf run there.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Polls every 0.5 to 1.5 s while this service is a slave without a master. A Java Thread can
	 * start only once, so restarting detection means creating a new instance.
	 */
	private class DetectMasterThread {

		/**
		 * Volatile because stopThread is called from other threads as well as from the loop
		 * itself.
		 */
		private volatile boolean running = false;
		private final long MAX_DETECT_DUR = 5 * 1000;

		private Thread mThread = new Thread(new Runnable() {

			public void run() {

				try {
					while (running) {

						// Each pass closes a slave's own socket. With no master after the window,
						// for example anchor 0 and now 5001 ms, the slave becomes Master and
						// starts the socket; otherwise it broadcasts its info again.
						if (mServiceInfo.getState() == ServiceState.Slave) {
							mPushTaskManager.stopSocketPush();

							if (mMasterServiceInfo == null) {
								if (System.currentTimeMillis()
										- mDetectTimeAnchor > MAX_DETECT_DUR) {
									LogUtil.info("MASTER is self, appid="
											+ mServiceInfo.getAppId());
									mServiceInfo
											.setState(ServiceState.Master);
									mPushTaskManager.startSocketPush();
								} else {
									LogUtil.debug("Slave search... my-appid="
											+ mServiceInfo.getAppId());
									detectBroadcast();
								}
							}
						}

						// Once master or bound, stopThread clears running and interrupts this
						// thread. The alarm with id 1 is still registered, then the sleep throws
						// InterruptedException at once and the loop ends.
						if (mServiceInfo.getState() == ServiceState.Master
								|| mMasterServiceInfo != null) {
							stopThread();
							mPushAlarmManager.registerAlarm(
									1,
									300000L,
									SystemClock.elapsedRealtime());
						}
						Thread.sleep(getRandomSleepTime());
					}
				} catch (InterruptedException e) {

				}
			}
		});

		public void stopThread() {
			running = false;
			mThread.interrupt();
		}

		public void startThread() {

			mThread.setName("Check-state");
			running = true;
			mThread.start();
		}

		private long getRandomSleepTime() {
			// Yields 500 up to just under 1500 ms; a Math.random() of 0.25 gives 750.
			return (long) (500 + Math.random() * 1000);
		}

	}

	private void checkState() {

		if (mServiceInfo.getState() == ServiceState.Slave) {

			if (mMasterServiceInfo == null) {
				mDetectMasterThread.stopThread();
				mDetectMasterThread = new DetectMasterThread();
				mDetectMasterThread.startThread();
			} else {
				LogUtil.debug("Slave my-appid=" + mServiceInfo.getAppId()
						+ " master-appid=" + mMasterServiceInfo.getAppId());
			}

		}

		if (mServiceInfo.getState() == ServiceState.Master) {
			LogUtil.debug("Master broadcast... my-appid="
					+ mServiceInfo.getAppId());
			detectBroadcast();
		}
	}

	/** 不管有没有网络都会启动 */
	public void checkPushTaskIsRunning() {
		// Only a master starts the socket; a slave's call does nothing, and so does any call
		// before init has set both fields.
		if (mPushTaskManager != null && mServiceInfo != null) {

			LogUtil.debug("netStatus:" + NetworkState.netStatus
					+ "  mServiceInfo:" + mServiceInfo.getState());

			if (mServiceInfo.getState() == ServiceState.Master) {
				mPushTaskManager.startSocketPush();
			}
		}
	}

	public ServiceConnMgr getServiceConnMgr() {
		return mServiceConnMgr;
	}

	public PushServiceInfo getServiceInfo() {
		return mServiceInfo;
	}

	PushEventManager getPushEventManager() {
		return mPushEventManager;
	}

	PushPacketProcessManager getPacketProcessManager() {
		return mPacketProcessMgr;
	}

	public void setServiceInfo(PushServiceInfo mServiceInfo) {
		this.mServiceInfo = mServiceInfo;
	}

	public PushServiceInfo getMasterServiceInfo() {
		return mMasterServiceInfo;
	}

	public PushTaskManager getPushTaskManager() {
		return mPushTaskManager;
	}

	public PushAlarmManager getPushAlarmManager() {
		return mPushAlarmManager;
	}

	public PreferenceUtil getPreferenceUtil() {
		return mPref;
	}

	public PushLogMgr getPushLogMgr() {
		return mLogMgr;
	}

	/**
	 * Clears the master, restarts the detection window and cancels alarm 1, the id the detect
	 * thread registers. A fresh DetectMasterThread replaces the stopped one because a finished
	 * Thread cannot be started again; the new instance is not started here.
	 */
	void resetDetectMaster() {
		mMasterServiceInfo = null;
		mDetectTimeAnchor = System.currentTimeMillis();
		mPushAlarmManager.cancleAlarm(1);
		mDetectMasterThread.stopThread();
		mDetectMasterThread = new DetectMasterThread();
	}

	public boolean isShutDown() {
		return isShutDown;
	}

	/**
	 * Turns a notification click broadcast into a feedback message sent over the push connection.
	 * The click time is Unix seconds cast to int, so 1234567 ms becomes 1234.
	 */
	private class ClickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				LogUtil.debug("ClickReceiver onReceive , action: "+intent.getAction());
				final String action = intent.getAction();
				String clickAction = NOTIFICATION_CLICK_ACTION_PREFIX + mPref.getAppId();
				// The action is compared again even though the filter registers only this one
				// action.
				if(clickAction.equals(action)){
					LogUtil.debug("onReceive clickAction:" + clickAction);
					ClickFeedBean bean = (ClickFeedBean) intent.getParcelableExtra(KEY_NOTIFICATION_CLICK_PACKET+ mPref.getAppId());
					// A missing or mistyped bean extra sends nothing, and an exception from the
					// cast or the send is caught and printed.
					if(bean != null){
						LogUtil.debug("ClickReceiver onReceive , ClickFeedBackMessage, msgID: " + bean.getMsgId());
						
						int clickTime = (int) (System.currentTimeMillis()/1000);
						ClickFeedBackMessage clickMsg = new ClickFeedBackMessage(bean.getMsgId(), mPref.getAid(), clickTime);
						mPushTaskManager.sendClickFeedBack(clickMsg);
					}
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
