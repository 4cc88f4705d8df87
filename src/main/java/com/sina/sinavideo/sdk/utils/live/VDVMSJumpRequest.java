/*
 * Fetches the server host and server time for a live stream and reports the outcome through a
 * callback. The request URL is built from the stream's address and channel id. startRequest stores
 * the VDVMSStreamInfo and runs an AsyncTask whose background step checks connectivity, sends an
 * HTTP GET through a lazily created pooled client, and parses the JSON reply into that same info
 * object. The worker thread only records failures in mErrCode, which the two threads share.
 * onPostExecute, on the UI thread, then calls either onError with that code or onComplete with the
 * updated info.
 */
package com.sina.sinavideo.sdk.utils.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.sina.sinavideo.sdk.utils.LogS;
import com.sina.sinavideo.sdk.utils.VDApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VDVMSJumpRequest {
	/**
	 * Format template appended to the host: %1$s is the resource id, %2$s the app name and %3$s
	 * the app version.
	 */
	public static String params = "?format=json&platform=android&resource_id=%1$s"
			+ "&&appname=%2$s&appversion=%3$s";
	private static final long RESULT_OK = 1L;
	private static final String TAG = VDVMSJumpRequest.class.getSimpleName();
	public Context mContext;
	public VDVMSLiveJumpCallback mCallback;
	public VDVMSStreamInfo mInfo;
	/**
	 * Holds the most recent task; each startRequest call replaces it.
	 */
	private VMSJumpAsyncTask mTask;
	/**
	 * Created on the first request and reused by every later task of this instance.
	 */
	private DefaultHttpClient sHttpClient;
	/**
	 * In seconds; createHttpClient multiplies it by 1000 for the millisecond parameters.
	 */
	private static final int CONNETED_TIMEOUT = 20;// 链接超时
	/**
	 * 0 means success, 1 means no connected network, 2 means the request failed and 4 means the
	 * JSON could not be parsed; request() resets it to 0 at the start of each run.
	 */
	private int mErrCode;

	public interface VDVMSLiveJumpCallback {

		void onError(int errCode);

		void onComplete(VDVMSStreamInfo info);
	}

	/**VDVMSJumpRequest 构造函数
     * @param context    上下文
     * @param callback  回调
    */
	public VDVMSJumpRequest(Context context, VDVMSLiveJumpCallback callback) {
		mCallback = callback;
		mContext = context;
	}

	/**发起直播跳转请求
	*/
	public void startRequest(VDVMSStreamInfo info) {
		// Must be set before the task starts, because parseJson writes into mInfo and onComplete
		// delivers it; a later call replaces the object any running task writes to.
		mInfo = info;
		String url = getRequestUrl(info.address, info.channelid);
		mTask = new VMSJumpAsyncTask(url);
		mTask.execute();
	}

    /**组装请求url 
    */
	public String getRequestUrl(String host, String stream_id) {
		String paraString = String.format(host
						+ params, stream_id,
						VDApplication.getInstance().getAPPName(),
						VDApplication.getInstance().getAPPVersion());
		return paraString;
	}

    /**解析返回的json数据
    */
	private void parseJson(String data) {
		try {
			// getString throws when a key is missing, so server_host, server_time and BWType must
			// all be present, otherwise the code becomes 4.
			JSONObject root = new JSONObject(data);

			String host = root.getString("server_host");
			String time = root.getString("server_time");
			root.getString("BWType");
			// mInfo is changed only after all three reads succeed, so a failed parse leaves it as
			// it was.
			mInfo.serverTime = time;
			mInfo.host = host;
		} catch (Exception ep) {
			vmsParserJsonError();
		}
	}

	/**
	 * Non-static inner class, so it reads and writes the outer mContext, mInfo and mErrCode.
	 */
	public class VMSJumpAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mUrl;

		public VMSJumpAsyncTask(String url) {
			mUrl = url;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread and is reached on every path through request(),
			// including after an error was recorded. onComplete still needs a non-null mInfo.
			if (mErrCode != 0) {
				if (mCallback != null) {
					mCallback.onError(mErrCode);
				}
			} else {
				vmsParserJsonComplete();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			return request();
		}

		/**
		 * Always returns null; the outcome travels through mErrCode and mInfo.
		 */
		private Void request() {
			mErrCode = 0;
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info == null
					|| info.getState() != NetworkInfo.State.CONNECTED) {
				// This runs on the worker thread, so the error is only recorded here and reported
				// on the UI thread in onPostExecute.
				// The error code is 1 when there is no connected network.
				vmsNetworkError();
				return null;
			}

			try {
				LogS.d(TAG, "parse url " + mUrl);
				HttpGet get = new HttpGet(mUrl);
				// The client is created lazily on the worker thread.
				if (sHttpClient == null) {
					sHttpClient = createHttpClient();
				}
				HttpResponse response;
				if(sHttpClient instanceof HttpClient) {
					response = NBSInstrumentationHttpClient.execute((HttpClient)sHttpClient, get);
				}
				else {
					response = sHttpClient.execute(get);
				}
				int statusCode = response.getStatusLine().getStatusCode();
				LogS.w(TAG, " retryConnect statusCode = " + statusCode);
				if (statusCode != HttpStatus.SC_OK) {
					LogS.e(TAG, "parse error");
					// Any non-200 status is reported as error code 2. The body is only consumed, so
					// the pooled connection is released.
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					vmsRequestError();
				} else {
					HttpEntity entity = response.getEntity();
					// No error code is recorded here, so onPostExecute still calls onComplete with
					// mInfo's host and serverTime unchanged.
					if (entity == null) {
						LogS.e(TAG, "parse error");
						return null;
					}
					String enc = "ISO-8859-1";
					// EntityUtils decodes with ISO-8859-1 when the response names no charset.
					// Re-encoding with that charset gives back the raw bytes, which are then
					// decoded as UTF-8.
					String jsonData = EntityUtils.toString(response.getEntity());
					byte[] bb = jsonData.getBytes(enc);
					String data = new String(bb, "UTF-8");
					parseJson(data);
					LogS.d(TAG, "status OK, read file");
				}
			} catch (ClientProtocolException e) {
				LogS.e(TAG, "ClientProtocolException " + e);
				e.printStackTrace();
				vmsRequestError();
			} catch (ConnectTimeoutException cte) {
				LogS.e(TAG, "ConnectTimeoutException " + cte);
				cte.printStackTrace();
				vmsRequestError();
			} catch (ConnectException ce) {
				LogS.e(TAG, "ConnectException " + ce);
				ce.printStackTrace();
				vmsRequestError();
			} catch (SocketTimeoutException sto) {
				LogS.e(TAG, "SocketTimeoutException " + sto);
				sto.printStackTrace();
				vmsRequestError();
			} catch (SocketException soe) {
				LogS.e(TAG, "SocketException " + soe);
				soe.printStackTrace();
				vmsRequestError();
			} catch (IOException e) {
				LogS.e(TAG, "IOException " + e);
				e.printStackTrace();
				vmsRequestError();
			}
			return null;
		}
	}

	/**
	 * Builds an HTTP/1.1 client with 20-second connect and read timeouts and an 8192-byte socket
	 * buffer. Its thread-safe pool holds at most 4 connections, with http on port 80 and https on
	 * port 443.
	 */
	private DefaultHttpClient createHttpClient() {
		// sets up parameters
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, true);

		HttpConnectionParams.setConnectionTimeout(params,
				CONNETED_TIMEOUT * 1000);

		HttpConnectionParams.setSoTimeout(params, CONNETED_TIMEOUT * 1000);

		HttpConnectionParams.setSocketBufferSize(params, 8192);

		// register standard protocols
		ConnManagerParams.setMaxTotalConnections(params, 4);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		return new DefaultHttpClient(manager, params);
	}

	// request error
	private void vmsRequestError() {
		// The code is reported from onPostExecute; with a null callback it is dropped silently.
		mErrCode = 2;
	}

	// network is not connected
	private void vmsNetworkError() {
		mErrCode = 1;
	}

	// 返回数据解析错误
	private void vmsParserResponseError() {
		if (mCallback != null) {
			mCallback.onError(3);
		}
	}

	// json 解析错误
	private void vmsParserJsonError() {
		// parseJson runs on the worker thread, so this code too is only stored and is reported
		// later by onPostExecute.
		mErrCode = 4;
	}

	// json 解析完成
	private void vmsParserJsonComplete() {
		// Without a callback or stream info the result is dropped.
		if (mCallback != null && mInfo != null) {
			mCallback.onComplete(mInfo);
		}
	}
}
