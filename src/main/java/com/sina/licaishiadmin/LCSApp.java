/*
 * The Application: onCreate sets the shared headers, image defaults, quote module, lifecycle
 * tracking and push in that order. Static fields hold state that the whole app reads, including
 * headers, context, the top activity and background status. ActivityTracker keeps the top activity
 * and a started-activity count up to date and calls the AppListeners when the count moves between
 * 0 and 1. Instance fields hold planner data, a lazily built module protocol, a lazily built
 * thread pool and the main screen's shelter listener.
 */
package com.sina.licaishiadmin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import com.igexin.sdk.PushManager;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.Header;
import com.sina.lcs.quotation.LcsQuotationInitHelper;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.interf.OnShowShelterListener;
import com.sina.licaishiadmin.model.MCustomerPushConfigModel;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.moduleprotocalimplement.CircleProtocolImplement;
import com.sina.licaishiadmin.moduleprotocalimplement.CommonModuleProtocolImp;
import com.sina.licaishiadmin.moduleprotocalimplement.LcsQuotationNavigatorImpl;
import com.sina.licaishiadmin.moduleprotocalimplement.LcsQuotationServiceImpl;
import com.sina.licaishiadmin.push.GtPushService;
import com.sina.licaishiadmin.push.NotificationService;
import com.sina.licaishiadmin.ui.activity.LoginSelectActivity;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.MPermissionModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: shared request headers, the activity on top, foreground/background listeners,
 * the planner's customer groups and push quota, and the module protocol the libraries ask for.
 */
public class LCSApp extends BaseApp {

    /** Headers of the app's requests (api and admin hosts). */
    public static Header commenHeader;
    /**
     * Null until onCreate builds both from a default builder.
     */
    public static Header adminHeader;

    public static Context applicationContext;

    /** Pictures picked for the running live room. */
    public static List<String> userLivePicList = new ArrayList<>();

    /** The planner's watch-list, as last loaded. */
    public static List<MOptionalModel> userOptionalList = new ArrayList<>();

    public static int mScreenWidthDp;

    public static boolean mIsRunInBackground;

    /**
     * Set as the first step of onCreate, and null before the app is created.
     */
    private static LCSApp instance;

    /**
     * Weak, so a finished activity can still be collected while referenced here.
     */
    private static WeakReference<Activity> topActivity;

    /**
     * A static list without duplicates, added to and removed from through the static methods
     * below.
     */
    private static final List<AppListener> appListeners = new ArrayList<>();

    /**
     * This field and the two below are public and stay null until some other code assigns them.
     */
    public List<VMCustomerGroupModel> customerGroupModelList;

    public MCustomerPushConfigModel pushConfigModel;

    public MPermissionModel permissionModel;

    /** Whether push messages are shown in the notification bar (the push switch); on unless turned off. */
    public boolean isSendNotify = true;

    /** Server time of the last list reply, and of the last first page. */
    private String sys_time;
    private String sys_time_page_one;

    private ExecutorService executorService;

    private CommonModuleProtocol commonModuleProtocol;

    private OnShowShelterListener onShowShelterListener;

    /**
     * Started minus stopped activities; 0 means nothing of the app is visible.
     */
    private int startedActivities;

    /**
     * Told when the app comes to the front and when it goes to the back.
     */
    public interface AppListener {
        void onForeground();

        void onBack();
    }

