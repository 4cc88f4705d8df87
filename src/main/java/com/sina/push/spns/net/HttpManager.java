/*
 * Sends HTTP GET and multipart POST requests and returns the response body as a string, and
 * downloads images into Bitmaps. Every request goes through getConnection, which refuses to run
 * while NetworkState.netStatus is UNKNOW, routes through the proxy from getProxy on mobile
 * networks, and adds NetworkState.sAuthorization as Proxy-Authorization; so NetworkState.check
 * must have run first. getResponse reads only HTTP 200 replies, unwraps gzip bodies and throws
 * IOException for any other status. When a Context is passed, uploaded and downloaded byte counts
 * are added to NetUtil's traffic totals, and every request disconnects its connection in a finally
 * block.
 */
package com.sina.push.spns.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.sina.push.spns.net.NetworkState.NetStatus;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.NetUtil;
import com.sina.push.spns.utils.SinaPushUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HTTP网络请求管理类
 * 
 */
public final class HttpManager {

	/**
	 * Multipart boundary shared by the Content-Type header set in getConnection,
	 * SinaPushUtil.encodePostBody and the separators written in postRequest, so all three must use
	 * this same value.
	 */
	private static final String BOUNDARY = "7cd4a6d158c";
	/**
	 * Line end for multipart headers and separators; with BOUNDARY the opening line "--" +
	 * BOUNDARY + ENDLINE is 15 bytes and each separator ENDLINE + "--" + BOUNDARY + ENDLINE is 17
	 * bytes.
	 */
	private static final String ENDLINE = "\r\n";

	// 链接超时时间
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	// 读取超时时间
	private static final int READ_TIMEOUT = 30 * 1000;
	// 重试次数
	private static final int RETRY_TIMES = 0;

	/**
	 * 构造方法私有，防止子类集成父类，或者在外面创建对象
	 */
	private HttpManager() {
	}

