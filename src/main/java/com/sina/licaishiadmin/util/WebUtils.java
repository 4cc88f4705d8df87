/*
 * Sends results from native code back to web pages on the platform WebView by calling
 * LcsBridge.callByNative with a JSON argument. The string overload runs the script with
 * evaluateJavascript and ignores the result. The token/ret variants build an object and load it as
 * a javascript: URL instead.
 */
package com.sina.licaishiadmin.util;

import android.util.Log;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {
	private static final String TAG = WebUtils.class.getSimpleName();

	/**
	 * 调用lcsBridge回调原始的js方法，注意定义为万能的json字符串
	 * @param webView
	 * @param jsonStr
	 */
	public static void lcsBrigeCallByNative(WebView webView, String jsonStr) {
		// jsonStr is put into the script as it is, so it must be a valid JavaScript expression.
		webView.evaluateJavascript("javascript:LcsBridge.callByNative(" + jsonStr + ")", null);
	}

	/**
	 * 调用lcsBridge回调原始的js方法，注意定义为万能的json对象
	 * @param webView
	 * @param jsonObject
	 */
	public static void lcsBrigeCallByNative(WebView webView, JSONObject jsonObject) {
		lcsBrigeCallByNative(webView, NBSJSONObjectInstrumentation.toString(jsonObject));
	}

	/**
	 * 调用lcsBridge回调原始的js方法
	 * @param webView
	 */
	public static void lcsBrigeCallByNative(WebView webView, String token, String ret) {
		try {
			JSONObject object = new JSONObject();
			// putOpt skips a null key or value, so a null token or ret leaves that field out of
			// the object.
			object.putOpt("token", token);
			object.putOpt("ret", ret);
			String loadString = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(object) + ")";
			Log.i(TAG, loadString);
			webView.loadUrl(loadString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回调客户端publish状态
	 */
	public static void reloadAddStockStatusForAi(WebView webView, String token) {
		try {
			JSONObject object = new JSONObject();
			object.putOpt("token", token);
			// ret is a nested object {"isSuccess":"1"} here, not a string as in the overload
			// above.
			object.putOpt("ret", new JSONObject().putOpt("isSuccess", "1"));
			String loadString = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(object) + ")";
			webView.loadUrl(loadString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
