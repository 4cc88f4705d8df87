/*
 * Shows a bottom-anchored share dialog whose buttons send a ShareModel to WeChat (chat or
 * timeline), to Weibo, copy its link to the clipboard, or ask a RefreshListener to reload the
 * page. A fragment is built with newInstance, which stores the model, bitmap and listener in
 * fields. On view creation it registers the Weibo API, inflates two rows of icon buttons from
 * UIShareModel entries, and installs them as the dialog window's content. Each share path reads
 * the same model: when it carries a bitmap, the image is shared; otherwise a titled web page is
 * shared. App keys and the thumbnail icon fall back to per-role defaults when the model leaves
 * them unset.
 */
package com.sina.licaishi_library.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.sina.licaishi_library.share.sns.WeChat;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.sina.licaishilibrary.protocol.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

public class BaseShareFragment extends DialogFragment {

    public static final String ADMIN_WECHAT_APP_ID = "YOUR_ADMIN_WECHAT_APP_ID";
    public static final String ADMIN_WECHAT_MINI_ORIGIN_ID = "YOUR_ADMIN_WECHAT_MINI_ORIGIN_ID";
    public static final String ADMIN_WEIBO_APP_ID = "YOUR_ADMIN_WEIBO_APP_ID";
    public static final String LCS_WECHAT_APP_ID = "YOUR_LCS_WECHAT_APP_ID";

    /**
     * Created in onCreateView, so sendMessage and sendMultiMessage only work after the view has
     * been created.
     */
    public IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * The model is kept by reference, so the bitmap is also written into the caller's ShareModel
     * object. Nothing goes into the fragment arguments, which is why a recreated instance finds
     * mShareModel null.
     */
    public static BaseShareFragment newInstance(@NonNull ShareModel model, Bitmap bitmap, RefreshListener refreshListener) {
        BaseShareFragment baseShareFragment = new BaseShareFragment();
        baseShareFragment.mShareModel = model;
        baseShareFragment.mShareModel.mShareBitmap = bitmap;
        baseShareFragment.mRefreshListener = refreshListener;
        return baseShareFragment;
    }

