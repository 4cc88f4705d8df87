/*
 * Requests a live program's play data over HTTP, turns the JSON reply into a VMSLiveVideoInfo and
 * hands it to the callback given to the constructor. startRequest cancels any running task and
 * starts a VMSRequestAsyncTask. Its request() checks connectivity, performs the GET and calls
 * parseJson, which fills mInfo. Failures only set mErrCode through the vms*Error helpers. mInfo
 * and mErrCode are outer fields that the background step writes and onPostExecute reads, so each
 * task clears both before it starts.
 */
package com.sina.sinavideo.sdk.utils.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.sina.sinavideo.sdk.utils.LogS;
import com.sina.sinavideo.sdk.utils.VDResolutionData;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a live program's play info over HTTP on an AsyncTask and reports it through
 * OnVMSRequestCallback. Errors are recorded on the background thread and, like completion,
 * reported on the UI thread in onPostExecute.
 */
public class VDVMSLiveVideoParser {
    private static final String TAG = VDVMSLiveVideoParser.class.getSimpleName();
    /**
     * Seconds; createHttpClient multiplies this by 1000, giving 20000 ms for both the connect
     * timeout and the socket-read timeout.
     */
    private static final int CONNETED_TIMEOUT = 20;
    /**
     * Task started by the latest startRequest; it is replaced on each call, while cancalRequest
     * cancels it but keeps the reference.
     */
    private VMSRequestAsyncTask mTask;
    private VDVMSLiveVideoRequest.OnVMSRequestCallback mCallback;
    private Context mContext;
    /**
     * Filled by parseJson and read in onPostExecute; while it is null no completion is reported.
     */
    private VMSLiveVideoInfo mInfo;
    /**
     * 0 means no error, otherwise one of the VDVMSLiveVideoRequest ERROR_ constants. Each helper
     * overwrites it, so the last failure recorded wins: a code other than 1 followed by a missing
     * key ends as ERROR_JSON_ERROR (4).
     */
    private int mErrCode;
    /**
     * Per-instance client that every task of this parser reuses.
     */
    private DefaultHttpClient sHttpClient;
    /**
     * Value of the reply's "code" field that counts as success.
     */
    private static final long RESULT_OK = 1;
    private static final String STR_TRANSCODE_COLONEL = "colonel";
    private static final String STR_TRANSCODE_OVS = "ovs";

    /**
     * Builds the client in the constructor so later requests share one connection pool; request()
     * rebuilds it only if it is null.
     */
    public VDVMSLiveVideoParser(Context mContext, VDVMSLiveVideoRequest.OnVMSRequestCallback callback) {
        mCallback = callback;
        this.mContext = mContext;
        if (sHttpClient == null) {
            sHttpClient = createHttpClient();
        }
    }

    /**
     * Only one task runs per parser, because a running one is cancelled with interruption first,
     * so its onPostExecute does not fire. An AsyncTask can execute only once, so each URL gets a
     * new task.
     */
    public void startRequest(String url) {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        mTask = new VMSRequestAsyncTask(url);
        mTask.execute();
    }

    /**
     * Cancelling a task that has already finished or been cancelled has no effect, so the repeat
     * cancel in the next startRequest changes nothing.
     */
    public void cancalRequest() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    /**
     * These helpers only record a code; nothing is reported until onPostExecute reads mErrCode on
     * the UI thread.
     */
    private void vmsRequestError() {
        mErrCode = VDVMSLiveVideoRequest.ERROR_REQUEST_ERROR;
    }

    private void vmsNetworkError() {
        mErrCode = VDVMSLiveVideoRequest.ERROR_NETWORK_DISABLED;
    }

    private void vmsParserResponseError() {
        mErrCode = VDVMSLiveVideoRequest.ERROR_RESPONSE_ERROR;
    }

    private void vmsParserJsonError() {
        mErrCode = VDVMSLiveVideoRequest.ERROR_JSON_ERROR;
    }

    /**
     * Reports success only when parseJson produced mInfo; the JSON error path nulls it, so in that
     * case only onError fires.
     */
    private void vmsParserJsonComplete() {
        if (mCallback != null && mInfo != null) {
            mCallback.onComplete(mInfo);
        }
    }
    /*
     * create http client
     */
    private DefaultHttpClient createHttpClient() {
        HttpParams mHttpParams = new BasicHttpParams();
        // HTTP/1.1 with Expect: 100-continue enabled and the protocol's default content charset
        // for request bodies.
        HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(mHttpParams,
                HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(mHttpParams, true);

        HttpConnectionParams.setConnectionTimeout(mHttpParams,
                CONNETED_TIMEOUT * 1000);
        HttpConnectionParams.setSoTimeout(mHttpParams, CONNETED_TIMEOUT * 1000);
        HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);

        // Caps the pool at 4 connections in total, shared by concurrent tasks through the
        // thread-safe manager.
        ConnManagerParams.setMaxTotalConnections(mHttpParams, 4);

        // Maps each URL scheme to a socket factory and default port: plain sockets on 80 for http
        // and SSL on 443 for https.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager cm = new ThreadSafeClientConnManager(
                mHttpParams, schemeRegistry);

