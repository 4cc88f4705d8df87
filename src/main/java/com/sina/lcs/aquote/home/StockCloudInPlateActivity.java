/*
 * Shows the stocks inside one plate. startAction puts the plate name and code into the intent, and
 * onCreate reads them back: the name becomes the title and the code goes to
 * StockCloudInPlateFragment. onCreate also attaches a listener that turns each filter choice in
 * the fragment into an analytics event, then places the fragment in the container. The lifecycle
 * overrides wrap each super call in performance-monitoring hooks, with begin calls before super
 * and end calls after it.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.StockCloudInPlateFragment;
import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.quotation.R;

/**
 * Describe:板块云图成份股页面
 */
public class StockCloudInPlateActivity extends BaseActivity{
    public NBSTraceUnit _nbs_trace;

    /**
     * The extra keys "plateName" and "plateCode" must match the keys read in onCreate. A null name
     * still shows a blank title, because TextView treats null text as empty.
     */
    public static void startAction(Context context,String plateName, String plateCode){
        Intent intent = new Intent(context, StockCloudInPlateActivity.class);
        intent.putExtra("plateName", plateName);
        intent.putExtra("plateCode", plateCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's own creation work is measured;
        // activityCreateEndIns at the end of the method closes the span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_stock_in_plate_layout);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("plateName"));
        // Back only finishes this activity, returning to whatever launched it. The enter and exit
        // calls bracket the handler so the monitor can time the click.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The fragment is built fresh on every onCreate and replaces any instance the fragment
        // manager restored, so the container holds one copy, with the listener set.
        StockCloudInPlateFragment stockCloudInPlateFragment = StockCloudInPlateFragment.getFragment(getIntent().getStringExtra("plateCode"));
        // currentPosition picks the filter group: 0 is time range, 1 is sort metric and 2 is how
        // many stocks to show. id picks the option within that group, and each known pair reports
        // one event under the same name with a different label.
        stockCloudInPlateFragment.setOnTabSelectedListener(new StockCloudPlateFragment.OnTabSeletedListener() {
            @Override
            public void onSelected(int currentPosition, int id) {
                switch (currentPosition) {
                    // Time-range ids are indexes: 0 is today, 1 is five days and 2 is ten days.
                    // Any other id in this group reports nothing.
                    case 0:
                        if (id == 0) {
                            //今日
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("今日")
                                    .report();
                        } else if (id == 1) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("近5日")
                                    .report();
                        } else if (id == 2) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("近10日")
                                    .report();
                        }
                        break;
                    // Id 0 means price change and id 1 means net capital inflow.
                    case 1:
                        if (id == 0) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("涨跌幅")
                                    .report();
                        } else if (id == 1) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("资金净流入")
                                    .report();
                        }
                        break;
                    // In this group the id is the count itself rather than an index, so id 30
                    // reports "前30". Ids such as 1 or 20 match no branch, and no event is sent.
                    case 2:
                        if (id == 10) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("前10")
                                    .report();
                        } else if (id == 30) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("前30")
                                    .report();
                        } else if (id == 50) {
                            new LcsEventClick()
                                    .eventName("板块云图详情_筛选条件")
                                    .customParams("前50")
                                    .report();
                        }
                        break;
                }
            }
        });
        // commitAllowingStateLoss lets the replace go through even if state was already saved; the
        // cost is that the replace may be lost if the activity is then restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, stockCloudInPlateFragment).commitAllowingStateLoss();
        // Placed last so the measured creation time includes scheduling the fragment transaction.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key is only recorded; the return value comes unchanged from super, so back-key handling
     * is the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin before super and end after it, so the monitor times exactly the framework's
        // restart work; onResume and onStart below follow the same pattern.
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

    /**
     * Only the stop is reported here; no end marker is paired with it.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
