/*
 * Keeps the current connection type and proxy credential in static fields that HttpManager reads
 * before every request, and manages a single shared Wi-Fi lock. check sets netStatus from the
 * active network, then clears sAuthorization on Wi-Fi or fills it from ApnUtil.userProxy on
 * mobile. NetworkChangedReceiver calls check on every connectivity broadcast, so once it is
 * registered the fields follow network changes. Helpers also report the SIM operator type and the
 * preferred APN name.
 */
package com.sina.push.spns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sina.push.spns.utils.ApnUtil;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PushLogMgr;

/**
 * <pre>
 * 负责检查网络情况,以及Wifi保持唤醒
 * </pre>
 * 
 */
public final class NetworkState {
	/**
	 * Starts as UNKNOW, so HttpManager rejects requests until check has run.
	 */
	public static NetStatus netStatus = NetStatus.UNKNOW;
	/**
	 * Proxy-Authorization header value; null means the header is not sent.
	 */
	public static String sAuthorization = null;
	/**
	 * Created lazily by lockWifi, and shared by lockWifi and releaseWifiLock.
	 */
	private static WifiManager.WifiLock mWifiLock;

	public static enum NetStatus {
		MOBILE, WIFI, UNKNOW
	}
	
	public static enum SIMTYPE {
		CMCC,CUCC,CT,UNKNOW
	}


	/**
	 * 检查当前的网络状态
	 * 
	 * @param context
	 */
	public static void check(Context context) {
		netStatus = getNetStatus(context);
		LogUtil.debug("NetStatus : " + netStatus);
		
		if (netStatus == NetStatus.UNKNOW) {
			// Returning here leaves sAuthorization at whatever value the last Wi-Fi or mobile
			// check set.
			return;
		} else if (netStatus == NetStatus.WIFI) {
			sAuthorization = null;

		} else {// MOBILE
			sAuthorization = ApnUtil.userProxy(context);
		}

	}

	/**
	 * 控制WIFI状态,保证客户端一直保持连接的状态。
	 */
	public static void lockWifi(Context context) {
		if (mWifiLock == null ) {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mWifiLock = wm.createWifiLock("SinaPushWifiLock");
		}
		// Acquiring only when not held means repeated calls never stack acquisitions on this
		// reference-counted lock, so one release frees it.
		if (!mWifiLock.isHeld()) {
			mWifiLock.acquire();
		}
	}

	public static void releaseWifiLock(Context context) {
		// Calling this before lockWifi, or while the lock is not held, does nothing.
		if (mWifiLock != null && mWifiLock.isHeld()) {
			mWifiLock.release();
		}
	}

	public static NetStatus getNetStatus(Context context) {
		ConnectivityManager mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInfo = mConnMgr.getActiveNetworkInfo();
		// No active network, or one reported as unavailable, counts as UNKNOW.
		if ((mInfo == null) || (!mInfo.isAvailable())) {
			return NetStatus.UNKNOW;
		}
		// "WIFI" is matched with exact case and "MOBILE" ignoring case; any other type name gives
		// UNKNOW.
		if(mInfo.getTypeName().equals("WIFI")){
			return NetStatus.WIFI;
		}else if(mInfo.getTypeName().equalsIgnoreCase("MOBILE")){
			return NetStatus.MOBILE;
		}else{
			return NetStatus.UNKNOW;
		}
	}

	public static SIMTYPE getSIMType(Context context)  {
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty operator string, or one matching none of the listed codes, gives UNKNOW.
		if (tm.getSimOperator().length() > 0) {
			String simOperator = tm.getSimOperator();
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				//中国移动
				return SIMTYPE.CMCC;
			} else if (simOperator.equals("46001")) {
				//中国联通
				return SIMTYPE.CUCC;
			} else if (simOperator.equals("46003")) {
				//中国电信
				return SIMTYPE.CT;
			}
		}
		return SIMTYPE.UNKNOW;
	}
	
	public static  String  getPreferApn(Context context){
        String[] projection = new String[] { "_id", "apn" };
        final Uri PREFERRED_APN_URI =
            Uri.parse("content://telephony/carriers/preferapn");
        Cursor cr = null;
        try {
			// A failing query is ignored, which leaves cr null so the default string is returned.
			cr = context.getContentResolver().query(PREFERRED_APN_URI, projection, null, null, null);
		} catch (Exception e) {
		}
        // Returned unchanged when there is no cursor or the cursor has no rows.
        String apn = "con't found apn";

        if (cr != null) {
            try { 
		        cr.moveToFirst();
		                if (!cr.isAfterLast()) {
		                	// Index 1 is the "apn" column of the projection above.
		                	apn=cr.getString(1);
		                	LogUtil.verbose("apn:" + apn);
		                }
			} catch (Exception e) {
				e.printStackTrace();
				// Read failures are logged through PushLogMgr, and finally still closes the
				// cursor.
				PushLogMgr.getInstance(context).writeLog(String.valueOf(14), NetworkState.class.getName(),
						"getPreferApn", e.getMessage());
			} finally {
				if (cr != null && !cr.isClosed()) {
					cr.close();
				}
			}
        }
        
		return apn;
    }

	public static class NetworkChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only connectivity changes trigger check; every other action is ignored.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				check(context);
			}
		}

	}
}
