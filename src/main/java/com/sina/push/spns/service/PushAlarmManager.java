/*
 * Schedules repeating wakeup alarms on the elapsed-realtime clock and routes their broadcasts to
 * push and log work. Each alarm type maps to an action made of a prefix plus the stored app id.
 * registerAlarm builds one PendingIntent per type, caches it with its interval and calls
 * setRepeating, while the inner receiver matches incoming actions and calls the heartbeat, log,
 * task-check or HTTP push code. The constructor registers the receiver and starts the log-upload
 * and task-check alarms at once. Register and cancel share one lock on the intent map.
 */
package com.sina.push.spns.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;

import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;
import com.sina.push.spns.utils.PushLogMgr;

import java.util.Collection;
import java.util.HashMap;

public class PushAlarmManager {

    /** 10分钟检测一次服务是否启动 */
    public static final long CHECK_SOCKET_PUSHTASK_ISRUNNING_INTERVAL = 10 * 60 * 1000;

    /** 1小时检测一次Log设置 */
    public static final long CHECK_LOGGABLE_INTERVAL = 60 * 60 * 1000;

    /** 2小时上传一次log */
    public static final long UPLOAD_LOG_INTERVAL = 60 * 60 * 2 * 1000;

    /** 6小时 */
    public static final long ACTVICE_INTERVAL = 60 * 60 * 6 * 1000;

    // 应用层心跳Action前缀
    private static final String HEART_BEAT_ACTION_PREFIX = "com.sina.heartbeat.action.";
    // 检测Log设置Action前缀
    private static final String LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX = "com.sina.log.event.check.action.";
    // 上传Log文件Action前缀
    private static final String LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX = "com.sina.log.event.upload.action.";

    /**
     * Action prefix for the alarm that asks the service to check its push task; like the other
     * prefixes it is joined with the app id, so each app id gets its own action.
     */
    private static final String PUSHTASK_ISRUNING_ACTION_PREFIX = "com.sina.pushtask.isruning.action.";
    // 闹钟事件类型在Intent附加数据中的键
    public static final String KEY_LOG_EVENT = "key.event.type";

    // 检测应用程序状态
    private static final String CHECK_STATE_ACTION_PREFIX = "com.sina.check.state.action.";
    // http 长连接推送启动Action前缀
    private static final String HTTPPUSHTASK_ACTION_PREFIX = "com.sina.httppushtask.action.";

    /**获取AlarmManager*/
    private AlarmManager mAlarmManager;
    /**Service Contex*/
    private SinaPushService mPushService;
    /**Alarm事件接收器*/
    private AlarmReceiver mAlarmReceiver;
    /** 保存sp的相关数据 */
    private PreferenceUtil mPref = null;
    /** 标识在运行的AlarmManager集 */
    private HashMap<Integer, PendingIntent> mPendingIntents;
    /** 保留每个AlarmManager设置的周期参照 */
    private HashMap<Integer, Long> alarmTypeIntervals;
    // 统计日志管理
    private PushLogMgr mLogMgr;
    /**电源锁 */
    private WakeLock mWakeLock;
    /**
     * Counts acquireLock calls not yet matched by releaseLock; being static, the count is shared
     * by all instances while each instance holds its own wake lock.
     */
    private static volatile int mWakeLockCount;
    /** =============================消息类型================================== */
    /** 检测客户端状态的类型标识值 */
    public static final int ALARM_TYPE_CHECK_STATE = 1;
    /** Socket长连接心跳 */
    public static final int ALARM_TYPE_HEARTBEAT = 2;
    /** 定时检测日志设置 */
    public static final int ALARM_TYPE_CHECK_LOGGABLE = 3;
    /** 定时检测上传日志文件 */
    public static final int ALARM_TYPE_UPLOAD_LOG = 4;
    /** 定时检测Socket推送服务是否已启动 */
    public static final int ALARM_TYPE_PUSHTASK_ISRUNNING = 5;
    /** 定时检测Http长连接推送事件 */
    public static final int ALARM_TYPE_HTTPPUSHTASK = 6;


