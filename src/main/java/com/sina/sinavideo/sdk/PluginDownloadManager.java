/*
 * Checks a remote configuration for a newer plugin build and, when one is offered, downloads it
 * and installs it over the stored plugin file. downloadPluginInfo starts a PluginUpgrade task. Its
 * request fetches a JSON reply, parseJson records the offered version, compareVersion decides
 * whether to download, startDownload streams the APK into a temp file, and handleFile swaps it in
 * by deleting the old file and renaming. Both task classes share one lazily built HTTP client held
 * by the singleton and report through an IPluginUpgradeListener. Plugin paths and versions live in
 * VDSharedPreferencesUtil, while a separate preferences file holds the first-install flag.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.sina.sinavideo.sdk.utils.AsyncTask;
import com.sina.sinavideo.sdk.utils.LogS;
import com.sina.sinavideo.sdk.utils.VDSharedPreferencesUtil;
import com.sina.sinavideo.sdk.utils.VDUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; obtain it through getInstance so every task shares the same context and
 * HTTP client.
 */
public class PluginDownloadManager {

	private static String TAG = "PluginDownloadManager";

	/**
	 * The app id is appended unescaped, so an id containing characters illegal in a URI makes the
	 * HttpGet constructor throw.
	 */
	private static final String Pluginupgrade_Prefix = "http://player-config.example/player/config.d.html?appid=";
	private static final String Pluginupgrade_Prefix_Debug = "http://player-config.example/player/configtest.d.html?appid=";

	/**
	 * In seconds; createHttpClient multiplies by 1000, so both the connect and read timeouts are
	 * 20000 ms.
	 */
	private static final int CONNETED_TIMEOUT = 20;

	public static final int UPDATE_MODE_GENERAL = 0;
	public static final int UPDATE_MODE_FORCE = 1;

	public static final String TEMP = ".temp";
	/**
	 * Names the SharedPreferences file that holds the first_time flag; clearPluginUpgradeInfoLocal
	 * wipes the whole file.
	 */
	public static final String PLUGIN_INFO_PREF = "plugin_info_pref";
	/**
	 * Set in the constructor to a plugins folder under the app's data directory; the download
	 * itself writes to getTempFilePath and the stored plugin path instead.
	 */
	public String filePath = null; 

	private PluginUpgradeInfo mPluginUpgradeInfo;
	private Context mContext;
	/**
	 * Created on first request by whichever task runs first, then reused; its thread-safe
	 * connection manager allows up to four connections.
	 */
	private DefaultHttpClient sHttpClient;
	private ExecutorService mExecutorService;
	private String mPluginType;
	private PackageInfo packageInfo;

	public static PluginDownloadManager instance;

	/**
	 * Lazily creates the single instance; the context passed on the first call is kept for the
	 * life of the process, and later context arguments are ignored.
	 */
	public static synchronized PluginDownloadManager getInstance(Context context) {
		if (instance == null)
			instance = new PluginDownloadManager(context);
		return instance;
	}

	/**
	 * Callers get no result back from this method, and the listener here only logs; a successful
	 * install is recorded by setPluginDownload(true) inside parseJson.
	 */
	public void downloadPluginInfo(final String appId) {
		new PluginUpgrade(appId,new IPluginUpgradeListener() {
	
			@Override
			public void onSuccess(boolean isAvaiable) {
				Log.d("devlog", "plugin download success");
			}
	
			@Override
			public void onFailure() {
				Log.d("devlog", "downloadPlugin Info failed");
			}
		}).execute();
	}

	/**
	 * Persists only the offered version number; the APK URL in the info object is not stored.
	 */
	public void savePluginUpgradeInfo(PluginUpgradeInfo info) {
		VDSharedPreferencesUtil.setPluginUpgradeVersion(mContext, info.getUpgradeVersion());
	}

	/**
	 * True only when the offered version is strictly newer than the installed plugin version read
	 * from preferences. For example, stored 3 and offered 4 gives true, while offered 3 gives
	 * false, so an equal version never downloads again.
	 */
	public boolean compareVersion(int version) {

		return version > VDSharedPreferencesUtil.getPluginVersion(mContext);

	}

	public interface Downaloadlistener {
		void downloadSusscess();

		void downloadFailed();
	}

