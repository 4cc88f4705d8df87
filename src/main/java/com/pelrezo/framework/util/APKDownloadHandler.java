/*
 * Downloads an APK over HTTP on a shared five-thread pool and reports the outcome to the thread
 * whose Looper was current when the object was built. downNewFile reserves the name in the static
 * download map, which maps a name to its last reported percent. downFile then streams the response
 * into "<name>.apk" and posts Messages with what 0 (failure), 3 (progress) or 2 (done) to the
 * inner Handler. The Handler removes finished names from the map, calls the optional
 * ApkDownloadListener, and for non-plugin downloads opens the package installer. Construct an
 * instance before downNewFile; downloadHandler and context are static, so every new instance
 * replaces them for all running downloads.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class APKDownloadHandler {

    /**
     * Set by each downNewFile call and read by the Handler on completion, so with overlapping
     * downloads the most recent call's mode decides path reporting and installing for all of them.
     */
    private boolean isupdate_plugin = true;
    private ApkDownloadListener apkDownloadListener;
    /**
     * Shared by every instance: at most five downloads run at once and further ones wait in the
     * pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);
    static boolean cancelUpdate = false;
    /**
     * A name is present from downNewFile until the Handler removes it on failure or completion;
     * workers write progress here and check presence to decide whether to keep going.
     */
    public static Map<String, Integer> download = new HashMap<String, Integer>();
    static apkDownloadHandler downloadHandler;
    private static Context context;

    /**
     * The Handler is bound to the calling thread's Looper, so toasts and listener callbacks run on
     * that thread; calling from a thread without a Looper gives no Looper to bind to.
     */
    public APKDownloadHandler(Context context) {
        downloadHandler = new apkDownloadHandler(Looper.myLooper(), context);
        this.context = context;
    }

    /**
     * 下载文件
     */

    public void downNewFile(final String plugin_path, String name, final String urlstr, boolean isupdate_plugin) {
        // A name already in the map is still downloading or not yet cleared, so a second call with
        // the same name (for example "app" twice) starts nothing.
        if (download.containsKey(name)) {
            return;
        }
        // Reserving the name before the task is submitted lets the worker's containsKey checks
        // pass; removing it later makes the worker stop at its next check.
        download.put(name, 0);
        this.isupdate_plugin = isupdate_plugin;
        downFile(plugin_path, urlstr, name, isupdate_plugin);
    }

    /**
     * 下载文件
     *
     */
    private void downFile(final String plugin_path, final String url, final String name, final boolean isupdate_plugin) {

        // The worker never calls the listener directly; every result goes back as a Message so
        // callbacks happen on the Handler's thread.
        executorService.execute(new Runnable() {
            public void run() {
                FileOutputStream fos = null;
                InputStream is = null;
                HttpURLConnection conn = null;

                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.connect();
                    conn.setConnectTimeout(10 * 1000);
                    // getInputStream()方法是http请求的入口
                    is = conn.getInputStream();

                    // Any status outside 200..299 is reported as a what 0 failure with the name in
                    // the Bundle, so the Handler can free that name.
                    int status = conn.getResponseCode();
                    if (status < 200 || status > 299) {

                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = "下载更新失败";
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        message.setData(bundle);
                        downloadHandler.sendMessage(message);
                    } else {

                        // getContentLength returns -1 when the size is unknown; then percent below
                        // is negative, never reaches progress + 5, and no progress messages are
                        // sent.
                        int length = conn.getContentLength();
                        File filedir = null;
                        File file = null;
                        // Plugin updates go to the app-specific external files Download folder;
                        // other downloads go to the shared external Download folder and are
                        // installed on completion.
                        if (isupdate_plugin) {
                            filedir = new File(context.getExternalFilesDir(null) + "/Download");
                            file = new File(filedir, name + ".apk");

                        } else {
                            filedir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download");
                            file = new File(filedir, name + ".apk");
                        }


                        if (!filedir.exists()) filedir.mkdirs();
                        // Any earlier file with the same name is replaced, so a stale or partial
                        // APK is never reused.
                        if (file.exists()) file.delete();
                        file.createNewFile();
                        fos = new FileOutputStream(file);

                        int count = 0;
                        // With a reported length of 0 the body is not read, count stays 0 and no
                        // completion message is posted.
                        if (length != 0) {
                            byte[] bt = new byte[256];
                            int percent = 0;
                            int progress = 0;

                            int read = 0;
                            while (((read = is.read(bt)) != -1)) {
                                fos.write(bt, 0, read);
                                count += read;
                                // The long cast keeps count * 100 from overflowing int once count
                                // passes about 21 million bytes; e.g. count 50,000 of length
                                // 200,000 gives 25.
                                percent = (int) ((long) count * 100 / length);
                                // Only steps of at least five points are reported: after 0,
                                // readings of 3, 7 and 11 report 7 only, and the next report needs
                                // 12.
                                if (percent >= progress + 5) {
                                    progress = percent;
                                    // If the name has been removed, the worker stops silently; the
                                    // finally block still closes the streams.
                                    if (download.containsKey(name)) {
                                        download.put(name, progress);
                                        Message message = Message.obtain();
                                        message.what = 3;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("name", name);
                                        message.setData(bundle);
                                        downloadHandler.sendMessage(message);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                        // Completion is reported only when at least one byte was written.
                        if (count > 0) {

                            if (download.containsKey(name)) {

                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = file;
                                Bundle bundle = new Bundle();
                                bundle.putString("plugin_path", plugin_path);
                                bundle.putString("name", name);
                                message.setData(bundle);

                                downloadHandler.sendMessage(message);
                            } else {
                                return;
                            }


                        }

                    }


                } catch (Exception e) {
                    // Any exception (bad URL, connection or file error) becomes the same what 0
                    // failure message.
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = "下载更新失败";
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    message.setData(bundle);

                    downloadHandler.sendMessage(message);
                } finally {
                    // A close failure also posts a failure, even if completion was already posted,
                    // so the Handler can receive both for one download.
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = "下载更新失败";
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        message.setData(bundle);
                        downloadHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Non-static inner class, so it reads the outer instance's listener and isupdate_plugin when
     * each message arrives.
     */
    class apkDownloadHandler extends Handler {
        private Context context;

        public apkDownloadHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {

                switch (msg.what) {
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        // The isEmpty check only skips the removal when nothing is tracked;
                        // removing an absent name changes nothing either way.
                        if (!download.isEmpty()) {
                            download.remove(msg.getData().getString("name"));
                        }
                        if (apkDownloadListener != null) {
                            apkDownloadListener.onFailed();
                        }
                        break;
                    case 2:
                        if (!download.isEmpty()) {
                            download.remove(msg.getData().getString("name"));
                        }
                        if (apkDownloadListener != null) {
                            Bundle dat = msg.getData();
                            // In plugin mode the listener gets plugin_path, otherwise an empty
                            // string; the second argument is always the download name.
                            apkDownloadListener.onComplete(isupdate_plugin ? dat.getString("plugin_path") : "", dat.getString("name"));
                        }
                        if (!isupdate_plugin) {
                            Instanll((File) msg.obj, context);
                        }
                        break;
                    case 3:
                        if (apkDownloadListener != null) {

                            // Progress messages carry only the name, so the percent is read from
                            // the map and may already be newer than when the message was sent.
                            apkDownloadListener.onProgress(download.get(msg.getData().getString("name")));
                        }
                        break;
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!download.isEmpty()) {
                            download.remove(msg.getData().getString("name"));
                        }
                        if (apkDownloadListener != null) {
                            apkDownloadListener.onFailed();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*打开允许安装未知来源应用的设置页*/
    private void startInstallPermissionSettingActivity(Context context) {

        // The package: URI makes the settings screen open on this app's own
        // install-from-unknown-sources switch; NEW_TASK is needed when the context is not an
        // Activity.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void Instanll(File apkfile, Context context) {
        Intent install = new Intent();
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) { //Android 7.0以上

            // The authority must match a FileProvider declared for this package whose paths cover
            // the chosen Download folder, or getUriForFile throws.
            Uri apkURI = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkURI, "application/vnd.android.package-archive");
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

    public ApkDownloadListener getApkDownloadListener() {
        return apkDownloadListener;
    }

    public void setApkDownloadListener(ApkDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    /**
     * onProgress receives percents at least five apart, onComplete the path (or "") and the
     * download name, and onFailed fires after a failure message.
     */
    public interface ApkDownloadListener {

        void onProgress(int progress);

        void onComplete(String path, String version);

        void onFailed();
    }
}