	/**
	 * 向SinaPNS服务发送Get请求
	 * 
	 * @param url
	 *            请求UR
	 * @param params
	 *            请求参数
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String get(String url, Bundle params, Context context)
			throws IOException {
		// Passes null headers, so only the defaults from getConnection are sent, with the 10 s
		// connect and 30 s read timeouts.
		return getRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT,
				context);
	}

	/**
	 * 向SinaPNS服务发送Get请求
	 * 
	 * @param url
	 *            请求UR
	 * @param params
	 *            请求参数
	 * @param isKeepAlive
	 *            是否保持网络连接
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String get(String url, Bundle params, boolean isKeepAlive,
			Context context) throws IOException {
		Map<String, String> httpProperties = new HashMap<String, String>();
		String ret = "";
		// Both branches make the same call; the only difference is the Connection header,
		// Keep-Alive or Close.
		if (isKeepAlive) {
			httpProperties.put("Connection", "Keep-Alive");
			ret = getRequest(url, params, httpProperties,
					HttpManager.CONNECT_TIMEOUT, HttpManager.READ_TIMEOUT,
					context);
		} else {
			httpProperties.put("Connection", "Close");
			ret = getRequest(url, params, httpProperties,
					HttpManager.CONNECT_TIMEOUT, HttpManager.READ_TIMEOUT,
					context);
		}

		return ret;
	}

	/**
	 * 向SinaPNS服务发送Get请求
	 * 
	 * @param url
	 *            请求URL
	 * @param params
	 *            请求参数
	 * @param httpProperties
	 *            http header参数
	 * @param connectTimeout
	 *            连接超时时间
	 * @param readTimeout
	 *            读取超时时间
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String getRequest(String url, Bundle params,
			Map<String, String> httpProperties, int connectTimeout,
			int readTimeout, Context context) throws IOException {
		HttpURLConnection conn = null;
		try {

			String urlparam = "";
			if (params != null && !params.isEmpty()) {
				if (url.indexOf("?") > -1) {
					urlparam = url + "&" + SinaPushUtil.encodeUrl(params);
				} else {
					urlparam = url + "?" + SinaPushUtil.encodeUrl(params);
				}
				url = urlparam;
			}

			// Passing false skips the POST setup in getConnection, so this is a plain GET.
			conn = getConnection(url, false, httpProperties, connectTimeout,
					readTimeout);
			String ret = getResponse(conn, context);
			LogUtil.debug("get ret:" + ret);
			return ret;
		} catch (IOException e) {
			LogUtil.debug("get io ex:" + e.getMessage());
			// The exception is logged and rethrown so the caller still sees the failure, while
			// finally disconnects on both the success and failure paths.
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 向SinaPNS服务发送Post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param params
	 *            body参数
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String post(String url, Bundle params, Context context)
			throws IOException {
		// Uses default headers and timeouts; params must be non-null because postRequest iterates
		// its keySet directly.
		return postRequest(url, params, null, CONNECT_TIMEOUT, READ_TIMEOUT,
				context);
	}

	/**
	 * 向SinaPNS服务发送Post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param params
	 *            body参数
	 * @param httpProperties
	 *            http header参数
	 * @param connectTimeout
	 *            连接超时时间
	 * @param readTimeout
	 *            读取超时时间
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String postRequest(String url, Bundle params,
			Map<String, String> httpProperties, int connectTimeout,
			int readTimeout, Context context) throws IOException {

		HttpURLConnection conn = null;
		OutputStream os = null;
		try {
			conn = getConnection(url, true, httpProperties, connectTimeout,
					readTimeout);
			// getConnection enabled chunked streaming, so the body is sent without a
			// Content-Length and len below is kept only for traffic accounting.
			os = new BufferedOutputStream(conn.getOutputStream());
			Bundle byteParams = new Bundle();// bundle中byte[]数据
			// Collects every non-null byte[] value so it can be written as its own file-style part
			// after the text fields.
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value == null || !(value instanceof byte[])
						|| params.getByteArray(key) == null) {
					continue;
				}
				byteParams.putByteArray(key, params.getByteArray(key));
			}

			// Body order: opening boundary line, text fields from encodePostBody in UTF-8, a
			// separator, then each byte[] part followed by another separator.
			os.write(("--" + BOUNDARY + ENDLINE).getBytes());
			String postBody = SinaPushUtil.encodePostBody(params, BOUNDARY);
			LogUtil.verbose("postbody:" + postBody);
			os.write(postBody.getBytes("UTF-8"));
			os.write((ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes());
			// len adds up the bytes written so far; with an empty postBody it is 15 + 0 + 17 = 32.
			long len = 0;
			len = len + ("--" + BOUNDARY + ENDLINE).getBytes().length
					+ postBody.getBytes("UTF-8").length
					+ (ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes().length;

			if (!byteParams.isEmpty()) {
				for (String key : byteParams.keySet()) {
					LogUtil.debug("byte key:" + key);
					// Each byte[] part uses its key as both the field name and the filename.
					String s1 = "Content-Disposition: form-data;name=\"" + key
							+ "\";filename=\"" + key + "\"" + ENDLINE;
					String s2 = "Content-Type: multipart/form-data" + ENDLINE
							+ ENDLINE;
					os.write(s1.getBytes());
					os.write(s2.getBytes());
					os.write(byteParams.getByteArray(key));
					LogUtil.debug("byte len:"
							+ byteParams.getByteArray(key).length);
					SinaPushUtil.printByte2HexString("zq",
							byteParams.getByteArray(key));
					os.write((ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes());
					len = len + s1.getBytes().length + s2.getBytes().length
							+ byteParams.getByteArray(key).length
							+ (ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes().length;
				}
			}
			// Upload traffic is recorded before the response is read, so it is counted even if
			// getResponse then throws.
			if (context != null) {
				NetUtil.getInstance(context).addNetTrafficUpload(len);
			}

			// Pushes any bytes still held by the BufferedOutputStream onto the connection before
			// the response is requested.
			os.flush();

			String ret = getResponse(conn, context);
			LogUtil.debug("post ret:" + ret);

			return ret;

		} catch (IOException e) {
			LogUtil.debug("post io ex:" + e.getMessage());

			throw e;
		} finally {
			// Errors while closing are logged and swallowed so they cannot replace the returned
			// result or the IOException being rethrown; disconnect still runs afterward.
			try {
				if (os != null) {
					os.close();
				}

			} catch (Exception e) {
				LogUtil.error("post err : " + e.toString());
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 向SinaPNS服务发送Post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param params
	 *            body参数
	 * @param httpProperties
	 *            http header参数
	 * @param connectTimeout
	 *            连接超时时间
	 * @param readTimeout
	 *            读取超时时间
	 * @param files
	 *            文件
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String postRequest(String url, Bundle params,
			Map<String, String> httpProperties, int connectTimeout,
			int readTimeout, List<FormFile> files, Context context)
			throws IOException {

		// Builds the same body as the byte[]-only postRequest, then appends one part for each
		// FormFile.
		HttpURLConnection conn = null;
		OutputStream os = null;
		try {
			conn = getConnection(url, true, httpProperties, connectTimeout,
					readTimeout);
			os = new BufferedOutputStream(conn.getOutputStream());
			Bundle byteParams = new Bundle();
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value == null || !(value instanceof byte[])
						|| params.getByteArray(key) == null) {
					continue;
				}
				byteParams.putByteArray(key, params.getByteArray(key));
			}

			os.write(("--" + BOUNDARY + ENDLINE).getBytes());
			String postBody = SinaPushUtil.encodePostBody(params, BOUNDARY);
			LogUtil.verbose("postbody:" + postBody);
			os.write(postBody.getBytes("UTF-8"));
			os.write((ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes());
			long len = 0;
			len = len + ("--" + BOUNDARY + ENDLINE).getBytes().length
					+ postBody.getBytes("UTF-8").length
					+ (ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes().length;
			if (!byteParams.isEmpty()) {
				for (String key : byteParams.keySet()) {
					LogUtil.debug("byte key:" + key);
					String s1 = "Content-Disposition: form-data;name=\"" + key
							+ "\";filename=\"" + key + "\"" + ENDLINE;
					String s2 = "Content-Type: multipart/form-data" + ENDLINE
							+ ENDLINE;
					os.write(s1.getBytes());
					os.write(s2.getBytes());
					os.write(byteParams.getByteArray(key));
					os.write((ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes());
					len = len + s1.getBytes().length + s2.getBytes().length
							+ byteParams.getByteArray(key).length
							+ (ENDLINE + "--" + BOUNDARY + ENDLINE).getBytes().length;
				}
			}
			// A null or empty list adds nothing, and a FormFile whose getData is null is skipped;
			// each other file uses its form name as the field name, its file path as the filename,
			// and its own content type.
			if (files != null && files.size() > 0) {
				for (FormFile file : files) {
					if (file.getData() != null) {
						String s1 = "Content-Disposition: form-data;name=\""
								+ file.getFormName() + "\";filename=\""
								+ file.getFilePath() + "\"" + ENDLINE;
						String s2 = "Content-Type: " + file.getContentType()
								+ ENDLINE + ENDLINE;
						os.write(s1.getBytes());
						os.write(s2.getBytes());
						os.write(file.getData());
						os.write((ENDLINE + "--" + BOUNDARY + ENDLINE)
								.getBytes());

						len = len + s1.getBytes().length + s2.getBytes().length
								+ file.getData().length
								+ (ENDLINE + "--" + BOUNDARY + ENDLINE)
										.getBytes().length;
					}

				}

			}
			if (context != null) {
				NetUtil.getInstance(context).addNetTrafficUpload(len);
			}

			os.flush();

			String ret = getResponse(conn, context);

			LogUtil.debug("post ret:" + ret);
			return ret;

		} catch (IOException e) {
			LogUtil.debug("post io ex:" + e.getMessage());
			throw e;
		} finally {
			try {
				if (os != null) {
					os.close();
				}

			} catch (Exception e) {
				LogUtil.error("post err : " + e.toString());
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 向SinaPNS服务发送带文件的Post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param params
	 *            body参数
	 * @param httpProperties
	 *            http header参数
	 * @param connectTimeout
	 *            连接超时时间
	 * @param readTimeout
	 *            读取超时时间
	 * @param file
	 *            文件
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String postRequest(String url, Bundle params,
			Map<String, String> httpProperties, int connectTimeout,
			int readTimeout, FormFile file, Context context) throws IOException {

		// file must be non-null: it is added to the list as is, and the loop calls its getData.
		List<FormFile> files = new ArrayList<FormFile>();
		files.add(file);
		return postRequest(url, params, httpProperties, connectTimeout,
				readTimeout, files, context);
	}

	/**
	 * 向SinaPNS服务发送带GET参数的Post请求
	 * 
	 * @param url
	 *            请求URL
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @param context
	 *            用于网络监控接口，可为null
	 * @return Request返回
	 * @throws IOException
	 */
	public static String postRequestWithGetParams(String url, Bundle getParams,
			Bundle postParams, Context context) throws IOException {
		// The query string is joined exactly as in getRequest, then postParams are sent through
		// post with default headers and timeouts.
		StringBuffer urlBuffer = new StringBuffer(url);
		if (getParams != null && !getParams.isEmpty()) {
			String p = SinaPushUtil.encodeUrl(getParams);
			if (urlBuffer.indexOf("?") > -1) {
				urlBuffer.append("&");
				urlBuffer.append(p);
			} else {
				urlBuffer.append("?");
				urlBuffer.append(p);
			}
		}
		return post(urlBuffer.toString(), postParams, context);
	}

