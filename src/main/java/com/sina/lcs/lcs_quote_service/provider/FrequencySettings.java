/*
 * Picks polling values for seven quote data kinds (dyna, minute, mmp, tick, kline, broker,
 * post/pre) from the current network. init first resets every field to a baseline. When autoFit is
 * on, it then classifies the connection as WiFi, 2G, 3G, 4G or other, and for WiFi it also reads
 * the signal strength. Each class maps to a fixed table of values, and worse links get larger
 * ones. The static helpers query ConnectivityManager, TelephonyManager and WifiManager, and reach
 * hidden TelephonyManager methods through reflection. Callers may override any value with the
 * setters after init, but the next init overwrites them all.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sina.lcs.lcs_quote_service.Logger;

import java.lang.reflect.Method;

public class FrequencySettings {
    /**
     * The WiFi and unavailable codes are the same numbers as the matching class codes, so
     * getNetworkClass can pass them straight through to init's comparisons.
     */
    public static final int NETWORK_TYPE_WIFI = -101;
    public static final int NETWORK_TYPE_UNAVAILABLE = -1;
    private static final int NETWORK_CLASS_WIFI = -101;
    private static final int NETWORK_CLASS_UNAVAILABLE = -1;

    /**
     * Zero is also the result of getNetworkType on an exception and of getNetworkClass when
     * reflection fails, so those failures land in init's UNKNOWN branch.
     */
    private static final int Default_VALUE = 0;
    private static final int OnceIn1Second_VALUE = 1;
    private static final int OnceIn2Second_VALUE = 2;
    private static final int OnceIn3Second_VALUE = 3;
    private static final int OnceIn5Second_VALUE = 5;
    private static final int OnceIn10Second_VALUE = 10;
    private static final int OnceIn30Second_VALUE = 30;
    private static final int OnceIn60Second_VALUE = 60;

    private static final String TAG = "FrequencySettings";

    /**
     * These initial values hold only until init runs, and they differ from init's baseline: mmp,
     * broker and postPre start at 0 here but at 1 after init.
     */
    private int frequencyDyna = Default_VALUE;
    private int frequencyMin = Default_VALUE;
    private int frequencyMmp = Default_VALUE;
    private int frequencyTick = Default_VALUE;
    private int frequencyKline = OnceIn60Second_VALUE;
    private int frequencyBroker = Default_VALUE;
    private int frequencyPostPre = Default_VALUE;

    protected FrequencySettings() {

    }

    /**
     * Not thread-safe: it writes the fields one by one with no locking, so a reader during a
     * concurrent init can see a mix of old and new values.
     */
    protected void init(Context context, boolean autoFit) {
        // Every field is reset before the autoFit check, so with autoFit false the result is this
        // fixed baseline and nothing remains from an earlier call or setter.
        frequencyDyna = Default_VALUE;
        frequencyMin = Default_VALUE;
        frequencyMmp = OnceIn1Second_VALUE;
        frequencyTick = Default_VALUE;
        frequencyKline = OnceIn60Second_VALUE;
        frequencyBroker = OnceIn1Second_VALUE;
        frequencyPostPre = OnceIn1Second_VALUE;
        if (!autoFit) {
            Logger.i("autoFit=false,CurSettings=" + toString());
            return;
        }
        int networkClass = getNetworkClass(context.getApplicationContext());
        // getNetworkClassName calls getNetworkClass again, so the logged name comes from a second
        // query and may differ from networkClass if the network changes in between.
        Logger.i("NetworkClass=" + getNetworkClassName(context.getApplicationContext()));
        // mobile network classes: 1 = 2G, 2 = 3G, 3 = 4G
        if (networkClass == NETWORK_CLASS_WIFI) {
            // If the RSSI cannot be read, getWifiRssi returns 85, which is above -50 and so picks
            // the "well" table.
            int rssi = getWifiRssi(context.getApplicationContext());
            Logger.i("Wifi Rssi=" + rssi + "dBm");
            // The thresholds are strict: -50 dBm is not "well" but "weak", -60 is "weak", and -70
            // or anything lower is "bad".
            if (rssi > -50) {
                Logger.i("Wifi well");
                frequencyDyna = Default_VALUE;
                frequencyMin = Default_VALUE;
                frequencyMmp = OnceIn1Second_VALUE;
                frequencyTick = Default_VALUE;
                frequencyKline = OnceIn60Second_VALUE;
                frequencyBroker = OnceIn1Second_VALUE;
                frequencyPostPre = Default_VALUE;
            } else if (rssi > -70) {
                Logger.i("Wifi weak");
                frequencyDyna = OnceIn1Second_VALUE;
                frequencyMin = OnceIn1Second_VALUE;
                frequencyMmp = OnceIn2Second_VALUE;
                frequencyTick = OnceIn1Second_VALUE;
                frequencyKline = OnceIn60Second_VALUE;
                frequencyBroker = OnceIn2Second_VALUE;
                frequencyPostPre = OnceIn2Second_VALUE;
            } else {
                Logger.i("Wifi bad");
                frequencyDyna = OnceIn5Second_VALUE;
                frequencyMin = OnceIn5Second_VALUE;
                frequencyMmp = OnceIn5Second_VALUE;
                frequencyTick = OnceIn5Second_VALUE;
                frequencyKline = OnceIn60Second_VALUE;
                frequencyBroker = OnceIn10Second_VALUE;
                frequencyPostPre = OnceIn10Second_VALUE;
            }
        } else if (networkClass == 3) {
            Logger.i("Mobile 4G");
            frequencyDyna = OnceIn1Second_VALUE;
            frequencyMin = OnceIn1Second_VALUE;
            frequencyMmp = OnceIn2Second_VALUE;
            frequencyTick = OnceIn1Second_VALUE;
            frequencyKline = OnceIn60Second_VALUE;
            frequencyBroker = OnceIn2Second_VALUE;
            frequencyPostPre = OnceIn2Second_VALUE;
        } else if (networkClass == 2) {
            Logger.i("Mobile 3G");
            frequencyDyna = OnceIn2Second_VALUE;
            frequencyMin = OnceIn2Second_VALUE;
            frequencyMmp = OnceIn3Second_VALUE;
            frequencyTick = OnceIn2Second_VALUE;
            frequencyKline = OnceIn60Second_VALUE;
            frequencyBroker = OnceIn3Second_VALUE;
            frequencyPostPre = OnceIn3Second_VALUE;
        } else if (networkClass == 1) {
            Logger.i("Mobile 2G");
            frequencyDyna = OnceIn3Second_VALUE;
            frequencyMin = OnceIn3Second_VALUE;
            frequencyMmp = OnceIn5Second_VALUE;
            frequencyTick = OnceIn3Second_VALUE;
            frequencyKline = OnceIn60Second_VALUE;
            frequencyBroker = OnceIn5Second_VALUE;
            frequencyPostPre = OnceIn5Second_VALUE;
        } else {
            Logger.i("NetworkClass UNKNOWN");
            frequencyDyna = OnceIn10Second_VALUE;
            frequencyMin = OnceIn10Second_VALUE;
            frequencyMmp = OnceIn10Second_VALUE;
            frequencyTick = OnceIn10Second_VALUE;
            frequencyKline = OnceIn60Second_VALUE;
            frequencyBroker = OnceIn10Second_VALUE;
            frequencyPostPre = OnceIn10Second_VALUE;
        }
        Logger.i("CurSettings=" + toString());
    }


    public int getFrequencyDyna() {
        return frequencyDyna;
    }

    public void setFrequencyDyna(int frequencyDyna) {
        this.frequencyDyna = frequencyDyna;
    }

    public int getFrequencyMin() {
        return frequencyMin;
    }

    public void setFrequencyMin(int frequencyMin) {
        this.frequencyMin = frequencyMin;
    }

    public int getFrequencyMmp() {
        return frequencyMmp;
    }

    public void setFrequencyMmp(int frequencyMmp) {
        this.frequencyMmp = frequencyMmp;
    }

    public int getFrequencyTick() {
        return frequencyTick;
    }

    public void setFrequencyTick(int frequencyTick) {
        this.frequencyTick = frequencyTick;
    }

    public int getFrequencyKline() {
        return frequencyKline;
    }

    public void setFrequencyKline(int frequencyKline) {
        this.frequencyKline = frequencyKline;
    }

    public int getFrequencyBroker() {
        return frequencyBroker;
    }

    public void setFrequencyBroker(int frequencyBroker) {
        this.frequencyBroker = frequencyBroker;
    }

    public int getFrequencyPostPre() {
        return frequencyPostPre;
    }

    public void setFrequencyPostPre(int frequencyPostPre) {
        this.frequencyPostPre = frequencyPostPre;
    }

    @Override
    public String toString() {
        return "{" +
                "DYNA=" + frequencyDyna +
                ",MIN=" + frequencyMin +
                ",MMP=" + frequencyMmp +
                ",TICK=" + frequencyTick +
                ",KLINE=" + frequencyKline +
                ",BROKER=" + frequencyBroker +
                ",PRE=" + frequencyPostPre +
                '}';
    }

    /**
     * Returns -101 for WiFi, -1 when there is no usable active network, and the TelephonyManager
     * subtype for mobile. It returns 0 for any other connected type or on an exception.
     */
    public static int getNetworkType(Context context) {
        int networkType = Default_VALUE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A network must be both available and connected to count; otherwise the result is
            // UNAVAILABLE rather than 0.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_TYPE_WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = telephonyManager.getNetworkType();
                }
            } else {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            }
        } catch (Exception e) {
            Logger.i("getNetworkClass" + e.getMessage());
        }
        return networkType;
    }

    /**
     * Returns null when the reflective lookup fails. Note that a getNetworkType result of 0 also
     * goes through the reflective path.
     */
    public static String getNetworkTypeName(Context context) {
        int netType = getNetworkType(context);
        String netTypeName = null;
        if (netType == NETWORK_TYPE_WIFI) {
            netTypeName = "WIFI";
        } else if (netType == NETWORK_TYPE_UNAVAILABLE) {
            netTypeName = "UNAVAILABLE";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getDeclaredMethod looks only at the runtime class's own methods, so any failure
                // here (missing method, access, cast) is logged and leaves the name null.
                Method method = telephonyManager.getClass().getDeclaredMethod("getNetworkTypeName", int.class);
                method.setAccessible(true);
                netTypeName = (String) method.invoke(telephonyManager, netType);
            } catch (Exception e) {
                Logger.i("getNetworkClass" + e.getMessage());
            }
        }
        return netTypeName;
    }

    /**
     * Maps the network type to a class: WiFi and unavailable pass through unchanged, and every
     * other type, including 0, goes to the hidden TelephonyManager.getNetworkClass.
     */
    public static int getNetworkClass(Context context) {
        int netType = getNetworkType(context);
        int networkClass = NETWORK_CLASS_UNAVAILABLE;
        if (netType == NETWORK_TYPE_WIFI) {
            networkClass = NETWORK_CLASS_WIFI;
        } else if (netType == NETWORK_TYPE_UNAVAILABLE) {
            networkClass = NETWORK_CLASS_UNAVAILABLE;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Method method = telephonyManager.getClass().getDeclaredMethod("getNetworkClass", int.class);
                method.setAccessible(true);
                // The cast unboxes the Integer that invoke returns; a null result would throw, and
                // the catch below would handle it.
                networkClass = (int) method.invoke(telephonyManager, netType);
            } catch (Exception e) {
                Logger.i("getNetworkClass" + e.getMessage());
                networkClass = Default_VALUE;
            }
        }
        return networkClass;
    }

    /**
     * Any class not listed here, including the 0 failure value, is named "UNKNOWN".
     */
    public static String getNetworkClassName(Context context) {
        int networkClass = getNetworkClass(context);
        String type = "UNKNOWN";
        switch (networkClass) {
            case NETWORK_CLASS_UNAVAILABLE:
                type = "UNAVAILABLE";
                break;
            case NETWORK_CLASS_WIFI:
                type = "WIFI";
                break;
            case 1:
                type = "2G";
                break;
            case 2:
                type = "3G";
                break;
            case 3:
                type = "4G";
                break;
        }
        return type;
    }

    public static int getWifiRssi(Context context) {
        // 85 is the fallback when the active network is not connected WiFi, when getConnectionInfo
        // returns null, or when an exception occurs. It is positive, so callers cannot mistake it
        // for a real dBm reading.
        int rssi = 85;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        rssi = wifiInfo.getRssi();
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("getWifiRssi " + e.getMessage());
        }
        return rssi;
    }

    /**
     * Appends the unit to the raw value, so the fallback shows as "85dBm".
     */
    public static String getWifiRssiString(Context context) {
        return getWifiRssi(context) + "dBm";
    }

}
