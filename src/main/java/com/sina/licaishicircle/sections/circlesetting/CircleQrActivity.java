/*
 * Shows a circle's QR card: its name, summary, avatar, a tip line and a QR code that encodes the
 * circle's share URL. The circle fields come from the intent, either as a serialized
 * MBaseCircleListModel or as four separate strings, and parseParams prefers the model. The QR
 * bitmap is drawn only after layout, sized from the image view's measured height. Save and share
 * both render the card container to a bitmap at its current size. Save hands that bitmap to the
 * gallery, and share passes it to the common module's share handler.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.ShareModel;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;
import com.pelrezo.framework.util.BitmapUtils;
import com.pelrezo.framework.util.DensityUtil;

public class CircleQrActivity extends BaseActionBarActivity {
    /**
     * Key for the serialized model. When the model is present, the four separate extras are
     * ignored.
     */
    private static final String PARAM_CIRCLE_QR_CIRCLE_MODEL = "PARAM_CIRCLE_QR_CIRCLE_MODEL";
    private static final String PARAM_CIRCLE_QR_CIRCLE_ID = "PARAM_CIRCLE_QR_CIRCLE_ID";
    private static final String PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL";
    private static final String PARAM_CIRCLE_QR_CIRCLE_SUMMARY = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_SUMMARY";
    private static final String PARAM_CIRCLE_QR_CIRCLE_NAME = "PARAM_CIRCLE_QR_CIRCLE_AVATAR_NAME";
    public NBSTraceUnit _nbs_trace;
    private ImageView mIv_user_img, mIv_circle_qr;
    private LinearLayout mLl_circle_qr;
    private TextView mTv_circle_qr_circle_name, mTv_circle_qr_circle_intro,
            mTv_circle_qr_share, mTv_circle_qr_save, mTv_circle_tip;
    /**
     * Filled once by parseParams in onCreate, then read by the layout callback, the text setup and
     * getSharedUrl.
     */
    private String mCircle_id, mAvatar_url, mSummary, mName;

    /**
     * The caller chooses the activity class to start, so another activity can be launched with the
     * same extras.
     */
    public static Intent newIntentInstance(Context context, Class<? extends Activity> activity, String circle_id, String
            image_url, String summary, String name) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_ID, circle_id);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL, image_url);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_SUMMARY, summary);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_NAME, name);
        return intent;
    }

    public static Intent newIntentInstance(Context context, Class<? extends Activity> activity, MBaseCircleListModel model) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(PARAM_CIRCLE_QR_CIRCLE_MODEL, model);
        return intent;
    }

    private void parseParams() {
        // Falls back to the separate extras only when no model was passed. A missing extra leaves
        // its field null.
        MBaseCircleListModel baseCircleListModel = (MBaseCircleListModel) getIntent().getSerializableExtra(PARAM_CIRCLE_QR_CIRCLE_MODEL);
        if (baseCircleListModel != null) {
            mCircle_id = baseCircleListModel.circle_id;
            mAvatar_url = baseCircleListModel.image;
            mSummary = baseCircleListModel.summary;
            mName = baseCircleListModel.title;
        } else {
            mCircle_id = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_ID);
            mAvatar_url = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_AVATAR_URL);
            mSummary = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_SUMMARY);
            mName = getIntent().getStringExtra(PARAM_CIRCLE_QR_CIRCLE_NAME);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_qr);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.lcs_circle_qr_title);
        parseParams();
        mLl_circle_qr = (LinearLayout) findViewById(R.id.ll_circle_qr);
        mIv_user_img = (ImageView) findViewById(R.id.iv_user_img);
        mTv_circle_qr_circle_name = (TextView) findViewById(R.id.tv_circle_qr_circle_name);
        mTv_circle_qr_circle_intro = (TextView) findViewById(R.id.tv_circle_qr_circle_intro);
        mIv_circle_qr = (ImageView) findViewById(R.id.iv_circle_qr);
        mTv_circle_tip = (TextView) findViewById(R.id.tv_circle_tip);
        mTv_circle_qr_save = (TextView) findViewById(R.id.tv_circle_qr_save);
        mTv_circle_qr_share = (TextView) findViewById(R.id.tv_circle_qr_share);
        ImageLoader.getInstance().displayImage(mAvatar_url, mIv_user_img, Constants.lcs_circle_options_0c0c0);


        //切割特殊圈子名称
        String circleNameStr = mName;
        // A name longer than two characters that ends in 圈子 has those two characters replaced with
        // 直播间. For example, a four-character name ending that way keeps its first two characters
        // and gains the three-character suffix. A name that is exactly 圈子 stays unchanged because
        // of the length check.
        if (!TextUtils.isEmpty(mName) && mName.length() > 2) {
            if (mName.substring(mName.length() - 2, mName.length()).equals("圈子")) {
                circleNameStr =  mName.substring(0, mName.length() - 2) + "直播间";
            }
        }

        mTv_circle_qr_circle_name.setText(circleNameStr);
        mTv_circle_qr_circle_intro.setText(mSummary);
        // The tip resource is a format string that is then parsed as HTML. An empty or null name
        // is passed in as an empty string.
        mTv_circle_tip.setText(Html.fromHtml(getResources().getString(R.string.tv_circle_tip, TextUtils.isEmpty(circleNameStr) ? "" : circleNameStr)));
        // The measured height is zero before layout, so drawing the QR code waits for the first
        // global layout pass.
        mIv_circle_qr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the QR code is generated only once and not
                // again on later layouts.
                mIv_circle_qr.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mIv_circle_qr.getLayoutParams().height = mIv_circle_qr.getMeasuredHeight();
                // The QR side length is the measured height minus 13sp converted to pixels. For a
                // 600px view at a text scale of 3, 13sp is 39px, which gives a 561px code.
                int width = mIv_circle_qr.getMeasuredHeight() - DensityUtil.sp2px(getContext(), 13f);
                Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(getSharedUrl(mCircle_id), width);
                mIv_circle_qr.setImageBitmap(qrCodeBitmap);
            }
        });
        mTv_circle_qr_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Renders the whole card, including text and avatar, at its current on-screen
                // width and height, so the card must already be laid out when save is tapped.
                Bitmap bitmap = BitmapUtils.convertViewToBitmap(mLl_circle_qr, mLl_circle_qr.getWidth(), mLl_circle_qr
                        .getHeight());
                BitmapUtils.saveImageToGallery(getContext(), bitmap, "licaishi");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTv_circle_qr_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bitmap bitmap = BitmapUtils.convertViewToBitmap(mLl_circle_qr, mLl_circle_qr.getWidth(), mLl_circle_qr
                        .getHeight());
                ShareModel shareModel = new ShareModel(bitmap);
                // Sharing is handed to the common module protocol with the rendered card, and no
                // callback is passed.
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).handleShareEvent(getContext(), shareModel, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the link that the QR code encodes, turning an empty or null id into an empty string
     * first. App sources 3 and 4 remove "/service/api/" from the base URL and add the org detail
     * path; every other source removes "apic1/" and adds the wap path. For example, base
     * "X/service/api/" with id 12 under source 4 gives "X/org/circleDetail?id=12", while "Xapic1/"
     * under another source gives "X/wap/circle?id=12".
     */
    private String getSharedUrl(String circle_id) {
        if (TextUtils.isEmpty(circle_id))
            circle_id = "";
        String url = ModuleProtocolUtils.getBaseUrl(getContext());
        int mCurrentAppSource = ModuleProtocolUtils.getAppSource(getContext());
        boolean isNewApi = mCurrentAppSource == 4 || mCurrentAppSource == 3;
        if (isNewApi) {
            // String.replace removes every occurrence of the segment, not just one at the end of
            // the base URL.
            url = url.replace("/service/api/", "") + "/org/circleDetail?id=" + circle_id;
        } else {
            url = url.replace("apic1/", "") + "/wap/circle?id=" + circle_id;
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override places the super call between begin and end monitoring hooks.
     * onStart and onStop also report to the application state monitor.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void reloadData() {

    }
}
