/*
 * Static helpers that find the host app's CommonModuleProtocol from any Context and forward calls
 * to it, each with a fallback result. Resolution runs through getBaseApp, which climbs from an
 * Activity or Service to its Application, then BaseApp.getCommonModuleProtocol; when no BaseApp is
 * found, a new EmptyProtocol answers instead, doing nothing or returning false, null, an empty
 * string or an empty model. The null checks in the forwarding helpers only take effect if the
 * BaseApp itself hands back null, so their literal fallbacks, such as the default base URL, are
 * not what an EmptyProtocol produces.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.Header;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.Map;

public class ModuleProtocolUtils {

    public static boolean isAdminUser(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            return commonModuleProtocol.isAdminUser();
        }
        return false;
    }

    /**
     * Returns 0 only for a null protocol; EmptyProtocol returns -1, and neither is an AppSource
     * code.
     */
    public static int getAppSource(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            return commonModuleProtocol.getAppSource();
        }
        return 0;
    }


    /**
     * 是否需要绑定手机号码
     */
    public static boolean isToBindPhone(Context mContext) {
        // Without a BaseApp this answers true, because EmptyProtocol.isToBoundPhone does, while
        // isLogin and isToLogin answer false in the same situation.
        CommonModuleProtocol commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(mContext);
        if (commonModuleProtocol != null) {
            return commonModuleProtocol.isToBoundPhone(mContext);
        }
        return false;
    }


    /**
     * 是否需要跳到登录
     */
    public static boolean isToLogin(Context mContext) {
        CommonModuleProtocol commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(mContext);
        if (commonModuleProtocol != null) {
            return commonModuleProtocol.isToLogin(mContext);
        }
        return false;
    }

    /**
     * 与承载类APP交互登录状态
     */
    public static void dealLoginState(Activity mContext, MessageEvent messageEvent, boolean isComeFromRadio) {
        // With EmptyProtocol the MessageEvent is silently dropped.
        CommonModuleProtocol commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(mContext);
        if (commonModuleProtocol != null) {
            commonModuleProtocol.dealLoginState(mContext, messageEvent, isComeFromRadio);
        }


    }

    public static boolean isLogin(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            return commonModuleProtocol.isLogin(context);
        }
        return false;
    }

    public static void toLogin(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            commonModuleProtocol.login(context);
        }
    }

    /**
     * Never returns null on its own: a missing BaseApp yields a fresh EmptyProtocol on every call,
     * so only a BaseApp returning null makes the callers' null checks fire.
     */
    public static CommonModuleProtocol getCommonModuleProtocol(Context context) {
        BaseApp baseApp = getBaseApp(context);
        if (baseApp != null) {
            return baseApp.getCommonModuleProtocol();
        }
        return new EmptyProtocol();
    }

    public static String getUID(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        // With EmptyProtocol the uid is an empty string, not null.
        return commonModuleProtocol.getUID(context);
    }

    public static MCommonUserModel getUserInfo(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        // EmptyProtocol returns a newly built MCommonUserModel rather than null.
        return commonModuleProtocol.getUserInfo(context);
    }

    /**
     * Only three kinds of Context resolve: a BaseApp itself, or an Activity or Service whose
     * Application is a BaseApp. Anything else, such as a ContextWrapper around an Activity or an
     * Application of another class, gives null, as does a null context.
     */
    public static BaseApp getBaseApp(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof BaseApp) {
            return (BaseApp) context;
        } else if (context instanceof Activity) {
            Application application = ((Activity) context).getApplication();
            if (application instanceof BaseApp) {
                return (BaseApp) application;
            }

        } else if (context instanceof Service) {
            Application application = ((Service) context).getApplication();
            if (application instanceof BaseApp) {
                return (BaseApp) application;
            }

        }
        return null;
    }

    /**
     * 给builder追加公共参数
     */
    public static Uri.Builder getCommonParams(Uri.Builder builder, Activity activity) {
        // Mutates and returns the same builder, returning null only for a null protocol; a null
        // parameter map, which EmptyProtocol gives, returns the builder untouched. Example: a
        // builder for path /apic1/list with common params {a=1, b=2} gains ?a=1&b=2 in the map's
        // iteration order, each key and value encoded by appendQueryParameter.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(activity);
        if (commonModuleProtocol == null) {
            return null;
        }
        Map<String, String> commenParams = commonModuleProtocol.getCommenParams();
        if (commenParams == null) {
            return builder;
        }
        for (Map.Entry<String, String> entry : commenParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public static Header getHeader(Context context) {
        // The empty Header fallback applies only to a null protocol; EmptyProtocol.getCommenHeader
        // returns null, which is passed straight through.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol == null) {
            return new Header(new Header.Builder());
        }
        return commonModuleProtocol.getCommenHeader();
    }

    public static Header getAdminHeader(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol == null) {
            return new Header(new Header.Builder());
        }
        return commonModuleProtocol.getAdminHeader();
    }

    public static String getBaseUrl(Context context) {
        // The hard-coded URL is returned only for a null protocol; with EmptyProtocol the result
        // is null.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol == null) {
            return "http://api.sample.example/apic1/";
        }
        return commonModuleProtocol.getBaseUrl();
    }

    public static SensorStatisticEvent getSensorEvent(Context context) {
        // For a null protocol, builds an event from SensorStatisticEvent.getInstance using the uid
        // from getUID, which resolves the protocol a second time.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol == null) {
            return SensorStatisticEvent.getInstance(getUID(context));
        }
        return commonModuleProtocol.getSensorStatisticEvent();
    }

    public static String getPushApiUrl(Context context) {
        // Same rule as getBaseUrl: the literal URL only for a null protocol, null from
        // EmptyProtocol.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol == null) {
            return "http://api.sample.example/apic1/";
        }
        return commonModuleProtocol.getPushApiUrl();
    }

    /**
     * 空协议实现，未取到承载类APP的协议时使用
     */
    static class EmptyProtocol implements CommonModuleProtocol {

        /**
         * Holds no state, so the new instance made on each lookup behaves like any other; its
         * navigation, sharing and storage methods do nothing.
         */
        @Override
        public boolean checkStockIsChoose(String fullCode, String symbolCode, Context context) {
            return false;
        }

        @Override
        public void delStockInDB(String flag, Context context, String... args) {
        }

        @Override
        public void entranceclicklistener(Context mContext, View v, TalkTopModel mTalkTop, int mIndex) {
        }

        /**
         * -1 lies outside AppSource's 1 to 4, so no app-source comparison matches.
         */
        @Override
        public int getAppSource() {
            return -1;
        }

        @Override
        public boolean isAdminUser() {
            return false;
        }

        @Override
        public void turntomsg(Context mContext, View v) {
        }

        @Override
        public void shareToWechatSession(Context context, ShareInfoModel shareInfoModel) {
        }

        @Override
        public void shareToWechatSession(Context context, ShareInfoModel shareInfoModel, boolean isMoment) {
        }

        @Override
        public void setgpsclicklistener(Context mContext, View v, TalkTopModel mTalkTop, int mIndex) {
        }

        @Override
        public void setURLClickEvent(TextView textView, View shareGroup) {
        }

        @Override
        public void jumpToH5(Activity mContext, String url, boolean needShare, boolean needWeix, String content, boolean needWebCache) {
        }

        @Override
        public void dealLoginState(Activity mContext, MessageEvent messageEvent, boolean isComeFromRadio) {
        }

        @Override
        public boolean isLogin(Context context) {
            return false;
        }

        @Override
        public boolean isDbsystem(Context mContext, String code) {
            return false;
        }

        @Override
        public String getToken(Context context) {
            return null;
        }


        @Override
        public void turntoLcsDetailActivity(Context mContext, String id) {
        }

        /**
         * Empty rather than null, so ModuleProtocolUtils.getUID never returns null when no BaseApp
         * is found.
         */
        @Override
        public String getUID(Context context) {
            return "";
        }

        @Override
        public MCommonUserModel getUserInfo(Context context) {
            return new MCommonUserModel();
        }

        @Override
        public void turntoPeepActivity(Context mContext, String id, String title, String desc) {
        }

        @Override
        public void turntosearch(Context mContext, View v) {
        }

        @Override
        public void turntoMsgPkgActivity(Activity mContext, String listid, String name, String tabIndex) {

        }

        @Override
        public void turntoPointDetailActivity(Context mContext, String id, String title, int image) {
        }

        @Override
        public void turntoPointBagDetailActivity(Context mContext, String id) {
        }

        @Override
        public void turntoAddCustomChooseActivity(Context mContext, String lcs_id, String title, String desc, boolean isRobot) {
        }

        /**
         * The only boolean query here that answers true; isToBindPhone passes it on unchanged.
         */
        @Override
        public boolean isToBoundPhone(Context context) {
            return true;
        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        @Override
        public void login(Context context) {
        }

        @Override
        public void saveCommonType(int type, String value) {

        }

        @Override
        public String getCommonType(int type) {
            return null;
        }

        /**
         * Null tells getCommonParams there is nothing to append.
         */
        @Override
        public Map<String, String> getCommenParams() {
            return null;
        }

        /**
         * Null here and in getAdminHeader, which ModuleProtocolUtils.getHeader and getAdminHeader
         * return as is.
         */
        @Override
        public Header getCommenHeader() {
            return null;
        }

        @Override
        public Header getAdminHeader() {
            return null;
        }

        /**
         * Null here and in getPushApiUrl; the helpers' literal URLs are not used in this case.
         */
        @Override
        public String getBaseUrl() {
            return null;
        }

        @Override
        public String getPushApiUrl() {
            return null;
        }

        /**
         * Null is returned through getSensorEvent as is.
         */
        @Override
        public SensorStatisticEvent getSensorStatisticEvent() {
            return null;
        }

        @Override
        public void handleShareEvent(Context context, ShareModel shareModel, RefreshListener refreshListener) {

        }
    }
}
