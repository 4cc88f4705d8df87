/*
 * Entry point for asking for a live program's play data. It builds the request URL from a program
 * id and leaves fetching, cancelling and callback delivery to the single VDVMSLiveVideoParser made
 * in the constructor.
 */
package com.sina.sinavideo.sdk.utils.live;

import android.content.Context;
import android.text.TextUtils;

import com.sina.sinavideo.sdk.utils.vms.VDVMSVideoParser;
import com.sina.sinavideo.sdk.utils.vms.VDVMSVideoRequest;

public class VDVMSLiveVideoRequest {
	private static final String TAG = VDVMSVideoRequest.class.getSimpleName();
	private static String STR_VMS_URL = "http://live-api.example";
	private static String STR_TYPE_APP = "app";
	/**
	 * Codes passed to onError: 1 for no connected network, 2 for an HTTP failure or non-200
	 * status, 3 for a reply code other than 1, 4 for malformed or incomplete JSON.
	 */
	public static final int ERROR_NETWORK_DISABLED = 1;
	public static final int ERROR_REQUEST_ERROR = 2;
	public static final int ERROR_RESPONSE_ERROR = 3;
	public static final int ERROR_JSON_ERROR = 4;

	private VDVMSLiveVideoParser mParser;

	/**
	 * Called on the UI thread from the parser's onPostExecute; one request can reach both methods.
	 */
	public interface OnVMSRequestCallback {
		void onComplete(VMSLiveVideoInfo result);

		void onError(int error);
	}

	public VDVMSLiveVideoRequest(Context context, OnVMSRequestCallback callback) {
		mParser = new VDVMSLiveVideoParser(context, callback);
	}

	/**
	 * An empty or null id starts nothing and brings no callback. The template's only placeholder
	 * is %2$s, so the id, passed second after STR_TYPE_APP, becomes program_id.
	 */
	public void requestVideoDefinition(String videoID) {
		if (!TextUtils.isEmpty(videoID)) {
			String url = VDVMSVideoParser.makeUri(getVMSUrl(), STR_TYPE_APP,
					videoID);
			mParser.startRequest(url);
		}
	}

	public void cancelRequest() {
		mParser.cancalRequest();
	}

	/**
	 * Appends the path and the program_id query, leaving %2$s for makeUri to fill.
	 */
	private String getVMSUrl() {
		String url = STR_VMS_URL;
		url = url + "/live/play";
		url = url + "?program_id=%2$s";
		return url;
	}

}