    /**
     * Creates the partial wake lock on first use, acquires it only if not already held and raises
     * the count; each call is meant to be paired with one releaseLock.
     */
    void acquireLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) mPushService.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "PushService");
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        mWakeLockCount++;
    }

    void releaseLock() {
        mWakeLockCount--;
        // The lock is released only once the count falls to zero or below; e.g. two acquires and
        // one release leave the count at 1 and the lock held.
        if (mWakeLock != null && mWakeLock.isHeld() && mWakeLockCount <= 0) {
            mWakeLock.release();
        }
    }

    /**
     * 构造函数
     * @param pushService SinaPushService上下文引用
     */
    public PushAlarmManager(SinaPushService pushService) {
        mPushService = pushService;
        mPref = PreferenceUtil.getInstance(pushService);
        mLogMgr = PushLogMgr.getInstance(pushService);
        mPendingIntents = new HashMap<Integer, PendingIntent>();
        alarmTypeIntervals = new HashMap<Integer, Long>();
        mAlarmManager = (AlarmManager) mPushService.getSystemService(Context.ALARM_SERVICE);
        // The receiver is registered before the alarms below, whose first broadcasts are due at
        // once.
        registerAlarmReceiver();

        // Both alarms use the current elapsed time as their first trigger, so they fire right away
        // and then every 2 hours and every 10 minutes.
        registerAlarm(ALARM_TYPE_UPLOAD_LOG, UPLOAD_LOG_INTERVAL, SystemClock.elapsedRealtime());
        registerAlarm(ALARM_TYPE_PUSHTASK_ISRUNNING, CHECK_SOCKET_PUSHTASK_ISRUNNING_INTERVAL, SystemClock.elapsedRealtime());
    }

    /**
     * 注册Alarm事件接收器并接收关联的Action消息
     */
    public void registerAlarmReceiver() {
        mAlarmReceiver = new AlarmReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter takes heartbeat, both log actions, task check and HTTP push, but not the
        // check-state action, so check-state alarms do not reach this receiver.
        filter.addAction(HEART_BEAT_ACTION_PREFIX + mPref.getAppId());
        filter.addAction(LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId());
        filter.addAction(LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId());
        filter.addAction(PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId());
        filter.addAction(HTTPPUSHTASK_ACTION_PREFIX + mPref.getAppId());
        mPushService.registerReceiver(mAlarmReceiver, filter);
    }

    /**
     * 取消注册Alarm事件接收器,节约系统资源
     */
    public void unRegisterAlarmReceiver() {
        if (mAlarmReceiver != null)
            mPushService.unregisterReceiver(mAlarmReceiver);
    }

    /**
     * 注册一个周期闹钟事件
     *
     * @param alarmType 闹钟类型
     * @param interval 设置闹钟事件的时间间隔,不为0
     * @param triggerAtTime 第一次执行事件的TIME
     */
    public void registerAlarm(int alarmType, long interval, long triggerAtTime) {
        synchronized (mPendingIntents) {
            alarmTypeIntervals.put(alarmType, interval);
            // A cached PendingIntent is reused, so registering a type again only reschedules it;
            // setRepeating with the same intent replaces the earlier schedule.
            PendingIntent pendingIntent = mPendingIntents.get(alarmType);
            if (null == pendingIntent) {
                Intent intent = null;
                switch (alarmType) {
                case ALARM_TYPE_CHECK_STATE:
                    intent = new Intent(CHECK_STATE_ACTION_PREFIX + mPref.getAppId());
                    break;
                case ALARM_TYPE_HEARTBEAT:
                    intent = new Intent(HEART_BEAT_ACTION_PREFIX + mPref.getAppId());
                    break;
                case ALARM_TYPE_CHECK_LOGGABLE:
                    intent = new Intent(LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId());
                    // The two log alarms also carry their type under KEY_LOG_EVENT.
                    intent.putExtra(KEY_LOG_EVENT, ALARM_TYPE_CHECK_LOGGABLE);
                    break;
                case ALARM_TYPE_UPLOAD_LOG:
                    intent = new Intent(LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId());
                    intent.putExtra(KEY_LOG_EVENT, ALARM_TYPE_UPLOAD_LOG);
                    break;
                case ALARM_TYPE_PUSHTASK_ISRUNNING:
                    intent = new Intent(PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId());
                    break;
                case ALARM_TYPE_HTTPPUSHTASK:
                    intent = new Intent(HTTPPUSHTASK_ACTION_PREFIX + mPref.getAppId());
                    break;
                default:
                    // An unknown type returns without creating or scheduling an alarm.
                    return;
                }
                // Request code and flags are 0 for every type; the intents differ only by their
                // actions.
                pendingIntent = PendingIntent.getBroadcast(mPushService, 0, intent, 0);
                mPendingIntents.put(alarmType, pendingIntent);
                LogUtil.info("regisiter alarm = " + alarmType + ", inteval=" + interval + ", triggerAtTime=" + triggerAtTime);
            }

            // ELAPSED_REALTIME_WAKEUP counts from boot including sleep and wakes the device when
            // due, so triggerAtTime has to come from SystemClock.elapsedRealtime.
            mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, interval, pendingIntent);
        }
    }

    /**
     * 取消所有闹钟事件
     */
    public void cancleAllAlarm() {
        synchronized (mPendingIntents) {
            // Each cached intent is cancelled before both maps are cleared, so later registerAlarm
            // calls build new intents.
            Collection<PendingIntent> pendingIntents = mPendingIntents.values();
            for (PendingIntent pendingIntent : pendingIntents) {
                mAlarmManager.cancel(pendingIntent);
            }
            mPendingIntents.clear();
            alarmTypeIntervals.clear();
        }
    }

    /**
     * 取消闹钟事件
     *
     * @param alarmType 闹钟类型
     */
    public void cancleAlarm(int alarmType) {
        synchronized (mPendingIntents) {
            if (alarmTypeIntervals.containsKey(alarmType))
                alarmTypeIntervals.remove(alarmType);
            LogUtil.debug("cancleAlarm type=" + alarmType);
            // Cancelling a type with no cached intent only logs; its interval entry is removed
            // either way.
            PendingIntent pendingIntent = mPendingIntents.get(alarmType);
            if (pendingIntent != null) {
                mPendingIntents.remove(alarmType);
                // Cancel alarms.
                mAlarmManager.cancel(pendingIntent);
            } else {
                LogUtil.debug("cancleAlarm not get PendingIntent");
            }
        }
    }

    /**
     * 获取闹钟间隔
     */
    public long getIntervalByType(int alarmType) {
        // Returns 0 for a type with no stored interval, e.g. after cancleAlarm or cancleAllAlarm.
        long interval = 0;
        if (alarmTypeIntervals != null && alarmTypeIntervals.containsKey(alarmType)) {
            interval = alarmTypeIntervals.get(alarmType);
        }
        return interval;
    }

    /**
     *
     * 闹钟事件接收器
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    // The check-state branch is empty, so such an action only reaches the log line
                    // below.
                    if ((CHECK_STATE_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                    } else if ((HEART_BEAT_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                        // If the socket was active within the heartbeat interval, the beat is
                        // skipped and the alarm restarts one interval after that activity; e.g.
                        // interval 240000, last active 1000000 and now 1100000 give 100000 <
                        // 240000, so the next alarm is set for 1240000.
                        long delta = mPushService.getPushTaskManager().getSocketPushTask().getHeartBeatActiveInteval();
                        long lastActive = mPushService.getPushTaskManager().getSocketPushTask().getLastSocketActiveTime();
                        LogUtil.debug("HB lastActive=" + lastActive + ", interval=" + delta);
                        long now = SystemClock.elapsedRealtime();
                        if ((now - lastActive) < delta) {
                            LogUtil.debug("Alarm HB: delayed!");
                            // 任务执行时间未到,推迟下次执行
                            cancleAlarm(ALARM_TYPE_HEARTBEAT);
                            registerAlarm(ALARM_TYPE_HEARTBEAT, delta, lastActive + delta);
                        } else {
                            if (mPushService.getPushTaskManager() != null) {
                                LogUtil.debug("Alarm HB: sent!");
                                mPushService.getPushTaskManager().sendHeartBeat();
                            }
                        }
                    } else if ((LOG_EVENT_HANDLE_ACTION_CHECK_PREFIX + mPref.getAppId()).equals(action)) {
                        LogUtil.debug("检测Log设置接口");
                        mLogMgr.checkLoggable();
                    } else if ((LOG_EVENT_HANDLE_ACTION_UPLOAD_PREFIX + mPref.getAppId()).equals(action)) {
                        // The upload alarm records network traffic information through the log
                        // manager.
                        mLogMgr.recordNetTrafficInfo();
                    } else if ((PUSHTASK_ISRUNING_ACTION_PREFIX + mPref.getAppId()).equals(action)) {
                        mPushService.checkPushTaskIsRunning();
                    } else if ((HTTPPUSHTASK_ACTION_PREFIX+mPref.getAppId()).equals(action)) {
                        if (mPushService.getPushTaskManager() != null) {
                            mPushService.getPushTaskManager().startHttpPush(4);
                        }
                    }
                    LogUtil.debug("AlarmReceiver onReceive , action: " + intent.getAction());
                } catch (Exception e) {
                    // Exceptions from the called code are logged here and do not propagate out of
                    // onReceive.
                    LogUtil.error("AlarmReceiver onReceive err:" + e.toString() + "action: " + intent.getAction());
                }
            }
        }
    }
}
