/*
 * Uploads one local file as a multipart/form-data POST on an AsyncTask background thread and
 * announces the outcome through EventBus. execute must be given the file path first and the upload
 * URL second; the URL passes through AppHostHelper.interceptUrl before use. doInBackground streams
 * the file in 8 KB chunks while publishing a percentage, then returns the first response line, or
 * the failure string after any exception. onPostExecute wraps that string, together with the
 * task's type, into a map posted as MessageEvent 9003.
 */
package com.sina.licaishiadmin.api;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 文件上传
 */

public class UploadTask extends AsyncTask<String, Integer, String> {
    /**
     * Callers pass one of these constants to the constructor; it is echoed back under "type" so
     * event listeners can tell uploads apart.
     */
    public static final int UPLOAD_IMAGE = 0x1;
    public static final int UPLOAD_AUDIO = 0x2;
    public static final int UPLOAD_TALK_IMAGE = 0x3;

    private int type;

    public UploadTask(int type) {
        this.type = type;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        // The flag is false only when doInBackground returned the failure string; any other value,
        // such as the server's reply line, counts as success.
        param.put("result", !"上传失败".equals(result));
        param.put("data", result);
        EventBus.getDefault().post(new MessageEvent(9003, param));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        // Progress goes only to the log.
        Log.d("TAG", "onProgressUpdate: " + values[0]);
    }

    @Override
    protected String doInBackground(String[] params) {
        //要上传的文件路径
        String file = params[0];
        Uri.Builder builder = Uri.parse(AppHostHelper.INSTANCE.interceptUrl(params[1])).buildUpon();
        try {
            String end = "\r\n";
            String twoHyphens = "--";
            // The boundary must match the Content-Type header and the delimiter lines below:
            // "--******" opens the part and "--******--" closes the body.
            String boundary = "******";

            HttpURLConnection con = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(builder.toString())).openConnection());
            //允许输入输出流
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setConnectTimeout(6000);
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            //上传文件内容
            DataOutputStream ds =
                    new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            // The part's filename is the text after the last '/', e.g. /sdcard/a/b.jpg becomes
            // b.jpg. A path without '/' keeps the whole string, because lastIndexOf gives -1.
            ds.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\"" +
                    file.substring(file.lastIndexOf("/") + 1) + "\"" + end);
            // The blank line ends the part headers, and the file bytes follow directly.
            ds.writeBytes(end);

            //获取文件大小
            FileInputStream fStream = new FileInputStream(file);
            // The value of available() is taken as the total size for the percentage.
            long size = fStream.available();
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            int temp;
            int progress = 0;
            // 上传文件内容
            while ((temp = fStream.read(buffer)) != -1) {
                progress += temp;
                ds.write(buffer, 0, temp);
                // 更新上传进度
                publishProgress((int) ((float) progress / size * 100));
            }

            fStream.close();
            // The CRLF and the closing delimiter end the multipart body and are flushed before the
            // response is read.
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            ds.flush();

            //接收输入流
            InputStream is = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader bufReader = new BufferedReader(isr);
            // Only the first line of the reply is returned and posted as "data".
            String resultUrl = bufReader.readLine();
            Log.d("TAG", "doInBackground: " + resultUrl);
            ds.close();
            is.close();

            return resultUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception; onPostExecute treats this exact string as failure.
        return "上传失败";
    }


}