        DefaultHttpClient mHttpClient = new DefaultHttpClient(cm, mHttpParams);
        return mHttpClient;

    }

    /**
     * 解析json 数据
     */
    private void parseJson(String info) {

        try {
            JSONObject jsonObject = new JSONObject(info);
            // getLong and getString throw JSONException when a key is missing or cannot be
            // converted, and the catch below turns that into ERROR_JSON_ERROR.
            long code = jsonObject.getLong("code");
            String message = jsonObject.getString("message");

            // A code other than 1 records ERROR_RESPONSE_ERROR, but parsing carries on, so a
            // complete data object still builds mInfo.
            if (RESULT_OK != code) {
                vmsParserResponseError();
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String pid = dataObject.getString("program_id");
            String title = dataObject.getString("title");
            String media_tag = dataObject.getString("media_tag");
            String image = dataObject.getString("image");
            String channel_id = dataObject.getString("channel_id");
            mInfo = new VMSLiveVideoInfo();
            mInfo.setVideoID(pid);
            JSONArray stream_array = dataObject.getJSONArray("streams");
            VDResolutionData mReslutions = new VDResolutionData();
            // Every stream must carry protocal, address, channel, delay and live_system. A missing
            // one fails the whole parse, even for a stream that is then skipped because
            // live_system is not "lps" (case ignored).
            for (int i = 0; i < stream_array.length(); i++) {
                // Each element must be a JSON object; the cast is unchecked.
                JSONObject stream_obj = (JSONObject) stream_array.opt(i);
                String protocal = stream_obj.getString("protocal");
                String address = stream_obj.getString("address");
                String channel = stream_obj.getString("channel");
                String delay = stream_obj.getString("delay");
                String live_system = stream_obj.getString("live_system");
                if (live_system.equalsIgnoreCase("lps")) {
                    String definition = stream_obj.getString("definition");
                    String codec = stream_obj.getString("codec");
                    // Example: definition "sd,hd" adds two entries, sd and hd, both with this
                    // stream's address and channel. Tokens other than cif, sd, hd, fhd and 3d add
                    // nothing. The match ignores case, but the stored key is the lowercase
                    // literal.
                    String[] defSplit = definition.split(",");
                    for (int j = 0; j < defSplit.length; ++j) {
                        // 级别： cif, sd, hd ,fhd, 3d
                        if (defSplit[j].equalsIgnoreCase("cif")) {
                            // Integer.valueOf needs channel to be a decimal integer string;
                            // otherwise it throws NumberFormatException, which is not a
                            // JSONException.
                            mReslutions.addResolution(new VDResolutionData.VDResolution(
                                    "cif", address,
                                    Integer.valueOf(channel), 0));
                        } else if (defSplit[j].equalsIgnoreCase("sd")) {
                            mReslutions.addResolution(new VDResolutionData.VDResolution(
                                    "sd", address,
                                    Integer.valueOf(channel), 0));
                        } else if (defSplit[j].equalsIgnoreCase("hd")) {
                            mReslutions.addResolution(new VDResolutionData.VDResolution(
                                    "hd", address,
                                    Integer.valueOf(channel), 0));
                        } else if (defSplit[j].equalsIgnoreCase("fhd")) {
                            mReslutions.addResolution(new VDResolutionData.VDResolution(
                                    "fhd", address,
                                    Integer.valueOf(channel), 0));
                        } else if (defSplit[j].equalsIgnoreCase("3d")) {
                            mReslutions.addResolution(new VDResolutionData.VDResolution(
                                    "3d", address,
                                    Integer.valueOf(channel), 0));
                        }
                        // The first token of the first lps stream sets the defaults, whether or
                        // not that token is recognised. They are its address and the whole
                        // definition string, e.g. "sd,hd" rather than "sd". They change later only
                        // if that address was empty.
                        if (TextUtils.isEmpty(mInfo.getDefaultJumpUrl())) {
                            mInfo.setDefaultJumpUrl(address);
                            mInfo.setDefaultDefKey(definition);
                        }
                    }
                }

            }
            // Attached even when no lps stream matched, in which case no resolutions were added to
            // it.
            mInfo.setDefinitionInfo(mReslutions);
        } catch (JSONException e) {
            // Clears partial results so onPostExecute does not report a half-filled object after
            // the JSON error.
            mInfo = null;
            vmsParserJsonError();
            e.printStackTrace();
        }
    }
    /**
     * Passed as the second format argument for the colonel play URL.
     */
    private static String STR_TAG = "videoapp_android";

    private static final String URL_FORMAT_M3U8 = "http://stream.example/player/ovs1_vod_rid_%1$s_br_9_pn_weitv_tn_0_sig_md5.m3u8 ";
    private static final String URL_FORMAT_MP4 = "http://media.example/v_play_ipad.php?vid=%1$s&tags=%2$s";
    /**
     * 根据传输方式，返回不同的URL。
     */

    private String getPlayUrl(String videoId, String transcodeSystem) {
        // "ovs" fills the m3u8 template with the id, and "colonel" fills the mp4 template with the
        // id and STR_TAG. Any other value, including null, gives null, since equals is called on
        // the constant.
        if (STR_TRANSCODE_OVS.equals(transcodeSystem)) {
            return makeUri(URL_FORMAT_M3U8, videoId);
        } else if (STR_TRANSCODE_COLONEL.equals(transcodeSystem)) {
            return makeUri(URL_FORMAT_MP4, videoId, STR_TAG);
        }
        return null;
    }

    /**
     * 根据format和参数，构造请求url
     */
    public static String makeUri(String format, Object... args) {
        // Placeholders are positional (%1$s, %2$s) and unused arguments are ignored.
        // makeUri(URL_FORMAT_MP4, "123", STR_TAG) puts 123 in vid and STR_TAG in tags. A null or
        // empty format is returned unformatted.
        if (!TextUtils.isEmpty(format)) {
            return String.format(format, args);
        } else {
            return format;
        }
    }

    /**
     * Reports through the outer parser's mInfo and mErrCode instead of a return value, so its Void
     * result is always null.
     */
    public class VMSRequestAsyncTask extends AsyncTask<Void, Void, Void> {
        private String mUrl;

        public VMSRequestAsyncTask(String url) {
            mUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            return request();
        }

        private Void request() {
            // Clears results left by an earlier task so they are not reported for this URL.
            mInfo = null;
            mErrCode = 0;
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when no network is active. That, or a state other than
            // CONNECTED, ends the task with ERROR_NETWORK_DISABLED before any HTTP work.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {// 判断网络
                vmsNetworkError();
                return null;
            }
            try {
                LogS.d(TAG, "parse url " + mUrl);
                HttpGet httpGet = new HttpGet(mUrl);
                // execute the request
                if (sHttpClient == null) {
                    sHttpClient = createHttpClient();
                }
                // Blocks this background thread, bounded by the connect and read timeouts set in
                // createHttpClient.
                HttpResponse response = NBSInstrumentationHttpClient.execute(sHttpClient, httpGet);

                int statusCode = response.getStatusLine().getStatusCode();
                LogS.w(TAG, " retryConnect statusCode = " + statusCode);
                if (statusCode != 200) {
                    LogS.e(TAG, "parse error");
                    // Consuming the body of a failed response releases its connection back to the
                    // pool of 4.
                    if (response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                    // request error
                    vmsRequestError();
                    return null;
                }
                // A 200 with no body leaves mErrCode at 0 and mInfo null, so onPostExecute calls
                // neither callback.
                if (response.getEntity() == null) {
                    LogS.e(TAG, "parse error");
                    return null;
                }
                // When the reply declares no charset, EntityUtils decodes it as ISO-8859-1, one
                // char per byte. Encoding back to ISO-8859-1 recovers the raw bytes, which are
                // then decoded as UTF-8.
                String mResponse = EntityUtils.toString(response.getEntity());
                String data = new String(mResponse.getBytes("ISO-8859-1"),
                        "UTF-8");
                parseJson(data);
                LogS.d(TAG, "status OK, read file");

            } catch (ClientProtocolException e) {
                LogS.e(TAG, "ClientProtocolException " + e);
                vmsRequestError();
                e.printStackTrace();
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                LogS.e(TAG, "ConnectTimeoutException " + e);
                vmsRequestError();
                e.printStackTrace();
            } catch (ConnectException e) {
                LogS.e(TAG, "ConnectException " + e);
                vmsRequestError();
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                LogS.e(TAG, "SocketTimeoutException " + e);
                vmsRequestError();
                e.printStackTrace();
            } catch (SocketException e) {
                LogS.e(TAG, "SocketException " + e);
                vmsRequestError();
                e.printStackTrace();
            } catch (IOException e) {
                LogS.e(TAG, "IOException " + e);
                vmsRequestError();
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Not called if the task was cancelled, so cancelling suppresses onError and onComplete.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The error is reported first and completion is still attempted, so a response-code
            // error with parseable data reaches onError and then onComplete.
            if (mErrCode != 0 && mCallback != null) {
                mCallback.onError(mErrCode);
            }
            vmsParserJsonComplete();
        }
    }

}
