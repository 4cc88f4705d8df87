/*
 * Stores and caches push SDK settings and device identifiers for one process. A lazily created
 * singleton wraps the "sina_push_spns_pref" SharedPreferences file, while account and state values
 * (gsid, uid, gdid, aid, push-service flag, report-aid flag, connection type) go to the SinaPushDB
 * key-value store instead. initialize writes the app identity values in one commit and also fills
 * static fields, and the matching getters fall back to the file only while those fields are empty.
 * Device IMEI, serial and MAC are fetched from system services on first use and kept in static
 * fields. Several getters open the same file again with MODE_PRIVATE instead of using the stored
 * handle.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * PreferenceUtil.java
 * 缓存配置信息，减少资源的查询
 */
public final class PreferenceUtil {

	/**
	 * The same file name appears as a literal in getters that open their own handle, so a rename
	 * has to touch those too.
	 */
	public static final String PREFERENCES_NAME = "sina_push_spns_pref";
	private static final String KEY_FROM = "key.from";
	private static final String KEY_WM = "key.wm";
	private static final String KEY_APPID = "key.appid";
	private static final String KEY_SERVICE_ACTION = "key.service.action";
	private static final String KEY_MSG_RECEIVER_ACTION = "key.msg.receiver.action";
	private static final String KEY_CLIENT_UA = "key.client.ua";
	private static final String KEY_CLIENT_LOGGABLE = "key.client.loggable";
	public static final String LAST_UPLOAD_LOG_ANCHOR = "key.last.upload.log.time";
	public static final String LAST_CHECK_LOGGABLE_ANCHOR = "key.last.check.loggable.time";
	public static final String KEY_PACKAGE_NAME = "key.package.name";
	public static final String KEY_LANG = "key.lang";
	public static final String KEY_GSID = "key.gsid";
	public static final String KEY_UID = "key.uid";
	public static final String KEY_PUSH_SERVICE_ENABLED = "key.push.service.enabled"; // 当前状态是否可以推送
	public static final String KEY_CAN_PUSH = "key.can.push";// "1"是能够推送，"0"是不能推送
	public static final String KEY_GDID = "key.gdid";
	// c和s是SDK换取gsid用的
	public static final String KEY_C = "key.weibo.c";
	public static final String KEY_S = "key.weibo.s";
	private static final String KEY_NET_TRAFFIC_UPLOAD = "key.net.traffic.upload";
	private static final String KEY_NET_TRAFFIC_DOWNLOAD = "key.net.traffic.download";

	/**
	 * Static caches outlive any single call and are shared by every caller in the process; they
	 * are set by initialize or filled on first read.
	 */
	private static String appId;
	private static String packageName;
	private static String client_ua;
	private static String device_imei;
	private static String device_serial;
	private static String device_mac;
	private static String serviceAction;
	private static String msgReceiverAction;
	private static String isPushServiceEnabled;

	private SharedPreferences mPrefenrence;
	private Context mContext;

	private static PreferenceUtil instance;
	private static String aid;

	/**
	 * SDK_INT above 9 (API 10 and up) opens the file with MODE_MULTI_PROCESS so writes from other
	 * processes are reloaded; older platforms get MODE_PRIVATE. The context is kept for later
	 * system service and SinaPushDB calls.
	 */
	private PreferenceUtil(Context context) {
		int mode = android.os.Build.VERSION.SDK_INT > 9 ? Context.MODE_MULTI_PROCESS
				: Context.MODE_PRIVATE;
		mPrefenrence = context.getSharedPreferences(PREFERENCES_NAME, mode);
		mContext = context;
	}

	/**
	 * Synchronized so only one instance is created; the context from the first call is kept and
	 * contexts passed later are ignored.
	 */
	public static synchronized PreferenceUtil getInstance(Context context) {
		if (null == instance) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}

