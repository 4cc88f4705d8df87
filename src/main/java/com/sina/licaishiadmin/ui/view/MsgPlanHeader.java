/*
 * Builds a header view from one plan model, all at construction time. The constructor inflates the
 * layout, then initView looks up the child views, initData fills them once from the model, and
 * initViewListener attaches the click handlers. That order matters because the later two steps use
 * the fields initView assigns. initData chooses its content by the plan's status code: codes 3 to
 * 7 show progress wheels for position, remaining days and remaining profit, while code 2 shows a
 * waiting panel with target, term, stop loss and a countdown. Two vote bars below share their
 * width in proportion to the vote counts.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MVoteModel;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgPlanHeader extends LinearLayout implements View.OnClickListener {
    private MPlanerModel plan_info;
    private Context mContext;
    public ImageView mIv_shrink;
    public TextView mTv_shrink;
    public TextView mTv_expand;
    public View mView_shrink;
    public View mView_expand;
    public TextView mTv_cur_profit;
    public ImageView mIv_expand;
    public TextView mTv_enter_detail;
    public TextView tv_wait_days;
    public View ll_progresswheel;
    public View ll_plan_wait_running;
    public TextView mTv_cur_profit_num;
    public TextView mTv_today_change;
    public TextView mTv_hs_300;
    public ProgressWheel mPw_cur_weight;
    public ProgressWheel mPw_run_days;
    public ProgressWheel mPw_need_profit;
    public View ll_profit_root;

    /**
     * The model is stored before inflation because initData reads it; plan_info and its vote must
     * be non-null or initData throws.
     */
    public MsgPlanHeader(Context context, MPlanerModel plan_info) {
        super(context);
        mContext = context;
        this.plan_info = plan_info;
        inflate(context, R.layout.item_msg_plan_header, this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        ll_profit_root = findViewById(R.id.ll_profit_root);
        ll_progresswheel = this.findViewById(R.id.ll_progresswheel);
        ll_plan_wait_running = this.findViewById(R.id.ll_plan_wait_running);
        tv_wait_days = findViewById(R.id.tv_wait_days);
        mTv_cur_profit = findViewById(R.id.tv_cur_profit);
        mTv_cur_profit_num = findViewById(R.id.tv_cur_profit_num);
        mTv_today_change = findViewById(R.id.tv_today_change);
        mTv_hs_300 = findViewById(R.id.tv_hs_300);
        mPw_cur_weight = findViewById(R.id.pw_cur_weight);
        mPw_run_days = findViewById(R.id.pw_run_days);
        mPw_need_profit = findViewById(R.id.pw_need_profit);
        mIv_shrink = this.findViewById(R.id.iv_shrink);
        mTv_shrink = this.findViewById(R.id.tv_shrink);
        mTv_expand = this.findViewById(R.id.tv_expand);
        mView_shrink = this.findViewById(R.id.view_shrink);
        mView_expand = this.findViewById(R.id.view_expand);
        mIv_expand = this.findViewById(R.id.iv_expand);
        mTv_enter_detail = this.findViewById(R.id.tv_enter_detail);
    }

    private void initData() {
        DecimalFormat df = new DecimalFormat("#0.00");
        int status = plan_info.getStatus();
        // Ratios are multiplied by 100 and formatted to two decimals, so 0.0123 becomes "1.23%". A
        // negative value keeps its minus sign, which later branches test with startsWith("-").
        String day_profit_str = df.format(plan_info.getDay_profit() * 100) + "%";
        String hs300_str = df.format(plan_info.getHs300() * 100) + "%";
        int run_days = plan_info.getRun_days();//运行天数
        int invest_days = plan_info.getInvest_days();//投资期限
        float curr_ror = plan_info.getCurr_ror();//当前收益
        float target_ror = plan_info.getTarget_ror();//目标收益
        float stop_loss = plan_info.getStop_loss();//止损
        float weight = plan_info.getWeight();//当前仓位
        MVoteModel vote = plan_info.getVote();
        int flower = vote.getFlower();
        int egg = vote.getEgg();
        String sys_time = plan_info.getSys_time();
        String start_date = plan_info.getStart_date();
        // There is no default branch, so for a status outside 2 to 7 the status-dependent texts
        // and visibilities stay as the layout defines them.
        switch (status) {
            case 4:
            case 5:
            case 6:
            case 7:
                ll_progresswheel.setVisibility(View.VISIBLE);
                ll_plan_wait_running.setVisibility(View.GONE);
                mTv_cur_profit.setText("实际收益");
                if (curr_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(curr_ror * 100) + "%");
                } else {
                    // Negative returns are wrapped in a colored HTML string by StringUtil and
                    // rendered through Html.fromHtml; non-negative returns are set as plain text.
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtil.stringToColor(df.format(curr_ror * 100) + "%", "#08c991")));
                }
                mTv_today_change.setText(mContext.getString(R.string.tv_plan_target_profit, df.format(target_ror * 100) + "%"));
                // The sign is read from the formatted text rather than the number, so the color
                // always matches the text that is displayed.
                if (hs300_str.startsWith("-")) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_green, hs300_str)));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_red, hs300_str)));
                }
                // Wheel progress is measured out of 360 and fills the unused part of the position,
                // e.g. weight 0.3 gives (int)(360 * 0.7) = 252.
                mPw_cur_weight.setProgress((int) (360 * (1 - weight)));
                mPw_cur_weight.setText((df.format(weight * 100)) + "%");
                // Once the term has been reached, the wheel is clamped to 0. This also keeps
                // invest_days = 0 (with non-negative run_days) out of the division. Otherwise the
                // integer math gives, for invest 30 and run 10, 20 * 360 / 30 = 240.
                if (run_days >= invest_days) {
                    mPw_run_days.setProgress(0);
                } else {
                    mPw_run_days.setProgress((invest_days - run_days) * 360 / invest_days);
                }
                mPw_run_days.setText(run_days + "天");
                // A negative current return shows an empty wheel and the full gap to the target. A
                // return above the target shows a full wheel and "0.00%". In between, the wheel is
                // proportional: current 0.05 and target 0.2 give floor(360 * 0.25) = 90 and the
                // text "15.00%".
                if (curr_ror < 0) {
                    mPw_need_profit.setProgress(0);
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                } else if (curr_ror > target_ror) {
                    mPw_need_profit.setProgress(360);
                    mPw_need_profit.setText("0.00%");
                } else {
                    mPw_need_profit.setProgress((int) Math.floor(360 * curr_ror / target_ror));
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                }
                break;
            // Status 2 hides the wheels, shows the waiting panel, and presents planned figures
            // instead of results.
            case 2:
                ll_progresswheel.setVisibility(View.GONE);
                ll_plan_wait_running.setVisibility(View.VISIBLE);
                mTv_cur_profit.setText("目标收益");
                if (target_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(target_ror * 100) + "%");
                } else {
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtil.stringToColor(df.format(target_ror * 100) + "%", "#08c991")));
                }
                // The term goes through formatRunningDays, so whole multiples of 30 days read as
                // months.
                mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_longest_date_red, formatRunningDays(invest_days))));
                if (stop_loss < 0) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_loss_green, df.format(stop_loss * 100) + "%")));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_loss_red, df.format(stop_loss * 100) + "%")));
                }
                // The countdown is the day difference from sys_time to start_date, computed as
                // text by getDateDiffofDay.
                tv_wait_days.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_countdown_red, getDateDiffofDay(sys_time, start_date))));
                break;
            // Status 3 repeats the wheel logic of 4 to 7 with two differences: it leaves the label
            // text as laid out, and it shows today's change in place of the target return.
            case 3:
                ll_progresswheel.setVisibility(View.VISIBLE);
                ll_plan_wait_running.setVisibility(View.GONE);
                if (curr_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(curr_ror * 100) + "%");
                } else {
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtil.stringToColor(df.format(curr_ror * 100) + "%", "#08c991")));
                }
                if (day_profit_str.startsWith("-")) {
                    mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_today_change_green, day_profit_str)));
                } else {
                    mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_today_change_red, day_profit_str)));
                }
                if (hs300_str.startsWith("-")) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_green, hs300_str)));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_red, hs300_str)));
                }
                mPw_cur_weight.setProgress((int) (360 * (1 - weight)));
                mPw_cur_weight.setText((df.format(weight * 100)) + "%");
                if (run_days >= invest_days) {
                    mPw_run_days.setProgress(0);
                } else {
                    mPw_run_days.setProgress((invest_days - run_days) * 360 / invest_days);
                }
                mPw_run_days.setText(run_days + "天");
                if (curr_ror < 0) {
                    mPw_need_profit.setProgress(0);
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                } else if (curr_ror > target_ror) {
                    mPw_need_profit.setProgress(360);
                    mPw_need_profit.setText("0.00%");
                } else {
                    mPw_need_profit.setProgress((int) Math.floor(360 * curr_ror / target_ror));
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                }
                break;
        }

        // Both vote bars are 3dp tall with wrap-content width, so their weights decide how they
        // split the row.
        LayoutParams left_voice_params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) DensityUtil.convertDpToPixels(mContext, 3));
        LayoutParams right_voice_params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) DensityUtil.convertDpToPixels(mContext, 3));

        // With no votes at all, the bars split evenly, which also avoids dividing 0 by 0.
        // Otherwise flower 3 and egg 1 give weights 0.75 and 0.25.
        if (flower == 0 && egg == 0) {
            left_voice_params.weight = 0.5f;
            right_voice_params.weight = 0.5f;
        } else {
            left_voice_params.weight = (float) (1.0 * flower / (flower + egg));
            right_voice_params.weight = (float) (1.0 * egg / (flower + egg));
        }
        mView_shrink.setLayoutParams(left_voice_params);
        mView_expand.setLayoutParams(right_voice_params);
        // The egg count labels the shrink side and the flower count labels the expand side,
        // matching the bar weights set above.
        mTv_shrink.setText("缩水 " + egg);
        mTv_expand.setText(flower + " 给力");

    }

    /**
     * Parses both strings as yyyy-MM-dd and returns start minus sys_time in whole days, truncated
     * toward zero. For example, a start three days later gives "3", and a start already passed
     * gives a negative number. A parse failure or null input is caught and yields "0".
     */
    private String getDateDiffofDay(String sys_time, String start_date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String result = "0";
        try {
            Date d1 = df.parse(sys_time);
            Date d2 = df.parse(start_date);
            long diff = d2.getTime() - d1.getTime();
            result = diff / (1000 * 60 * 60 * 24) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Whole multiples of 30 are shown as months, so 90 gives "3个月" and 45 gives "45天"; 0 counts as
     * a multiple and gives "0个月".
     */
    private String formatRunningDays(int day) {
        if (day % 30 == 0) {
            int month = day / 30;
            return month + "个月";
        } else {
            return day + "天";
        }
    }

    /**
     * Both vote icons show the same toast and record no vote. The NBSActionInstrumentation enter
     * and exit calls bracket each handler body.
     */
    private void initViewListener() {
        mIv_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ToastUtil.showMessage(mContext, "抱歉，暂不能为自己点赞呦！");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIv_shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ToastUtil.showMessage(mContext, "抱歉，暂不能为自己点赞呦！");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * This class-level handler only makes the instrumentation enter and exit calls and does
     * nothing else.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
