/*
 * Copies a plugin APK from the app's assets into the app's files directory, loads it through
 * DLPluginManager, and hands out streaming, DLNA and video-view objects built from classes inside
 * that APK. initPlayer runs copyMINIcore on a new thread, which picks the asset whose name
 * contains "apk". It copies that asset when the app is on its first install, when the stored copy
 * is missing or its MD5 differs from the saved one, or when the asset's version is higher than the
 * saved one. It then loads the APK and calls the plugin's static initialize method. The static
 * mIsReady flag is set once that attempt ends, and every getter loops until it is true before
 * reading mPluginInfo.
 */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sina.sinavideo.coreplayer.ISinaDLNA;
import com.sina.sinavideo.coreplayer.ISinaSplayer;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.IStreamPlayer;
import com.sina.sinavideo.dynamicload.internal.DLPluginManager;
import com.sina.sinavideo.dynamicload.internal.DLPluginPackage;
import com.sina.sinavideo.dynamicload.internal.PluginContext;
import com.sina.sinavideo.sdk.bip.BipManager;
import com.sina.sinavideo.sdk.utils.LogS;
import com.sina.sinavideo.sdk.utils.MD5Utils;
import com.sina.sinavideo.sdk.utils.VDLog;
import com.sina.sinavideo.sdk.utils.VDSharedPreferencesUtil;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.sina.sinavideo.utils.DLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PluginManager implements ISinaSplayer {
    /**
     * Host context, used for the files directory, assets, preferences and every DLPluginManager
     * lookup.
     */
    public Context mContext;
    private IStreamPlayer mStreamPlayer;

    /**
     * Package info of the loaded APK; it is null until loadMINIcore runs, and the getters return
     * null while it is null.
     */
    private PackageInfo mPluginInfo;
    /**
     * Set by copyMINIcore to the files directory plus "/sinaplugin/MINIplayercore.apk", whatever
     * the asset's own name is.
     */
    private String mApkPath;


    /**
     * Written by the worker thread or the handler and read by getters spinning on other threads;
     * volatile makes the write visible to them.
     */
    private static volatile boolean mIsReady;

    /**
     * True while initSplayerCore is running its recovery copy, so the nested call it triggers
     * cannot start a second one.
     */
    private boolean mRepairing;

    /**
     * Package prefix joined with class names such as "P2PStreamer" or "VideoView" to form full
     * plugin class names.
     */
    String mClassName = "com.sina.sinavideo.coreplayer.splayer.";
    String mDlnaClassName = "com.sina.sinavideo.dlna.SinaDLNA";
    String mPlayerClassName = "com.sina.sinavideo.coreplayer.splayer.SPlayer";
    private ISinaVideoView mRemoteVideoView;
    private ISinaDLNA mRemoteDlnaClass;
    private static PluginManager sPluginManager;
    private static String ApkTargetPath= "/sinaplugin";
    private static String apkName = "MINIplayercore.apk";


    /**
     * The mhandler field initializer runs during construction, so the handler binds to the looper
     * of the thread that builds this object, and that thread must have one.
     */
    public PluginManager(Context context) {
        super();
        mContext = context;
    }

    /**
     * Lazily creates one shared instance under the class lock; the context passed on the first
     * call is kept and later ones are ignored.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (sPluginManager == null) {
            sPluginManager = new PluginManager(context);
        }
        return sPluginManager;
    }

    public void initPlayer(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                copyMINIcore();
                // Set after copyMINIcore returns, including its early returns, so the getters
                // waiting on the flag are released and then see mPluginInfo either set or null.
                mIsReady = true;
            }
        };
        thread.start();
    }

    /**
     * Message 1 marks the plugin ready on the handler's thread, while message 0 only logs.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    VDLog.d("","plugin not found");
                    break;
                case 1:
                    mIsReady = true;
                    break;
            }
            super.handleMessage(msg);
        };
    };

    public void copyMINIcore(){
        mApkPath = mContext.getFilesDir().getAbsolutePath() + ApkTargetPath + "/" + apkName;
        // Null means the asset list could not be read, and the method then returns without loading
        // anything.
        String newApkName = getNewPluginName();
        if (null==newApkName) {
            return;
        }
        // The conditions short-circuit left to right, so the saved MD5 and the saved version are
        // only checked when the earlier tests are false.
        if (isAppFirstInstall(mContext) || !getPluginExist(mApkPath) || getVersionCompare(newApkName)) {
        	if (!copyApkFromAssets(mContext, newApkName, mApkPath)) {
        		mIsReady = true;
        		return;
        	}
        }

    	// Reached both after a successful copy and when no copy was needed, so an existing valid
    	// copy is loaded as it is.
    	loadMINIcore(mApkPath);
    	mhandler.sendEmptyMessage(1);
    }

    /**
     * Returns true when no plugin path has been saved yet or when the saved version is lower than
     * the asset's version; an equal or higher saved version gives false.
     */
    public boolean getVersionCompare(String newPluginName){
        boolean isLatestVersion = false;
        if (VDSharedPreferencesUtil.getPluginPath(mContext) == null) {
            isLatestVersion = true;
        } else {
            int oldVersion = VDSharedPreferencesUtil.getPluginVersion(mContext);
            int newVersion = getNewVersion(newPluginName);
            if (oldVersion < newVersion) {
                isLatestVersion =  true;
            }
        }
        return isLatestVersion;
    }

    /**
     * Takes the last name in the asset root that contains "apk", returns "" if none does, and
     * returns null only when listing the assets fails.
     */
    public String getNewPluginName(){
        String newPluginName = "";
        try {
            String[] extraLibs;
            extraLibs = mContext.getAssets().list("");
            for (String extraLib : extraLibs) {
                if (extraLib.contains("apk")) {
                    newPluginName= extraLib;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return newPluginName;
    }

    public int getNewVersion(String pluginName){
        if (pluginName != null) {
            // Parses the text between the first '-' and the last '.': for "core-12.apk" the index
            // of '-' is 4, the index of '.' is 7, and substring(5, 7) gives "12", so the result is
            // 12; non-numeric text throws NumberFormatException.
            return Integer.valueOf(pluginName.substring(pluginName.indexOf("-") + 1, pluginName.lastIndexOf(".")));
        }
        return 0;
    }

    /**
     * Fallback package info for an APK that DLUtils cannot parse, with the version taken from the
     * asset name and a fixed package name and version name.
     */
    public PackageInfo getDefaultPackageInfo() {
        PackageInfo packageInfo = new PackageInfo();
        String pluginName = getNewPluginName();
        int versionCode = getNewVersion(pluginName);
        packageInfo.versionCode = versionCode;
        String packageName = "com.sina.sinavideo.coreplayer";
        packageInfo.packageName = packageName;
        String versionName = "3.0.0";
        packageInfo.versionName = versionName;

        return packageInfo;
    }

    /**
     * Parses the APK's package info and falls back to the default info when parsing fails. It then
     * loads the APK into DLPluginManager, reports a package that has no class loader, and saves
     * the version and mApkPath (not the path argument). Finally it initializes the player core.
     */
    public  void loadMINIcore(String path){
        if(path == null){
            return;
        }
        mPluginInfo = DLUtils.getPackageInfo(mContext, path);
        if (mPluginInfo == null) {
            BipManager.getBipLogManager().reportError("plugin","getPackageAchiveInfo error", "plugin path",path);
            mPluginInfo = getDefaultPackageInfo();
        }

        DLPluginPackage pluginPackage = DLPluginManager.getInstance(
                mContext).loadApk(path);
        if(pluginPackage !=null && pluginPackage.classLoader==null &&pluginPackage.packageInfo!=null) {
            BipManager.getBipLogManager().reportError("plugin","pluginPackage classLoader error", "pluginPackage name",pluginPackage.packageInfo.packageName );
        }


        if (mPluginInfo == null) {
            return;
        }

        // The saved version and path are what getVersionCompare compares against on the next
        // start.
        VDSharedPreferencesUtil.setPluginVersion(mContext,mPluginInfo.versionCode);
        VDSharedPreferencesUtil.setPluginPath(mContext,mApkPath);
            LogS.d("xianjia","plugin load sucess versioncode = " +mPluginInfo.versionCode);
        // Passes this object as the ISinaSplayer the plugin core receives.
        initSplayerCore(mContext, this);
    }



    /**
     * Looks up the player class inside the loaded package and calls its static initialize(Context,
     * ISinaSplayer). If the class is missing it reports the error and tries one copy-and-reload,
     * while reflection failures from the call are swallowed.
     */
    public void initSplayerCore(Context context, ISinaSplayer core) {
        Class pluginInit = DLPluginManager.getInstance(mContext).getPluginClass(mPluginInfo.packageName, mPlayerClassName);
        if(pluginInit == null) {
            BipManager.getBipLogManager().reportError("plugin","plugin clazz not found", "plugin path", mApkPath);
            // 异常情况 拷贝修复

            if (mRepairing) {
                return;
            }
            mRepairing = true;
            try {
                // Recovery copy and reload. It recurses through loadMINIcore back into this
                // method once, and that nested call makes the reflective call if the class is found.
                copyMINIcore();
            } catch (Exception e) {
                return ;
            } finally {
                // Cleared in finally so that a later failure, after this repair has finished, can
                // try again.
                mRepairing = false;
            }
            return;
        }
        try {
            Method initialize = pluginInit.getMethod("initialize",
                    Context.class, ISinaSplayer.class);
            // A null receiver works only because initialize is invoked as a static method.
            initialize.invoke(null, new Object[] { context, core });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.getMessage();
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        }
    }

    public   Context getPluginContext(Context hostContext){
        return PluginContext.getPluginContext(hostContext);
    }

    public IStreamPlayer getIStreamPlayer() {
        // Spins until the worker thread finishes, so initPlayer must have been called first.
        while(!mIsReady){}
        if(mPluginInfo == null){
            return null;
        }
        // Each call asks DLPluginManager again and overwrites mStreamPlayer with the result, cast
        // to IStreamPlayer.
        mStreamPlayer = (IStreamPlayer) DLPluginManager.getInstance(mContext).loadPluginClass(mPluginInfo.packageName, mClassName+"P2PStreamer");
        return mStreamPlayer;
    }


    public ISinaDLNA getSinaDLNA() {
        while (!mIsReady){}
        if(mPluginInfo == null){
            return null;
        }
        mRemoteDlnaClass = (ISinaDLNA) DLPluginManager.getInstance(mContext).loadPluginClass(mPluginInfo.packageName, mDlnaClassName);
        return mRemoteDlnaClass;
    }


    /**
     * Chooses the plugin view class from the decoding type: soft uses VideoView, VR system uses
     * VideoViewVR, hardware uses VideoViewHard and system uses SystemVideoView, and a load result
     * of 0 means success. Whatever the result or type, it returns DLPluginManager's current video
     * view.
     */
    public ISinaVideoView getRemoteView(VDVideoConfig.eVDDecodingType type){
        while (!mIsReady){}
        if(mPluginInfo == null){
            return null;
        }
        if(type == VDVideoConfig.eVDDecodingType.eVDDecodingTypeSoft){
            if(DLPluginManager.getInstance(mContext).loadPluginView(mPluginInfo.packageName, mClassName+"VideoView")==0){
                LogS.d("DLPluginManager", "LoadPlugin VideoView success");
            }
            else{
                Toast.makeText(mContext,  "pluging Class not found", Toast.LENGTH_LONG);
            }
        }else if(type == VDVideoConfig.eVDDecodingType.eVDVRSystemPlayer){
            if(DLPluginManager.getInstance(mContext).loadPluginView(mPluginInfo.packageName, mClassName+"VideoViewVR")==0){
                LogS.d("DLPluginManager", "LoadPlugin VideoView success");
            }
            else{
                Toast.makeText(mContext,  "pluging Class not found", Toast.LENGTH_LONG);
            }
        }else if(type == VDVideoConfig.eVDDecodingType.eVDDecodingTypeHardWare){
            if(DLPluginManager.getInstance(mContext).loadPluginView(mPluginInfo.packageName, mClassName+"VideoViewHard")==0){
                LogS.d("DLPluginManager", "LoadPlugin VideoView success");
            }
            else{
                Toast.makeText(mContext,  "pluging Class not found", Toast.LENGTH_LONG);
            }

        }else if(type == VDVideoConfig.eVDDecodingType.eVDSystemPlayer){
            if(DLPluginManager.getInstance(mContext).loadPluginView(mPluginInfo.packageName, mClassName+"SystemVideoView")==0){
                LogS.d("DLPluginManager", "LoadPlugin VideoView success");
            }else
            {
                Toast.makeText(mContext,  "pluging Class not found", Toast.LENGTH_LONG);
            }
        }
        return DLPluginManager.getInstance(mContext).getVideoView();

    }


    @Override
    public Resources getResource() {
        if(mPluginInfo == null){
            return null;
        }
        return DLPluginManager.getInstance(mContext).getPackageResource(mPluginInfo.packageName);
    }

    public void showLoadingDialog() {

    }

    public void hideLoadingDialog() {
    }

    /**
     * True only when the file exists and its MD5 matches the saved MD5 while ignoring case; a
     * missing file or a missing checksum gives false.
     */
    public boolean getPluginExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            String apkMd5sum = 	MD5Utils.md5sum(path);
            String md5sum = VDSharedPreferencesUtil.getPluginMD5(mContext);
            if (apkMd5sum != null && apkMd5sum.equalsIgnoreCase(md5sum)) {
                return true;
            }
        } 
        return false;
    }
    

    
    
    /**
     * 第一次安装本应用，拷贝插件到某个路径
     * 
     * @param context
     * @param path
     */
    public synchronized static boolean copyApkFromAssets(Context context, String fileName,
            String path) {
        // Streams the asset to path in 1 KB chunks and feeds the same bytes into an MD5 digest,
        // then saves the hex digest for getPluginExist. It returns true only when all of that
        // finished, and an IOException is reported and gives false. Being static synchronized,
        // concurrent copies take turns on the class lock.
        boolean copyIsFinish = false;
        InputStream is = null;
        FileOutputStream os = null;
        try {
        	String md5 = null;
        	MessageDigest mdInst = MessageDigest.getInstance("MD5");   
            
            is = context.getAssets().open(fileName);
            File file = new File(path);
            // Removes any old copy and creates the parent directories before writing the new file.
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            os = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((i = is.read(temp)) > 0) {
                mdInst.update(temp, 0, i);				//md5
                os.write(temp, 0, i);
            }
            md5 = MD5Utils.toHexString(mdInst.digest());
            VDSharedPreferencesUtil.setPluginMD5(context, md5);
            copyIsFinish = true;
        } catch (IOException e) {
        	BipManager.getBipLogManager().reportError("plugin","copy apk error", "plugin path", path);
            Log.e("AppUtils", "---copy apk error---");
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {

		}  finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyIsFinish;
    }
    
    /**
     * Delegates the first-install check to PluginDownloadManager.
     */
    public static boolean isAppFirstInstall(Context context) {
    	return PluginDownloadManager.getInstance(context).isFirstInstall();
	}
}
