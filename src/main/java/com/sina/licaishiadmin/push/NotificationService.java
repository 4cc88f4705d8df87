/*
 * Handles callbacks from the push SDK's intent service. A new client id is stored in shared
 * preferences and reported to the server through MsgApi, with retries on failure. A pass-through
 * message is parsed from JSON into MLcsMsgInfoModel and turned into a system notification that
 * opens MainActivity, unless its type is "22" or "25" and the app is in the foreground. The other
 * callbacks only log. The notification manager is kept in a static field, so cancelNotify can
 * clear posted notifications without an instance.
 */
package com.sina.licaishiadmin.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.ui.activity.MainActivity;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

/**
 * 个推消息服务器
 *
 */
public class NotificationService extends GTIntentService {

    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * The application instance, not this service, supplies the system services, resources and
     * PendingIntent context used when posting notifications.
     */
    private   Context context=LCSApp.getInstance();

    /**
     * Read for its isSendNotify flag, which gates every notification.
     */
    private LCSApp app = LCSApp.getInstance();

    /**
     * Counts failed server reports in noticeService; both a success and giving up reset it to 0.
     */
    private int repeatCount;

    /**
     * Vibration pattern in milliseconds: wait 1000, then vibrate for 100.
     */
    private long[] vibrate = {1000, 100};

    /**
     * Static so that cancelNotify, which has no instance, can use it; both posting and cancelling
     * fetch it again before use.
     */
    private static NotificationManager notifyManager;

    public NotificationService() {
    }
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i(TAG, "onReceiveClientId == " + clientid);
        //保存下clientid，然后上传到管理后台
        LcsSharedPreferenceUtil.writeCID(clientid, context);
        // The id is written locally before the server call, so it is kept even if every report
        // attempt fails.
        noticeService(clientid);
    }

    /**
     * 指令返回处理
     * 设置标签返回结果说明
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage messager) {
        Log.i(TAG, "onReceiveOnlineState");
    }

    /**
     * 客户端在线状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.i(TAG, "onReceiveOnlineState");
    }


    /**
     * 透传消息体接收返回
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage messager) {
        Log.i(TAG, "onReceiveMessageData");
        // 透传消息的处理
        if (messager.getMessageId() != null) {
            byte[] payload = messager.getPayload();
            if (payload != null) {
                String mesagedata = new String(payload);
                Log.i(TAG, "onReceive: msgModel data " + mesagedata);
                MLcsMsgInfoModel msgModel = FrameJsonParse.parserJson2Object(mesagedata, MLcsMsgInfoModel.class);
                // A null parse result ends handling without a notification.
                if(msgModel==null){
                    return;
                }
                String msgtype = msgModel.getType();
                switch (msgtype) {
                    case "22":
                    case "25":
                        // Types "22" and "25" are posted only when isFront reports the app is not
                        // in front; all other types go straight to createNewNotifition.
                        if (isFront()) {
                            return;
                        }else{
                            createNewNotifition(msgModel);
                        }
                        break;
                    default:
                        createNewNotifition(msgModel);
                }
            }
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    /**
     * 通知栏消息到达回调
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i(TAG, "onNotificationMessageArrived");
    }

    /**
     * 点击通知栏消息回调
     * @param context
     * @param gtNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i(TAG, "onNotificationMessageClicked");
    }



    /**
     * 通知服务器推送已连接，失败时最多重试3次
     */
    private void noticeService(String cid) {

        MsgApi.noticeServicePushConnected(this.getClass().getSimpleName(), cid, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                Log.i(TAG, "通知服务器连接成功 == ");
                repeatCount = 0;
            }
            @Override
            public void onFailure(int statusCode, String info) {
                Log.i(TAG, "通知服务器连接是吧 == ");
                // Trace: failures at counts 0, 1 and 2 each raise the count and call again. The
                // fourth failure finds 3, resets the count to 0 and stops, so at most four
                // attempts are made.
                if (repeatCount < 3) {
                    repeatCount++;
                    noticeService(cid);
                } else {
                    repeatCount = 0;
                }
            }
        });
    }


    /**
     * 判断程序前后台状态,只有后台才做弹窗提醒
     * @return
     */
    private boolean isFront() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isBrowse = false;
        if (am == null) {
            return isBrowse;
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return isBrowse;
        }
        // Only the first process that is foreground or visible decides. If it is this package, the
        // app counts as in front; otherwise the loop stops and false is returned. With no manager
        // or no process list, the answer is also false.
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

                if ("com.sina.licaishiadmin".equals(appProcess.processName)) {
                    return true;
                } else {
                    break;
                }
            }

        }
        return false;
    }

    /**
     * 新建通知栏消息
     * @param msgModel
     */
    private void createNewNotifition(MLcsMsgInfoModel msgModel) {

        if(msgModel==null){
            return;
        }

        //根据设置的push开关确定是否弹窗
        if (!app.isSendNotify) {
            return;
        }

        notifyManager= (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);

        // On Android O and later a notification must name a channel. The "common" channel is
        // created on every post, which the platform allows for an existing id, and its id must
        // match the one given to the builder below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String mChannelID="common";
            NotificationChannel mChannel = new NotificationChannel(mChannelID, "默认通知",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(true);
            mChannel.enableLights(true);
            notifyManager.createNotificationChannel(mChannel);
        }


        StringBuilder builder = new StringBuilder();
        String msg = msgModel.getAlert();
        // A null or empty alert leaves the text empty; the same string serves as both the content
        // text and the ticker.
        if (!TextUtils.isEmpty(msg)) {
            builder.append(msg);
        }
        Intent intent = new Intent(context, MainActivity.class);

        intent.setAction("android.intent.action.oppopush");
        intent.putExtra("msgmodel", msgModel);
        // The parsed model travels as the "msgmodel" extra, so MLcsMsgInfoModel must be storable
        // in an Intent. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
        // MainActivity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Relation id becomes the request code so different relations get separate PendingIntents;
        // a non-numeric or empty id falls back to request code 0. FLAG_UPDATE_CURRENT replaces
        // extras for the same code.
        int reqCode;
        try {
            reqCode = Integer.valueOf(msgModel.getRelation_id());
        } catch (NumberFormatException e) {
            reqCode = 0;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getResources().getString(R.string.app_name);
        // Types "22" and "25" get a fixed title; every other type uses the app name.
        if ("22".equals(msgModel.getType()) || "25".equals(msgModel.getType())) {
            title = "直播间互动";
        }
        String tickerText = builder.toString();

        Notification n;
        // Both branches set the same fields; only the O-and-later branch uses NotificationCompat
        // with the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            n = new NotificationCompat.Builder(context, "common")
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(builder)
                    .setTicker(tickerText)
                    .setWhen(System.currentTimeMillis())
                    .setNumber(0)
                    .setContentIntent(pendingIntent)
                    .setVibrate(vibrate)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
        } else {
            n = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(builder)
                    .setTicker(tickerText)
                    .setWhen(System.currentTimeMillis())
                    .setNumber(0)
                    .setContentIntent(pendingIntent)
                    .setVibrate(vibrate)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
        }

        notifyManager= (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        // The notification id decides replacement: a message whose id matches an earlier one
        // replaces it, and all messages without an id share id 0, so each replaces the last.
        if(TextUtils.isEmpty(msgModel.getId())){
            notifyManager.notify(0, n);
        }else {
            notifyManager.notify(Integer.valueOf(msgModel.getId()), n);
        }
    }

    public static void cancelNotify(){
        // The manager is fetched here because no notification may have been posted yet in this
        // process; cancelAll removes every notification this app has posted.
        notifyManager = (NotificationManager)LCSApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();
    }
}
