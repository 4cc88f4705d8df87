/*
 * Header for a push detail screen whose layout depends on a push type fixed at construction: 1 is
 * text, 2 viewpoint, 3 plan, 4 coupon. initView inflates the ViewStub matching the type and wraps
 * it in a holder. refreshData stores the model, fills the common text fields, and renders the
 * type-specific part through CustomerPushUtils into that holder. The card's click listener reads
 * the stored model, so a tap before refreshData does nothing.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushCouponHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushPlanHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushViewpointHolder;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.pelrezo.framework.util.DateUtils;

public class PushDetailHeaderView extends LinearLayout {
    public TextView tv_content;
    private VMCustomerPushModel push_model;
    public ViewStub viewstub_viewpoint;
    public ViewStub viewstub_plan;
    public ViewStub viewstub_coupon;
    public View layout_base;
    public TextView tv_customer_type;
    public TextView tv_time;
    public TextView tv_push_statistic;
    // 1: text, 2: viewpoint, 3: plan, 4: coupon
    private int push_type;
    public CustomerPushViewpointHolder customerPushViewpointHolder;
    public CustomerPushPlanHolder customerPushPlanHolder;
    public CustomerPushCouponHolder customerPushCouponHolder;

    /**
     * push_type is assigned before init because initView and setViewListener both branch on it.
     */
    public PushDetailHeaderView(Context context, int push_type) {
        super(context);
        this.push_type = push_type;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_push_detail_header, this);
        initView();
        setViewListener();
    }

    private void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        viewstub_viewpoint = (ViewStub) findViewById(R.id.viewstub_viewpoint);
        viewstub_plan = (ViewStub) findViewById(R.id.viewstub_plan);
        viewstub_coupon = (ViewStub) findViewById(R.id.viewstub_coupon);
        tv_customer_type = (TextView) findViewById(R.id.tv_customer_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_push_statistic = (TextView) findViewById(R.id.tv_push_statistic);

        // At most one holder is created, the one matching push_type. Type 1 and unknown types
        // inflate no stub and leave layout_base null.
        switch (push_type) {
            case 2:
                layout_base = viewstub_viewpoint.inflate();
                customerPushViewpointHolder = new CustomerPushViewpointHolder(layout_base);
                break;
            case 3:
                layout_base = viewstub_plan.inflate();
                customerPushPlanHolder = new CustomerPushPlanHolder(layout_base);
                break;
            case 4:
                layout_base = viewstub_coupon.inflate();
                customerPushCouponHolder = new CustomerPushCouponHolder(layout_base);
                break;
        }
    }


    private void setViewListener() {
        // With no inflated card (type 1 or an unknown type), no click listener is attached.
        if (null != layout_base) {
            layout_base.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The model is read at tap time, so the target screen follows the latest model
                    // passed to refreshData.
                    if (null != push_model) {
                        switch (push_type) {
                            case 2:
                                ActivityUtils.turn2ViewDtailActivity(getContext(), push_model.getPush_view());
                                break;
                            case 3:
                                ActivityUtils.turn2PlanActivity(getContext(), push_model.getPush_plan());
                                break;
                            case 4:
                                ActivityUtils.turn2CouponDetailActivity(getContext(), push_model.getPush_coupon());
                                break;

                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Types 2 to 4 rely on the holder that initView created for the same push_type. An unknown
     * type still stores the model but renders nothing.
     */
    public void refreshData(VMCustomerPushModel push_model) {
        this.push_model = push_model;
        switch (push_type) {
            case 1:
                renderTextData(push_model);
                break;
            case 2:
                renderTextData(push_model);
                CustomerPushUtils.renderViewpointData(getContext(), customerPushViewpointHolder, push_model.getPush_view());
                break;
            case 3:
                renderTextData(push_model);
                CustomerPushUtils.renderPlanData(getContext(), customerPushPlanHolder, push_model.getPush_plan());
                break;
            case 4:
                renderTextData(push_model);
                CustomerPushUtils.renderCouponData(getContext(), customerPushCouponHolder, push_model.getPush_coupon());
                break;
        }
    }

    private void renderTextData(VMCustomerPushModel push_model) {
        int grp_id = push_model.getGrp_id();
        String c_time = push_model.getC_time();
        String content = push_model.getContent();
        tv_content.setText(content);
        CustomerPushUtils.setCustomerType(getContext(), grp_id, tv_customer_type, true);
        // The creation time string goes through DateUtils.formatOtherTime before display.
        tv_time.setText(DateUtils.formatOtherTime(c_time));
        setPushStatistic(push_model);
    }

    private void setPushStatistic(VMCustomerPushModel push_model) {
        int total_push = push_model.getTotal_push();
        int total_read = push_model.getTotal_read();
        int total_coupon_grab = push_model.getTotal_coupon_grab();
        int total_coupon_used = push_model.getTotal_coupon_used();
        // The statistic line is hidden when nothing was read. Otherwise it shows coupon grab and
        // use counts only when at least one coupon was grabbed, and just the push and read counts
        // when grabs are 0.
        if (total_read == 0) {
            tv_push_statistic.setVisibility(View.GONE);
        } else {
            tv_push_statistic.setVisibility(View.VISIBLE);
            if (total_coupon_grab != 0) {
                String str = getContext().getString(R.string.tv_push_coupon_statistic, total_push, total_read, total_coupon_grab, total_coupon_used);
                tv_push_statistic.setText(Html.fromHtml(str));
            } else {
                String str = getContext().getString(R.string.tv_push_statistic, total_push, total_read);
                tv_push_statistic.setText(Html.fromHtml(str));
            }

        }
    }
}