	public void put(String key, String value) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putString(key, value);
		// commit writes synchronously, so each put, putLong and putInt is a separate disk write.
		editor.commit();
	}

	public String get(String key) {
		// Returns null when the key was never written.
		return mPrefenrence.getString(key, null);
	}

	public long getLong(String key) {
		// Returns 0 when the key is absent, so a stored 0 cannot be told apart from no value.
		return mPrefenrence.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * All values go through one editor and a single commit; lang, wm and from are only persisted,
	 * with no static cache.
	 */
	public void initialize(String appId, String packageName, String lang,
			String client_ua, String serviceAction, String msgReceiverAction,
			String wm, String from) {
		SharedPreferences.Editor editor = mPrefenrence.edit();
		PreferenceUtil.appId = appId;
		editor.putString(KEY_APPID, appId);
		PreferenceUtil.packageName = packageName;
		editor.putString(KEY_PACKAGE_NAME, packageName);
		editor.putString(KEY_LANG, lang);
		PreferenceUtil.client_ua = client_ua;
		editor.putString(KEY_CLIENT_UA, client_ua);
		PreferenceUtil.serviceAction = serviceAction;
		editor.putString(KEY_SERVICE_ACTION, serviceAction);
		PreferenceUtil.msgReceiverAction = msgReceiverAction;
		editor.putString(KEY_MSG_RECEIVER_ACTION, msgReceiverAction);

		// 增加渠道号和from值
		editor.putString(KEY_WM, wm);
		editor.putString(KEY_FROM, from);
		editor.commit();
	}

	/**
	 * 判断当前持久化配置是否可以推送
	 * 
	 * @return true 表示当前状态可以推送，false表示当前持久化配置不能推送
	 */
	public boolean isPushOpen() {
		// getCanPushFlag defaults to "1", so push counts as open until something else is stored;
		// "0" or "" gives false.
		String canPush = getCanPushFlag();
		if (canPush.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将用户最新的推送同步状态设置到shareprefrence中
	 * 
	 * @param flag
	 *            ,1表示可以推送,0表示不能推送
	 */
	public void setCanPushFlag(String flag) {
		put(KEY_CAN_PUSH, flag);
	}

	/**
	 * 判断当前设备是否能正常进行推送，1表示可以推送,0表示不能推送
	 * 
	 * @return
	 */
	public String getCanPushFlag() {
		String canPush = "";
		SharedPreferences mPrefenrence = mContext.getSharedPreferences(
				"sina_push_spns_pref", Context.MODE_PRIVATE);
		// An absent KEY_CAN_PUSH reads as "1".
		canPush = mPrefenrence.getString(KEY_CAN_PUSH, "1");
		return canPush;
	}

	public void setPushServiceEnabled(boolean enabled) {
		// Persisted as "1" or "0" under the DB key "key.is.pushservice.enable", which is what
		// isPushServiceEnabled reads.
		if (enabled) {
			isPushServiceEnabled = "1";
		} else {
			isPushServiceEnabled = "0";
		}
		SinaPushDB.getInstance(mContext).updateValueByKey(
				"key.is.pushservice.enable", isPushServiceEnabled);
		LogUtil.debug("set PreferenceUtil.isPushServiceEnabled===============" +isPushServiceEnabled);

	}

	public boolean isPushServiceEnabled() {
		// Read from the DB on every call and written into the static field; only the exact string
		// "1" yields true, so null or "0" give false.
		isPushServiceEnabled = SinaPushDB.getInstance(mContext)
				.getValueByKey("key.is.pushservice.enable");
		LogUtil.debug("get PreferenceUtil.isPushServiceEnabled===============" +isPushServiceEnabled);
		return "1".equals(isPushServiceEnabled);
	}

	public boolean isGdidExist() {
		return !TextUtils.isEmpty(getGdid());
	}

	public String getGdid() {
		return SinaPushDB.getInstance(mContext).getValueByKey(KEY_GDID);
	}

	public void setGdid(String gdid) {
		// Null or empty input is ignored, so this setter cannot clear a stored gdid; setGsid and
		// setUid follow the same rule.
		if (!TextUtils.isEmpty(gdid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey(KEY_GDID, gdid);
		}
	}

	public String getAppId() {
		// Checked against null only, so an empty string read from the file is cached and not read
		// again.
		if (appId == null) {
			SharedPreferences mPrefenrence = mContext.getSharedPreferences(
					"sina_push_spns_pref", Context.MODE_PRIVATE);
			appId = mPrefenrence.getString(KEY_APPID, "");
		}
		return appId;
	}

	public void setGsid(String gsid) {
		if (!TextUtils.isEmpty(gsid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey(KEY_GSID, gsid);
		}
	}

	public String getGsid() {
		return SinaPushDB.getInstance(mContext).getValueByKey(KEY_GSID);
	}

	public void setUid(String uid) {
		if (!TextUtils.isEmpty(uid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey(KEY_UID, uid);
		}
	}

	/**
	 * Returns 0 when the uid is missing or not a number: "12345" gives 12345, while "abc" logs an
	 * error and gives 0.
	 */
	public long getUid() {
		long uid = 0;
		try {
			String uidStr = SinaPushDB.getInstance(mContext).getValueByKey(
					KEY_UID);
			if(!TextUtils.isEmpty(uidStr)){
				uid = Long.parseLong(uidStr);
			}
		} catch (NumberFormatException e) {
			LogUtil.error("parse uid error");
		}
		return uid;
	}
	
	public boolean isUserExisted(){
		LogUtil.debug("isUserExisted gsid exists = " + !TextUtils.isEmpty(instance.getGsid()));
		LogUtil.debug("isUserExisted uid = " + instance.getUid());
		// Requires both a non-empty gsid and a uid above zero; instance is the only object
		// getInstance can create, so it is this same object.
		return !TextUtils.isEmpty(instance.getGsid()) && instance.getUid()>0;
	}

	public String getC() {
		SharedPreferences mPrefenrence = mContext.getSharedPreferences(
				"sina_push_spns_pref", Context.MODE_PRIVATE);
		return mPrefenrence.getString(KEY_C, "");
	}

	public String getS() {
		SharedPreferences mPrefenrence = mContext.getSharedPreferences(
				"sina_push_spns_pref", Context.MODE_PRIVATE);
		return mPrefenrence.getString(KEY_S, "");
	}

	public String getPackageName() {
		// An empty result is re-read from the file on every call until a non-empty value is
		// stored.
		if (TextUtils.isEmpty(packageName)) {
			packageName = mPrefenrence.getString(KEY_PACKAGE_NAME, "");
		}
		return packageName;
	}

	public String getClient_ua() {
		if (TextUtils.isEmpty(client_ua)) {
			client_ua = mPrefenrence.getString(KEY_CLIENT_UA, "");
		}
		return client_ua;
	}

	public String getLang() {
		SharedPreferences mPrefenrence = mContext.getSharedPreferences(
				"sina_push_spns_pref", Context.MODE_PRIVATE);
		return mPrefenrence.getString(KEY_LANG, null);
	}

	public String getDevice_imei() {
		// Queried from TelephonyManager once; a null or empty result leaves the cache empty, so
		// the next call asks again.
		if (TextUtils.isEmpty(device_imei)) {
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			device_imei = telephonyManager.getDeviceId();
		}
		return device_imei;
	}

	public String getDevice_serial() {
		if (TextUtils.isEmpty(device_serial)) {
			device_serial = SinaPushUtil.getDeviceSerial(mContext);
		}
		return device_serial;
	}

	public String getDevice_Mac() {
		// When getConnectionInfo returns null the cache stays unset and the next call retries.
		if (TextUtils.isEmpty(device_mac)) {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo != null){
				device_mac = wifiInfo.getMacAddress();
			}
		}
		return device_mac;
	}

	public String getServiceAction() {
		if (TextUtils.isEmpty(serviceAction)) {
			serviceAction = mPrefenrence.getString(KEY_SERVICE_ACTION, "");
		}
		return serviceAction;
	}

	public String getMsgRecvAction() {
		if (TextUtils.isEmpty(msgReceiverAction)) {
			msgReceiverAction = mPrefenrence.getString(KEY_MSG_RECEIVER_ACTION,
					"");
		}
		return msgReceiverAction;
	}

	/**
	 * 以包名为键记录应用的appid
	 * @param packageName
	 * @param appId
	 */
	public void putPackageAppID(String packageName, int appId) {
		// The package name itself is the key in the shared file, with the appid as a decimal
		// string: 1001 is stored as "1001".
		this.put(packageName, String.valueOf(appId));
	}

	/**
	 * 根据包名获得记录的appid
	 * @param packageName
	 * @return
	 */
	public String getAppIDByPackage(String packageName) {
		return this.get(packageName);
	}

	public String getRunningAppID(Context context) {
		// Looks up the appid that putPackageAppID recorded for the package SinaPushUtil reports as
		// running; null if none was recorded.
		String runningPacketName = SinaPushUtil.getRunningPacketName(context);
		return this.get(runningPacketName);
	}

	public boolean isClientLoggable() {
		SharedPreferences mPrefenrence = mContext.getSharedPreferences(
				"sina_push_spns_pref", Context.MODE_PRIVATE);
		// Defaults to false when the flag was never written.
		return mPrefenrence.getBoolean(KEY_CLIENT_LOGGABLE, false);
	}

	public void setClientLoggable(boolean loggable) {
		// Written through the stored handle, while isClientLoggable reads through a fresh
		// MODE_PRIVATE one.
		SharedPreferences.Editor editor = mPrefenrence.edit();
		editor.putBoolean(KEY_CLIENT_LOGGABLE, loggable);
		editor.commit();
	}

	public String getWM() {
		// wm and from default to "" before initialize has stored them.
		return mPrefenrence.getString(KEY_WM, "");
	}

	public String getFROM() {
		return mPrefenrence.getString(KEY_FROM, "");
	}

	/**
	 * 设置aid
	 * @param aid
	 */
	public void setAid(String aid) {
		// The static cache is set even for empty input, but the DB is only updated when aid is
		// non-empty; getAid then re-reads the DB while the cache is empty.
		this.aid = aid;
		if (!TextUtils.isEmpty(aid)) {
			SinaPushDB.getInstance(mContext).updateValueByKey("key.aid", aid);
		}
	}

	/**
	 * 获取aid
	 * @return
	 */
	public String getAid() {
		if (TextUtils.isEmpty(aid)) {
			aid = SinaPushDB.getInstance(mContext).getValueByKey("key.aid");
		}
		return aid;
	}

	/**
	 * 判断是否需要上报aid
	 * @return
	 */
	public boolean isNeedReportAid() {
		// Only the exact value "1" means a report is needed.
		if (SinaPushDB.getInstance(mContext).getValueByKey(
				"key.need.report.aid").equals("1")) {
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * 设置是否需要上报aid
	 * @param ifneed
	 */
	public void setNeedReportAid(String ifneed) {
		SinaPushDB.getInstance(mContext).updateValueByKey(
				"key.need.report.aid", ifneed);
	}

	public void setConnectionType(int type) {
		try {
			// The int is stored as its decimal string; any exception is printed and swallowed, so
			// the stored value may stay unchanged.
			SinaPushDB.getInstance(mContext).updateValueByKey("key.connection.type", "" + type);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getConnectionType() {
		// Defaults to 1 when the key is missing or unparseable: a null value makes parseInt throw
		// and the 1 is returned.
		int type = 1;
		try {
			type = Integer.parseInt(SinaPushDB.getInstance(mContext).getValueByKey("key.connection.type"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	public void setNetTrafficUpload(long bytes) {
		// Traffic counters are written through the stored handle and read back with 0 as the
		// default when absent.
		putLong(KEY_NET_TRAFFIC_UPLOAD, bytes);
	}

	public void setNetTrafficDownload(long bytes) {
		putLong(KEY_NET_TRAFFIC_DOWNLOAD, bytes);
	}

	public long getNetTrafficUpload() {
		return mContext.getSharedPreferences("sina_push_spns_pref", Context.MODE_PRIVATE).
									getLong(KEY_NET_TRAFFIC_UPLOAD, 0);
	}

	public long getNetTrafficDownload() {
		return mContext.getSharedPreferences("sina_push_spns_pref", Context.MODE_PRIVATE).
									getLong(KEY_NET_TRAFFIC_DOWNLOAD, 0);
	}
}
