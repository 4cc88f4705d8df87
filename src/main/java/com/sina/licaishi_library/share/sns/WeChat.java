/*
 * Wraps the WeChat SDK's IWXAPI in a lazily created, process-wide singleton. The constructor
 * creates the API for one app id and registers it. Share requests then go out through sendReq, and
 * responses come back through handleRespIntent. Bitmaps are turned into 90x90 PNG thumbnail bytes.
 * The API sits in a static field; destory() detaches it and clears the instance, so the next
 * getInstance builds and registers a fresh one.
 */
package com.sina.licaishi_library.share.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 微信分享，收藏单例
 */
public class WeChat {

    private static final int THUMB_SIZE = 90;
    private static volatile WeChat sInstance;
    private Context mContext;
    private static IWXAPI mIWXAPI;

    /**
     * Only the first call's context and appId are used; later calls return the existing instance
     * even if they pass a different appId.
     */
    public static WeChat getInstance(Context context, String appId) {
        if (sInstance == null) {
            synchronized (WeChat.class) {
                if (sInstance == null) {
                    sInstance = new WeChat(context, appId);
                }
            }
        }

        return sInstance;
    }

    private WeChat(Context context, String appId) {
        mContext = context;
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        registerApp(appId);
    }

    public static void destory() {
        if (mIWXAPI != null) {
            mIWXAPI.detach();
            mIWXAPI = null;
        }

        if (sInstance != null) {
            sInstance = null;
        }
    }

    public IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }

    public byte[] getThumbBitmapByteArray(Bitmap bmp) {
        return getThumbBitmapByteArray(bmp, THUMB_SIZE, THUMB_SIZE, false);
    }

    public void registerApp(String appId) {
        mIWXAPI.registerApp(appId);
    }

    public boolean sendReq(SendMessageToWX.Req request) {
        return mIWXAPI.sendReq(request);
    }

    public void handleRespIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        if (intent != null && eventHandler != null && mIWXAPI != null) {
            mIWXAPI.handleIntent(intent, eventHandler);
        }
    }

    public boolean isWXAppInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }

    /**
     * The decoded form is only used to look for '?', and the parameter is appended to the original
     * string. For example, "abc?x=1" gains "&wm=3200" and "abc" gains "?wm=3200". A null or empty
     * url is returned unchanged.
     */
    public String appendSinaNewsWM(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String decode = URLDecoder.decode(url, "UTF-8");
                if (decode.contains("?")) {
                    url = url + "&wm=3200";
                } else {
                    url = url + "?wm=3200";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * createScaledBitmap can return the source itself when no scaling is needed. With recycle
     * false, only a new scaled copy is freed after compression, so the caller's bitmap survives.
     */
    private static byte[] getThumbBitmapByteArray(Bitmap bmp, int width, int height, boolean recycle) {
        if (bmp != null) {
            if (width <= 0 || height <= 0) {
                return null;
            } else {

                Bitmap scale = Bitmap.createScaledBitmap(bmp, width, height, true);
                if (recycle && scale != bmp) {
                    bmp.recycle();
                }

                byte[] b = bmpToByteArray(scale, recycle || scale != bmp);
                return b;
            }
        } else {
            return null;
        }
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. The bitmap can be recycled before
     * toByteArray because its bytes are already in the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
