/*
 * Builds a shareable poster for a live-stream notice and hands it to a sharing protocol. onCreate
 * reads the notice fields from intent extras, binds the views, draws a QR code for a link carrying
 * the planner and notice ids, fills one of two poster layouts, then wires the buttons, in that
 * order, because each step reads fields set by the earlier ones. Either share button rasterises
 * the poster container into a bitmap at click time and passes it to the common module protocol.
 * The two share buttons differ only in a boolean flag. NBS instrumentation calls wrap the
 * lifecycle and click callbacks, and onResume sends one analytics report per activity instance.
 */
package com.sina.licaishicircle.sections.circlesearch.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.assist.FailReason;
import com.nostra13.sinaimageloader.core.listener.ImageLoadingListener;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.ShareInfoModel;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CircleShareActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageView mShareBg;
    /**
     * Notice fields read from intent extras; mLiveTime and mEndTime must match the
     * DateUtils.Y_M_D_H_M_S pattern because formatNoticeTime parses both of them.
     */
    private java.lang.String mImage;
    private java.lang.String mName;
    private java.lang.String mDescripe;
    private java.lang.String mLiveTime;
    private java.lang.String mEndTime;
    private java.lang.String mTitle;
    /**
     * Selects the poster variant: true shows the illumination layout with a mirrored image, false
     * shows the circle layout with a rounded head image.
     */
    private boolean isIllumnation;
    private android.widget.RelativeLayout mIllumanationRl;
    private android.widget.ImageView mIllumanationIv;
    private android.widget.TextView mIllumanationNameTv;
    private android.widget.TextView mIllumnationDesTv;
    private android.widget.TextView mIllumnationLiveTimeTv;
    private android.widget.TextView mIllumanationTitleTv;
    private android.widget.RelativeLayout mCircleRl;
    private android.widget.ImageView mCircleHeadIv;
    private android.widget.TextView mCircleNameTv;
    private android.widget.TextView mCircleDesTv;
    private android.widget.TextView mCircleLiveTimeTv;
    private android.widget.TextView mCircleLiveTitleTv;
    private android.widget.ImageView mBack;
    private android.widget.RelativeLayout mWxShareRl;
    private android.widget.RelativeLayout mWxCircleShareRl;
    /**
     * mPuid and mNoticeId are embedded in the QR link and also sent with the resume report.
     */
    private java.lang.String mPuid;
    private java.lang.String mNoticeId;
    private android.widget.ImageView mZxingView;
    /**
     * The view that getBitmap draws into the shared image, so only what it contains appears on the
     * poster.
     */
    private android.widget.RelativeLayout mShotContainer;
    private android.widget.RelativeLayout mBottomBg;

    /**
     * Cleared after the first onResume, so returning to this activity later does not send the
     * report again.
     */
    private boolean isFristIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_share_layout);
        // Intent data must be read before generateQrcode and initData, and initView must run
        // before both, because they write into views found there using ids and texts set here.
        initIntentData();
        initView();
        generateQrcode();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The report fires only on the first resume of this instance and is marked with isFirst();
        // later resumes skip it.
        if (isFristIn) {
            LcsReporter.report(new LcsEventClick().eventName("主页_预告tab_预告分享")
                    .messageTitle(mTitle).messageId(mNoticeId)
                    .lcsName(mName).lcsId(mPuid).isFirst());
            isFristIn = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /*
    * 获取intent数据
    * */
    private void initIntentData() {
        // A missing extra yields false, so the circle layout is the default.
        isIllumnation = getIntent().getBooleanExtra("is_illumnation", false);
        mImage = getIntent().getStringExtra("image");
        mName = getIntent().getStringExtra("name");
        mDescripe = getIntent().getStringExtra("descripe");
        mLiveTime = getIntent().getStringExtra("live_time");
        mEndTime = getIntent().getStringExtra("end_time");
        mTitle = getIntent().getStringExtra("title");
        mPuid = getIntent().getStringExtra("p_uid");
        mNoticeId = getIntent().getStringExtra("id");
    }

    /*
    * 控件初始化
    * */
    private void initView() {
        mShotContainer = (RelativeLayout) findViewById(R.id.circle_container);
        mShareBg = (ImageView) findViewById(R.id.share_bg);

        mIllumanationRl = (RelativeLayout) findViewById(R.id.circle_illumination_rl);
        mIllumanationIv = (ImageView) findViewById(R.id.circle_share_illumination);
        mIllumanationNameTv = (TextView) findViewById(R.id.circle_share_name);
        mIllumnationDesTv = (TextView) findViewById(R.id.circle_share_des);
        mIllumnationLiveTimeTv = (TextView) findViewById(R.id.circle_share_live_time);
        mIllumanationTitleTv = (TextView) findViewById(R.id.circle_share_live_title);

        mCircleRl = (RelativeLayout) findViewById(R.id.circle_share_circle_rl);
        mCircleHeadIv = (ImageView) findViewById(R.id.circle_share_head_image);
        mCircleNameTv = (TextView) findViewById(R.id.circle_share_circle_name);
        mCircleDesTv = (TextView) findViewById(R.id.circle_share_circle_des);
        mCircleLiveTimeTv = (TextView) findViewById(R.id.circle_share_circle_live_time);
        mCircleLiveTitleTv = (TextView) findViewById(R.id.circle_share_circle_live_title);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mWxShareRl = (RelativeLayout) findViewById(R.id.circle_wx_rela);
        mWxCircleShareRl = (RelativeLayout) findViewById(R.id.circle_share_wx_circle_rl);

        mZxingView = (ImageView) findViewById(R.id.circle_zxing_iv);
        mBottomBg = (RelativeLayout) findViewById(R.id.circle_share_bottom_bg);
    }

    /*
    * 初始化视图的数据
    * */
    private void initData() {
        // Each branch sets the background, shows its own container and hides the other, so only
        // one set of text views is ever filled.
        if (isIllumnation) {
            mShareBg.setBackgroundResource(R.drawable.circle_share_illumination_bg);
            mIllumanationRl.setVisibility(View.VISIBLE);
            mCircleRl.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(mImage, mIllumanationIv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap is replaced with its mirrored copy; the empty callbacks
                    // leave the view unchanged on failure or cancel.
                    mIllumanationIv.setImageBitmap(reverse(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            mIllumanationNameTv.setText(mName);
            mIllumnationDesTv.setText(mDescripe);
            mIllumnationLiveTimeTv.setText(formatNoticeTime(mLiveTime));
            mIllumanationTitleTv.setText(mTitle);
        } else {
            mShareBg.setBackgroundResource(R.drawable.circle_share_circle_bg);
            mIllumanationRl.setVisibility(View.GONE);
            mCircleRl.setVisibility(View.VISIBLE);
            // In the circle variant, the image goes straight to the head view using
            // FConstants.radiu_90_options and is not mirrored.
            ImageLoader.getInstance().displayImage(mImage, mCircleHeadIv, FConstants.radiu_90_options);
            mCircleNameTv.setText(mName);
            mCircleDesTv.setText(mDescripe);
            mCircleLiveTimeTv.setText(formatNoticeTime(mLiveTime));
            mCircleLiveTitleTv.setText(mTitle);
            // Only the circle variant paints the bottom area white; the illumination variant keeps
            // the layout's own background.
            mBottomBg.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /*
    * 生成二维码
    * */
    private void generateQrcode() {
        // The ids are joined in by string concatenation, so a missing extra appears as the literal
        // text "null" in the link.
        String url = "http://share.example/FE_vue_wap/h5VideoLive.html#/h5VideoLive?planner_id="
                + mPuid + "&notice_id=" + mNoticeId;
        String urlVideo = url + "&fr=lcs_client_caidao_android&channel=zhibojian";
        // The QR image is generated at 140 by 140 pixels and set before initData runs.
        Bitmap bitmap = QRCodeUtil.generateBitmaps(urlVideo, 140, 140);
        mZxingView.setImageBitmap(bitmap);
    }

    /*
    * 控件点击事件监听
    * */
    private void initListener() {
        mWxShareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ShareInfoModel shareInfoModel = new ShareInfoModel();
                // The bitmap is captured at click time, so it includes whatever image has finished
                // loading by then.
                shareInfoModel.setBigBitmap(getBitmap());
                ModuleProtocolUtils.getCommonModuleProtocol(CircleShareActivity.this).shareToWechatSession(CircleShareActivity.this, shareInfoModel, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mWxCircleShareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ShareInfoModel shareInfoModel = new ShareInfoModel();
                shareInfoModel.setBigBitmap(getBitmap());
                // This call is identical to the other share button except that the final flag is
                // true.
                ModuleProtocolUtils.getCommonModuleProtocol(CircleShareActivity.this).shareToWechatSession(CircleShareActivity.this, shareInfoModel, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // finish closes the poster without sharing.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /*
    * 格式化直播时间字符串
    * */
    public String formatNoticeTime(String liveTime) {
        // Stays empty when either time fails to parse or when the start is the all-zero
        // placeholder string.
        String time = "";
        try {
            Calendar calLive = Calendar.getInstance();
            Calendar calNow = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();

            // Parses the fields mLiveTime and mEndTime, not the liveTime argument; both callers
            // pass mLiveTime, so the output is the same.
            final Date startDate = DateUtils.Y_M_D_H_M_S.parse(mLiveTime);
            Date endDate = DateUtils.Y_M_D_H_M_S.parse(mEndTime);
            calLive.setTime(startDate);
            calNow.setTime(new Date());
            calEnd.setTime(endDate);
            // The placeholder check comes after parsing, so it is reached only when both strings
            // parse.
            if (!mLiveTime.equals("0000-00-00 00:00:00")) {
                // The branches compare the start with now from coarse to fine: a different year
                // gives a full date range, and a different month in the same year gives a month,
                // day and time range.
                if (calLive.get(Calendar.YEAR) != calNow.get(Calendar.YEAR)) {
                    time = DateUtils.Y_M_D_ALPHA.format(startDate) + "-"
                            + DateUtils.Y_M_D_ALPHA.format(endDate) + " 直播";
                } else if (calLive.get(Calendar.MONTH) != calNow.get(Calendar.MONTH)) {
                    time = DateUtils.M_D_H_M.format(startDate) + "-"
                            + DateUtils.M_D_H_M.format(endDate) + " 直播";
                } else {
                    // Within the same month and year, an equal day of month gives the today label
                    // with a times-only range, e.g. start on day 10 while now is day 10.
                    if (calLive.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)) {
                        time = "今天 " + DateUtils.H_M.format(startDate) + "-"
                                + DateUtils.H_M.format(endDate) + " 直播";
                    } else if (calLive.get(Calendar.DAY_OF_MONTH) - calNow.get(Calendar.DAY_OF_MONTH) == 1) {
                        time = "明天 " + DateUtils.H_M_S.format(startDate) + "-"
                                + DateUtils.H_M.format(endDate) + " 直播";
                    } else {
                        // Every other same-month case, including past days (start day 9 with now
                        // day 10 gives −1), uses the month, day and time range.
                        time = DateUtils.M_D_H_M.format(startDate) + "-"
                                + DateUtils.M_D_H_M.format(endDate) + " 直播";
                    }
                }
            } else {
                time = "";
            }
        } catch (ParseException e) {
            // On a ParseException, the trace is printed and the method returns the empty string.
            e.printStackTrace();
        }
        return time;
    }

    public void setTextViewStyles(TextView tx) {
        //设置文字渐变色
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, 0, new int[]{0xfff2caba, 0xffbb8662}, null, Shader.TileMode.CLAMP);
        tx.getPaint().setShader(mLinearGradient);
        tx.invalidate();
    }

    public Bitmap getBitmap() {
        // Forces a layout at the container's measured size so getWidth and getHeight are set.
        // Bitmap.createBitmap throws IllegalArgumentException if either size is zero, so this
        // needs a container that has already been measured.
        mShotContainer.layout(0, 0, mShotContainer.getMeasuredWidth(), mShotContainer.getMeasuredHeight());
        // RGB_565 has no alpha channel, so transparent areas would come out black without the
        // white fill that follows.
        Bitmap bitmap = Bitmap.createBitmap(mShotContainer.getWidth(), mShotContainer.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        // Drawing onto the canvas renders the container and all its children into the bitmap,
        // which is then returned to the share handler.
        mShotContainer.draw(c);
        return bitmap;
    }

    private Bitmap reverse(Bitmap bitmap) {
        Matrix m = new Matrix();
        // The first row scales x by −1 and the rest is identity, so each pixel row is reversed
        // left to right; createBitmap handles the offset so the result stays inside the bounds.
        m.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});// 水平镜像翻转

        // The true flag turns on bilinear filtering while the transform is applied; the result has
        // the same width and height as the input.
        Bitmap reversedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);

        return reversedBitmap;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported to instrumentation before default handling, so back-key behaviour is
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is notified before the superclass call in onStart and before it in
        // onStop, matching the other lifecycle hooks here.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
