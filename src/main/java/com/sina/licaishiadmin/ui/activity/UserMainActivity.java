/*
 * Shows the signed-in planner's profile page: a header with avatar, blurred background, name and
 * up to five tags, and a container that holds either a read-only résumé fragment or an edit
 * fragment. onCreate reads the edit flag from the intent and calls initView, which binds the
 * views, fills the header from locally cached planner info and starts loadData through reloadData.
 * loadData fetches the planner detail, keeps it in plannerDetailModel and then picks the empty
 * state or one of the two fragments through showContent. submit posts edited fields and reloads on
 * success. onStart and onStop share lcsTimeUtils to report visit and leave events together with
 * the time spent on the page.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.uilib.util.StatusBarUtil;
import com.android.uilib.view.BlurringView;
import com.android.uilib.view.ProgressLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.preview.ImagePreviewActivity;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.model.PlannerDetailModel;
import com.sina.licaishiadmin.model.PlannerInfoModel;
import com.sina.licaishiadmin.model.SummaryExtModel;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.sina.licaishiadmin.ui.fragment.UserMainEditFragment;
import com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 理财师详情, 用户简历
 */
public class UserMainActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Intent extra key; when true, the first successful load with résumé data opens the edit
     * fragment instead of the info fragment.
     */
    public static final String KEY_DEFAULT_EDIT_PAGE = "key_default_edit_page";
    public NBSTraceUnit _nbs_trace;

    // 1. 是否执行默认编辑界面
    private boolean defaultEditPage = false;

    private ProgressLayout progressLayout;
    private TextView tvLcsName;
    private LinearLayout llLabels;
    private ImageView ivLcsAvatar;
    private ImageView ivLcsBg;
    private ImageView ivSetting;
    private BlurringView blurringView;

    // 1. 数据模型
    private PlannerDetailModel plannerDetailModel;

    //    用于记录客户访问页面的时长
    LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.sina.licaishiadmin.R.layout.activity_user_main);

        // The flag stays false when there is no intent or the extra is absent.
        Intent intent = getIntent();
        if (intent != null) {
            defaultEditPage = intent.getBooleanExtra(KEY_DEFAULT_EDIT_PAGE, false);
        }
        // Must run after setContentView, because initView looks up views in that layout.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {
        loadData();
    }

    private void initView() {
        tvLcsName = (TextView) findViewById(com.sina.licaishiadmin.R.id.tv_lcs_name);
        llLabels = (LinearLayout) findViewById(com.sina.licaishiadmin.R.id.ll_label);
        ivLcsAvatar = (ImageView) findViewById(com.sina.licaishiadmin.R.id.iv_lcs_avatar);
        ivLcsBg = (ImageView) findViewById(com.sina.licaishiadmin.R.id.iv_lcs_bg);
        progressLayout = (ProgressLayout) findViewById(com.sina.licaishiadmin.R.id.progress_layout);
        blurringView = (BlurringView) findViewById(com.sina.licaishiadmin.R.id.blurring_view);
        // 设置
        ivSetting = (ImageView) findViewById(com.sina.licaishiadmin.R.id.iv_setting);
        ivSetting.setOnClickListener(this);
        findViewById(com.sina.licaishi_library.R.id.iv_close).setOnClickListener(this);
        ivLcsAvatar.setOnClickListener(this);

        // The empty state only appears after onSuccess has stored plannerDetailModel with no
        // summary. Tapping it opens the edit fragment with a blank SummaryExtModel so the résumé
        // can be written from scratch; showContent reads the audit status from that stored model.
        progressLayout.setOnEmptyViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                progressLayout.showContent();
                showContent(true, new SummaryExtModel());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setToolbar();
        displayUserLogo();

        // Runs last so the progress view and header are ready before the request starts.
        reloadData();
    }

    //    Activity可见的时候,记录时间
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        MLcsModel lcsModel = LcsUtil.getLcsInfo(getContext());
        // Restarts the visit timer each time the page becomes visible; onStop reads the elapsed
        // time back for the leave event.
        lcsTimeUtils.startVisiting();
        // When no planner info is cached, the id and name are reported as empty strings.
        new LcsEventVisit().eventName("视频编辑页")
                .lcsId(lcsModel == null ? "" : lcsModel.getS_uid())
                .lcsName(lcsModel != null ? lcsModel.getName() : "").report();
        NBSAppInstrumentation.activityStartEndIns();
    }

    //    Activity不可见的时候,上报离开事件
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        MLcsModel lcsModel = LcsUtil.getLcsInfo(getContext());
        // Both branches report the same event and duration and differ only in whether the cached
        // id and name are available.
        if (lcsModel == null) {
            new LcsEventLeave().eventName("视频编辑页").lcsId("").lcsName("").remain(lcsTimeUtils.getVisitStringTime()).report();
        } else {
            new LcsEventLeave().eventName("视频编辑页").lcsId(lcsModel.getS_uid()).lcsName(lcsModel.getName()).remain(lcsTimeUtils.getVisitStringTime()).report();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close uses the right-to-left exit animation instead of
        // the default one.
        overridePendingTransition(com.sina.licaishiadmin.R.anim.activity_none_anim, com.sina.licaishiadmin.R.anim.activity_out_right_left_anim);
    }

    private void setToolbar() {
        if (getSupportActionBar() != null) {
            // The action bar is hidden and the status bar made immersive, so the header image can
            // extend under the status bar.
            getSupportActionBar().hide();
        }

        StatusBarUtil.immersive(this);
    }

    private void loadData() {
        // The progress view stays up until one of the callbacks switches it to empty, content or
        // error.
        progressLayout.showProgress();
        UserApi.getPlannerDetail(getClass().getSimpleName(), new UIDataListener<PlannerDetailModel>() {
            @Override
            public void onSuccess(PlannerDetailModel plannerDetailModel) {
                // Stored before the null check, so showContent and the empty-view click can read
                // the audit status even when there is no résumé yet.
                UserMainActivity.this.plannerDetailModel = plannerDetailModel;

                // With no résumé the edit flag is cleared, so a later reload does not open the
                // editor on its own.
                if (plannerDetailModel.getSummary_ext() == null) {
                    progressLayout.showEmpty("点击编辑个人履历，更易受青睐哦～");
                    defaultEditPage = false;
                    return;
                }

                progressLayout.showContent();
                displayLabel(plannerDetailModel.getPlanner());
//                默认进入编辑模式
                if (defaultEditPage) {
                    showContent(true, plannerDetailModel.getSummary_ext());
                    defaultEditPage = false;
                } else {
                    showContent(false, plannerDetailModel.getSummary_ext());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                progressLayout.showError(errorMessage);
            }
        });
    }

    private void displayUserLogo() {
        // Without cached planner info, the header keeps its layout defaults.
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(this);
        if (lcsInfo == null) {
            return;
        }

        // The same image URL is drawn twice: cropped to a circle for the avatar and at full size
        // into the background view.
        LcsImageLoader.loadCircleImage(ivLcsAvatar, lcsInfo.image);
        Glide.with(this).load(lcsInfo.image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The blur view samples ivLcsBg, so it is pointed at it only once the drawable is
                // ready and then redrawn. Returning false lets Glide still set the drawable into
                // the target.
                blurringView.setBlurredView(ivLcsBg);
                blurringView.invalidate();
                return false;
            }
        }).into(ivLcsBg);
        tvLcsName.setText(lcsInfo.name);
    }

    private void displayLabel(PlannerInfoModel plannerInfoModel) {
        if (plannerInfoModel == null)
            return;

//        最大可展示宽度
        int maxTextWidth = ScreenUtils.getWidth(getContext()) - DimensionUtils.dp2px(getContext(), 110);
        if (plannerInfoModel.getTags() != null && plannerInfoModel.getTags().size() > 5) {
            // Replaces the model's list with a view of its first five tags, so any later read of
            // the tags sees at most five.
            plannerInfoModel.setTags(plannerInfoModel.getTags().subList(0, 5));
        }
//        清空原有标签
        llLabels.removeAllViews();
        int currentWidth = 0;

        if (plannerInfoModel.getTags() != null) {
            for (String tag : plannerInfoModel.getTags()) {
                TextView tvLabel = new TextView(this);
                tvLabel.setBackground(getResources().getDrawable(com.sina.licaishiadmin.R.drawable.bg_planner_label));
                // Limits the shown text to six characters; the width estimate below still measures
                // the full tag string.
                tvLabel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DimensionUtils.dp2px(this, 19));
                labelLayout.gravity = Gravity.CENTER;
                labelLayout.rightMargin = DimensionUtils.dp2px(this, 5);

                int padding = DimensionUtils.dp2px(this, 7);
                tvLabel.setTextColor(Color.parseColor("#FFFFCB3E"));
                tvLabel.setTextSize(12);
                tvLabel.setPadding(padding, 0, padding, 0);
                tvLabel.setSingleLine();
                tvLabel.setText(tag);
//                增加标签宽度后如果 超过了最大限制宽度,就不添加了
                currentWidth += tvLabel.getPaint().measureText(tag) + DimensionUtils.dp2px(this, 19);
                // Stops at the first tag that would overflow; shorter tags after it are not tried.
                if (currentWidth > maxTextWidth) {
                    break;
                }
                llLabels.addView(tvLabel, labelLayout);
            }

        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == com.sina.licaishi_library.R.id.iv_close) {
            finish();
        } else if (view.getId() == com.sina.licaishiadmin.R.id.iv_lcs_avatar) {
            MLcsModel lcsInfo = LcsUtil.getLcsInfo(this);
            // The instrumentation exit call must also happen on this early return so enter and
            // exit stay paired.
            if (lcsInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            List<ImageInfo> imageInfoList = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            // The preview gets the avatar's size and on-screen position, so it can open from where
            // the avatar is drawn.
            imageInfo.imageViewWidth = ivLcsAvatar.getWidth();
            imageInfo.imageViewHeight = ivLcsAvatar.getHeight();
            int[] points = new int[2];
            ivLcsAvatar.getLocationInWindow(points);
            /**
             * 有些机器系统对内容区域有多余尺寸，需要将尺寸减去
             */
            imageInfo.imageViewX = points[0];
            // Window coordinates include the status bar; its height is taken off the Y value.
            imageInfo.imageViewY = points[1] - StatusBarUtil.getStatusBarHeight(UserMainActivity.this);

            imageInfo.bigImageUrl = lcsInfo.image;
            imageInfoList.add(imageInfo);

            Intent intent = new Intent(this, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            // The list is passed as Serializable, which needs the ImageInfo entries to be
            // serializable too.
            bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfoList);
            intent.putExtras(bundle);
            startActivity(intent);
            // Zero animations turn off the default transition, leaving the preview screen's own
            // opening effect.
            overridePendingTransition(0, 0);
        } else if (view.getId() == com.sina.licaishiadmin.R.id.iv_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Swaps the container to the edit or info fragment and passes the résumé and audit status as
     * arguments. plannerDetailModel must already be set. The settings icon is hidden while
     * editing.
     */
    public void showContent(boolean isEdit, SummaryExtModel summaryExtModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("summary_ext", summaryExtModel);
        bundle.putInt("audit_status", plannerDetailModel.getAudit_status());
        Fragment fragment;

        if (isEdit) {
            fragment = new UserMainEditFragment();
            ivSetting.setVisibility(View.INVISIBLE);
        } else {
            fragment = new UserMainInfoFragment();
            ivSetting.setVisibility(View.VISIBLE);
        }

        fragment.setArguments(bundle);
        // replace keeps a single fragment in the container; commit runs the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(com.sina.licaishiadmin.R.id.fl_container, fragment).commit();
    }

    /**
     * 用已加载的简历数据展示内容或编辑视图，无数据时展示空页面
     */
    public void showContent(boolean isEdit) {
        // Falls back to the same empty state as loadData when nothing has loaded yet or there is
        // no résumé.
        if (plannerDetailModel == null || plannerDetailModel.getSummary_ext() == null) {
            progressLayout.showEmpty("点击编辑个人履历，更易受青睐哦～");
            return;
        }

        showContent(isEdit, plannerDetailModel.getSummary_ext());
    }

    public void submit(String imgUrl, String name, String desTags, String address, String workYear, String profession, List<String> labels) {
        // Each callback dismisses this progress bar, whether the request succeeds or fails.
        showProgressBar();
        UserApi.submitPlannerDetail(getClass().getSimpleName(), imgUrl, name, desTags, address, workYear, profession, labels, new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String isSuccess) {
                        dismissProgressBar();
                        ToastUtil.showMessage(getContext(), "提交审核成功");

                        // Reloads so the header, tags and fragment show the submitted data; if the
                        // edit flag was already cleared by an earlier load, this shows the info
                        // fragment.
                        loadData();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        dismissProgressBar();
                        ToastUtil.showMessage(getContext(), errorMessage);
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are passed to the instrumentation agent first and then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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

}
