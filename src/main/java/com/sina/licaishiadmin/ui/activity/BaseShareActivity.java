/*
 * Builds a bottom share dialog from one inflated layout and sends each tapped target down its own
 * path: an internal talk screen, a customer-push screen after customer groups load, the clipboard,
 * Weibo through its share SDK, or WeChat as a web page, timeline post or mini program. Callers set
 * context through the setters (relation id, extra bundle, push data, refresh listener) and then
 * call createShareDialog with a type. That type, kept in share_type, decides which rows show,
 * whether the WeChat button sends a mini program, and which push type is passed on. Weibo results
 * return through onNewIntent into onResponse.
 */
package com.sina.licaishiadmin.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.util.ViewUtil;
import com.sina.licaishi_library.model.ShareInfoModel;
import com.sina.licaishi_library.share.LcsShareUtil;
import com.sina.licaishi_library.share.sns.WeChat;
import com.sina.licaishi_library.utils.ShareBitmapUtils;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.model.VMCustomerHomePageModel;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

@Deprecated
public class BaseShareActivity extends BaseActionBarActivity implements View.OnClickListener, IWeiboHandler.Response {
    /**
     * Values onClick stores in share_position and sends to TalkShareActivity as the share_position
     * extra.
     */
    public static final int SHARE_TALK = 0;
    public static final int SHARE_TRADETIME_A = 1;
    public static final int SHARE_TRADETIME_GOLD = 2;
    /**
     * Written by createShareDialog or createMiniShareDialog and read by onClick, shareToTalkCenter
     * and getPushType, so a tap acts on the type given most recently.
     */
    private int share_type;
    private int share_position;
    private String share_relation_id;
    private Bundle share_data;
    public LinearLayout ll_talk_center;
    public LinearLayout ll_tradetime_a;
    public LinearLayout ll_tradetime_gold;
    public LinearLayout ll_push_customer;
    public LinearLayout ll_share_refresh;
    public LinearLayout ll_wx_comment;
    public LinearLayout ll_weibo;


    public ImageView iv_talk_center;
    public ImageView iv_tradetime_a;
    public ImageView iv_tradetime_gold;
    public ImageView iv_weibo;
    public ImageView iv_wechat;
    public ImageView iv_wechat_user;
    public ImageView iv_push_customer;
    public ImageView iv_copy_link;
    public ImageView iv_share_refresh;
    public TextView btn_cancel;
    /**
     * A new dialog is built on each createShareDialog call; onClick dismisses it, so taps can only
     * be handled after a dialog has been created.
     */
    public Dialog shareDialog;
    /**
     * Inflated once in onCreate and reused by every dialog, which is why createShareDialog
     * detaches it from any previous parent first.
     */
    public View shareView;
    public View towLineLayout;
    public View copyLink;
    private RefreshListener refreshListener;
    /**
     * Passed unchanged to the customer push screen; it stays null unless setPush_data was called.
     */
    private Object push_data;

