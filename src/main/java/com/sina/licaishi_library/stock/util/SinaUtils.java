/*
 * Static helpers for an Android app: gated logging, screen metrics and unit conversion, span-based
 * text sizing, network and IP queries, weighted character counting and truncation, date parsing
 * into relative or compact labels, phone and address validation, and reading assets and
 * properties. The display helpers share dMetrics, which the first getDisplayRealMetrics call fills
 * (init can do this early), and they also share lazily cached width and status-bar values that are
 * never reset. The date helpers share the static SimpleDateFormat fields. The relative-time paths
 * parse the input, read a Calendar through getCalendar, then parse again for their today and year
 * tests. Text fitting rests on the half and full character weights of countWordsFloat, repeated in
 * getWords, which drive countWords, getLcsWords, setLimitText and getNewsSummary.
 */
package com.sina.licaishi_library.stock.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every member is static, so its mutable fields (isDebug, the display caches and the date formats)
 * are shared by all callers in the process.
 */
public class SinaUtils {

    /**
     * Gates both log and e; once set false neither writes anything. SDCardCanUse and
     * getNetWorkType also test it before calling log.
     */
    public static boolean isDebug = true;
    private static final String TAG = "SinaFinance";

    /**
     * Writes a debug line tagged with the simple name of clz, or with TAG when clz is null; a null
     * msg writes nothing at all.
     */
    public static void log(Class<?> clz, String msg) {
        if (isDebug) {
            if (clz != null && msg != null) {
                Log.d(clz.getSimpleName(), msg);
            } else if (msg != null) {
                Log.d(TAG, msg);
            }
        }
    }

    /**
     * Same tag choice as log but at error level. A null msg writes nothing, and an
     * OutOfMemoryError raised while logging is caught and dropped, so it never reaches the caller.
     */
    public static void e(Class<?> clz, String msg) {
        if (isDebug) {
            if (msg != null) {
                try {
                    if (clz != null) {
                        Log.e(clz.getSimpleName(), msg);
                    } else if (msg != null){
                        Log.e(TAG, msg);
                    }
                } catch (OutOfMemoryError e) {

                }
            }
        }
    }