	/**
	 * Returns a configured connection that has not been read yet; the caller must read the
	 * response and disconnect it.
	 */
	public static HttpURLConnection getConnection(String url, Bundle params)
			throws IOException {
		if (params != null && !params.isEmpty()) {
			if (url.indexOf("?") > -1) {
				url = url + "&" + SinaPushUtil.encodeUrl(params);
			} else {
				url = url + "?" + SinaPushUtil.encodeUrl(params);
			}
		}
		return getConnection(url);
	}

	public static HttpURLConnection getConnection(String url) throws IOException {
		// Keep-Alive GET with both timeouts set to 0, which HttpURLConnection treats as waiting
		// with no limit.
		Map<String, String> props = new HashMap<String, String>();
		props.put("Connection", "Keep-Alive");
		return getConnection(url, false, props, 0, 0);
	}

	public static HttpURLConnection getConnection(String url, boolean useCache,
			Map<String, String> httpProperties, int connectTimeout,
			int readTimeout) throws IOException {

		// netStatus starts as UNKNOW, so every request fails with this IOException until
		// NetworkState.check has seen a Wi-Fi or mobile network.
		if (NetworkState.netStatus == NetStatus.UNKNOW) {
			throw new IOException("NoSignalException");
		}
		HttpURLConnection conn = null;
		// A null proxy means a direct connection; getProxy returns one only on a mobile network
		// with a system default proxy host.
		Proxy proxy = HttpManager.getProxy();
		if (proxy == null) {
			conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url)
					.openConnection());
		} else {
			conn = (HttpURLConnection) NBSInstrumentation.openConnectionWithProxy(new URL(url)
					.openConnection(proxy));

		}
		LogUtil.debug("url : " + url);
		// true表示POST请求
		if (useCache) {
			// The useCache flag actually selects POST: it enables the request body, turns off
			// caching, and streams chunked with length 0, which HttpURLConnection replaces with
			// its default chunk size.
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
		}

		// Timeouts are in milliseconds, and 0 means no limit.
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		// getResponse checks the reply's Content-Encoding for gzip and unwraps it.
		conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
		// Set by NetworkState.check on mobile networks and cleared on Wi-Fi, so the header is sent
		// only when a mobile proxy credential was found.
		if (NetworkState.sAuthorization != null) {
			conn.setRequestProperty("Proxy-Authorization",
					NetworkState.sAuthorization);
		}

		// Caller headers are applied last, and setRequestProperty replaces earlier values, so a
		// caller's Connection or Accept-Encoding overrides the defaults above.
		if (httpProperties != null && !httpProperties.isEmpty()) {
			Iterator<String> it = httpProperties.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = httpProperties.get(key);
				conn.setRequestProperty(key, value);
			}
		}
		return conn;
	}

	private static String getResponse(HttpURLConnection conn, Context context)
			throws IOException {

		String res = "";
		InputStream is = null;
		try {
			// Any status other than 200 throws; for example, a 404 raises
			// IOException("responseCode : 404").
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();

				String m = conn.getHeaderField("Content-Encoding");
				// The match ignores case and looks for a substring, so a value such as "x-gzip"
				// also counts as gzip.
				if (!TextUtils.isEmpty(m) && m.toLowerCase().indexOf("gzip") > -1) {
					is = new GZIPInputStream(is);
				}
				res = SinaPushUtil.streamToStr(is);
				// Download traffic is the decoded string re-encoded in the platform charset, not
				// the bytes on the wire, and an empty body is not counted.
				if (context != null && res.length() > 0) {
					NetUtil.getInstance(context).addNetTrafficDownload(
							res.getBytes().length);
				}

			} else {
				throw new IOException("responseCode : "
						+ conn.getResponseCode());
			}
		} finally {
			// Close failures are ignored so they cannot hide the result or the status exception.
			try {
				if (is != null) {
					is.close();
					is = null;
				}
			} catch (Exception e) {
			}
		}
		return res;
	}

	/**
	 * 下载新图标
	 */
	public static Bitmap downloadImage(String iconUrl) {
		// Never throws: an empty url, a non-200 reply, a stream that does not decode, or any
		// exception all lead to a null return.
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			if (TextUtils.isEmpty(iconUrl))
				return null;
			conn = HttpManager.getConnection(iconUrl);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				input = conn.getInputStream();
				// 解析输入流，生成需要的图片
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Marks the decoded pixels as purgeable under BitmapFactory's inPurgeable option.
				options.inPurgeable = true;
				bitmap = NBSBitmapFactoryInstrumentation.decodeStream(input, null, options);
				if (bitmap != null) {
					// Only a successfully decoded bitmap is saved, under its url, through
					// SinaPushUtil.saveImageFile.
					SinaPushUtil.saveImageFile(iconUrl, bitmap);
				}
			}
			// Returning here still runs finally, which closes the stream and disconnects.
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		// Reached only after an exception was caught and printed.
		return null;
	}

	/**
	 * Returns null on Wi-Fi, on UNKNOW, and on a mobile network with no system default proxy host.
	 */
	public static Proxy getProxy() throws IOException {

		Proxy proxy = null;
		if (NetworkState.netStatus == NetStatus.WIFI) {
			proxy = null;
		} else if (NetworkState.netStatus == NetStatus.MOBILE) {

			String defaultHost = android.net.Proxy.getDefaultHost();
			int defaultPort = android.net.Proxy.getDefaultPort();
			if (TextUtils.isEmpty(defaultHost)) {
				proxy = null;
			} else {
				if (defaultPort <= 0) {
					// A default port of 0 or less becomes 80; for example, a host with port -1
					// becomes an HTTP proxy on port 80.
					defaultPort = 80;
				}
				// Locale.ENGLISH keeps the lowercase conversion independent of the device locale.
				defaultHost = defaultHost.toLowerCase(Locale.ENGLISH);
				// The InetSocketAddress(host, port) constructor tries to resolve the host name
				// when it is created.
				SocketAddress sa = new InetSocketAddress(defaultHost,
						defaultPort);
				proxy = new Proxy(Proxy.Type.HTTP, sa);
			}

		}
		return proxy;

	}
}
