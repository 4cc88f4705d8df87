/*
 * Hosts one fragment chosen by the "flag" string extra: STOCKER_FLAG opens
 * ProductF10StockerStockFragment and DIVIDEND_FLAG opens ProductF10DividendDistributionFragment.
 * Every intent extra is handed over as the fragment's arguments. An empty or unknown flag shows a
 * toast and finishes the activity. The other lifecycle overrides only wrap the super calls in
 * instrumentation hooks.
 */
package com.sina.lcs.quotation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.fragment.ProductF10DividendDistributionFragment;
import com.sina.lcs.quotation.fragment.ProductF10StockerStockFragment;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.util.ToastUtil;

public class CommonFragmentActivity extends AppCompatActivity {

    /**
     * Accepted values of the "flag" extra read in onCreate; callers must put one of them there or
     * the activity closes at once.
     */
    public static final String STOCKER_FLAG = "stocker_flag";
    public static final String DIVIDEND_FLAG = "dividend_flag";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns on both exit
        // paths below.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_list_detail_activity);
        StatusBarUtil.setStatusBarColor(this, 0xffffffff);
        StatusBarUtil.setCommonUI(this, true);
        String flag = getIntent().getStringExtra("flag");
        Fragment fragment = null;
        if (!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case STOCKER_FLAG:
                    fragment = new ProductF10StockerStockFragment();
                    break;
                case DIVIDEND_FLAG: {
                    fragment = new ProductF10DividendDistributionFragment();
                }
                break;
            }
        }
        // The fragment stays null when the flag is null, empty or matches neither constant; the
        // toast text says the target page must not be empty.
        if (fragment == null) {
            ToastUtil.showMessage("目标页面不能为空");
            this.finish();
            // Called before the early return, so the create trace begun above is also ended on
            // this path.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The arguments are the whole extras bundle, including the flag itself.
        fragment.setArguments(getIntent().getExtras());
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the default handling, so back still finishes the
        // activity as usual.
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
        // Marks the activity stopped for the state monitor before the super call, mirroring
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
