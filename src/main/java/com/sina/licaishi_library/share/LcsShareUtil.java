/*
 * Builds WeChat and Weibo share requests from a ShareInfoModel and sends them through SDK handles
 * kept in two static fields. init creates and registers both handles together, and each getter
 * calls init when its own field is still null. Web page shares carry the title, description, URL
 * and an optional thumbnail. Image shares carry the big bitmap. Every share method returns the
 * boolean result of the SDK send call.
 */
package com.sina.licaishi_library.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.licaishi_library.share.sns.WeChat;
import com.sina.licaishilibrary.protocol.ShareInfoModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LcsShareUtil {

    /**
     * Shared by both WeChat share methods through getWXApi; only init assigns it.
     */
    private static IWXAPI mWechatApi;
    private static IWeiboShareAPI mWeiboShareApi;

    /**
     * Creates both handles in one pass, so a getter that finds its own field null also rebuilds
     * the other handle. Each handle is registered with its key right after it is created.
     */
    public static void init(Context context) {
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(context, getWeiboShareAppKey());
        mWeiboShareApi.registerApp();
        mWechatApi = WXAPIFactory.createWXAPI(context, getWeChatShareAppKey());
        mWechatApi.registerApp(getWeChatShareAppKey());
    }

    /**
     * On the first call from either getter, both SDK handles are set up; later calls return the
     * stored handle without touching the context.
     */
    public static IWeiboShareAPI getWeiboApi(Context context) {
        if (mWeiboShareApi == null) {
            init(context);
        }
        return mWeiboShareApi;
    }

    public static IWXAPI getWXApi(Context context) {
        if (mWechatApi == null) {
            init(context);
        }
        return mWechatApi;
    }

    /**
     * 分享到微信 网页
     */
    public static boolean shareWeixinWebPage(Context context, ShareInfoModel shareInfoModel, boolean isToTimeline) {
        // Only the thumb bitmap is read here; the big bitmap is used by the image-share methods
        // instead.
        String title = shareInfoModel.getTitle();
        String text = shareInfoModel.getDescription();
        String url = shareInfoModel.getUrl();
        Bitmap thumbBitamp = shareInfoModel.getThumbBitmap();

        WeChat instance = WeChat.getInstance(context, getWeChatShareAppKey());
        WXMediaMessage msg = new WXMediaMessage();

        WXWebpageObject webpageObject = new WXWebpageObject();
        // The raw URL is passed through the WeChat helper's appendSinaNewsWM before it becomes the
        // page link.
        webpageObject.webpageUrl = instance.appendSinaNewsWM(url);
        msg.mediaObject = webpageObject;
        msg.title = title;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // true sends to the WeChat timeline; false sends to a single chat session.
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The thumbnail is optional. msg is already referenced by req, so setting thumbData after
        // that step still reaches the request.
        if (thumbBitamp != null) {
            msg.thumbData = WeChat.getInstance(context, getWeChatShareAppKey()).getThumbBitmapByteArray(thumbBitamp);
        }
        return getWXApi(context).sendReq(req);
    }
    /*********************************************
     * 分享微信
     */
    /*分享微信图片*/
    public static boolean shareWeixinBitmap(Context context, ShareInfoModel shareInfoModel, boolean isToTimeline) {
        // One bitmap serves as both the full image and the source of the thumbnail bytes.
        Bitmap bigBitmap = shareInfoModel.getBigBitmap();
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject(bigBitmap);
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (bigBitmap != null) {
            msg.thumbData = WeChat.getInstance(context, getWeChatShareAppKey()).getThumbBitmapByteArray(bigBitmap);
        }
        return getWXApi(context).sendReq(req);
    }

    /*********************************************
     * 分享微博网页
     */
    public static boolean shareWeiboWebPage(Activity activity, ShareInfoModel shareInfoModel) {
        String title = shareInfoModel.getTitle();
        String text = shareInfoModel.getDescription();
        String url = shareInfoModel.getUrl();
        Bitmap thumbBitamp = shareInfoModel.getThumbBitmap();

        // The web page object is the only media set on this Weibo message; imageObject stays
        // unset.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per call gives each shared page object its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.setThumbImage(thumbBitamp);
        mediaObject.description = text;
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "";
        weiboMessage.mediaObject = mediaObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // With a null type the transaction is only the millisecond timestamp.
        request.transaction = buildTransaction(null);
        request.multiMessage = weiboMessage;
        // sendRequest takes the Activity along with the request, which is why this method needs an
        // Activity rather than a Context.
        return getWeiboApi(activity).sendRequest(activity, request);
    }

    /*分享微博图片*/
    public static boolean shareWeiboBitmap(Activity activity, ShareInfoModel shareInfoModel) {
        Bitmap bigBitmap = shareInfoModel.getBigBitmap();
        WeiboMultiMessage msg = new WeiboMultiMessage();
        // With no big bitmap, the request is sent with an empty message.
        if (bigBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bigBitmap);
            msg.imageObject = imageObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = buildTransaction(null);
        request.multiMessage = msg;
        return getWeiboApi(activity).sendRequest(activity, request);
    }

    /**
     * 生成transaction
     */
    private static String buildTransaction(final String type) {
        // Gives the type prefix plus the current milliseconds, e.g. type "img" at 1234 ms gives
        // "img1234", and null gives "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The same value serves as the app id for createWXAPI, registerApp and WeChat.getInstance.
     */
    private static String getWeChatShareAppKey() {
        return "YOUR_WECHAT_APP_ID";
    }

    private static String getWeiboShareAppKey() {
        return "YOUR_WEIBO_APP_KEY";
    }
}