	/**
	 * Places the temp APK next to the stored plugin file so the final rename stays within one
	 * directory; a stored path of /x/plugins/p.apk gives /x/plugins/temPlugin.apk. With no stored
	 * path it falls back to a fixed folder under the SD card data path.
	 */
	public String getTempFilePath() {
		String path = VDUtility.getSDCardDataPath(mContext)+"/sinaplugin" + "/temPlugin" + ".apk";
		String pluginPath = VDSharedPreferencesUtil.getPluginPath(mContext);
		if(pluginPath != null){
			int index = pluginPath.lastIndexOf("/");
			path = pluginPath.substring(0, index) + "/temPlugin" + ".apk";
		}
		return path;
	}

	/**
	 * Downloads an arbitrary URL to tempFileName and reports failures through the callback; unlike
	 * PluginUpgrade it never renames the result or calls onSuccess.
	 */
	public class PluginDownload extends AsyncTask<Void, Void, Void> {
		private String mUrl;
		IPluginUpgradeListener mCallback;

		public PluginDownload(String url, IPluginUpgradeListener callback) {
			mUrl = url;
			mCallback = callback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			tempFileName = getFilePath();
			return startDownload();
		}
		private String tempFileName;
		
		private String getFilePath() {
			return null;
		}

		private Void startDownload() {
			// Aborts before any network call when there is no active, connected network, and
			// reports failure.
			NetworkInfo info = ((ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info == null
					|| info.getState() != NetworkInfo.State.CONNECTED) {
				mCallback.onFailure();
				return null;
			}
			try {
				LogS.d(TAG, "parse url " + mUrl);
				HttpGet httpRequest = new HttpGet(mUrl);
				// Shares the manager's client with PluginUpgrade; creation is lazy, so a manager
				// that never downloads builds no client.
				if (sHttpClient == null) {
					sHttpClient = createHttpClient();
				}
				HttpResponse httpResponse = NBSInstrumentationHttpClient
						.execute(sHttpClient, httpRequest);

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				LogS.w(TAG, " retryConnect statusCode = "
						+ statusCode);
				if (statusCode == 200) {
					if (httpResponse.getEntity() != null) {
						HttpEntity entity = httpResponse.getEntity();
						long length = entity.getContentLength();
						System.out.println("长度 :" + length);
						InputStream is = entity.getContent();
						// Copies the body in 1 KB chunks until read returns -1; only the j bytes
						// actually read are written, so a short final chunk is not padded.
						byte[] b = new byte[1024];
						int j = 0;
						OutputStream os = new FileOutputStream(tempFileName);
						while ((j = is.read(b)) != -1) {
							os.write(b, 0, j);
						}
						os.close();
						is.close();
					}

				} else {
					if (httpResponse.getEntity() != null) {
						// Draining the entity on a non-200 reply releases the connection back to
						// the pooled manager for reuse.
						httpResponse.getEntity().consumeContent();
					}
					mCallback.onFailure();
				}
			} catch (ClientProtocolException e) {
				LogS.e(TAG, "ClientProtocolException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				LogS.e(TAG, "ConnectTimeoutException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (ConnectException e) {
				LogS.e(TAG, "ConnectException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				LogS.e(TAG, "SocketTimeoutException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (SocketException e) {
				LogS.e(TAG, "SocketException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (IOException e) {
				LogS.e(TAG, "IOException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Runs the whole upgrade check: fetch the config, parse it, then download and install a newer
	 * plugin. Results reach mCallback from within the task's background work.
	 */
	public class PluginUpgrade extends AsyncTask<Void, Void, Void> {
		private String mUrl;
		IPluginUpgradeListener mCallback;

		public PluginUpgrade( String appId,
				IPluginUpgradeListener callback) {
			mUrl = getUrl(appId);
			mCallback = callback;
		}

		public String getUrl(String appId) {
			return Pluginupgrade_Prefix + appId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return request();
		}

		/**
		 * Downloads url to the temp path and, only after a 200 reply with no exception, hands the
		 * file to handleFile. Every failure path returns false before handleFile, leaving the
		 * existing plugin file untouched.
		 */
		private boolean startDownload(String url){
			final String tempFilePath = getTempFilePath();
			File file = new File(tempFilePath);
			// Removes a temp file left by an earlier attempt so each attempt starts from a fresh
			// file.
			if (file.exists()) {
				file.delete();
			}
			NetworkInfo info = ((ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// The non-mobile restriction was already applied in request, so any connected network
			// is accepted here.
			if (info == null
					|| info.getState() != NetworkInfo.State.CONNECTED) {
				return false;
			}
			try {
				LogS.d(TAG, "parse url " + url);
				HttpGet httpRequest = new HttpGet(url);
				if (sHttpClient == null) {
					sHttpClient = createHttpClient();
				}
				HttpResponse httpResponse = NBSInstrumentationHttpClient
						.execute(sHttpClient, httpRequest);

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				LogS.w(TAG, " retryConnect statusCode = "
						+ statusCode);
				if (statusCode == 200) {
					if (httpResponse.getEntity() != null) {
						HttpEntity entity = httpResponse.getEntity();
						long length = entity.getContentLength();
						System.out.println("长度 :" + length);
						InputStream is = entity.getContent();
						byte[] b = new byte[1024];
						int j = 0;
						OutputStream os = new FileOutputStream(tempFilePath);
						while ((j = is.read(b)) != -1) {
							os.write(b, 0, j);
						}
						os.close();
						is.close();
					}
				} else {
					if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return false;
				}
			}catch (ClientProtocolException e) {
				LogS.e(TAG, "ClientProtocolException " + e);
				e.printStackTrace();
				return false;
			} catch (ConnectTimeoutException e) {
				LogS.e(TAG, "ConnectTimeoutException " + e);
				e.printStackTrace();
				return false;
			} catch (ConnectException e) {
				LogS.e(TAG, "ConnectException " + e);
				e.printStackTrace();
				return false;
			} catch (SocketTimeoutException e) {
				LogS.e(TAG, "SocketTimeoutException " + e);
				e.printStackTrace();
				return false;
			} catch (SocketException e) {
				LogS.e(TAG, "SocketException " + e);
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				LogS.e(TAG, "IOException " + e);
				e.printStackTrace();
				return false;
			}
			// Reached only after a 200 reply; swaps the temp file into the stored plugin path.
			return handleFile(tempFilePath);
		}
		
		/**
		 * Expects an object with an integer versioncode and a string url; getInt and getString
		 * throw JSONException when either is absent. The offered version is persisted before the
		 * comparison, so it is recorded even when no download follows, and the download flag is
		 * set only after a successful install.
		 */
		private void parseJson(String json) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				int versionCode = jsonObj.getInt("versioncode");
				String apkFileUrl = jsonObj.getString("url");
				PluginUpgradeInfo info = new PluginUpgradeInfo();
				info.setUpgradeVersion(versionCode);
				info.setApkFileUrl(apkFileUrl);
				savePluginUpgradeInfo(info);
				if (compareVersion(versionCode)) {
					if(startDownload(apkFileUrl)){
						VDSharedPreferencesUtil.setPluginDownload(mContext, true);
						mCallback.onSuccess(true);
					}else{
						mCallback.onFailure();
					}
				} else {
					// When the offered version is not newer, neither callback fires.
					LogS.d("devlog", "versionCode not match");
				}

			} catch (JSONException e) {
			}
		}

		/**
		 * Fetches the config JSON and passes the decoded body to parseJson; it returns null in
		 * every case, so outcomes reach the caller only through mCallback.
		 */
		private Void request() {
			
			// Only checks for updates on non-mobile connections
			NetworkInfo info = ((ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info == null
					|| info.getState() != NetworkInfo.State.CONNECTED || info.getType() == 0) {
				mCallback.onFailure();
				return null;
			}
			try {
				LogS.d(TAG, "parse url " + mUrl);
				HttpGet httpRequest = new HttpGet(mUrl);
				if (sHttpClient == null) {
					sHttpClient = createHttpClient();
				}
				HttpResponse httpResponse = NBSInstrumentationHttpClient
						.execute(sHttpClient, httpRequest);

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				LogS.w(TAG, " retryConnect statusCode = "
						+ statusCode);
				if (statusCode == 200) {
					if (httpResponse.getEntity() != null) {
						// When the reply names no charset, this decodes as ISO-8859-1, which maps
						// each byte to exactly one char, so the getBytes round trip below restores
						// the original bytes before UTF-8 decoding.
						String jsonStr = EntityUtils.toString(httpResponse
								.getEntity());
						// The body is read as ISO-8859-1; re-decode it as UTF-8
						parseJson(new String(jsonStr.getBytes("ISO-8859-1"),
								"UTF-8"));
						LogS.d(TAG, "status OK, read file");
					} else {
						LogS.e(TAG, "parse error");
						return null;
					}
				} else {
					LogS.e(TAG, "parse error");
					if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					mCallback.onFailure();
				}
			} catch (ClientProtocolException e) {
				LogS.e(TAG, "ClientProtocolException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				LogS.e(TAG, "ConnectTimeoutException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (ConnectException e) {
				LogS.e(TAG, "ConnectException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				LogS.e(TAG, "SocketTimeoutException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (SocketException e) {
				LogS.e(TAG, "SocketException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			} catch (IOException e) {
				LogS.e(TAG, "IOException " + e);
				mCallback.onFailure();
				e.printStackTrace();
			}
			return null;
		}

	}
	
	protected boolean check(String sourceFile, String targetFile){
		return false;
		
	}
	
	public String getPluginChannel(String pluginType){
		return null;
	}
	
	public String getPluginVersionName(String pluginType){
		return null;
	}
	
	public PackageInfo getPluginPackageInfo(String pluginType){
		return null;
	}

	/**
	 * Builds an HTTP/1.1 client with 20 s connect and read timeouts, 8 KB socket buffers,
	 * expect-continue enabled, ISO-8859-1 as the default content charset and a thread-safe pool
	 * capped at four connections. It registers plain http on port 80 and TLS on port 443.
	 */
	private DefaultHttpClient createHttpClient() {
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, true);
		final int SOCKET_OPERATION_TIMEOUT = CONNETED_TIMEOUT * 1000;
		HttpConnectionParams.setConnectionTimeout(params,
				SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		ConnManagerParams.setMaxTotalConnections(params, 4);
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		final ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		final DefaultHttpClient httpClient = new DefaultHttpClient(manager,
				params);
		return httpClient;
	}

	public interface IDynamicDownloadListener {
		void onSuccess(String filePath);

		void onProgress(float progressValue);

		void onFailure(String errorMessage, int errorCode);
	}

	/**
	 * onSuccess is called with true after a newer plugin has been downloaded and installed;
	 * onFailure covers network, HTTP and download errors.
	 */
	public interface IPluginUpgradeListener {
		void onSuccess(boolean success);

		void onFailure();

	}

	/**
	 * The order matters: the old plugin at the stored path is removed before the temp file is
	 * renamed onto that same path.
	 */
	private boolean handleFile(String filePath) {
		deleteOldFile();
		return reName(filePath);
	}

	/**
	 * Moves the temp file to the plugin path stored in preferences; any exception thrown along the
	 * way becomes false.
	 */
	private boolean reName(String tempFilePath) {
		try {
			if (!TextUtils.isEmpty(tempFilePath)) {
				String  filePath = VDSharedPreferencesUtil.getPluginPath(mContext);
				if(!TextUtils.isEmpty(filePath)){
					File tempFile = new File(tempFilePath);
					if(tempFile.exists()){
						tempFile.renameTo(new File(filePath));
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * With no stored plugin path there is nothing to delete.
	 */
	private void deleteOldFile() {
		 String filePath = VDSharedPreferencesUtil.getPluginPath(mContext);
		 if(filePath == null){
			 return;
		 }
		 File oldFile = new File(filePath);
		 if(oldFile.exists()){
			 oldFile.delete();
		 }
	}

	/**
	 * Private, so instances come only from getInstance; it starts with an empty PluginUpgradeInfo,
	 * which the download flow builds separately and does not assign here.
	 */
	private PluginDownloadManager(Context context) {
		mContext = context;
		 filePath = "/data/data/" + mContext.getPackageName() + File.separator + "plugins";
		mPluginUpgradeInfo = new PluginUpgradeInfo();
	}

	/**
	 * Clears every key in the plugin info file, including first_time, so isFirstInstall would
	 * report true again afterwards.
	 */
	private void clearPluginUpgradeInfoLocal() {
		SharedPreferences settings = mContext.getSharedPreferences(
				PLUGIN_INFO_PREF, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Reads and flips the first_time flag in one call, so it returns true only on the first call
	 * after install or after the file is cleared, and false on every later call.
	 */
	public boolean isFirstInstall() {
		SharedPreferences settings = mContext.getSharedPreferences(
				PLUGIN_INFO_PREF, 0);
		boolean firstTime = settings.getBoolean("first_time", true);
		if (firstTime) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("first_time", false);
			editor.commit();
		}
		return firstTime;
	}

	public PluginUpgradeInfo getmPluginUpgradeInfo() {
		return mPluginUpgradeInfo;
	}

	public void setmPluginUpgradeInfo(PluginUpgradeInfo mPluginUpgradeInfo) {
		this.mPluginUpgradeInfo = mPluginUpgradeInfo;
	}
}
