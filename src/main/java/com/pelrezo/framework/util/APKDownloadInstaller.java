/*
 * Downloads an APK over HTTP on a shared thread pool, shows its progress in a notification, and
 * starts the system installer when the download finishes. The constructor sets up static state
 * that every instance shares: the notification manager, a silent channel on API 26+, a Handler
 * bound to the calling thread's Looper, and the context. The constructor must therefore run before
 * downNewFile. downNewFile records the name in the download map, posts a 0% notification and hands
 * the work to downFile. downFile's worker writes Download/<name>.apk and reports back only through
 * handler messages: 3 for progress, 2 for completion and 0 for failure. The handler updates the
 * notification on the Looper thread, clears the map entry when a download ends, and on completion
 * calls Instanll.
 */
package com.pelrezo.framework.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

import androidx.core.app.NotificationCompat;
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

public class APKDownloadInstaller {

    private String name;
    /**
     * A fixed pool of five threads is shared by all instances, so up to five downloads run at once
     * and any more wait in the queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);
    static boolean cancelUpdate = false;
    /**
     * Maps a download's display name to its last reported percent. While the key is present the
     * download counts as running. The worker checks for the key before each progress or completion
     * message and stops without a message once it is gone.
     */
    public static Map<String, Integer> download = new HashMap<String, Integer>();
    private static Notification notification;
    private static NotificationManager nm;
    /**
     * Workers read this static field when they send a message, so building a new instance
     * redirects the messages of downloads that are already running.
     */
    static apkDownloadHandler downloadHandler;
    private static Context context;

