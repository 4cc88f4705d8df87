/*
 * Shows the details of one coupon passed in the launching intent as a serializable model under the
 * key "coupon_info". onCreate reads the extras, looks up the views, then fills them, and
 * renderData depends on both earlier steps. When no model arrives, every view keeps its layout
 * text. The activity only displays data and sends no requests of its own.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.pelrezo.framework.util.DateUtils;

public class CouponDetailActivity extends BaseActionBarActivity {

    public NBSTraceUnit _nbs_trace;
    private TextView tv_coupon_type;
    private TextView tv_coupon_service;
    private TextView tv_coupon_value;
    private TextView tv_coupon_amount;
    private TextView tv_coupon_fetch_amount;
    private TextView tv_coupon_available_amount;
    private TextView tv_coupon_valid_date;
    /**
     * Null until getIntentData finds extras, and it stays null if the intent has none.
     */
    private MAdminCouponModel couponModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.tv_coupon_detail);
        getIntentData();
        initView();
        renderData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Left empty because all data comes from the intent, so there is nothing to fetch again.
     */
    @Override
    public void reloadData() {

    }

    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        // An intent without extras leaves couponModel null, and renderData then changes nothing.
        if(bundle != null){
            couponModel = (MAdminCouponModel) bundle.getSerializable("coupon_info");
        }
    }
    private void initView(){
        tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
        tv_coupon_service = (TextView) findViewById(R.id.tv_coupon_service);
        tv_coupon_value = (TextView) findViewById(R.id.tv_coupon_value);
        tv_coupon_amount = (TextView) findViewById(R.id.tv_coupon_amount);
        tv_coupon_fetch_amount = (TextView) findViewById(R.id.tv_coupon_fetch_amount);
        tv_coupon_available_amount = (TextView) findViewById(R.id.tv_coupon_available_amount);
        tv_coupon_valid_date = (TextView) findViewById(R.id.tv_coupon_valid_date);
    }

    private void renderData() {
        if (couponModel != null) {
            String type = couponModel.getType();
            // The type must not be null here, because a switch on a null String throws
            // NullPointerException. Codes other than "10", "30" and "21" leave the type label as
            // laid out.
            switch (type) {
                case "10":
                    tv_coupon_type.setText(R.string.tv_coupon_title_ask);
                    break;
                case "30":
                    tv_coupon_type.setText(R.string.tv_coupon_title_plan);
                    break;
                case "21":
                    tv_coupon_type.setText(R.string.tv_coupon_title_package);
                    break;
            }
            tv_coupon_service.setText(couponModel.getName());
            // The price is shown with the 元 suffix. The total, grabbed and remaining counts each
            // get the 张 suffix, so a remaining count of 5 reads "5张".
            tv_coupon_value.setText(couponModel.getPrice() + "元");
            tv_coupon_amount.setText(couponModel.getAmount() + "张");
            tv_coupon_fetch_amount.setText(couponModel.getAmount_grab() + "张");
            tv_coupon_available_amount.setText(couponModel.getAmount_left() + "张");
            // Both times go through DateUtils.format2Y_M_D and are joined with " - " into a single
            // validity range.
            String start_date = DateUtils.format2Y_M_D(couponModel.getStart_time());
            String end_date = DateUtils.format2Y_M_D(couponModel.getEnd_time());
            tv_coupon_valid_date.setText(start_date + " - " + end_date);
        }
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
