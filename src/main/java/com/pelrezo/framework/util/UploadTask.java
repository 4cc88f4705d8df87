/*
 * Uploads one local file as a single-part multipart POST on a background thread and announces the
 * outcome on EventBus. execute takes the file path first and then the target URL. doInBackground
 * stores the path in filePath and returns the server's first response line or a fixed failure
 * string. onPostExecute then runs on the main thread after filePath is set and posts a
 * MessageEvent with code 9003. The event carries the type, path, success flag, response, optional
 * extras and, for audio or video, the duration in seconds.
 */
package com.pelrezo.framework.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadTask extends AsyncTask<String, Integer, String> {

    /**
     * 上传图片
     */
    public static final int UPLOAD_IMAGE = 1;
    /**
     * 上传音频
     */
    public static final int UPLOAD_AUDIO = 2;
    /**
     * 上传视频
     */
    public static final int UPLOAD_VODEO = 3;

    /**
     * Holds one of the UPLOAD_ constants. It is copied into the event and decides whether a
     * duration is added.
     */
    private int type;

    private Object mExtras;//附带的自定义数据

    private String filePath;

    public UploadTask(int type) {
        this.type = type;
    }

    public UploadTask(int type, Object mExtras) {
        this(type);
        this.mExtras = mExtras;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        map.put("localPath", filePath);
        // Success is judged only by the response differing from the string returned in the catch
        // block, so any other reply counts as success.
        map.put("result", !"上传失败".equals(s));
        map.put("data", s);
        if (mExtras != null) {
            map.put("extras", mExtras);
        }
        if (type == UPLOAD_VODEO || type == UPLOAD_AUDIO) {
            map.put("duration", getVodeoDuration());
        }
        EventBus.getDefault().post(new MessageEvent(9003, map));
    }

    /**
     * Reads the media length of the local file in milliseconds and truncates it to whole seconds,
     * so "65432" becomes "65". If the file cannot be read, the result stays null.
     */
    private String getVodeoDuration() {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(duration)) {
            long seconds = Long.parseLong(duration) / 1000;
            duration = "" + seconds;
        }
        try {
            mmr.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        Log.d("TAG", "onProgressUpdate: " + values[0]);
    }

    @Override
    protected String doInBackground(String[] params) {
        // params[0] must be the local file path and params[1] the upload URL.
        this.filePath = params[0];
        String url = params[1];

        // The URL goes through the host setting, then is rebuilt through Uri.Builder.
        Uri uri = Uri.parse(AppHostHelper.INSTANCE.interceptUrl(url));
        Uri.Builder builder = uri.buildUpon();
        String BOUNDARY = "******"; // 边界标识
        String PREFIX = "--";

        try {
            URL urlConnect = new URL(builder.toString());
            HttpURLConnection con = (HttpURLConnection) NBSInstrumentation.openConnection(urlConnect.openConnection());
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false); // 不允许使用缓存
            con.setRequestMethod("POST"); // 请求方式
            // Only the connect timeout is set; reads keep the connection's default timeout.
            con.setConnectTimeout(6000);
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);

            con.setRequestProperty("Referer",
                    "http://upload.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://proxy.example/admin/iframe/tree.IO.CDproxy.html");
            OutputStream os = con.getOutputStream();
            DataOutputStream ds = new DataOutputStream(os);
            /**
             * 简单的表单
             */
            ds.writeBytes(PREFIX + BOUNDARY + "\r\n");
            // Writes the part header. The field name is fixed and the file name is the text after
            // the last slash, so /sdcard/a/b.mp4 gives b.mp4. A path without a slash sends the
            // whole path.
            ds.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\""
                    +
                    filePath.substring(filePath.lastIndexOf("/") + 1) + "\"" + "\r\n");
            /**
             * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
             * filename是文件的名字，包含后缀名的 比如:abc.png
             */
            ds.writeBytes("\r\n");
            FileInputStream fStream = new FileInputStream(filePath);
            // available() serves as the file size for progress. Each 8 KB chunk publishes readSum
            // * 100 / total, so 16384 of 65536 bytes gives 25.
            long total = fStream.available();

            int bufferSize = 1024 * 8;
            int read = 0;
            int readSum = 0;
            byte[] buffer = new byte[bufferSize];

            while ((read = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, read);
                readSum += read;
                publishProgress((int) (((float) readSum / (float) total) * 100));
            }
            fStream.close();
            // Ends the file data with CRLF, then writes the boundary with two dashes on each side
            // to close the multipart body.
            ds.writeBytes("\r\n");
            /**
             * 写上结尾标识
             */
            ds.writeBytes(PREFIX + BOUNDARY + PREFIX + "\r\n");
            ds.flush();
            // getInputStream completes the request, and a status of 400 or above throws here,
            // which ends in the failure string.
            InputStream is = con.getInputStream();
            //按utf-8读取响应
            InputStreamReader reader = new InputStreamReader(is,"utf-8");
            BufferedReader br = new BufferedReader(reader);
            String s = br.readLine();
            Log.d("TAG", "doInBackground: "+s);
            ds.close();
            is.close();
            return s;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from opening the file to reading the reply, returns this fixed
            // string, which onPostExecute treats as failure.
            return "上传失败";
        }
    }
}