    public APKDownloadInstaller(Context res) {
        // Each construction overwrites the static manager, handler and context used by every
        // instance.
        nm = (NotificationManager) res.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // 通知渠道的id
            String id = "cn.com.galvevio.licaishi.channal_id";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "文件下载";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // Sound, vibration and lights are switched off so that the repeated progress updates
            // stay silent.
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableLights(false);
            nm.createNotificationChannel(notificationChannel);
        }
        // The calling thread needs a Looper, normally the main thread. handleMessage runs there,
        // and that is where the Toasts and startActivity calls happen.
        downloadHandler = new apkDownloadHandler(Looper.myLooper(), res);
        context = res;
    }

    /**
     * 下载文件
     */

    public void downNewFile(String classname, String name, final String urlstr) {
        this.name = name;


        // A second request with a name that is already downloading is ignored. Duplicates are
        // detected by name, not by URL, so two different URLs under one name cannot run together.
        if (download.containsKey(name)) {
            return;
        }

        // The current time in milliseconds, cut to its low 32 bits, serves as both the
        // notification id and the PendingIntent request code. It travels as arg1, so every update
        // for this download replaces the same notification.
        int tempid = (int) System.currentTimeMillis();
        Intent intent = new Intent();
        // classname names the activity that opens when the user taps the notification.
        intent.setClassName(context, classname);


        // From Android 12 a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE is
        // set here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, tempid, intent, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id must match the one created in the constructor, or the notification is
            // not shown on API 26+.
            notification = new NotificationCompat.Builder(context, "cn.com.galvevio.licaishi.channal_id")
                    .setAutoCancel(true)
                    .setContentTitle(name)
                    .setContentText("0%")
                    .setTicker(name + "开始下载")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(name)
                    .setContentText("0%")
                    .setTicker(name + "开始下载")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .build();
        }

        // The entry is added before the worker starts, so the worker's presence checks pass from
        // the first chunk.
        download.put(name, 0);
        nm.notify(tempid, notification);


        downFile(classname, urlstr, tempid, name);

    }

    /**
     * 下载文件
     */
    private void downFile(final String classname, final String urlstr, final int tempid, final String name) {
        this.name = name;
        final String url = urlstr;
        // Everything below runs on a pool thread and reaches the UI only through messages to
        // downloadHandler.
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

                        // Returns -1 when the server sends no Content-Length.
                        int length = conn.getContentLength();
                        File filedir = new File(Environment.getExternalStorageDirectory() + "/Download");
                        File file = new File(filedir, name + ".apk");
                        if (!filedir.exists()) filedir.mkdirs();
                        // An existing file with the same name is deleted first, so old bytes never
                        // mix with the new download.
                        if (file.exists()) file.delete();
                        file.createNewFile();
                        fos = new FileOutputStream(file);

                        int count = 0;
                        // A Content-Length of 0 skips reading entirely. count then stays 0, so no
                        // completion message is sent.
                        if (length != 0) {
                            byte[] bt = new byte[256];
                            int percent = 0;
                            int progress = 0;

                            int read = 0;
                            while (((read = is.read(bt)) != -1)) {
                                fos.write(bt, 0, read);
                                count += read;
                                // The long cast keeps count*100 from overflowing int once count
                                // passes about 21 MB. Example: length 1,000,000 and count 52,000
                                // gives 5. With length -1, percent stays equal to progress, so no
                                // progress messages are sent, but the bytes are still written.
                                percent = length > 0 ? (int) ((long) count * 100 / length) : progress;
                                // A report goes out only when percent is at least 5 points above
                                // the last one. From progress 0, percents 1 to 4 are skipped. A
                                // single read that jumps to 7 reports 7, and the next report then
                                // needs 12.
                                if (percent >= progress + 5) {
                                    progress = percent;
                                    // If the handler removed the entry, for example after a
                                    // failure message, the worker returns here. The finally block
                                    // still closes the connection and the streams.
                                    if (download.containsKey(name)) {
                                        download.put(name, progress);
                                        Message message = Message.obtain();
                                        message.what = 3;
                                        message.arg1 = tempid;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("classname", classname);
                                        bundle.putString("name", name);
                                        message.setData(bundle);
                                        downloadHandler.sendMessage(message);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                        // On completion the File itself rides in msg.obj so the handler can give
                        // it to the installer.
                        if (count > 0) {

                            if (download.containsKey(name)) {

                                Message message = Message.obtain();
                                message.what = 2;
                                message.arg1 = tempid;
                                message.obj = file;

                                Bundle bundle = new Bundle();
                                bundle.putString("classname", classname);
                                bundle.putString("name", name);
                                message.setData(bundle);

                                downloadHandler.sendMessage(message);
                            } else {
                                return;
                            }


                        }

                    }


                } catch (Exception e) {
                    // Any exception, including a malformed URL, a timeout or a write error, is
                    // reported with the same failure message.
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = "下载更新失败";
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    message.setData(bundle);

                    downloadHandler.sendMessage(message);
                } finally {
                    // A failure while closing also sends a failure message, which clears the
                    // name's map entry.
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
     * Each message is handled by its what code: 0 shows a Toast and clears the entry, 2 finishes
     * and installs, 3 refreshes progress, and 4 shows a Toast, clears the entry and cancels the
     * notification.
     */
    class apkDownloadHandler extends Handler {
        private Context context;

        public apkDownloadHandler(Looper looper, Context res) {
            super(looper);
            this.context = res;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {

                switch (msg.what) {
                    case 0:
                        // Cases 0 and 4 require msg.obj to be non-null.
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        // Removing the entry lets the same name be downloaded again, and a
                        // still-running worker stops at its next check.
                        download.remove(msg.getData().getString("name"));
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setClassName(context, msg.getData().getString("classname"));
                        PendingIntent contentIntent = PendingIntent.getActivity(context, msg.arg1, intent, PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= 26) {
                            notification = new NotificationCompat.Builder(context, "cn.com.galvevio.licaishi.channal_id")
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("下载完成 100%")
                                    .setTicker(name + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(contentIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        } else {
                            notification = new NotificationCompat.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("下载完成 100%")
                                    .setTicker(name + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(contentIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        }
                        // A 100% notification is posted and then cancelled right away under the
                        // same id before the installer starts.
                        nm.notify(msg.arg1, notification);
                        download.remove(msg.getData().getString("name"));
                        nm.cancel(msg.arg1);
                        Instanll((File) msg.obj, context);
                        break;
                    case 3:
                        Intent intent1 = new Intent();
                        intent1.setClassName(context, msg.getData().getString("classname"));
                        PendingIntent contentIntent1 = PendingIntent.getActivity(context, msg.arg1, intent1, PendingIntent.FLAG_IMMUTABLE);
                        if (Build.VERSION.SDK_INT >= 26) {
                            notification = new NotificationCompat.Builder(context, "cn.com.galvevio.licaishi.channal_id")
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("正在下载 " + download.get(msg.getData().getString("name")) + "%")
                                    .setTicker(name + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(contentIntent1)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        } else {
                            notification = new NotificationCompat.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("正在下载 " + download.get(msg.getData().getString("name")) + "%")
                                    .setTicker(name + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(contentIntent1)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        }
                        // Reusing arg1 as the id replaces the earlier progress notification
                        // instead of adding a new one.
                        nm.notify(msg.arg1, notification);
                        break;
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        download.remove(msg.getData().getString("name"));
                        nm.cancel(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private void Instanll(File apkfile, Context context) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the stored context may not be an Activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 26) { //Android 8.0以上
            // If install permission is missing, the settings page is opened. Execution does not
            // wait for it, so the installer intent below is started right after.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                startInstallPermissionSettingActivity(context);
            }
        }

        if (Build.VERSION.SDK_INT >= 24) { //Android 7.0以上
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile), "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

    /*打开允许安装未知来源应用的设置页*/
    private void startInstallPermissionSettingActivity(Context context) {

        // The package: URI opens the unknown-sources setting for this app directly, not the
        // general list of apps.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