    /**
     * Created in onCreate; onNewIntent and sendMessage both dereference it, so they rely on
     * onCreate having run.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Set only by createMiniShareDialog; for type 8 the WeChat button reads it, and a null value
     * makes the mini-program share return without sending.
     */
    private ShareInfoModel shareInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so any EventBus registration from the base class happens
        // before the Weibo API and share view are set up.
        super.onCreate(savedInstanceState);
        // 快速创建一个新浪微博对象
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // 将你的应用ID（APP_ID）注册到微博客户端（含海外版）
        mWeiboShareAPI.registerApp();
        //最好放到 Application 的 onCreate 中
        initShareView();
    }

    /**
     * Each button and row is looked up once; because every dialog reuses these views, a row keeps
     * whatever visibility an earlier createShareDialog call gave it.
     */
    private void initShareView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        shareView = inflater.inflate(R.layout.dialog_share, null);
        iv_talk_center = shareView.findViewById(R.id.iv_talk_center);
        iv_tradetime_a = shareView.findViewById(R.id.iv_tradetime_a);
        iv_tradetime_gold = shareView.findViewById(R.id.iv_tradetime_gold);
        iv_weibo = shareView.findViewById(R.id.iv_weibo);
        iv_wechat = shareView.findViewById(R.id.iv_wechat);
        iv_wechat_user = shareView.findViewById(R.id.iv_wechat_user);
        iv_push_customer = shareView.findViewById(R.id.iv_push_customer);
        iv_copy_link = shareView.findViewById(R.id.iv_copy_link);
        iv_share_refresh = shareView.findViewById(R.id.iv_share_refresh);
        btn_cancel = shareView.findViewById(R.id.btn_cancel);
        ll_talk_center = shareView.findViewById(R.id.ll_talk_center);
        ll_tradetime_a = shareView.findViewById(R.id.ll_tradetime_a);
        ll_tradetime_gold = shareView.findViewById(R.id.ll_tradetime_gold);
        ll_push_customer = shareView.findViewById(R.id.ll_push_customer);
        ll_share_refresh = shareView.findViewById(R.id.ll_share_refresh);
        ll_wx_comment = shareView.findViewById(R.id.ll_wx_comment);
        ll_weibo = shareView.findViewById(R.id.ll_weibo);
        towLineLayout = shareView.findViewById(R.id.towLineLayout);
        copyLink = shareView.findViewById(R.id.copyLink);
        // All nine images and the cancel text route to onClick; the row containers are only shown
        // or hidden.
        ViewUtil.setViewClickListener(this, iv_talk_center, iv_tradetime_a,
                iv_tradetime_gold, iv_weibo, iv_wechat, iv_wechat_user,
                iv_push_customer, iv_copy_link, iv_share_refresh, btn_cancel);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Shows the dialog before configuring its window, then pins it to the bottom at full width and
     * content height with no decor padding.
     */
    public void createShareDialog(int shareType) {
        this.share_type = shareType;
        shareDialog = new AlertDialog.Builder(BaseShareActivity.this).create();
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        // A view can have only one parent; if it is not removed from the dialog it was last placed
        // in, setContentView on the next dialog would throw.
        if (shareView.getParent() != null) {
            ViewGroup oldViewGroup = (ViewGroup) shareView.getParent();
            oldViewGroup.removeView(shareView);
        }
        window.setContentView(shareView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The WeChat-comment and Weibo rows are shown for every type; rows changed in the switch
        // below are not restored here, so their state carries over between dialogs.
        ll_wx_comment.setVisibility(View.VISIBLE);
        ll_weibo.setVisibility(View.VISIBLE);

        // Type 1 falls through into type 2, so it shows the copy-link, tradetime_a, second-line
        // and refresh rows and also the push-customer row; type 2 shows only the push row; types 7
        // and 8 hide both trade-time rows; other types change nothing here.
        switch (shareType) {
            case 1:
                iv_copy_link.setVisibility(View.VISIBLE);
                ll_tradetime_a.setVisibility(View.VISIBLE);
                towLineLayout.setVisibility(View.VISIBLE);
                copyLink.setVisibility(View.VISIBLE);
                ll_share_refresh.setVisibility(View.VISIBLE);
                // 继续显示推送客户入口
            case 2:
                ll_push_customer.setVisibility(View.VISIBLE);
                break;
            case 7:
                ll_tradetime_a.setVisibility(View.GONE);
                ll_tradetime_gold.setVisibility(View.GONE);
                break;
            case 8:
                ll_tradetime_a.setVisibility(View.GONE);
                ll_tradetime_gold.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows no dialog: it records the type and model and shares at once as a WeChat web page.
     */
    public void createMiniShareDialog(int shareType, ShareInfoModel shareInfoModel) {
        this.share_type = shareType;
        this.shareInfoModel = shareInfoModel;
        shareByWechatSessionH5(getContext(), this.shareInfoModel);
    }

    /**
     * A null model sends nothing; otherwise the title, description, URL and thumbnail are copied
     * into the library's protocol ShareInfoModel that LcsShareUtil.shareWeixinWebPage takes.
     */
    public void shareByWechatSessionH5(Context context, ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        com.sina.licaishilibrary.protocol.ShareInfoModel shareInfo = new com.sina.licaishilibrary.protocol.ShareInfoModel();
        shareInfo.setTitle(shareInfoModel.getTitle());
        shareInfo.setDescription(shareInfoModel.getDescription());
        shareInfo.setUrl(shareInfoModel.getUrl());
        shareInfo.setThumbBitmap(shareInfoModel.getThumbBitmap());
        LcsShareUtil.shareWeixinWebPage(this, shareInfo, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}方法，
        // 失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }


    @Override
    public void onClick(View v) {
        // Each branch starts one share action; the cancel button and any unlisted id fall to
        // default, and every path ends by dismissing the dialog.
        switch (v.getId()) {
            // The three talk targets differ only in the share_position sent to TalkShareActivity.
            case R.id.iv_talk_center:
                share_position = SHARE_TALK;
                shareToTalkCenter();
                break;
            case R.id.iv_tradetime_a:
                share_position = SHARE_TRADETIME_A;
                shareToTalkCenter();
                break;
            case R.id.iv_tradetime_gold:
                share_position = SHARE_TRADETIME_GOLD;
                shareToTalkCenter();
                break;
            case R.id.iv_weibo:
                sendMessage(true, true);
                break;
            case R.id.iv_wechat:
                // Type 8 sends the mini program built from shareInfoModel; every other type sends
                // the fixed web page from Constants to a chat, with timeline false.
                if (share_type == 8) {
                    shareByWechatSessionMiniProgram(getContext(), shareInfoModel);
                } else {
                    BaseShareActivity.shareByWechat(this, false, null);
                }
                break;
            case R.id.iv_wechat_user:
                // Same fixed web page as above, sent to the timeline instead of a chat.
                BaseShareActivity.shareByWechat(this, true, null);
                break;
            case R.id.iv_push_customer:
                loadCustomerData();
                break;
            case R.id.iv_copy_link:
                copyShareLink();
                break;
            case R.id.iv_share_refresh:
                if (refreshListener != null) {
                    refreshListener.refreshPage();
                }
                break;
            default:
                break;
        }
        shareDialog.dismiss();
    }

    /**
     * Loads customer groups behind a progress bar, which is dismissed on both success and failure;
     * only a success continues to turn2PushActivity.
     */
    private void loadCustomerData() {
        showProgressBar();
        CustomerApi.getCustomerGroup("CustomerFragment", new UIDataListener<VMCustomerHomePageModel>() {
            @Override
            public void onSuccess(VMCustomerHomePageModel vmCustomerHomePageModel) {
                turn2PushActivity(vmCustomerHomePageModel);
                dismissProgressBar();
            }

            @Override
            public void onFailure(int code, String errMsg) {
                dismissProgressBar();
            }
        });
    }

    private void turn2PushActivity(VMCustomerHomePageModel vmCustomerHomePageModel) {
        // The push config and group list are kept on the application instance whether or not the
        // check below lets the user continue.
        LCSApp.getInstance().pushConfigModel = vmCustomerHomePageModel.getPush_info();
        LCSApp.getInstance().customerGroupModelList = vmCustomerHomePageModel.getGroup_list();
        if (CustomerPushUtils.whetherEnterPush(BaseShareActivity.this, LCSApp.getInstance().pushConfigModel,
                LCSApp.getInstance().customerGroupModelList)) {
            // The push type comes from share_type through getPushType, and push_data is whatever
            // setPush_data last supplied.
            ActivityUtils.turn2CustomerPushActivity(BaseShareActivity.this, getPushType(share_type), push_data);
        }
    }

    private void shareToTalkCenter() {
        Intent intent = new Intent(BaseShareActivity.this, TalkShareActivity.class);
        // share_status is always 3 here; share_data extras are added last, so any key they share
        // with the four extras above replaces that value.
        intent.putExtra("share_status", 3);
        intent.putExtra("share_relation_id", share_relation_id);
        intent.putExtra("share_type", share_type);
        intent.putExtra("share_position", share_position);
        //添加传对象给 TalkShareActivity
        if (null != share_data) {
            intent.putExtras(share_data);
        }
        startActivity(intent);
    }

    private void copyShareLink() {
        ClipboardManager cmb = (ClipboardManager) LCSApp.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The same Constants.SHARE_URL is copied whatever the share type, through the android.text
        // ClipboardManager.
        cmb.setText(Constants.SHARE_URL);
        ToastUtil.showMessage(this, "已复制到剪切板");
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = Constants.SHART_TITLE + "(分享自@财富小站)";
        return textObject;
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // Each call gets a fresh GUID; a null Weibo description becomes an empty string, and the
        // thumbnail is the launcher icon decoded from resources.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = Constants.SHART_TITLE;
        mediaObject.description = Constants.SHARE_WEIBO_DESCRIPTION == null ? "" : Constants.SHARE_WEIBO_DESCRIPTION;

        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        mediaObject.actionUrl = Constants.SHARE_URL;
        mediaObject.defaultText = "来自财富小站";
        return mediaObject;
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public void sendMessage(boolean hasText, boolean hasWebpage) {
        // If the installed Weibo client cannot take SDK requests, only a short toast appears and
        // nothing is sent.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            sendMultiMessage(hasText, hasWebpage);
        } else {
            Toast.makeText(this, "不支持微博分享", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @param hasText     分享的内容是否有文本
     * @param hasWebpage  分享的内容是否有网页
     */
    public void sendMultiMessage(boolean hasText, boolean hasWebpage) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // onClick passes true for both flags, so the message carries both the text and the web
        // page card.
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasWebpage) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * 接收微博客户端返回的分享结果。
     *
     * @param baseResp 微博返回数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Error codes 0, 1 and 2 show success, cancel and failure toasts; any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败" + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shares the fixed title, URL and summary from Constants as a WeChat web page. With a summary,
     * a timeline post is titled "title\nsummary" with the title as description, while a chat gets
     * the title and the summary. Without a summary, a chat is titled "分享" and both use the title
     * as description. A null bitmap falls back to the launcher icon for the thumbnail.
     */
    public static void shareByWechat(Context context, Boolean timeline, Bitmap bitmap) {
        String title = Constants.SHART_TITLE;
        String url = Constants.SHARE_URL;
        String summary = Constants.SHARE_SUMMARY;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        // An empty URL falls back to the portal address, and either way the WeChat helper's
        // appendSinaNewsWM then rewrites it.
        if (!TextUtils.isEmpty(url)) {
            wxWebpageObject.webpageUrl = url;
        } else {
            wxWebpageObject.webpageUrl = "http://www.portal.example";
        }
        WeChat mWeChatInstance = WeChat.getInstance(context, "YOUR_WECHAT_APP_ID");
        wxWebpageObject.webpageUrl = mWeChatInstance.appendSinaNewsWM(wxWebpageObject.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        if (!TextUtils.isEmpty(summary)) {
            msg.title = timeline ? String.format("%s\n%s", title, summary) : title;
            msg.description = !timeline ? summary: title;
        } else {
            msg.title = !timeline ? "分享" : title;
            msg.description = title;
        }
        if (bitmap == null) {
            msg.thumbData = WeChat.bmpToByteArray(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher), true);
        } else {
            msg.thumbData = WeChat.getInstance(context, "YOUR_WECHAT_APP_ID").getThumbBitmapByteArray(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWeChatInstance.sendReq(req);
    }


    /**
     * 分享微信
     *
     * @param context
     */
    public void shareByWechatSessionMiniProgram(Context context, ShareInfoModel shareInfo) {
        // Null info sends nothing; checkParams only fills a missing thumbnail bitmap, and the
        // steps below work on the big bitmap.
        if (shareInfo == null) {
            return;
        }
        //通过检查获得分享变量
        checkParams(context, shareInfo);
        //压缩图片
        Bitmap bmp = shareInfo.getBigBitmap();
        // The big bitmap is first compressed against a limit of 100 * 1024 and then encoded to
        // bytes for measuring.
        Bitmap resultBmp = ShareBitmapUtils.compress(bmp, 100 * 1024);
        byte[] thumbBytes = ShareBitmapUtils.bmpToByteArray(resultBmp);
        //byte[] 转化为kb
        int len = thumbBytes.length / 1024;
        int qualityCompressed = 100;
        // Quality drops one step per pass until the size, counted in whole kilobytes by integer
        // division, is below 128: 131072 bytes counts as 128 and loops again, while 130000 counts
        // as 126 and stops.
        while (len >= 128) {
            qualityCompressed -= 1;
            thumbBytes = ShareBitmapUtils.bmpToByteArray(resultBmp, qualityCompressed);
            len = thumbBytes.length / 1024;
        }

        // Both the reduced bytes and the compressed bitmap go back on the model, where
        // shareWeixinMiniProgram reads them.
        shareInfo.setThumbData(thumbBytes);
        shareInfo.setBigBitmap(resultBmp);

        //真正分享至微信小程序
        shareWeixinMiniProgram(context, shareInfo);//分享给某个好友
    }


    /**
     * When the model has no thumbnail bitmap, the lcs_share_icon drawable is set as a default.
     */
    private void checkParams(Context context, ShareInfoModel info) {
        // 先使用一个默认图
        if (info.getThumbBitmap() == null) {
            info.setThumbBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lcs_share_icon));
        }
    }

    /**
     * 分享微信小程序
     *
     * @param context
     * @param shareInfo 分享信息
     */
    public static boolean shareWeixinMiniProgram(Context context, ShareInfoModel shareInfo) {
        // Builds a mini-program message from the model: the URL falls back to the portal address,
        // the page path is the model's small path, and the method returns what sendReq returns.
        String title = shareInfo.getTitle();
        String description = shareInfo.getDescription();
        String url = shareInfo.getUrl();
        String minpath = shareInfo.getSmallPath();
        Bitmap thumb = shareInfo.getBigBitmap();
        WXMediaMessage msg = new WXMediaMessage();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = !TextUtils.isEmpty(url) ? url : "http://www.portal.example";
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";  //小程序原始id
        miniProgramObj.miniprogramType = 0;  //正式版：0，测试版：1，体验版：2
        miniProgramObj.path = minpath; //小程序页面路径；对于小游戏，可以只传入 query 部分
        msg.mediaObject = miniProgramObj;
        msg.title = title;
        msg.description = description;
        // The thumbnail is encoded from the big bitmap; if that comes to 128 KB or more and the
        // stored thumb data is under 128 KB, the stored bytes replace it, so 150 KB against 90 KB
        // gives 90 KB while 150 KB against 130 KB keeps 150 KB. With no bitmap, stored data is
        // used only when it is under 128 KB, and otherwise no thumbnail is set.
        if (thumb != null) {
            msg.thumbData = WeChat.bmpToByteArray(thumb, false);

            //超过128kb
            if (msg.thumbData.length / 1024 >= 128 && shareInfo.getThumbData() != null) {
                int thumbBytesLength = shareInfo.getThumbData().length / 1024;
                if (thumbBytesLength < 128)
                    msg.thumbData = shareInfo.getThumbData();
            }
        } else if (shareInfo.getThumbData() != null) {
            int thumbBytesLength = shareInfo.getThumbData().length / 1024;
            if (thumbBytesLength < 128)
                msg.thumbData = shareInfo.getThumbData();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享好友
        return WeChat.getInstance(context, "YOUR_WECHAT_APP_ID").sendReq(req);
    }

    /**
     * Joins the type with System.currentTimeMillis(), giving "webpage" followed by the millisecond
     * count; a null type yields only the count.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * These setters must run before a tap, since onClick reads their values when building the talk
     * intent or the push request.
     */
    public void setShare_relation_id(String share_relation_id) {
        this.share_relation_id = share_relation_id;
    }

    public void setShare_data(Bundle share_data) {
        this.share_data = share_data;
    }

    public void setPush_data(Object push_data) {
        this.push_data = push_data;
    }

    /**
     * Maps share type 1 to push type 3 and type 2 to push type 2; any other type gives -1.
     */
    private int getPushType(int shareType) {
        int push_type = -1;
        switch (shareType) {
            case 1:
                push_type = 3;
                break;
            case 2:
                push_type = 2;
                break;
            default:
                break;
        }
        return push_type;
    }

    @Override
    public void reloadData() {}

    /**
     * Called when the refresh button is tapped; if no listener is set, the tap only dismisses the
     * dialog.
     */
    public interface RefreshListener {
        void refreshPage();
    }
}
