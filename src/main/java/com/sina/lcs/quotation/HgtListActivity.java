/*
 * Shows a screen with a white status bar that hosts the fragment built by
 * HgtListFragmentKt.buildHGTFragment, with a back icon that closes it and a search icon that opens
 * stock search. The lifecycle and key methods call NBS instrumentation hooks around their super
 * calls, so each begin and end hook brackets the framework work.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.fragment.HgtListFragmentKt;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

public class HgtListActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Starts the screen with a bare explicit intent; no extras are passed, so the screen takes no
     * arguments.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, HgtListActivity.class);
        context.startActivity(intent);
    }

    private ImageView ic_back, ic_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs as the last step, so
        // the trace covers layout, fragment setup and listener wiring.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_layout_quote_hgt_activity);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);

        // The fragment is added only on first creation; after a config change the fragment
        // manager restores the earlier one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerView, HgtListFragmentKt.buildHGTFragment()).commit();
        }

        ic_back = findViewById(R.id.ic_back);
        ic_search = findViewById(R.id.ic_search);
        // finish closes only this activity, and whatever was below it in the back stack reappears.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the anonymous listener, not the activity, and the listener is what
                // the enter hook receives.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ic_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // HgtListActivity.this is needed because inside the listener, this would be the
                // listener rather than a Context.
                StockDetailNavHelper.startStockSearchActivity(HgtListActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first and the super result is returned unchanged, so key
        // handling is not altered.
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
        // The state monitor is told before super.onStart; onStop mirrors this and has no end hook
        // after super.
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
