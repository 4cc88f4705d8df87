/*
 * Builds the header of a push-message editor: a text box with a remaining-characters counter, plus
 * room for one attached item (viewpoint, plan or coupon) whose kind push_type fixes when the view
 * is built. Construction inflates the layout, binds the views, inflates the matching stub, renders
 * the starting model and only then wires the listeners. With no model the view shows the "choose"
 * row, and tapping it calls ChooseListener. Once a model is set, the item card shows instead, and
 * its close button clears the model and brings the choose row back. getRelation_id and getContent
 * read out what the host needs to send.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushCouponHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushPlanHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushViewpointHolder;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.ui.view.MyTextWatcher;

public class PushHeaderView extends LinearLayout implements View.OnClickListener,
        MyTextWatcher.OnTextChangedListener {
    public EditText et_content;
    public TextView tv_countdown;
    public LinearLayout ll_choose;
    public TextView tv_choose_type;
    public ViewStub view_stub_viewpoint;
    public ViewStub view_stub_plan;
    public ViewStub view_stub_coupon;
    public View layout_base;
    public CustomerPushViewpointHolder customerPushViewpointHolder;
    public CustomerPushPlanHolder customerPushPlanHolder;
    public CustomerPushCouponHolder customerPushCouponHolder;

    /**
     * Used only for the counter text shown before any typing; after that, the counter shows the
     * value passed to leftCount.
     */
    private int max_word_count = 120;// 设置最大文本
    // push_type: 1 全部, 2 观点, 3 计划, 4 优惠券
    private int push_type;
    /**
     * The attached item. refreshData replaces it and the close button sets it to null. The casts
     * in the click handler and in refreshData assume its class matches push_type.
     */
    private Object push_model;
    private String relation_id;
    private ChooseListener chooseListener;

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * push_model may be null, which starts the view in the "choose" state; push_type cannot change
     * after construction.
     */
    public PushHeaderView(Context context, int push_type, Object push_model) {
        super(context);
        this.push_type = push_type;
        this.push_model = push_model;
        init();
    }

    /**
     * The order matters: initData needs the stubs that initView finds, refreshData needs the
     * holders that initData creates, and setViewListener only attaches the card click if initData
     * set layout_base.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_push_header, this);
        initView();
        initData();
        refreshData(push_model);
        setViewListener();
    }

    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
        tv_choose_type = (TextView) findViewById(R.id.tv_choose_type);
        view_stub_viewpoint = (ViewStub) findViewById(R.id.view_stub_viewpoint);
        view_stub_plan = (ViewStub) findViewById(R.id.view_stub_plan);
        view_stub_coupon = (ViewStub) findViewById(R.id.view_stub_coupon);
        et_content.setHint(R.string.tv_push_input_hint);

    }

    private void setViewListener() {
        // MyTextWatcher reports the remaining count back through leftCount on this view.
        et_content.addTextChangedListener(new MyTextWatcher(getContext(), et_content, PushHeaderView.this));
        ll_choose.setOnClickListener(this);
        // layout_base stays null for type 1 or any type other than 2, 3 or 4, so those views get
        // no card click.
        if (layout_base != null) {
            layout_base.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Opens the detail screen for the attached item, and the cast is chosen by
                    // push_type. For any other type the click only records the instrumentation
                    // events.
                    switch (push_type) {
                        case 3:
                            ActivityUtils.turn2PlanActivity(getContext(), (MPlanerModel) push_model);
                            break;
                        case 2:
                            ActivityUtils.turn2ViewDtailActivity(getContext(), (MViewBaseModel) push_model);
                            break;
                        case 4:
                            ActivityUtils.turn2CouponDetailActivity(getContext(), (MAdminCouponModel) push_model);
                            break;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Called back by MyTextWatcher; the count is formatted into a string resource and rendered as
     * HTML so the resource can style the number.
     */
    @Override
    public void leftCount(int count) {
        tv_countdown.setText(Html.fromHtml(getContext().getString(R.string.tv_text_countdown, count)));

    }

    /**
     * Picks the id by the model's runtime class, not by push_type, and caches it in relation_id.
     * For example, a plan model with pln_id 42 gives "42". It returns null when no item is
     * attached or the class is none of the three.
     */
    public String getRelation_id() {
        if (push_model != null) {
            if (push_model instanceof MViewBaseModel) {
                relation_id = ((MViewBaseModel) push_model).getId();
            } else if (push_model instanceof MPlanBaseModel) {
                relation_id = String.valueOf(((MPlanBaseModel) push_model).getPln_id());
            } else if (push_model instanceof MAdminCouponModel) {
                relation_id = ((MAdminCouponModel) push_model).getCoupon_id();
            } else {
                relation_id = null;
            }
        } else {
            relation_id = null;
        }
        return relation_id;
    }

    /**
     * Leading and trailing whitespace is dropped, so text made only of spaces comes back as "".
     */
    public String getContent() {
        return et_content.getText().toString().trim();
    }

    /**
     * Appends at the end of the existing text rather than replacing it, which keeps any spans in
     * the SpannableString.
     */
    public void setContent(SpannableString content) {
        et_content.append(content);
    }

    /**
     * A ViewStub can be inflated only once, so this must run only once per view. Each branch
     * points the choose label at its item kind, makes the card's close button visible and routes
     * its clicks to onClick.
     */
    private void initData() {
        tv_countdown.setText(Html.fromHtml(getContext().getString(R.string.tv_text_countdown, max_word_count)));
        switch (push_type) {
            case 2:
                tv_choose_type.setText(R.string.tv_add_viewpoint);
                layout_base = view_stub_viewpoint.inflate();
                customerPushViewpointHolder = new CustomerPushViewpointHolder(layout_base);
                customerPushViewpointHolder.iv_close.setVisibility(VISIBLE);
                ViewUtil.setViewClickListener(this, customerPushViewpointHolder.iv_close);
                break;
            case 3:
                tv_choose_type.setText(R.string.tv_add_plan);
                layout_base = view_stub_plan.inflate();
                customerPushPlanHolder = new CustomerPushPlanHolder(layout_base);
                customerPushPlanHolder.iv_close.setVisibility(VISIBLE);
                ViewUtil.setViewClickListener(this, customerPushPlanHolder.iv_close);
                break;
            case 4:
                tv_choose_type.setText(R.string.tv_add_coupon);
                layout_base = view_stub_coupon.inflate();
                customerPushCouponHolder = new CustomerPushCouponHolder(layout_base);
                customerPushCouponHolder.iv_close.setVisibility(VISIBLE);
                ViewUtil.setViewClickListener(this, customerPushCouponHolder.iv_close);
                break;
        }

    }

    /**
     * A null data shows the choose row and hides the card, while a non-null one does the reverse.
     * The render helper is still called with null. Type 1 has no attachment, so its choose row is
     * always hidden.
     */
    public void refreshData(Object data) {
        push_model = data;
        ll_choose.setVisibility(data == null ? VISIBLE : GONE);
        if (layout_base != null) {
            layout_base.setVisibility(data == null ? GONE : VISIBLE);
        }
        switch (push_type) {
            case 2:
                CustomerPushUtils.renderViewpointData(getContext(), customerPushViewpointHolder, (MViewBaseModel) data);
                break;
            case 3:
                CustomerPushUtils.renderPlanData(getContext(), customerPushPlanHolder, (MPlanBaseModel) data);
                break;
            case 4:
                CustomerPushUtils.renderCouponData(getContext(), customerPushCouponHolder, (MAdminCouponModel) data);
                break;
            case 1:
                ll_choose.setVisibility(GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The close button id comes from the library's resources and is shared by all three holder
        // layouts. Clearing push_model here makes getRelation_id return null afterwards.
        if (id == com.sina.licaishi_library.R.id.iv_close) {
            layout_base.setVisibility(GONE);
            ll_choose.setVisibility(VISIBLE);
            push_model = null;
        } else if (id == R.id.ll_choose) {
            if (chooseListener != null) {
                chooseListener.Choose();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called when the empty choose row is tapped; a picked item can then be shown through
     * refreshData.
     */
    public interface ChooseListener {
        public void Choose();
    }
}