    /**
     * Shared formats used by the date helpers below, which fall back to SDF_NewsText or SDF_US
     * when handed a null format. The ones built with Locale.US parse and print English day and
     * month names whatever the device locale is; the rest use the default locale and time zone.
     */
    public static SimpleDateFormat SDF_NewsText = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_US = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.US);
    public static SimpleDateFormat SDF_US_EX = new SimpleDateFormat("MMM dd hh:mma z", java.util.Locale.US);

    /**
     * Both of these outputs begin with a space, so they can be appended directly after other text.
     */
    public static SimpleDateFormat SDF_Hour = new SimpleDateFormat(" H");
    public static SimpleDateFormat SDF_Day = new SimpleDateFormat(" d日");


    public static SimpleDateFormat SDF_MM_DD = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat SDF_HH_MM = new SimpleDateFormat("HH:mm", java.util.Locale.US);
    public static SimpleDateFormat SDF_HH_MM_SS = new SimpleDateFormat("HH:mm:ss");

    public static SimpleDateFormat SDF_MM_DD_HH_MM = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_CN = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_SS = new SimpleDateFormat("MM-dd HH:mm:ss");

    public static SimpleDateFormat SDF_YYYY = new SimpleDateFormat("yyyy");

    public static SimpleDateFormat SDF_YYYYMM = new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat SDF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat SDF_YYYY_MM_DD_CN = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH = new SimpleDateFormat("yyyy-MM-dd HH");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sDF_YYYY_MM_DD_HH_MM_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static SimpleDateFormat SDF_WeiboStatus = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", java.util.Locale.US);

    /**
     * Lazily filled caches where 0 means not measured yet. Once a nonzero value is stored it is
     * never cleared, so it keeps the first successful measurement for the life of the process.
     */
    private static int StatusBarHight = 0;
    private static int DisplayWidth = 0;
    private static int DisplayMaxWidth = 0;
    /**
     * Created and filled by the first getDisplayRealMetrics call and then returned by every later
     * call, whatever Activity is passed then.
     */
    private static DisplayMetrics dMetrics;


    /**
     * Fills the dMetrics cache early so that getDisplayRealMetrics and the width helpers built on
     * it return real values even when later called without a usable Activity.
     */
    public static void init(Activity activity_with_dm){
        getDisplayRealMetrics(activity_with_dm);
    }

    /**
     * Measures v outside a layout pass so its measured size can be read before it is attached. The
     * width spec comes from an unspecified parent of size 0: an exact lp.width of 0 or more
     * becomes EXACTLY that width, while MATCH_PARENT or WRAP_CONTENT leave width unconstrained. A
     * missing LayoutParams is replaced only locally by MATCH_PARENT x WRAP_CONTENT and is not set
     * on the view.
     */
    public static void measureView(View v) {
        int w;
        int h;

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        w = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        h = lp.height;

        int childHeightSpec;
        // Only a positive fixed height is enforced; 0, MATCH_PARENT and WRAP_CONTENT all measure
        // height unconstrained, so the view reports its natural height.
        if (h > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(w, childHeightSpec);
    }

    /**
     * Returns the system lowMemory flag and logs when it is set; a null context gives false
     * without querying the ActivityManager.
     */
    public static boolean isLowMemory(Context context){
        if(context != null){
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            boolean islow = mi.lowMemory;
            if(islow){
                SinaUtils.log(context.getClass(), "内存不够了！");
            }
            return islow;
        }
        return false;
    }

    /**
     * Real metrics give the full display size without subtracting system decorations. dMetrics is
     * created before anything can throw, so an exception on the first call, for example from a
     * null activity, is caught and the still-zeroed object is returned. Because it is then
     * non-null, it stays cached with zeros, and the width helpers below fall back to their
     * defaults.
     */
    public static DisplayMetrics getDisplayRealMetrics(Activity activity){
        try{
            if (dMetrics == null){
                dMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dMetrics);
            }
            if (dMetrics == null){
                return activity.getApplicationContext().getResources().getDisplayMetrics();
            }
        }catch (Exception e){
            return dMetrics;
        }
        return dMetrics;
    }

    /**
     * Scales the cached screen size to fit within 720 by 1280 while keeping the aspect ratio,
     * trying the height limit first. A 1080x1920 screen gives height 1280 and width 1080*1280/1920
     * = 720, so [720, 1280]. Null or zero metrics return [0, 0].
     */
    public static int[] getFitDisplayMetrics(Activity activity){
        int mdm[] = new int[2];
        DisplayMetrics dm = getDisplayRealMetrics(activity);
        if(dm == null || dm.widthPixels==0 || dm.heightPixels ==0){
            return mdm;
        }else {
            int MAX_W = 720;
            int MAX_H = 1280;
            int finalH = (dm.heightPixels < MAX_H) ? dm.heightPixels : MAX_H;
            int finalW = dm.widthPixels * finalH / dm.heightPixels;
            // Width-limited case, reached for wide screens: landscape 1920x1080 first gets width
            // 1920, which is over 720, so width becomes 720 and height 1080*720/1920 = 405.
            // Integer division truncates both results.
            if(finalW >MAX_W){
                finalW = (dm.widthPixels < MAX_W) ? dm.widthPixels : MAX_W;
                finalH = dm.heightPixels * finalW / dm.widthPixels;
            }
            mdm[0] = finalW;
            mdm[1] = finalH;
            return mdm;
        }
    }

    /**
     * The result is cached in StatusBarHight after the first nonzero value. The visible display
     * frame's top only equals the status bar height once the window is laid out; if it reads 0,
     * the dimension is looked up by reflection on the platform's internal resource class.
     */
    public static int getStatusBarHeight(Activity activity) {

        if(StatusBarHight == 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            StatusBarHight = frame.top;}

        if(StatusBarHight ==0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                StatusBarHight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
                // This fallback is returned without being cached, so the next call tries both
                // lookups again.
                return 75;
            }
        }
        return StatusBarHight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        // Reads density from Resources.getSystem(), so this overload can be called without a
        // Context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 21px at density 2.0 gives 10.5 + 0.5 = 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so this differs from px2dip
        // whenever the system font scale is not 1.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Caches the shorter screen side, so the value is the same in portrait and landscape. With
     * zeroed metrics the cache stays 0 and 480 is returned, and the next call measures again.
     */
    public static int getDisPlayWidth(Activity activity) {
        if(DisplayWidth <= 0 ){
            DisplayMetrics dm = getDisplayRealMetrics(activity);

            if(dm.widthPixels < dm.heightPixels)
                DisplayWidth = dm.widthPixels;
            else
                DisplayWidth = dm.heightPixels;
        }
        return DisplayWidth <= 0 ? 480 : DisplayWidth;
    }

    /**
     * Longer-side counterpart of getDisPlayWidth, returning 800 while the cache is still 0.
     */
    public static int getDisPlayMaxWidth(Activity activity) {
        if(DisplayMaxWidth <= 0 ){
            DisplayMetrics mMetrics = getDisplayRealMetrics(activity);

            if(mMetrics.widthPixels < mMetrics.heightPixels)
                DisplayMaxWidth = mMetrics.heightPixels;
            else
                DisplayMaxWidth = mMetrics.widthPixels;
        }
        return DisplayMaxWidth <= 0 ? 800 : DisplayMaxWidth;
    }

    /**
     * Applies one relative size and one colour to the whole string. INCLUSIVE_EXCLUSIVE means text
     * inserted later at the start takes both spans while text appended at the end does not. A null
     * string gives null.
     */
    public static SpannableString getSizeColorSpannable(String var, float size, int color){
        if(var != null){
            SpannableString spanStr = new SpannableString(var);
            spanStr.setSpan(new RelativeSizeSpan(size), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(color),0,spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanStr;
        }else{
            return null;
        }
    }

    /**
     * Shrinks text by its length: the factor is maxWidth divided by the character count, clamped
     * to [0.8, 1]. With maxWidth 8, a 10-character string gives 0.8, a 9-character one about
     * 0.889, and a 6-character one 1.33, which is capped to 1. An empty string with a positive
     * maxWidth divides to infinity and is capped to 1 as well.
     */
    public static SpannableString getSizeSpannable(String var,int maxWidth){
        if(var != null){
            SpannableString spanStr = new SpannableString(var);
            float size =  (float)maxWidth/var.length();
            if(size >=1.f){size = 1.f;}
            else if(size < 0.8f){size = 0.8f;}
            spanStr.setSpan(new RelativeSizeSpan(size), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanStr;
        }else{
            return null;
        }
    }

    public static SpannableString getSizeSpannable(String var, float size){
        if(var != null){
            SpannableString spanStr = new SpannableString(var);
            spanStr.setSpan(new RelativeSizeSpan(size), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanStr;
        }else{
            return null;
        }
    }

    /**
     * Shows the name at 90% of the view's text size; a null view or name leaves the view
     * untouched.
     */
    public static void setFundName(TextView tv, String varF){
        if(tv != null && varF != null){
            SpannableString spanStr = getSizeSpannable(varF, 0.9f);
            tv.setText(spanStr);
        }
    }

    /**
     * limitW is in countWordsFloat units. Text over the limit is scaled by limitW / count but
     * never below 0.3: a limit of 5 with six CJK characters (count 6) scales to about 0.833. Text
     * within the limit is set as plain text, which replaces any spans left by an earlier call. A
     * non-positive limit leaves the view unchanged.
     */
    public static void setLimitText(TextView tv, String varF, float limitW){
        if(tv != null && varF != null && limitW > 0){
            float mv = countWordsFloat(varF);
            if(limitW < mv){
                float size = limitW/mv;
                if(size < 0.3f){
                    size = 0.3f;
                }
                SpannableString spanStr = getSizeSpannable(varF, size);
                tv.setText(spanStr);
            }else {
                tv.setText(varF);
            }
        }
    }


    public static AlertDialog getDialog_Yes(Context context, int icon, String title, String message){
        // The overloads chain down to the six-argument form; this one adds the default button
        // label, and the next one adds a listener that does nothing, so a click only dismisses the
        // dialog.
        return getDialog_Yes(context, icon, title, message, "确 认");
    }
    public static AlertDialog getDialog_Yes(Context context, int icon, String title, String message, String yesStr){
        return SinaUtils.getDialog_Yes(context, icon, title, message, yesStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
    }
    /**
     * The single confirm button goes into the negative-button slot, so it shows where the platform
     * places negative buttons. A zero icon or a null title or message is simply not set, and
     * touching outside cancels the dialog. The dialog is only created; the caller must still call
     * show().
     */
    public static AlertDialog getDialog_Yes(Context context, int icon, String title, String message, String yesStr, DialogInterface.OnClickListener listenYesButton){
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(icon != 0)
            builder.setIcon(icon);
        if(title != null)
            builder.setTitle(title);
        if(message != null)
            builder.setMessage(message);

        builder.setNegativeButton(yesStr, listenYesButton);
        dialog = builder.create();
        if(dialog != null)
            dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * True only when the primary external storage state is exactly MEDIA_MOUNTED; a read-only
     * mount or any other state gives false.
     */
    public static boolean SDCardCanUse(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            if (SinaUtils.isDebug)
                SinaUtils.log(SinaUtils.class, "No SDCard!");
            return false;
        }
    }

    /**
     * May return null when the connectivity service is unavailable or no network is active;
     * getNetWorkType treats that null as no network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivity != null) {
            info = connectivity.getActiveNetworkInfo();
        }
        return info;
    }

    public static String getNetWorkType(Context context){
        // Starts from net_no so that a null NetworkInfo falls straight through to the return.
        String netType = "net_no";
        NetworkInfo info = getActiveNetworkInfo(context);
        if(info != null){
            int ActiveNetType = info.getType();
            int netSubtype = info.getSubtype();
            if(isDebug)SinaUtils.log(SinaUtils.class, "ActiveNetType="+ActiveNetType+" netSubtype="+netSubtype);
            // Only WIFI and MOBILE are classified. Other active types, such as ethernet, keep
            // "net_no". LTE is "net_4g", NR "net_5g"; mobile subtypes outside those and the listed
            // UMTS, HSPA and EVDO/1xRTT set are reported as "net_2g".
            if(ActiveNetType == ConnectivityManager.TYPE_WIFI){
                netType = "net_wifi";
            }else if(ActiveNetType == ConnectivityManager.TYPE_MOBILE){
                if(netSubtype == TelephonyManager.NETWORK_TYPE_UMTS ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSUPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSPA ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_HSPAP ||
                        //电信
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_B ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_EHRPD ||
                        netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT ){
                    // The CDMA-family subtypes EVDO, EHRPD and 1xRTT are counted here with the
                    // UMTS/HSPA family as net_3g.
                    netType = "net_3g";
                }else if(netSubtype == TelephonyManager.NETWORK_TYPE_LTE){
                    netType = "net_4g";
                }else if(netSubtype == TelephonyManager.NETWORK_TYPE_NR){
                    netType = "net_5g";
                }else {
                    netType = "net_2g";
                }
            }
        }
        return netType;
    }

    /**
     * Turns an int IPv4 address whose first dotted field sits in the lowest byte, the layout
     * WifiInfo uses, into dotted text. Each shifted value is masked with 0xFF, so the sign
     * extension of >> on a negative int cannot leak into a field and every field stays in 0..255.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    private static String getIPViaWifi(Context context) {
        // Asks only about the current Wi-Fi connection; other interfaces are never consulted on
        // this path.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * Walks every network interface in enumeration order and returns the first non-loopback
     * address, which may be IPv6 or belong to any interface. getLocalIP passes the result through
     * isIP, so a non-IPv4 answer is discarded there. A SocketException is logged and gives null.
     */
    private static  String getIP(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            SinaUtils.log(SinaUtils.class,e.toString());
        }
        return null;
    }

    /**
     * Picks the lookup by the active network type: mobile scans all interfaces, Wi-Fi asks
     * WifiManager, and any other type leaves null. Anything that is not dotted IPv4 text,
     * including null, is replaced by a fixed literal, so the result is never null.
     */
    public static String getLocalIP(Context context) {
        String ipAddress = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWrokInfo = cm.getActiveNetworkInfo();
            if (netWrokInfo != null) {
                if (netWrokInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    ipAddress = getIP(context);
                } else if (netWrokInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ipAddress = getIPViaWifi(context);
                }
            }
        }
        if(!isIP(ipAddress)){
            ipAddress = "192.168.1.101";
        }
        return ipAddress;
    }

    private static boolean isIP(String ip){
        if(ip != null){
            // Whole-string match of four dot-separated fields. Each field is either one or two
            // digits (the lookahead forbids a third), 100 to 199, 200 to 249, or 250 to 255.
            // Leading zeros such as 01 are accepted, and the first field may be 0.
            Pattern pattern =  Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");
            Matcher mat = pattern.matcher(ip);
            return mat.matches();
        }else{
            return false;
        }
    }

    public static boolean isIpAddress(String ipOrUrl) {
        boolean isAddressOk = true;
        //判断ip地址是否有效
        if(ipOrUrl != null && !ipOrUrl.equalsIgnoreCase("")){
            // Stricter than isIP: the first field must be 1 to 255 and the others 0 to 255, none
            // with a leading zero, so a first field of 0 or a field written as 01 is rejected.
            String regex="^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                    +"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    +"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    +"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            isAddressOk = ipOrUrl.matches(regex);
        }else{
            isAddressOk = false;
        }
        return isAddressOk;
    }

    /**
     * 隐藏手机键盘
     */
    public static boolean hideInputMethod(Context context, View v) {
        // Returns the InputMethodManager's answer, which is true only if a keyboard was actually
        // hidden for v's window; a null context or view gives false.
        if( context != null && v != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return false;
    }

    public static void showInputMethodForQuery(Context context, View v) {
        if(context != null && v != null){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                // Flag 0 requests the keyboard without forcing it, and v should already hold focus
                // for the request to take effect.
                imm.showSoftInput(v, 0);
            }
        }
    }

    public static boolean isTouchEventHappenInEditTextView(View v, MotionEvent event){
        // Only EditText views are tested. The view's window location is compared with the event's
        // getX and getY, and the comparisons are strict, so a touch exactly on an edge counts as
        // outside.
        if (v != null && v instanceof EditText) {
            int[] location = {0,0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return true;
            }
        }
        return false;
    }

    public static String getAbsPathByRelpath(Context context, String relpath){
        String path;
        // With external storage mounted, relpath is appended to the storage root. Otherwise it is
        // appended to the app cache directory.
        if (SinaUtils.SDCardCanUse()) {
            String sdpath = Environment.getExternalStorageDirectory().getPath();
            // A separator is added only when the root lacks one; a relpath that itself starts with
            // a separator still produces a doubled separator.
            if(!sdpath.endsWith(File.separator)){
                sdpath = sdpath + File.separatorChar;
            }
            path = sdpath + relpath;
        }
        else {
            String sdpath = context.getCacheDir().getPath();// /data/data/包名/cache
            if(!sdpath.endsWith(File.separator)){
                sdpath = sdpath + File.separatorChar;
            }
            path = sdpath + relpath;
        }

        return path;
    }

    /**
     * 从assets 文件夹中获取文件并读取数据
     */
    public static String getStringFromAssets(Context context,String fileName,String encoding) {

        // Lines are joined with their line breaks dropped, so a file holding lines a and b returns
        // ab. A null encoding uses the platform default charset. An IOException is printed and
        // whatever was read so far is returned, so a missing asset gives an empty string.
        String result = "";
        BufferedReader bf = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            if(encoding != null){
                bf= new BufferedReader(new InputStreamReader(in, encoding));
            }else{
                bf= new BufferedReader(new InputStreamReader(in));
            }

            String line;
            while ((line = bf.readLine()) != null) {
                result += line;
            }
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static void openVideoPlayer(Context context, String url){
        if(url != null && URLUtil.isValidUrl(url)){
            Uri content_uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(content_uri, "video/*");
            context.startActivity(intent);
        }
    }

    public static String getLastNumbers(String var){
        String numbers = "";
        if(var != null){
            // The greedy leading .* pushes the capture as far right as possible, and the
            // lookbehind stops it from starting in the middle of a run: for a12b345c the group is
            // 345 rather than just 5. Input holding a line break never matches, because . excludes
            // newlines by default, and then an empty string is returned.
            Pattern pat = Pattern.compile("^.*((?<!\\d)\\d+).*$");
            Matcher mat = pat.matcher(var);
            if(mat.matches()){
                numbers = mat.group(1);
            }

        }
        return numbers;
    }

    public static String getMiddleString(String varF, String VARF1, String VARF2){
        String var = null;
        if(varF != null && VARF1 != null && VARF2 != null){
            String vars = varF.toString();
            // VARF1 and VARF2 are inserted as regex text, not literals, so characters such as ( or
            // . keep their regex meaning. The result is the first shortest non-empty text between
            // them on one line: for k=v;w; with bounds = and ; it is v. Null arguments or no match
            // give null.
            Pattern pat = Pattern.compile("(?<="+VARF1+").+?(?="+VARF2+")");
            Matcher mat = pat.matcher(vars);
            if(mat.find()){
                var = mat.group();
            }
        }
        return var;
    }




    /**
     * Only null and the empty string count as empty; a string of spaces does not.
     */
    public static boolean isEmptyString(String var){
        return (var == null || var.equalsIgnoreCase(""));
    }




    /**
     * Any letter outside ASCII, such as each CJK character or an accented Latin letter, counts 1.
     * For ab中 the sum is 0.5 + 0.5 + 1 = 2.0; null or empty gives 0. Each UTF-16 unit is scored on
     * its own, so a character outside the BMP scores two halves.
     */
    public static float countWordsFloat(String string) //统计字符串字数，数字、英文及非字母字符按半个计
    {
        float count = 0;
        if(string != null && string.length() > 0) {
            for (int i = string.length() - 1; i >= 0; i--) {
                char ch = string.charAt(i);
                if (((ch >= '0') && (ch <= '9'))
                        || ((ch >= 'a') && (ch <= 'z'))
                        || ((ch >= 'A') && (ch <= 'Z'))
                        || !Character.isLetter(ch)) {
                    count += 0.5f;
                }else {
                    count += 1f;
                }
            }
        }
        return count;
    }

    public static int countWords(String string) //统计字符串字数（四舍五入）
    {
        int count = 0;
        float countf = countWordsFloat(string);
        // Math.round rounds halves up, so ab中文a, which sums to 3.5, counts as 4.
        count = Math.round(countf);
        return count;
    }

    /**
     * Returns the shortest prefix whose running weight, scored as in countWordsFloat, reaches
     * words; the character that crosses the limit is kept. For abc中文 and words 2 the sums are 0.5,
     * 1, 1.5, 2.5, so abc中 is returned. If the whole string stays below words it comes back whole;
     * null, empty input or words of 0 or less give an empty string.
     */
    public static String getWords(String var,int words)
    {
        String newvar = "";
        if(var != null && var.length() > 0 && words > 0){
            float count = 0;
            for(int i = 0;i < var.length();i++){
                char ch = var.charAt(i);
                if (((ch >= '0') && (ch <= '9'))
                        || ((ch >= 'a') && (ch <= 'z'))
                        || ((ch >= 'A') && (ch <= 'Z'))
                        || !Character.isLetter(ch)) {
                    count += 0.5f;
                }else {
                    count += 1f;
                }
                if(count >= words){
                    newvar = var.substring(0, i+1);
                    break;
                }
                if(i == (var.length() - 1)){
                    newvar = var;
                }
            }
        }
        return newvar;
    }

    public static String getLcsWords(String var,int words)
    {
        String newvar = var;
        if(!TextUtils.isEmpty(var) && words > 0){
            // Appends the ellipsis only when the rounded count is over words; the kept prefix
            // comes from getWords, which keeps the crossing character. Null or empty input and
            // words of 0 or less return var unchanged.
            if(countWords(var) > words){
                newvar = getWords(var, words)+"...";
            }
        }
        return newvar;
    }

    /**
     * Formats a count of seconds as MM:SS below one hour and as HH:MM:SS from there on. 125 gives
     * 02:05. 3725 gives minute 62, then hour 1, minute 2 and second 3725 - 3600 - 120 = 5, so
     * 01:02:05. Zero or negative input gives 00:00, and 100 hours or more is capped at 99:59:59.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if(hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * A null format falls back to SDF_NewsText; a null date gives an empty string.
     */
    public static String getTime(SimpleDateFormat sdf,Date date){
        String gmtTime = "";
        if(sdf == null){
            sdf = SDF_NewsText;
        }
        if(date != null){
            gmtTime = sdf.format(date);
        }
        return gmtTime;
    }

    public static String getTimeByMillis(SimpleDateFormat sdf,long millis){
        String gmtTime = "";
        if(sdf == null){
            sdf = SDF_NewsText;
        }
        // millis are epoch milliseconds, shown in the time zone of the chosen format.
        Date date = new Date(millis);
        gmtTime = getTime(sdf,date);
        return gmtTime;
    }

    public static String getCurrentDate(){
        String gmtTime = "";
        gmtTime = getTime(SDF_YYYY_MM_DD,new Date());
        return gmtTime;
    }

    public static String getCurrentTime(){
        String gmtTime = "";
        gmtTime = getTime(SDF_HH_MM_SS,new Date());
        return gmtTime;
    }

    public static String getUpdateTime(long millis,boolean today){
        SimpleDateFormat sdf;
        // Shows only the time for a moment on the current local day, and month, day and time
        // otherwise; the day test compares the yyyy-MM-dd text of both moments.
        boolean isToday = isToday(millis);
        if(isToday){
            sdf = SDF_HH_MM_SS;
        }else{
            sdf = SDF_MM_DD_HH_MM_SS;
        }
        Date curDate = new Date(millis);
        String strTime = sdf.format(curDate);
        return strTime;
    }

    /**
     * Parses an English RFC 822 style timestamp with SDF_US and prints it again with SDF_NewsText.
     * The ParsePosition overload returns null instead of throwing and ignores text after a valid
     * date; unparseable input gives an empty string.
     */
    public static String getNewsTextTime(String gmtTime){
        String time = "";
        if(gmtTime != null){
            Date date = SDF_US.parse(gmtTime, new ParsePosition(0));
            if(date != null){
                time = SDF_NewsText.format(date);
            }
        }
        return time;
    }

    public static int getCurrentHour(){
        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY); // 小时
        return hour;
    }

    /**
     * Returns the Calendar obtained from the format, set to the parsed time when var parses. For
     * null or unparseable var, setTime is skipped, so the calendar keeps whatever value it held
     * before.
     */
    public static Calendar getCalendar(SimpleDateFormat sdf,String var){
        if(sdf == null){
            sdf = SDF_US;
        }
        Calendar calendar = sdf.getCalendar();
        if(var != null){
            Date date = sdf.parse(var, new ParsePosition(0));
            if(date != null){
                calendar.setTime(date);
            }
        }
        return calendar;
    }

    /**
     * Compares calendar days in the default time zone through their yyyy-MM-dd text. var is
     * expected to parse with sdf, since the parsed date is formatted without a null check.
     */
    private static boolean isToday(SimpleDateFormat sdf,String var){
        String nowTime = SinaUtils.SDF_YYYY_MM_DD.format(new Date());
        Date date = sdf.parse(var, new ParsePosition(0));
        String lineTime = SinaUtils.SDF_YYYY_MM_DD.format(date);
        if(nowTime !=null && lineTime != null && nowTime.equalsIgnoreCase(lineTime)){
            return true;
        }
        return false;
    }

    /**
     * Same day test for an epoch-millisecond value; getUpdateTime relies on it.
     */
    private static boolean isToday(long millis){
        String nowTime = SinaUtils.SDF_YYYY_MM_DD.format(new Date());
        Date date = new Date(millis);
        String lineTime = SinaUtils.SDF_YYYY_MM_DD.format(date);
        if(nowTime !=null && lineTime != null && nowTime.equalsIgnoreCase(lineTime)){
            return true;
        }
        return false;
    }

    private static boolean isCurrentYear(SimpleDateFormat sdf,String var){
        // Compares the year taken from getCalendar with the current year; for unparseable var that
        // year is whatever the calendar held before.
        Calendar calendar = SinaUtils.getCalendar(sdf, var);
        Calendar today  = Calendar.getInstance();
        boolean isCurrentYear = false;
        int year = calendar.get(Calendar.YEAR);
        int today_year = today.get(Calendar.YEAR);
        if(year == today_year){
            isCurrentYear = true;
        }
        return isCurrentYear;
    }

    /**
     * Parses gm8Time with sdf. When showToday is set and the date falls on the current day, the
     * result is a today prefix and a tab, then the time printed with mm_dd_hh_mm, or with
     * SDF_HH_MM_SS when that is null. Other cases use formatsdf, or SDF_NewsText when null. Null
     * input, a null sdf or unparseable text give an empty string.
     */
    public static String getFormatTime(SimpleDateFormat sdf,SimpleDateFormat formatsdf,SimpleDateFormat mm_dd_hh_mm,String gm8Time,boolean showToday){
        String time = "";
        if(gm8Time != null && sdf!= null){
            Date date = sdf.parse(gm8Time, new ParsePosition(0));
            if(formatsdf == null){
                formatsdf = SDF_NewsText;
            }
            if(date != null){
                if(showToday){
                    boolean istoday = isToday(sdf,gm8Time);
                    if(istoday){
                        time = "今天\t";
                        if(mm_dd_hh_mm == null){
                            mm_dd_hh_mm = SDF_HH_MM_SS;
                        }
                        time += mm_dd_hh_mm.format(date);
                    }else{
                        time = formatsdf.format(date);
                    }
                }else{
                    time = formatsdf.format(date);
                }
            }
        }
        return time;
    }

    public static String getFormatTime(SimpleDateFormat sdf,SimpleDateFormat formatsdf,String gm8Time,boolean showToday){
        String time = "";
        // Passes SDF_HH_MM as the time format shown after the today prefix.
        time = getFormatTime(sdf,formatsdf,SDF_HH_MM,gm8Time,showToday);
        return time;
    }

    /**
     * Has no today handling: it parses with sdf and prints with formatsdf or SDF_NewsText, giving
     * an empty string when parsing fails.
     */
    public static String getFormatTime(SimpleDateFormat sdf,SimpleDateFormat formatsdf,String gm8Time){
        String time = "";
        if(gm8Time != null && sdf!= null){
            Date date = sdf.parse(gm8Time, new ParsePosition(0));
            if(formatsdf == null){
                formatsdf = SDF_NewsText;
            }
            if(date != null){
                time = formatsdf.format(date);
            }
        }
        return time;
    }

    /**
     * Builds a relative label in whole, truncated units: seconds under 60 s, minutes under 60 min,
     * hours under 24 h, otherwise days. For a gap of 90,000 ms s1 is 90, so minutes are used and
     * 90,000 / 60,000 = 1 gives 1 minute. A null format means SDF_US. Future or equal times and
     * null or unparseable input give an empty string.
     */
    public static String getLastTime(SimpleDateFormat sdf,String var){
        String ltime = null;
        // Parsing first is needed because getCalendar skips setTime for unparseable input, which
        // would leave an unrelated earlier time in the calendar.
        if(var != null && (sdf == null ? SDF_US : sdf).parse(var, new ParsePosition(0)) != null){
            long now = Calendar.getInstance().getTimeInMillis();
            Calendar calendar = getCalendar(sdf, var);
            long varl = calendar.getTimeInMillis();
            long t1 = (now - varl);
            if(t1 > 0){
                long s1 = t1/(1000);
                if(s1 < 60){
                    ltime = s1 + "秒前";
                }else if(s1 >= 60){
                    s1 = t1/(1000*60);
                    if(s1 < 60){
                        ltime = s1 + "分钟前";
                    }else{
                        s1 = t1/(1000*60*60);
                        if(s1 < 24){
                            ltime = s1 + "小时前";
                        }else{
                            s1 = t1/(1000*60*60*24);
                            ltime = s1 + "天前";
                        }
                    }
                }
            }
        }
        if(ltime == null){
            ltime = "";
        }
        return ltime;
    }

    /**
     * Unlike getFormatTime, returns var unchanged when it does not parse; a null formatFormat
     * prints year, month, day and time with Chinese unit characters.
     */
    public static String getPublicTime(SimpleDateFormat parseFormat,SimpleDateFormat formatFormat,String var){
        String time = var;
        if(var != null && parseFormat!= null){
            Date date = parseFormat.parse(var, new ParsePosition(0));
            if(formatFormat == null){
                formatFormat = sDF_YYYY_MM_DD_HH_MM_CN;
            }
            if(date != null){
                time = formatFormat.format(date);
            }
        }
        return time;
    }

    public static String getLastTime(String var){
        // Passing a null format makes getLastTime parse with SDF_US.
        String ltime = getLastTime(null, var);
        return ltime;
    }

    /**
     * Cuts a 7- or 8-character time such as 12:34:56 down to its first five characters, 12:34. Any
     * other length, including text already in HH:mm form, comes back unchanged.
     */
    public static String formatHHMMSStoHHMM(String hhmmss) {
        String result = hhmmss;
        if (!TextUtils.isEmpty(hhmmss) && hhmmss.length() > 6 && hhmmss.length() < 9) {
            result = hhmmss.substring(0, 5);
        }
        return result;
    }

    public static String formatTimeForSecond(SimpleDateFormat sdf,String timecodes){
        // timecodes is epoch seconds written as decimal text; non-numeric text makes
        // Long.parseLong throw NumberFormatException. The time is formatted with sdf and then
        // parsed again by formatTime, so sdf has to read back its own output.
        String timecode = getTimeByMillis(sdf, Long.parseLong(timecodes)*1000);
        return formatTime(sdf, timecode);
    }

    /**
     * Future or equal times print as MM-dd HH:mm, and under a minute as seconds ago. Under an hour
     * they print as minutes ago, then as the today prefix with HH:mm on the current day, MM-dd
     * HH:mm within the current year, or yyyy-MM-dd HH:mm otherwise. For a moment 30 minutes back,
     * t1 is 1,800,000 ms and s1 is 1,800 and then 30, giving 30 minutes ago. A null format and
     * empty or unparseable text are returned unchanged.
     */
    public static String formatTime(SimpleDateFormat sdf,String strDate) {
        if (sdf == null || TextUtils.isEmpty(strDate)) {
            return strDate;
        }
        long now = new Date().getTime();
        // The calendar is read before the parse check, but unparseable text returns strDate just
        // below, so a leftover calendar value is never shown.
        Calendar calendar = getCalendar(sdf, strDate);
        long varl = calendar.getTimeInMillis();
        long t1 = now - varl;
        Date date = sdf.parse(strDate, new ParsePosition(0));
        if (date == null) {
            return strDate;
        }
        if (t1 <= 0) {
            return SDF_MM_DD_HH_MM.format(date);
        }
        long s1 = t1 / (1000);
        if (s1 < 60) {
            return s1 + "秒前";
        } else if (s1 >= 60) {
            s1 = t1 / (1000 * 60);
            if (s1 < 60) {
                return s1 + "分钟前";
            } else {
                // isToday and isCurrentYear parse strDate again; any exception there returns the
                // raw string.
                try {
                    if (isToday(sdf, strDate)) {
                        return "今天 " + SDF_HH_MM.format(date);
                    } else if (isCurrentYear(sdf, strDate)) {
                        return SDF_MM_DD_HH_MM.format(date);
                    } else {
                        return SDF_YYYY_MM_DD_HH_MM.format(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return strDate;
                }
            }
        }

        return strDate;
    }

    public static String formatLcsViewPointTime(String strDate) {
        // Expects yyyy-MM-dd HH:mm:ss text; text that does not parse comes back unchanged.
        return formatTime(SDF_YYYY_MM_DD_HH_MM_SS, strDate);
    }

    /**
     * Left-pads 0 to 9 with one zero, so 7 gives 07; negatives and values of 10 or more print as
     * they are, so 123 stays 123.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Returns the app's versionName, or an empty string when the package lookup fails.
     */
    public static String getCurrentVersionNumber(Context context) {
        String currentVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return currentVersion;
    }

    /**
     * Recursively sets white text on every TextView below view, including subclasses such as
     * Button and EditText. ViewGroup is tested first, so a view that is both is only descended
     * into.
     */
    public static void setDialogText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup)view;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = vp.getChildAt(i);
                setDialogText(childView);
            }
        } else if (view instanceof TextView ) {
            ((TextView)view).setTextColor(Color.WHITE);
        }
    }

    /**
     * Joins the non-null items with commas, so [a, null, b] gives a,b. The trailing comma is
     * removed only when something was appended, so a list of only nulls gives an empty string,
     * while a null or empty list gives null.
     */
    public static String getStringSeparatedByComma(List<String> stringList) {
        if (stringList != null && !stringList.isEmpty()) {
            StringBuilder sb = new StringBuilder("");
            for (String item : stringList) {
                if (item != null) {
                    sb.append(item);
                    sb.append(',');
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    public static String removeImageTitles(String content) {
        if (content != null) {
            // Removes each stretch running from a {{digits}} marker through the next newline,
            // newline included, so a, newline, {{3}}cap, newline, b becomes a, newline, b. Text
            // before a marker on the same line stays, and a marker on a last line with no trailing
            // newline is kept.
            content = content.replaceAll("\\{\\{\\d+\\}\\}.*\n", "");
        }
        return content;
    }

    public static int adjustFontSize(Activity activity) {
        // Derives the size from the longer side in the cached real metrics.
        DisplayMetrics metrics = getDisplayRealMetrics(activity);
        return adjustFontSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Gives 6 units per 320 pixels of the longer side, truncated, with a floor of 15: 1920 gives
     * 36, while 480 gives 9 and is raised to 15. screenWidth is reused to hold the longer side.
     */
    private static int adjustFontSize(int screenWidth, int screenHeight) {
        screenWidth = screenWidth > screenHeight ? screenWidth : screenHeight;
        int fontSize;

        int rate = (int)(6.0f * screenWidth / 320);

        fontSize = rate < 15 ? 15 : rate;
        return fontSize;
    }

    public static String getScreenResolution(Context context) {
        // Both sides are stored as floats, so the text carries decimals, for example
        // 1080.0x1920.0.
        float[] moredrMetrics = new float[2];
        moredrMetrics[0] = context.getResources().getDisplayMetrics().widthPixels;
        moredrMetrics[1] = context.getResources().getDisplayMetrics().heightPixels;
        return moredrMetrics[0]+"x"+moredrMetrics[1];
    }

    public static String getNetworkTypeName(Context context) {
        // Every state that is not Wi-Fi, including no connection at all, is reported as 3G.
        if (isWifiMode(context)){
            return "wifi";
        }else{
            return "3G";
        }
    }

    public static boolean isWifiMode(Context context){
        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // Looks at the Wi-Fi network itself rather than the active network, and counts connecting
        // as connected.
        NetworkInfo wifiNetworkInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((null != wifiNetworkInfo) && wifiNetworkInfo.isConnectedOrConnecting())
            return true;

        return false;
    }

    public static String getProperties(Context context, String fileName, String key) {
        // A missing file or key yields an empty string, because loadConfig swallows load errors
        // and then returns empty Properties.
        Properties properties = loadConfig(context, fileName);
        return properties.getProperty(key, "");
    }

    public static Properties loadConfig(Context context, String fileName) {
        // Any exception while opening or reading the asset is ignored, and whatever was loaded
        // before it is returned.
        Properties properties = new Properties();
        try {
            InputStream s = context.getAssets().open(fileName);
            properties.load(s);
            s.close();
        } catch (Exception e) {
        }
        return properties;
    }

    public static String getWM(Context context) {
        // getWM, getCHWM and getFrom each read the same properties asset again on every call;
        // nothing is cached.
        return getProperties(context, "finaceConfig.properties", "WM");
    }

    public static String getCHWM(Context context) {
        return getProperties(context, "finaceConfig.properties", "CHWM");
    }

    public static String getFrom(Context context) {
        return getProperties(context, "finaceConfig.properties", "FROM");
    }
    public static Boolean addEvents(String eventID) {
        if (TextUtils.isEmpty(eventID)) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(false);
    }

    public static Boolean addEventsWithParams(String eventID, String... params) {
        if (params != null && params.length > 0) {
            if (TextUtils.isEmpty(eventID)) {
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(false);
        }
        return addEvents(eventID);
    }

    /**
     * Only the text null, in any letter case, is replaced by defValue. A missing key makes
     * optString return an empty string, which is passed back instead of defValue. jObj must not be
     * null.
     */
    public static String getJsonString(JSONObject jObj,String key,String defValue){
        String resultVar = defValue;
        String inVar = jObj.optString(key);
        if(!"null".equalsIgnoreCase(inVar)){
            resultVar = inVar;
        }

        return resultVar;
    }

    /**
     * Percent-encodes only characters above 0xFF, such as CJK text, one run at a time through
     * URLEncoder with charset code. Spaces become %20 first, and every other character up to 0xFF,
     * including % and &, is copied unchanged. For a 中文b the result is a%20, then the encoded run
     * for 中文, then b. Null gives null, and an unsupported charset name throws.
     */
    public static String encodeURL(String unicodeStr,String code)throws UnsupportedEncodingException{
        if (unicodeStr == null)
            return null;
        unicodeStr = unicodeStr.replaceAll(" ", "%20");

        char[] chars = unicodeStr.toCharArray();
        int index = 0;
        StringBuilder nens = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        while (index < chars.length) {
            char unicodechar = chars[index];
            if (unicodechar > 0xff) {
                temp.append(chars[index]);
                index++;
            } else {
                // A run of high characters is flushed when the next low character arrives; the
                // check after the loop flushes a run that ends the string.
                if (temp.length() != 0) {
                    String encode = java.net.URLEncoder.encode(temp.toString(), code);
                    nens.append(encode);
                    temp.delete(0, temp.length());
                }
                nens.append(chars[index]);
                index++;
            }
        }

        if (temp.length() != 0) {
            String encode = java.net.URLEncoder.encode(temp.toString(), code);
            nens.append(encode);
            temp.delete(0, temp.length());
        }
        return nens.toString();
    }

    // 实际为URL解码
    public static String encodeStr(String varF,String code)throws UnsupportedEncodingException{
        // URLDecoder also turns + into a space and throws IllegalArgumentException on a malformed
        // % escape; null passes straight through.
        if(varF != null){
            varF = URLDecoder.decode(varF,code);
        }
        return varF;
    }

    /**
     * Accepts an optional prefix of 0, 86 or 17951, then one of the listed three-digit mobile
     * prefixes and eight more digits, with nothing else around them, so a bare number has 11
     * digits. Prefixes outside the list, such as 16x or 19x, are rejected.
     */
    private static String ChineseMobilePattern = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$";

    /**
     * Null or empty input is false; anything else must match ChineseMobilePattern over the whole
     * string, and the pattern is compiled on each call.
     */
    public static boolean isMobile(String phoneNumber) {
        boolean isBug = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            Pattern p = Pattern.compile(ChineseMobilePattern);
            Matcher m = p.matcher(phoneNumber);
            isBug = m.matches();
        } else {
            isBug = false;
        }
        return isBug;
    }

    /**
     * Strings longer than 9 characters must take the area-code form: 0, two or three digits from 1
     * to 9, a hyphen, then 5 to 10 digits, so an area code with a 0 after its leading 0 is
     * rejected. Shorter strings must be a local number of 6 to 9 digits not starting with 0.
     */
    public static boolean isPhone(String phoneNumber){
        boolean isBug = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            Pattern p1 = Pattern.compile("^[0][1-9]{2,3}-[0-9]{5,10}$");
            Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
            if(phoneNumber.length() > 9){
                isBug = p1.matcher(phoneNumber).matches();
            }else{
                isBug = p2.matcher(phoneNumber).matches();
            }
        } else {
            isBug = false;
        }
        return isBug;
    }

    /**
     * Returns a random number with exactly |len| digits in [10^(n-1), 10^n): for len 3, d is 900
     * and r*900 + 100 lies in 100..999 after truncation. A len of 0 gives 0. From 10 digits up,
     * the double exceeds the int range and the cast yields Integer.MAX_VALUE.
     */
    public static int getRandomNumber(int len){
        int random_max = Math.abs(len);
        int number_max = 0;
        if(random_max > 0){
            double r = Math.random();
            double d = Math.pow(10,random_max)-Math.pow(10,random_max-1);
            number_max = (int)(r*d+Math.pow(10,random_max-1));
        }
        return number_max;
    }

    /**
     * Picks a length budget from the shorter screen side (15 up to 320 px, 16 up to 540, 20 up to
     * 720, 24 up to 1080, else 30) and truncates with getWords, adding no ellipsis. On a 1080 px
     * side, a summary counting 30 is cut to the first prefix whose weight reaches 24.
     */
    public static String getNewsSummary(Activity activity,String summary){
        if(!TextUtils.isEmpty(summary)){
            int size_desc = 30;
            int displayWidth = getDisPlayWidth(activity);
            if (displayWidth <= 320) {
                size_desc = 15;
            } else if (displayWidth <= 540) {
                size_desc = 16;
            } else if (displayWidth <= 720) {
                size_desc = 20;
            } else if (displayWidth <= 1080) {
                size_desc = 24;
            } else {
                size_desc = 30;
            }

            int count = countWords(summary);
            if(count > size_desc){
                summary = getWords(summary, size_desc);
            }
        }
        return summary;
    }


    public static String filterNULL(String content) {
        String result = "";

        // Null, empty and the text null in any letter case all become an empty string; anything
        // else is returned unchanged.
        if(!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null")) {
            result = content;
        }

        return result;
    }

    public static String filterHTML(String content) {
        // Same null handling as filterNULL; other text is parsed as HTML and reduced to plain
        // text, so tags are dropped and entities decoded.
        if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null")) {
            content = Html.fromHtml(content).toString();
        } else {
            content = "";
        }

        return content;
    }

    /**
     * 查看是否安装某个应用
     * @param context
     * @param packageName 应用的包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A failed lookup leaves packageInfo null, which is reported as not installed; an empty
        // name is never looked up.
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo != null;
    }

    /** 获取当前版本号 */
    public static String getCurrentVersion(Context mContext) {
        // Unlike getCurrentVersionNumber, a failed lookup here returns null rather than an empty
        // string.
        String version = null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Takes the font scale directly instead of reading it from a Context, and rounds half up like
     * the Context overloads.
     */
    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

}
