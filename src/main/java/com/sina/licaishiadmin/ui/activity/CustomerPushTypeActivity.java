/*
 * Shows a chooser of push content kinds for a customer push, with a tip built from the "push_info"
 * config passed in the intent. onCreate reads the intent extra first, then binds views, then
 * attaches the click listeners. initView depends on getIntentData having run, because the tip text
 * is built from the fields it sets. Each option click opens the next push screen through
 * ActivityUtils and finishes this chooser, and the cancel icon closes it through the drag layout.
 * The lifecycle overrides wrap their super calls in the NBS instrumentation begin and end calls.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.drag_layout.DraggerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MCustomerPushConfigModel;
import com.sina.licaishiadmin.util.ActivityUtils;

public class CustomerPushTypeActivity extends AppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private DraggerView dragger_view;
    private ImageView iv_cancel;

    private TextView tv_text;
    private TextView tv_viewpoint;
    private TextView tv_plan;
    private TextView tv_coupon;

    private TextView tv_push_tip;
    private MCustomerPushConfigModel push_info;

    private String push_type_list;
    /**
     * Stays 0 when the intent has no push_info, and it is still formatted into the tip.
     */
    private int rest_times;
    /**
     * Stays null when the intent has no push_info, and it is still concatenated into the tip.
     */
    private String rest_times_ruler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_push_type);
        getIntentData();
        initView();
        setViewListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        // getSerializableExtra returns null when the extra is absent, so the null check below
        // leaves the three fields at their defaults.
        push_info = (MCustomerPushConfigModel) getIntent().getSerializableExtra("push_info");
        if (push_info != null) {
            rest_times = push_info.getRest_times();
            rest_times_ruler = push_info.getRest_times_ruler();
            push_type_list = push_info.getPush_type_list();
        }
    }

    private void initView() {
        dragger_view = (DraggerView) findViewById(R.id.dragger_view);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);

        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_viewpoint = (TextView) findViewById(R.id.tv_viewpoint);
        tv_plan = (TextView) findViewById(R.id.tv_plan);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);

        tv_push_tip = (TextView) findViewById(R.id.tv_push_tip);

        // The rule text is parsed as HTML, so markup in it is rendered, and rest_times fills the
        // format argument of tv_push_tip. For example, a rule "R" and rest_times 3 give "R "
        // followed by that string with 3 inserted.
        tv_push_tip.setText(Html.fromHtml(rest_times_ruler + " " + getString(R.string.tv_push_count, rest_times)));
    }

    private void setViewListener() {
        iv_cancel.setOnClickListener(this);

        tv_text.setOnClickListener(this);
        tv_viewpoint.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so the exit call also runs for ids
        // that match no case.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Closing goes through the drag layout instead of calling finish directly.
                dragger_view.closeActivity();
                break;

            case R.id.tv_text:
                // The text option opens the push editor directly with 1 and null, while the other
                // three options open the list screen.
                ActivityUtils.turn2CustomerPushActivity(this, 1, null);
                // Finishing removes the chooser from the back stack, so going back from the next
                // screen skips it.
                finish();
                break;

            case R.id.tv_viewpoint:
                // The second number selects the list kind: 2 for viewpoint, 3 for plan and 4 for
                // coupon, with 1 passed first in every case.
                ActivityUtils.turn2CustomerPushListActivity(this, 1, 2);
                finish();
                break;

            case R.id.tv_plan:
                ActivityUtils.turn2CustomerPushListActivity(this, 1, 3);
                finish();
                break;

            case R.id.tv_coupon:
                ActivityUtils.turn2CustomerPushListActivity(this, 1, 4);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
}