    /**
     * Any context that is not an AppCompatActivity throws an AssertionError instead of showing.
     * The class simple name is used as the fragment tag.
     */
    public void show(Context context) {
        if (context instanceof AppCompatActivity)
            show(((AppCompatActivity) context).getSupportFragmentManager(), BaseShareFragment.class.getSimpleName());
        else
            throw new AssertionError(" context must be instance of AppCompatActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system (e.g. on rotation) without its model: the host shows a new one.
        if (mShareModel == null) {
            dismissAllowingStateLoss();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The app key is resolved from the model, so the model must be non-null here, which the
        // guard above ensures.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getContext(), getWeiboShareAppKey());
        mWeiboShareAPI.registerApp();
        // The content goes straight onto the dialog window instead of being returned as the
        // fragment view. DialogFragment has already created the dialog by this point, so
        // getDialog() is usable inside configDialog.
        configDialog(initView());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private ShareModel mShareModel;

    private void configDialog(View view) {
        getDialog().setCanceledOnTouchOutside(true);

        // With no window, the dialog keeps its defaults and the inflated buttons are never
        // attached.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        //title
        if (window.getDecorView().findViewById(android.R.id.title) != null)
            window.getDecorView().findViewById(android.R.id.title).setVisibility(View.GONE);

        // Setting the content before changing the attributes lets the MATCH_PARENT width and
        // WRAP_CONTENT height below apply to the inflated layout.
        window.setContentView(view);

        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Clearing the decor padding lets the content reach both screen edges, so the dialog
        // appears as a full-width bottom sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private LinearLayout mFirstLineLayout;
    private LinearLayout mSecondLineLayout;
    private RefreshListener mRefreshListener;

    /**
     * Also fills mFirstLineLayout and mSecondLineLayout, which the update methods depend on. The
     * first row holds WeChat session, WeChat timeline and Weibo; the second row holds copy-link
     * and refresh.
     */
    private View initView() {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_share_layout, null);
        mFirstLineLayout = ((LinearLayout) baseView.findViewById(R.id.ll_base_share_first_line));
        mSecondLineLayout = ((LinearLayout) baseView.findViewById(R.id.ll_base_share_second_line));
        ((TextView) baseView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<UIShareModel> firstLineSubViews = new ArrayList<>();
        List<UIShareModel> secondLineSubViews = new ArrayList<>();

        UIShareModel shareToWeichatSession = new UIShareModel(R.drawable.btn_share_weichat_selector, R.string.share_wechat_session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bitmap is passed because shareByWechat reads the image from the model
                // itself.
                shareByWechat(getContext(), false, null);
                dismiss();
            }
        });
        UIShareModel shareToWeichatTimeline = new UIShareModel(R.drawable.btn_share_weichat_user_selector, R.string.share_wechat_timeline, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWechat(getContext(), true, null);
                dismiss();
            }
        });

        UIShareModel shareToWeibo = new UIShareModel(R.drawable.btn_share_weibo_selector, R.string.share_weibo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends both text and a web page. Unlike the other buttons it does not
                // dismiss, so the dialog stays open while Weibo handles the request.
                sendMessage(true, true);
            }
        });

        firstLineSubViews.add(shareToWeichatSession);
        firstLineSubViews.add(shareToWeichatTimeline);
        firstLineSubViews.add(shareToWeibo);
        UIShareModel copyLinkUIModel = new UIShareModel(R.drawable.btn_share_refresh_selector, R.string.share_copy_link, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyShareLink();
                dismiss();
            }
        });
        UIShareModel refreshUIModel = new UIShareModel(R.drawable.btn_share_copy_selector, R.string.share_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only closes the dialog.
                if (mRefreshListener != null) {
                    mRefreshListener.refreshPage();
                }
                dismiss();
            }
        });
        secondLineSubViews.add(copyLinkUIModel);
        secondLineSubViews.add(refreshUIModel);

        configLines(mFirstLineLayout, firstLineSubViews);
        configLines(mSecondLineLayout, secondLineSubViews);

        // share position 7 hides the second line
        if(mShareModel.mShare_position == 7){
            // The divider is hidden together with the row, so no stray separator is left above the
            // cancel button.
            baseView.findViewById(R.id.v_share_second_divider).setVisibility(View.GONE);
            mSecondLineLayout.setVisibility(View.GONE);
        }

        return baseView;
    }


    /**
     * Appends one inflated item per model in list order and does not clear the row first. Because
     * each item is inflated without a parent, the LinearLayout gives it default layout params.
     * Only the icon is clickable; the title is just a label.
     */
    private void configLines(LinearLayout lineLayout, List<UIShareModel> models) {
        for (UIShareModel model : models) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_share_item_layout, null);
            lineLayout.addView(view);
            ImageView iconImageView = ((ImageView) view.findViewById(R.id.iv_share_icon));
            TextView titleLabel = ((TextView) view.findViewById(R.id.tv_share_title));
            iconImageView.setImageResource(model.iconResId);
            titleLabel.setText(model.titleResId);
            iconImageView.setOnClickListener(model.onClickListener);
        }
    }

    /**
     * Describes one button: a drawable resource, a string resource and the action it runs.
     */
    public static class UIShareModel {
        int iconResId;
        int titleResId;
        View.OnClickListener onClickListener;

        public UIShareModel(int iconResId, int titleResId, View.OnClickListener onClickListener) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.onClickListener = onClickListener;
        }
    }


    /**
     * Replaces the whole first row instead of appending. It requires the view to exist already,
     * because mFirstLineLayout is assigned only in initView.
     */
    public void updateFirstLineSubviews(List<UIShareModel> uiShareModels) {
        mFirstLineLayout.removeAllViews();
        configLines(mFirstLineLayout, uiShareModels);
    }

    /**
     * Works like updateFirstLineSubviews but on the second row, and carries the same requirement
     * that the view exists.
     */
    public void updateSeondLineSubviews(List<UIShareModel> uiShareModels) {
        mSecondLineLayout.removeAllViews();
        configLines(mSecondLineLayout, uiShareModels);
    }

    public void updateSubviews(List<UIShareModel> uiShareModels, List<UIShareModel> uiShareModels2) {
        this.updateFirstLineSubviews(uiShareModels);
        this.updateSeondLineSubviews(uiShareModels2);
    }

    public void copyShareLink() {
        // Uses the application context and the legacy android.text ClipboardManager. The URL is
        // copied as it is, even when it is empty.
        ClipboardManager clipboard = (ClipboardManager) FrameworkApp.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(mShareModel.mShare_url);
        ToastUtil.showMessage(FrameworkApp.getInstance(), "已复制到剪切板");
    }


    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The suffix comes from getShareAdditionInfo, so the posted text ends with either the
        // model's addition info or the default tag.
        textObject.text = mShareModel.mShare_summary + getShareAdditionInfo();
        return textObject;
    }

    /**
     * 创建Obj
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // Each call makes a new GUID, so each Weibo request carries a distinct media identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mShareModel.mShare_title;
        mediaObject.description = TextUtils.isEmpty(mShareModel.mShare_weibo_description) ? "" : mShareModel.mShare_weibo_description;

        // 设置缩略图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), getShareAppIcon()));
        mediaObject.actionUrl = mShareModel.mShare_url;
        mediaObject.defaultText = "";
        return mediaObject;
    }

    public void sendMessage(boolean hasText, boolean hasWebpage) {
        // If the installed Weibo app cannot take API requests, the user only sees a toast and
        // nothing is sent.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            sendMultiMessage(hasText, hasWebpage);
        } else {
            Toast.makeText(FrameworkApp.getInstance(), "不支持微博分享", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendMultiMessage(boolean hasText, boolean hasWebpage) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            // 初始化文本对象
            weiboMessage.textObject = getTextObj();
        }
        if (hasWebpage) {
            // 初始化 WebpageObject
            weiboMessage.mediaObject = getWebpageObj();
        }
        // A model bitmap is attached as an image alongside any text and web page objects, not
        // instead of them.
        if (mShareModel.mShareBitmap != null) {
            // 初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(mShareModel.mShareBitmap);
            weiboMessage.imageObject = imageObject;
        }
        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // A request is sent only when the fragment is attached to an Activity. Otherwise the
        // method returns without any feedback.
        if (getContext() instanceof Activity) {
            if (!mWeiboShareAPI.sendRequest((Activity) getContext(), request)) {
                ToastUtil.showMessage(getContext(), "分享失败");
            }
        }
    }

    /**
     * 分享到微信
     *
     * @param context
     * @param isTimeLine
     * @param bitmap
     */
    private void shareByWechat(Context context, Boolean isTimeLine, Bitmap bitmap) {
        // The bitmap parameter is ignored whenever the model has no bitmap, and is replaced by the
        // model's bitmap whenever it has one. So only mShareBitmap decides whether an image or a
        // web page is sent.
        String title = mShareModel.mShare_title;
        String url = mShareModel.mShare_url;
        String description = mShareModel.mShare_summary;
        WeChat weChat = WeChat.getInstance(context, getWeChatShareAppKey());

        WXMediaMessage msg = new WXMediaMessage();
        if (mShareModel.mShareBitmap == null) {
            WXWebpageObject webpage = new WXWebpageObject();
            if (!TextUtils.isEmpty(url))
                webpage.webpageUrl = url;
            else
                webpage.webpageUrl = "http://www.news-portal.example";

            // Applied after the fallback, so the fixed default URL is processed as well.
            webpage.webpageUrl = weChat.appendSinaNewsWM(webpage.webpageUrl);
            msg.mediaObject = webpage;
            // With title "A" and description "B", timeline gives title "A\nB" and description "A",
            // while a chat share gives title "A" and description "B". With no description,
            // timeline uses "A" as the title and a chat share uses a fixed label, with "A" as the
            // description in both cases.
            if (!TextUtils.isEmpty(description)) {
                msg.title = isTimeLine ? String.format("%s\n%s", title, description) : title;
                msg.description = isTimeLine ? title : description;
            } else {
                msg.title = isTimeLine ? title : "分享";
                msg.description = title;
            }
        } else {
            bitmap = mShareModel.mShareBitmap;
            msg.mediaObject = new WXImageObject(bitmap);
        }

        // The bitmap is null here exactly when the model has none, so web page shares get the app
        // icon as their thumbnail and image shares get a thumbnail made from the shared image.
        if (bitmap == null)
            msg.thumbData = WeChat.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), getShareAppIcon()), true);
        else
            msg.thumbData = WeChat.getInstance(context, getWeChatShareAppKey()).getThumbBitmapByteArray(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" prefix is used for image shares too.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weChat.sendReq(req);

    }

    private static String buildTransaction(final String type) {
        // Produces the type followed by the current time in milliseconds, or only the millisecond
        // count when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WeChat instance that shareByWechat obtains through getInstance, so a later
        // share builds a fresh one.
        WeChat.destory();
    }

    private boolean isAdmin() {
        return ModuleProtocolUtils.isAdminUser(getContext());
    }

    @DrawableRes
    private int getShareAppIcon() {
        // A resource id of 0 means unset, and the icon then depends on whether the user is an
        // admin.
        if (mShareModel.mAppIconResId == 0) {
            return isAdmin() ? R.drawable.lcs_library_share_icon_admin : R.drawable.icon_wechat_share;
        } else {
            return mShareModel.mAppIconResId;
        }
    }

    private String getWeiboShareAppKey() {
        // Both null and empty ids fall back, and admins get ADMIN_WEIBO_APP_ID.
        if (TextUtils.isEmpty(mShareModel.mWeibo_app_id))
            return isAdmin() ? ADMIN_WEIBO_APP_ID : "YOUR_WEIBO_SHARE_APP_KEY";
        else
            return mShareModel.mWeibo_app_id;
    }

    private String getShareAdditionInfo() {
        // Only null selects the default tag; an empty string is kept and adds nothing to the Weibo
        // text.
        if (mShareModel.mShareAdditionInfo == null) {
            return "(分享自@示例账号)";
        } else {
            return mShareModel.mShareAdditionInfo;
        }
    }

    private String getWeChatShareAppKey() {
        // Both null and empty ids fall back to the admin or regular WeChat app id.
        if (TextUtils.isEmpty(mShareModel.mWechat_app_id))
            return isAdmin() ? ADMIN_WECHAT_APP_ID : LCS_WECHAT_APP_ID;
        else
            return mShareModel.mWechat_app_id;
    }


    private DialogInterface.OnDismissListener mDismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after super.onDismiss, so the fragment has already started its own dismissal when
        // the listener runs.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