    public static LCSApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so getInstance() already returns this app while the base
        // class initialises.
        instance = this;
        super.onCreate();
        applicationContext = getApplicationContext();
        commenHeader = new Header(new Header.Builder());
        adminHeader = new Header(new Header.Builder());
        // Pixels divided by density and truncated, so 1080 px at 2.75 gives 392 dp.
        mScreenWidthDp = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        SinaLcsUtil.initImageLoader(this);
        LcsImageLoader.addDefaultImage(LcsImageLoader.DefaultImageType.DEFAULT_USER_TYPE, R.drawable.avatar_default, 0);
        LcsImageLoader.addDefaultImage(LcsImageLoader.DefaultImageType.DEFAULT_COMMON_TYPE, R.drawable.lcs_imageloader_drawable_glide_default, 0);
        // The quote screens: sockets, ARouter service, database, navigator; Retrofit sends the app's headers.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LcsQuotationInitHelper.init(this, debuggable);
        LcsQuotationInitHelper.setLcsQuotationNavigator(new LcsQuotationNavigatorImpl());
        // The supplier builds a new LcsQuotationServiceImpl each time it is asked for header
        // params.
        RetrofitUtil.init(() -> new LcsQuotationServiceImpl().getHeaderParams(), debuggable);
        // Registered in onCreate, before any activity starts, so the first activity is counted.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Getui: its service registers this device and hands the client id to NotificationService.
        PushManager.getInstance().initialize(this, GtPushService.class);
        PushManager.getInstance().registerPushIntentService(this, NotificationService.class);
    }

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static boolean isTopActivityValid() {
        Activity activity = getTopActivity();
        // isDestroyed is checked as well, since a destroyed activity can still be the referenced
        // one.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void addAppListener(AppListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per change.
        if (listener != null && !appListeners.contains(listener)) {
            appListeners.add(listener);
        }
    }

    public static void removeAppListener(AppListener listener) {
        appListeners.remove(listener);
    }

    /**
     * The login has expired (-1001): tell the planner and go back to the login.
     */
    public static void showErrorTipDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.login_expired_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.login_again, (dialog, which) -> {
                    dialog.dismiss();
                    getInstance().clearLoginStatus();
                    // As LoginHandler.logout: the login on a cleared task.
                    activity.startActivity(new Intent(activity, LoginSelectActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                })
                .show();
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies runs asynchronously, and flush writes the cookie store to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Forgets the login: the kept tokens and the stored planner info.
     */
    @Override
    public void clearLoginStatus() {
        // The WeChat token lives in its own file and is not cleared here.
        AccessTokenKeeper.clear(this);
        LcsUtil.clearUserInfo(this);
        agreementData = new CircleProtocolImplement();
    }

    /** The libraries' way into the app (headers, token, screens). */
    @Override
    public CommonModuleProtocol getCommonModuleProtocol() {
        if (commonModuleProtocol == null) {
            // Built once on first request and returned from then on.
            commonModuleProtocol = new CommonModuleProtocolImp();
        }
        return commonModuleProtocol;
    }

    /**
     * The market the app was published to, sent with every request as "channel".
     */
    public String getMarketChannel() {
        return getString(R.string.market_channel);
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setSys_time_page_one(String sys_time_page_one) {
        this.sys_time_page_one = sys_time_page_one;
    }

    /** Runs a background job (uploads) on the app's pool. */
    public void submit(Runnable runnable) {
        if (executorService == null) {
            // The pool is built on first use with 3 threads, and further jobs wait in its queue.
            executorService = Executors.newFixedThreadPool(3);
        }
        executorService.submit(runnable);
    }

    /** The main screen shows and hides its bottom shelter through this listener. */
    public void setOnShowShelterListener(OnShowShelterListener listener) {
        // Only one listener is kept; a new one replaces the old, and null turns both calls into
        // no-ops.
        this.onShowShelterListener = listener;
    }

    public void onShowMainActivityBottomShelter() {
        if (onShowShelterListener != null) {
            onShowShelterListener.onShow();
        }
    }

    public void onHideMainActivityBottomShelter() {
        if (onShowShelterListener != null) {
            onShowShelterListener.onHide();
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // An activity counts as on top from creation, before it resumes.
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            // mIsRunInBackground starts false, so the first launch does not call onForeground, and
            // only a return from the back does.
            if (startedActivities == 1 && mIsRunInBackground) {
                mIsRunInBackground = false;
                // Iterating over a copy lets a listener add or remove itself during the call.
                for (AppListener listener : new ArrayList<>(appListeners)) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // When A starts B, B's onStart runs before A's onStop, so the count goes 1, 2, 1 and
            // never hits 0, and no false onBack fires.
            if (startedActivities == 0) {
                mIsRunInBackground = true;
                for (AppListener listener : new ArrayList<>(appListeners)) {
                    listener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the one held, so a newer top activity is
            // kept.
            if (getTopActivity() == activity) {
                topActivity = null;
            }
        }
    }
}
