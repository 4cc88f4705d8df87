/*
 * Gives the host app one singleton entry point to the push channel, backed by PreferenceUtil for
 * all settings and identifiers. Most calls store a value and then send a startService intent to
 * the stored service action, with an integer under "key.command" that selects the work: 1 when the
 * channel is disabled, 2 with a new gdid, 3 with business bytes, 5 to refresh the connection.
 * start() sets the push flag, enables the channel and runs appStart(), which either starts the
 * service or registers the device serial as gdid. Notification clicks are tracked by marking
 * intents in rebuildNotifyActionIntent and reporting them in sendClickFeedBack. reStartService
 * registers a one-shot receiver that restarts the channel when the app's restart broadcast
 * arrives.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.model.ClickFeedBean;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.spns.response.ErrMsg;
import com.sina.push.spns.response.Result;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.IOException;
import java.util.UUID;

public class PushSystemMethod {
	private PreferenceUtil mPref;
	private Context mContext;

	private static PushSystemMethod instance;

	private PushSystemMethod(Context context) {
		mContext = context;
		mPref = PreferenceUtil.getInstance(mContext);
		NetworkState.check(mContext);
	}

	/**
	 * Synchronized so concurrent first calls create a single instance; only the first caller's
	 * context is kept and later contexts are ignored.
	 */
	public static synchronized PushSystemMethod getInstance(Context context) {
		if (null == instance) {
			instance = new PushSystemMethod(context);
		}
		return instance;
	}

	// **************** 初始化部分----start**************

	/**
	 * 初始化参数
	 */
	public void initialize(String appId, String appKey, String appSecret,
			String version, String channel, String extra1, String extra2) {
		mPref.initialize(appId, appKey, SinaPushUtil.getLangue(mContext),
				appSecret, version, channel, extra1, extra2);
		// The app id becomes the log tag, so initialize should run before other calls for logs to
		// carry it.
		LogUtil.initTag(String.valueOf(appId));
	}

	/**
	 * 业务端gsid
	 * @param gsid
	 * 
	 * 用户的gsid更新
	 */
	public void setGsid(String gsid) {
		mPref.setGsid(gsid);
	}

	/**
	 * 业务端uid
	 * @param uid
	 * 
	 * 用户的uid更新
	 */
	public void setUid(String uid) {
		mPref.setUid(uid);
	}

	/**
	 * 业务端c参数
	 * @param c
	 * 
	 * 用户的c参数
	 */
	public void setC(String c) {
		mPref.put("key.weibo.c", c);
	}

	/**
	 * 业务端s参数
	 * @param s
	 * 
	 * 用户的s参数
	 */
	public void setS(String s) {
		mPref.put("key.weibo.s", s);
	}

	/**
	 * 根据gdid解除注册
	 * @param appId
	 */
	@Deprecated
	private void unRegister(String appId) {
		Bundle params = new Bundle();
		params.putString("app_id", appId);
		params.putString("device_id", mPref.getGdid());
		params.putString("device_serial",
				mPref.getDevice_serial());
		params.putString("ua", mPref.getClient_ua());

		new RequestTask(null).execute("http://api.push.example/2/push/unregister", params);
	}

	// ***************初始化设置api--start***************

	/**
	 * 设置是否接收消息。 1接收；0不接收
	 * 
	 * @param flag
	 */
	public void setCanPushFlag(int flag) {
		LogUtil.debug("setCanPushFlag:" + flag);
		// Any value other than 0 or 1 is rejected before anything is stored.
		if (flag != 0 && flag != 1) {
			throw new IllegalArgumentException("flag must be 0 or 1");
		}
		mPref.setCanPushFlag(String.valueOf(flag));
		// A flag of 1 does not enable the channel by itself; start() enables it separately.
		if (flag == 0) {
			setPushServiceEnabled(false);
		}
	}

	/**
	 * 设置是否启用通道；true开启；false关闭（系统方法）
	 * 
	 * @param enabled
	 */
	public void setPushServiceEnabled(boolean enabled) {
		LogUtil.debug("setPushServiceEnabled:" + enabled);
		mPref.setPushServiceEnabled(enabled);
		if (!enabled) {
			// Disabling also tells the running service to act, through command 1; enabling only
			// stores the setting.
			Intent intent = new Intent(mPref.getServiceAction());
			intent.putExtra("key.command", 1);
			mContext.startService(intent);
		}
	}

	/**
	 * 重启service，并更新gsid和uid
	 * @param gsid
	 * @param uid
	 */
	public synchronized void reStartService(String gsid, String uid) {
		// The receiver is registered before the channel is stopped, so the restart broadcast that
		// follows the stop can be caught. It unregisters itself after its first broadcast.
		mContext.registerReceiver(mReceiver, new IntentFilter(
				"com.sina.restart.action." + mPref.getAppId()));
		setPushServiceEnabled(false);
		if (!TextUtils.isEmpty(gsid)) {
			setGsid(gsid);
		}
		if (!TextUtils.isEmpty(uid)) {
			setUid(uid);
		}
	}

	// ***************初始化设置api--end***************

	// ***************注册与其他api--start***************

	/**
	 * 获取GDID
	 */

	public String getGdid() {
		return mPref.getGdid();
	}

	/**
	 * 获取AID
	 */

	public String getAid() {
		String agdid = mPref.getAid();
		LogUtil.debug("AID: " + agdid);
		return agdid;
	}

	/**
	 * 当前主机序列号
	 */

	public String getDeviceSerial() {
		return mPref.getDevice_serial();
	}

	/**
	 * gdid存在时开启service，否则注册gdid
	 */
	public void appStart() {
		// Marks the SDK as initialised for the receiving service before any start or registration
		// is sent.
		PushMsgRecvService.gIsInit = true;
		if (mPref.isGdidExist()) {
			LogUtil.debug("appStart AidExist startService"
					+ mPref.getServiceAction());
			Intent intent = new Intent(mPref.getServiceAction());
			mContext.startService(intent);
		} else {
			LogUtil.debug("appStart RequestGdid excute");
			RegisterGdid();
		}
	}

	/**
	 * 启动推送SDK
	 */
	public void start() {
		setCanPushFlag(1);
		setPushServiceEnabled(true);
		appStart();
	}

	/**
	 * 停止推送SDK
	 */
	public void stop() {
		setPushServiceEnabled(false);
	}

	// ***************注册与其他api--end***************

	/**
	 * 刷新长链接连接状态
	 */
	public void refreshPushConnection() {
		Intent intent = new Intent(mPref.getServiceAction());
		intent.putExtra("key.command", 5);
		mContext.startService(intent);
	}

	/**
	 * 刷新gdid
	 */
	public void refreshGdid() {
		// Clearing the stored gdid first makes RegisterGdid see a change, so the serial is stored
		// and sent to the service again.
		mPref.setGdid("");
		RegisterGdid();
	}

	/**
	 * 以设备序列号作为gdid，并通知service
	 */
	private void RegisterGdid() {
		String did = mPref.getDevice_serial();
		// Writes a log entry of type 1 with the serial on every call, whether or not the gdid
		// changes.
		PushLogMgr.getInstance(mContext).writeLog(
				String.valueOf(1), did);
		// The service gets command 2 only when the serial differs from the stored gdid, so
		// repeated calls with an unchanged serial send nothing.
		if (!mPref.getGdid().equals(did)) {
			mPref.setGdid(did);
			Intent intent = new Intent(mPref.getServiceAction());
			intent.putExtra("key.command", 2);
			intent.putExtra("key.gdid", did);
			mContext.startService(intent);
		}
	}

	//由通知点击打开时，发送点击反馈广播
	public void sendClickFeedBack(Intent intent) {
		try {
			if (openFromMPSNotification(intent)) {
				String msgid = intent.getExtras().getString(
						"key.notification.data.from.sina.mps." + mPref.getAppId());
				// The marker is reset to false, so a second call with the same intent sends no
				// further feedback.
				intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), false);
				LogUtil.debug("ClickFeedBack msgid = " + msgid);
				ClickFeedBean feedBack = new ClickFeedBean();
				feedBack.setMsgId(msgid);
				// Feedback goes out as a broadcast with an app-specific action rather than as a
				// service command.
				Intent toService = new Intent("com.sina.notification.click.action." + mPref.getAppId());
				toService.putExtra("key.notification.click.packet" + mPref.getAppId(), feedBack);
				mContext.sendBroadcast(toService);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean openFromMPSNotification(Intent intent) {
		boolean isFromMPS = intent.getBooleanExtra("key.notification.from.sina.mps." + mPref.getAppId(), false);
		return isFromMPS;
	}

	/**
	 * Sets the marker and message id that sendClickFeedBack later reads from the same intent; the
	 * intent passed in is changed and returned.
	 */
	public Intent rebuildNotifyActionIntent(Intent intent, String msgId) {
		intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), true);
		intent.putExtra("key.notification.data.from.sina.mps." + PreferenceUtil.getInstance(mContext).getAppId(), msgId);
		return intent;
	}

	/**
	 * 服务（通道）日志记录开关
	 * 
	 * @param loggable
	 */
	public void setPushLoggable(boolean loggable) {
		mPref.setClientLoggable(loggable);
	}
	
	public void sendBusinessData(byte[] data){
		// Null or empty payloads are dropped without sending anything.
		if(null != data && data.length > 0){
			LogUtil.info("PushSystemMethod ---> send business data: " + data.length + "B");
			Intent intent = new Intent(mPref.getServiceAction());
			intent.putExtra("key.command", 3);
			intent.putExtra("key.command.params", data);
			mContext.startService(intent);
		}
	}
	

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String restartAction = "com.sina.restart.action."
					+ mPref.getAppId();
			LogUtil.debug("mReceiver -> onReceive : " + restartAction);
			// Restarts only for the app's own restart action, but unregisters itself below on any
			// broadcast it receives.
			if (restartAction.equals(action)) {
				LogUtil.debug("onReceive restartAction:" + restartAction);
				setPushServiceEnabled(true);
				appStart();
			}
			try {
				mContext.unregisterReceiver(mReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Deprecated
	class RequestGdidTask extends AsyncTask<Object, Integer, Object> {

		private final int MAX_RETRY_TIMES = 10;
		private int mRetryTimes;
		/**
		 * Base retry interval of 10 seconds; the cap is 10 minutes.
		 */
		private final long INTERVAL = 1000 * 10;
		private final long MAX_INTERVAL = 1000 * 60 * 10;

		private Bundle mData = new Bundle();
		private String mUrl = "http://api.push.example/2/push/register";

		public RequestGdidTask() {
			// Parameters are captured when the task is constructed, so preference changes made
			// later are not sent.
			mData.putString("app_id", mPref.getAppId());
			mData.putString("device_serial",
					mPref.getDevice_serial());
			mData.putString("mac",
					mPref.getDevice_Mac());
			mData.putString("txt", UUID.randomUUID()
					.toString());
			mData.putString("device_key",
					mPref.getDevice_serial());
			mData.putString("can_push",
					mPref.getCanPushFlag());
			mData.putString("lang", mPref.getLang());
			mData.putString("ua", mPref.getClient_ua());
		}

		@Override
		protected void onPostExecute(Object result) {
			LogUtil.error("RequestGdidTask -> onPostExecute");
			// Only a Result is handled; a null result from exhausted retries leaves the stored
			// gdid unchanged.
			if (result != null && result instanceof Result) {
				Result res = (Result) result;
				String gdid = res.getData();
				PushLogMgr.getInstance(mContext).writeLog(
						String.valueOf(1), gdid);
				if (!mPref.getGdid().equals(gdid)) {
					mPref.setGdid(gdid);
					Intent intent = new Intent(mPref.getServiceAction());
					intent.putExtra("key.command", 2);
					intent.putExtra("key.gdid", gdid);
					mContext.startService(intent);
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {

			LogUtil.error("RequestGdidTask -> onPostExecute");
			try {
				// Up to 10 attempts; sleeps follow failures 1 to 9, and the tenth failure is
				// rethrown to the outer catch, so the task returns null.
				while (mRetryTimes < MAX_RETRY_TIMES) {
					try {
						String jsonString = HttpManager.post(mUrl, mData,mContext);
						ResponseDataParser.checkResponse(jsonString);
						Result res = ResponseDataParser
								.parseResult(jsonString);
						return res;
					} catch (Exception e) {
						mRetryTimes++;
						if (mRetryTimes < MAX_RETRY_TIMES) {
							PushLogMgr.getInstance(mContext).writeLog(
									String.valueOf(9),
									e.toString(), e.getMessage());
							LogUtil.error("get gdid err", e);
							Thread.sleep(getSleepTime());
						} else {
							throw e;
						}
					}
				}
			} catch (Exception e1) {
                e1.printStackTrace();
			}
			return null;
		}

		// 采用指数方式动态增长重试间隔时间，最长为10分钟
		private long getSleepTime() {
			// Grows with the failure count: after 1 failure 2 × 10 s = 20 s, after 5 failures 320
			// s, after 6 failures 640 s, cut to 600 s.
			long interval = (long) (Math.pow(2, mRetryTimes) * INTERVAL);
			if (interval > MAX_INTERVAL) {
				interval = MAX_INTERVAL;
			}
			return interval;
		}

	}

	private class RequestTask extends AsyncTask<Object, Integer, Object> {

		private RequestListener mListener;

		public RequestTask(RequestListener listener) {
			mListener = listener;
		}

		@Override
		protected void onPreExecute() {

			if (mListener != null) {
				mListener.onPreExecute();
			}
			super.onPreExecute();
		}

		/**
		 * Runs on the UI thread; with no listener the result is discarded, as in the unRegister
		 * call.
		 */
		@Override
		protected void onPostExecute(Object result) {

			if (mListener != null) {
				if (result != null) {
					if (result instanceof Result) {
						Result res = (Result) result;
						mListener.onSuccess(res.getData());
					} else if (result instanceof ErrMsg) {
						ErrMsg err = (ErrMsg) result;
						mListener.onError(err.getErrno(), err.getErrmsg());
						PushLogMgr.getInstance(mContext).writeLog(
								String.valueOf(10),
								err.getErrno(), err.getErrmsg());
					}
				} else {
					// A null result from doInBackground, an IO or parse failure, is reported with
					// the fixed "-1" / "io err" pair.
					mListener.onError(IO_ERR, IO_ERRMSG);
				}
			}

			super.onPostExecute(result);
		}

		public static final String IO_ERR = "-1";
		public static final String IO_ERRMSG = "io err";

		@Override
		protected Object doInBackground(Object... params) {
			// Expects params[0] to be the URL and params[1] the Bundle of form fields.
			String url = String.valueOf(params[0]);
			Bundle data = (Bundle) params[1];
			try {
				String jsonString = HttpManager.post(url, data,mContext);
				ResponseDataParser.checkResponse(jsonString);
				Result res = ResponseDataParser.parseResult(jsonString);
				return res;
			} catch (IOException ioex) {
				try {
					// The last path segment names the request in the IO log; for example, a URL
					// ending "/push/unregister" gives "unregister".
					String des = url.substring(url.lastIndexOf("/") + 1);
					PushLogMgr.getInstance(mContext).writeIOExLog(ioex, des);
					LogUtil.error("RequestTask ioex:" + ioex.toString());
				} catch (Exception e) {
				}
			} catch (PushApiException pe) {
				pe.printStackTrace();
				// An API error is returned as its ErrMsg, so onPostExecute can pass the error
				// number and message to the listener.
				return pe.getErrMessage();
			} catch (PushParseException e) {
                e.printStackTrace();
			}
			return null;
		}

	}
}
