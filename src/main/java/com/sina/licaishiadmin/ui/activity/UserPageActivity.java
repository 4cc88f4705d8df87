/*
 * Shows the signed-in planner's profile page: a header with either a full figure photo or a
 * blurred avatar, up to five tag labels, a short summary, praise and fan counts, and three
 * editable sections whose edit and status views follow a server audit status. onCreate picks the
 * header layout from the locally cached account. Each onStart then requests the planner detail,
 * with up to three attempts in total, and updateLcsOtherInfo passes the response to the header,
 * label, count and section updaters. The hasPhoto flag set by the header step decides which name,
 * label and summary views the later steps fill, so the header must run first. The section EditInfo
 * fields saved while rendering are what onClick reads to open edit pages or show audit toasts, and
 * onStart and onStop report visit and leave events.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.uilib.util.StatusBarUtil;
import com.android.uilib.view.BlurringView;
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
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.live.util.ToastUtils;
import com.sina.licaishiadmin.model.PlannerDetailModel;
import com.sina.licaishiadmin.model.PlannerInfoModel;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.pelrezo.framework.util.DensityUtil;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.video.DimensionUtils;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;

public class UserPageActivity extends BaseActionBarActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private ImageView ivFigure;
    private RelativeLayout rlFigureBlock;
    private RelativeLayout rlAvatorBlock;
    private ImageView ivAvatorBg;
    private BlurringView bvAvatorbg;
    private ImageView ivAvator;
    private TextView tvUserName;
    private LinearLayout rlLabels;
    private TextView tvDesc;
    private TextView tvUserName2;
    private LinearLayout rlLabels2;
    private TextView tvDesc2;
    private NumberTextView tvPariseNum;
    private NumberTextView tvFanNum;
    private TextView tvEditCard;
    private TextView tvCardStatus;
    private TextView tvEditAuth;
    private TextView tvAuthStatus;
    private TextView tvEditCustom;
    private TextView tvCustomStatus;
    /**
     * Started in onStart; its visit time string is sent with the leave event in onStop.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    private final String TYPE_AUDIT_FAIL = "-2";// 审核未通过
    private final String TYPE_CANT_EDIT = "-1";// 无编辑权限
    private final String TYPE_CAN_EDIT = "0"; //可编辑
    private final String TYPE_WAITING_SUBMIT = "1"; //待提交
    private final String TYPE_WAITING_AUDIT = "2"; //审核中
    private final String TYPE_PASS_AUDIT = "3"; //审核通过
    /**
     * Entries 0, 1 and 2 of the detail's column list, kept after rendering so onClick can open
     * their router URL or toast their notice; each stays null until a response supplies that
     * entry.
     */
    private PlannerDetailModel.EditInfo cardEditInfo, authEditInfo, customEditInfo;
    /**
     * True when the header shows the figure photo; selects the second set of name, label and
     * summary views, the label text colour and the width allowance for labels.
     */
    private boolean hasPhoto;
    private int callApiCount; //获取用户详情的次数
    /**
     * Last non-null detail response; replaced on each successful request.
     */
    private PlannerDetailModel plannerDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // bracketing the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_layout);
        // The layout has its own back button in the header, so the stock action bar is hidden when
        // present.
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        StatusBarUtil.immersive(this);
        // Views must be bound before initData, which toggles the header blocks found here.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Chooses the header layout from the locally cached account before any network response: an
     * empty image_photo shows the avatar block, anything else the figure block. With no cached
     * account both blocks keep their layout visibility and hasPhoto stays false.
     */
    private void initData(){
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(this);
        if (mLcsModel == null){
            return;
        }
        if (TextUtils.isEmpty(mLcsModel.image_photo)){
            hasPhoto = false;
            rlAvatorBlock.setVisibility(View.VISIBLE);
            rlFigureBlock.setVisibility(View.GONE);
        } else {
            hasPhoto = true;
            rlAvatorBlock.setVisibility(View.GONE);
            rlFigureBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-chooses the header from server data by the same rule as initData and fills the chosen
     * block. Avatar mode loads the avatar twice, once full size into the background view that the
     * blur view samples and once as a circle on top, and writes the name into tvUserName. Photo
     * mode loads only the figure and writes the name into tvUserName2.
     */
    private void updatePlannerImageAndName(String photoImg, String avator, String name){
        if (TextUtils.isEmpty(photoImg)){// 显示头像
            hasPhoto = false;
            rlAvatorBlock.setVisibility(View.VISIBLE);
            rlFigureBlock.setVisibility(View.GONE);
            Glide.with(UserPageActivity.this).load(avator).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's default failure handling; the blur source is
                    // not attached for this load.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The blur source is attached only once the background image is ready, and
                    // invalidate makes the blur view redraw from it; returning false lets Glide
                    // still deliver the image to ivAvatorBg.
                    bvAvatorbg.setBlurredView(ivAvatorBg);
                    bvAvatorbg.invalidate();

                    return false;
                }
            }).into(ivAvatorBg);
            LcsImageLoader.loadCircleImage(ivAvator, avator);
            tvUserName.setText(name);
        } else {// 否则显示图文
            hasPhoto = true;
            rlAvatorBlock.setVisibility(View.GONE);
            rlFigureBlock.setVisibility(View.VISIBLE);
            LcsImageLoader.loadImage(ivFigure, photoImg);
            tvUserName2.setText(name);
        }
    }

    /**
     * Binds both header variants and the three section rows; every edit and status view shares
     * onClick, which dispatches on view id.
     */
    private void initView() {
        rlAvatorBlock = findViewById(R.id.rl_avator_block);
        rlFigureBlock = findViewById(R.id.rl_figure_block);
        ivAvatorBg = findViewById(R.id.iv_planner_bg);
        bvAvatorbg = findViewById(R.id.iv_planner_blur_bg);
        ivAvator = findViewById(R.id.iv_avator);
        tvUserName = findViewById(R.id.tv_name);
        rlLabels = findViewById(R.id.ll_label);
        tvDesc = findViewById(R.id.tv_desc);

        ivFigure = findViewById(R.id.iv_figure);
        tvUserName2 = findViewById(R.id.tv_name2);
        rlLabels2 = findViewById(R.id.ll_label2);
        tvDesc2 = findViewById(R.id.tv_desc2);

        tvPariseNum = findViewById(R.id.ntv_parise_num);
        tvFanNum = findViewById(R.id.ntv_fan_num);

        tvEditCard = findViewById(R.id.tv_edit_card);
        tvCardStatus = findViewById(R.id.tv_status_card);
        tvEditAuth = findViewById(R.id.tv_edit_auth);
        tvAuthStatus = findViewById(R.id.tv_status_auth);
        tvEditCustom = findViewById(R.id.tv_edit_custom);
        tvCustomStatus = findViewById(R.id.tv_status_custom);
        tvEditCard.setOnClickListener(this);
        tvCardStatus.setOnClickListener(this);
        tvEditAuth.setOnClickListener(this);
        tvAuthStatus.setOnClickListener(this);
        tvEditCustom.setOnClickListener(this);
        tvCustomStatus.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.tv_customer_manage).setOnClickListener(this);
    }

    /**
     * Requests the planner detail and on success stores and renders it. Each failure re-issues the
     * request: the first failure sets callApiCount to 1 and retries, the second sets 2 and
     * retries, the third reaches 3, resets to 0 and stops, so one onStart makes at most three
     * attempts. A success also resets the counter so a later onStart starts fresh.
     */
    private void getPlannerDetailInfo(){
        UserApi.getPlannerDetail(getClass().getSimpleName(), new UIDataListener<PlannerDetailModel>() {
            @Override
            public void onSuccess(PlannerDetailModel response) {
                callApiCount = 0;
                // A null success body resets the counter but leaves the page and the stored model
                // as they were.
                if (null != response) {
                    UserPageActivity.this.plannerDetailModel = response;
                    updateLcsOtherInfo(plannerDetailModel);
                }
            }

            @Override
            public void onFailure(int failureCode, String errMsg) {
                callApiCount++;
                if (3 <= callApiCount) { // 不超过三次
                    callApiCount = 0;
                } else {
                    getPlannerDetailInfo();
                }
            }
        });
    }

    /**
     * Order matters: updatePlannerHeadInfo sets hasPhoto, which the label and summary step reads
     * to choose its views.
     */
    private void updateLcsOtherInfo(PlannerDetailModel plannerDetailModel) {
        updatePlannerHeadInfo(plannerDetailModel);
        updatePlannerLabelsAndSummary(plannerDetailModel);
        updatePlannerPraiseAndFansInfo(plannerDetailModel);
        upateCategoryInfo(plannerDetailModel);
    }

    /**
     * Returns without touching the header when there is no planner block, so hasPhoto keeps the
     * value from initData or an earlier response.
     */
    private void updatePlannerHeadInfo(PlannerDetailModel plannerDetailModel) {
        if (plannerDetailModel == null ||
                plannerDetailModel.getPlanner() == null) {
            return;
        }
        PlannerInfoModel plannerInfoModel = plannerDetailModel.getPlanner();
        updatePlannerImageAndName(plannerInfoModel.getPhoto_img(), plannerInfoModel.getImage(),
                plannerInfoModel.getName());
    }

    /**
     * Writes the short summary into the description view of the current header mode, then rebuilds
     * the tag labels. Labels are added in list order until their running width would pass the
     * space beside the header, at which point the method returns and the remaining tags are
     * dropped.
     */
    private void updatePlannerLabelsAndSummary(PlannerDetailModel planner) {
        if (planner != null && planner.getSummary_ext() != null){
            if (hasPhoto) {
                tvDesc2.setText(planner.getSummary_ext().getShort_summary());
            } else {
                tvDesc.setText(planner.getSummary_ext().getShort_summary());
            }
        }
        // A null planner or a missing or empty tag list clears both label rows, so tags from an
        // earlier response disappear.
        if (planner == null || planner.getPlanner() == null || planner.getPlanner().getTags() == null ||
                planner.getPlanner().getTags().size() == 0){
            rlLabels.removeAllViews();
            rlLabels2.removeAllViews();
        } else {
            PlannerInfoModel plannerInfoModel = planner.getPlanner();
            // Caps the model's tag list at five by storing the first-five sublist back into the
            // model.
            if (plannerInfoModel.getTags().size() > 5) {
                plannerInfoModel.setTags(plannerInfoModel.getTags().subList(0,5));
            }
            // Space for labels is the screen width minus 125dp in photo mode or 193dp in avatar
            // mode; for example a 1080px screen at density 3 in photo mode leaves 1080 - 375 =
            // 705px.
            int parentWidth = ScreenUtils.getWidth(getContext()) - (hasPhoto ? DimensionUtils.dp2px(this, 125)
                    : DimensionUtils.dp2px(this, 193));
            // 重新加载时先清掉旧标签
            rlLabels.removeAllViews();
            // Both rows are cleared because hasPhoto may have switched since the last render,
            // which would leave old tags in the row now hidden.
            rlLabels2.removeAllViews();
            int curWidth = 0;
            for (String text : plannerInfoModel.getTags()) {
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(getResources().getDrawable(R.drawable.bg_planner_label));
                InputFilter[] inputFilter =new InputFilter[1];
                // Limits each label's text to six characters.
                inputFilter[0] = new InputFilter.LengthFilter(6);
                textView.setFilters(inputFilter);
                // Fixed 17dp height with a 5dp right margin between labels; the 7dp side padding
                // is set below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dp2px(this, 17));
                params.gravity = Gravity.CENTER;
                params.rightMargin = DimensionUtils.dp2px(this, 5);
                int horizontalPadding = DimensionUtils.dp2px(this, 7);
                textView.setTextColor(Color.parseColor(hasPhoto ? "#401E1E" : "#FFCB3E"));
                textView.setTextSize(10);
                textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                textView.setSingleLine();
                textView.setText(text);
                // Each label costs its measured text width plus 19dp, that is 14dp of side padding
                // and the 5dp margin. In the 705px example a tag measuring 60px costs 60 + 57 =
                // 117px, so five such tags total 585px and all fit; at 150px each a tag costs
                // 207px, the fourth brings the sum to 828px and the method returns with three
                // shown. Each addition is truncated to int.
                curWidth += textView.getPaint().measureText(text)+ DimensionUtils.dp2px(this, 14 + 5);
                if (curWidth > parentWidth) {
                    return;
                }
                // The label goes into the row of the visible header variant.
                if (hasPhoto) {
                    rlLabels2.addView(textView, params);
                } else {
                    rlLabels.addView(textView, params);
                }

            }
        }
    }

    /**
     * Praise and fan counts go straight from the model into the number views; a null model leaves
     * the previous values.
     */
    private void updatePlannerPraiseAndFansInfo(PlannerDetailModel plannerDetailModel) {
        if (plannerDetailModel == null) {
            return;
        }
        tvPariseNum.setText(plannerDetailModel.getPraise_num());
        tvFanNum.setText(plannerDetailModel.getAttention_num());
    }

    /**
     * Maps column entries by position: index 0 to the card row, 1 to the auth row, 2 to the custom
     * row. Rows past the list size are left unchanged, and a null entry returns at once, so a null
     * at index 0 also skips rows 1 and 2. Each field is assigned before its null check, so a null
     * entry clears the EditInfo that onClick uses.
     */
    private void upateCategoryInfo(PlannerDetailModel detailModel) {
        if (detailModel == null ||
                detailModel.getColumn() == null ||
                detailModel.getColumn().size() < 0) {
            return;
        }
        if (detailModel.getColumn().size() > 0) {
            cardEditInfo = detailModel.getColumn().get(0);
            if (null == cardEditInfo) {
                return;
            }
            dealCategoryInfoShow(cardEditInfo, tvEditCard, tvCardStatus, 0);
        }
        if (1 < detailModel.getColumn().size()) {
            authEditInfo = detailModel.getColumn().get(1);
            if (null == authEditInfo) {
                return;
            }
            dealCategoryInfoShow(authEditInfo, tvEditAuth, tvAuthStatus, 1);
        }
        if (2 < detailModel.getColumn().size()) {
            customEditInfo = detailModel.getColumn().get(2);
            if (null == customEditInfo) {
                return;
            }
            dealCategoryInfoShow(customEditInfo, tvEditCustom, tvCustomStatus, 2);
        }
    }

    /**
     * Turns one row's status code into its edit and status views by calling dealEditView and
     * dealStatusView with text, colour, icon flag and visibility flag. A code matching no case
     * leaves both views as they were. Only the passed-audit case depends on index: the card and
     * custom rows keep an edit button and show the passed badge only when canShowCardPassFigure
     * reports a new approval time, while the auth row hides editing and always shows the badge
     * with its icon.
     */
    private void dealCategoryInfoShow(PlannerDetailModel.EditInfo editInfo, TextView tvEdit, TextView tvStatus, int index) {
        if (null == editInfo) {
            return;
        }
        switch (editInfo.status) {
            case TYPE_WAITING_AUDIT: // 审核中
                dealEditView(tvEdit, "", "", false, false);
                dealStatusView(tvStatus, "审核中", "#2D83E0", true, true);
                break;
            case TYPE_AUDIT_FAIL: // 审核失败
                dealEditView(tvEdit, "编辑", "#3D4961", true, true);
                dealStatusView(tvStatus, "审核未通过", "#F74143", true, true);
                break;
            case TYPE_CAN_EDIT: // 可编辑
                dealEditView(tvEdit, "编辑", "#3D4961", true, true);
                dealStatusView(tvStatus, "", "", false, false);
                break;
            case TYPE_CANT_EDIT: // 暂无编辑入口
                // No edit access: the edit view stays visible as grey text without the pencil
                // icon, and the status view is hidden.
                dealEditView(tvEdit, "即将开放编辑", "#A5A5A5", false, true);
                dealStatusView(tvStatus, "", "", false, false);
                break;
            case TYPE_WAITING_SUBMIT: // 待提交
                dealEditView(tvEdit, "编辑", "#3D4961", true, true);
                // Pending submission: the status view's visibility flag is true but its icon flag
                // false, so it shows as plain red text.
                dealStatusView(tvStatus, "待提交", "#F74143", false, true);
                break;
            case TYPE_PASS_AUDIT: // 审核通过
                if (index == 0) {
                    dealEditView(tvEdit, "编辑", "#3D4961", true, true);
                    dealStatusView(tvStatus, "审核已通过", "#19BD7A", false, canShowCardPassFigure(editInfo, true));
                } else if (index == 1) {
                    dealEditView(tvEdit, "", "", false, false);
                    dealStatusView(tvStatus, "审核已通过", "#19BD7A", true, true);
                } else if (index == 2) {
                    dealEditView(tvEdit, "编辑", "#3D4961", true, true);
                    dealStatusView(tvStatus, "审核已通过", "#19BD7A", false, canShowCardPassFigure(editInfo, false));
                }
                break;
        }
    }

    /**
     * hasMargin is the visibility switch: true sets the text, colour, optional pencil icon and a
     * 7dp left margin and shows the view; false sets the margin to 0 and hides the view, so a
     * hidden edit view leaves no gap. hasPic adds an 11dp square icon at the start with 4dp
     * padding, or removes an icon left from an earlier status.
     */
    private void dealEditView(TextView tvEdit, String text, String color, boolean hasPic, boolean hasMargin) {
        if (null == tvEdit) {
            return;
        }
        if (hasMargin) {
            tvEdit.setText(text);
            // An unparsable colour string is swallowed here and the previous text colour stays.
            try {
                tvEdit.setTextColor(Color.parseColor(color));
            } catch (Exception exceptioin) {
            }
            if (hasPic) {
                tvEdit.setCompoundDrawablePadding((int) DensityUtil.convertDpToPixels(UserPageActivity.this, 4));
                Drawable drawable = ContextCompat.getDrawable(UserPageActivity.this, R.drawable.ic_user_page_edit);
                if (drawable != null) {
                    drawable.setBounds(0, 0, (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 11),
                            (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 11));
                }
                tvEdit.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvEdit.setCompoundDrawablePadding((int) DensityUtil.convertDpToPixels(UserPageActivity.this, 0));
                tvEdit.setCompoundDrawables(null, null, null, null);
            }
            // The cast expects the edit view to sit in a LinearLayout; a null params object is
            // passed back unchanged.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvEdit.getLayoutParams();
            if (null != linearParams) {
                linearParams.leftMargin = (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 7);
            }
            tvEdit.setLayoutParams(linearParams);
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvEdit.getLayoutParams();
            if (null != linearParams) {
                linearParams.leftMargin = (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 0);
            }
            tvEdit.setLayoutParams(linearParams);
            tvEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as dealEditView, with hasMargin true showing the view, but the optional
     * icon is a 15dp square at the end with 7dp padding and the margin is never changed.
     */
    private void dealStatusView(TextView tvStatus, String text, String color, boolean hasPic, boolean hasMargin) {
        if (null == tvStatus) {
            return;
        }
        if (hasMargin) {
            tvStatus.setText(text);
            try {
                tvStatus.setTextColor(Color.parseColor(color));
            } catch (Exception exceptioin) {
            }
            if (hasPic) {
                tvStatus.setCompoundDrawablePadding((int) DensityUtil.convertDpToPixels(UserPageActivity.this, 7));
                Drawable drawable = ContextCompat.getDrawable(UserPageActivity.this, R.drawable.ic_user_page_request);
                if (drawable != null) {
                    drawable.setBounds(0, 0, (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 15),
                            (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 15));
                }
                tvStatus.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvStatus.setCompoundDrawablePadding((int) DensityUtil.convertDpToPixels(UserPageActivity.this, 0));
                tvStatus.setCompoundDrawables(null, null, null, null);
            }
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the passed badge appears: true only when the server's approval time differs
     * from the one last stored for this user, and that time is then saved, so the badge shows on
     * the first render after a new approval and stays hidden on later loads. The card and custom
     * rows use separate keys, the user id plus _card_stamp or _custom_stamp. A missing account,
     * user id, EditInfo or time, or any exception while reading or writing preferences, gives
     * false.
     */
    private boolean canShowCardPassFigure(PlannerDetailModel.EditInfo editInfo, boolean isCardInfo) {
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(UserPageActivity.this);
        if (mLcsModel == null || TextUtils.isEmpty(mLcsModel.getS_uid()) ||
                editInfo == null || TextUtils.isEmpty(editInfo.time)) {
            return false;
        }
        try {
            if (isCardInfo) {
                String localPassTime = (String) SharedPreferencesUtil.getParam(UserPageActivity.this, mLcsModel.getS_uid() + "_card_stamp", "");
                if (!TextUtils.equals(editInfo.time, localPassTime)) {
                    SharedPreferencesUtil.setParam(UserPageActivity.this, mLcsModel.getS_uid() + "_card_stamp", editInfo.time);
                    return true;
                }
            } else {
                String localPassTime = (String) SharedPreferencesUtil.getParam(UserPageActivity.this, mLcsModel.getS_uid() + "_custom_stamp", "");
                if (!TextUtils.equals(editInfo.time, localPassTime)) {
                    SharedPreferencesUtil.setParam(UserPageActivity.this, mLcsModel.getS_uid() + "_custom_stamp", editInfo.time);
                    return true;
                }
            }
        } catch (Exception exception) {
        }

        return false;
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Starts the visit timer that the leave event in onStop reads.
        lcsTimeUtils.startVisiting();
        // Fetching here rather than in onCreate refreshes the page each time it becomes visible
        // again, for example after returning from an edit page or settings.
        getPlannerDetailInfo();

        //上报视频编辑页访问
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(getContext());
        // A missing account reports an empty id and name instead of skipping the event.
        new LcsEventVisit()
            .eventName("视频编辑页")
            .lcsId(mLcsModel == null ? "" : mLcsModel.getS_uid())
            .lcsName(mLcsModel == null ? "" : mLcsModel.getName())
            .report();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        //上报访问页面离开
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(getContext());
        // Pairs with the visit event from onStart and carries the time string from lcsTimeUtils.
        new LcsEventLeave()
            .eventName("视频编辑页")
            .lcsId(mLcsModel == null ? "" : mLcsModel.getS_uid())
            .lcsName(mLcsModel == null ? "" : mLcsModel.getName())
            .remain(lcsTimeUtils.getVisitStringTime())
            .report();
    }

    @Override
    public void reloadData() {

    }

    /**
     * Dispatches by view id. Edit views open the row's router URL in a link detail page titled
     * after the row, only when the EditInfo and its router exist. Card and auth status views show
     * a centred custom toast, preferring the server's noticeMsg and falling back to a built-in
     * message; the card status has no passed-audit message and the custom status view does
     * nothing. Every path ends with onClickEventExit to close the entry opened at the top.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_edit_card) {
            // 名片信息
            if (null != cardEditInfo &&
                    null != cardEditInfo.router) {
                ActivityUtils.turn2CommentLinkDetailActivity(UserPageActivity.this, "名片信息", cardEditInfo.router.getUrl(), false, false);
            }

        } else if (id == R.id.tv_edit_auth) {
            // 认证信息
            if (null != authEditInfo &&
                    null != authEditInfo.router) {
                ActivityUtils.turn2CommentLinkDetailActivity(UserPageActivity.this, "认证信息", authEditInfo.router.getUrl(), false, false);
            }

        } else if (id == R.id.tv_edit_custom) {
            // 定制信息
            if (null != customEditInfo &&
                    null != customEditInfo.router) {
                ActivityUtils.turn2CommentLinkDetailActivity(UserPageActivity.this, "定制信息", customEditInfo.router.getUrl(), false, false);
            }

        } else if (id == R.id.tv_status_card) {
            // 名片信息（文字提示）
            if (null == cardEditInfo) {
                // Early returns must close the instrumentation entry themselves because they skip
                // the exit at the end.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (TextUtils.equals(cardEditInfo.status, TYPE_WAITING_AUDIT)) {
                if (!TextUtils.isEmpty(cardEditInfo.noticeMsg)) {
                    ToastUtils.showMessage(getToastView(cardEditInfo.noticeMsg), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.showMessage(getToastView("修改信息已提交，预计3个工作日\n告知审核结果"), Gravity.CENTER, 0, 0);
                }
            } else if (TextUtils.equals(cardEditInfo.status, TYPE_AUDIT_FAIL)) {
                if (!TextUtils.isEmpty(cardEditInfo.noticeMsg)) {
                    ToastUtils.showMessage(getToastView(cardEditInfo.noticeMsg), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.showMessage(getToastView("审核未通过"), Gravity.CENTER, 0, 0);
                }
            }

        } else if (id == R.id.tv_status_auth) {
            // 认证信息
            if (null == authEditInfo) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (TextUtils.equals(authEditInfo.status, TYPE_WAITING_AUDIT)) {
                if (!TextUtils.isEmpty(authEditInfo.noticeMsg)) {
                    ToastUtils.showMessage(getToastView(authEditInfo.noticeMsg), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.showMessage(getToastView("修改信息已提交，预计3个工作日\n告知审核结果"), Gravity.CENTER, 0, 0);
                }
            } else if (TextUtils.equals(authEditInfo.status, TYPE_AUDIT_FAIL)) {
                if (!TextUtils.isEmpty(authEditInfo.noticeMsg)) {
                    ToastUtils.showMessage(getToastView(authEditInfo.noticeMsg), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.showMessage(getToastView("审核未通过"), Gravity.CENTER, 0, 0);
                }
            } else if (TextUtils.equals(authEditInfo.status, TYPE_PASS_AUDIT)) {
                if (!TextUtils.isEmpty(authEditInfo.noticeMsg)) {
                    ToastUtils.showMessage(getToastView(authEditInfo.noticeMsg), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.showMessage(getToastView("认证消息修改需间隔30天，才能再\n次提交修改"), Gravity.CENTER, 0, 0);
                }
            }

        } else if (id == R.id.tv_status_custom) {
            // 定制信息

        } else if (id == R.id.rl_setting) {
            Intent intent =  new Intent(UserPageActivity.this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.tv_customer_manage) {
            startActivity(new Intent(UserPageActivity.this, CustomerActivity.class));

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds the toast content: white 15sp centred text with 10dp side and 11dp vertical padding
     * on the notice background drawable.
     */
    private View getToastView(String notice) {
        TextView textView = new TextView(UserPageActivity.this);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(15);
        textView.setText("" + notice);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) DensityUtil.convertDpToPixels(UserPageActivity.this, 10), (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 11),
                (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 10), (int) DensityUtil.convertDpToPixels(UserPageActivity.this, 11));
        textView.setBackground(ContextCompat.getDrawable(UserPageActivity.this, R.drawable.shape_bg_user_page_notice));
        return textView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume only wrap the default behaviour in begin and end instrumentation
        // calls.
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
