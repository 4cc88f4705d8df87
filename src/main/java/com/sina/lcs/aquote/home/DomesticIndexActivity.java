/*
 * Hosts one DomesticIndexFragment and titles the toolbar from the launch intent's "type" extra: 0
 * gives 国内指数 and any other value gives 其他指数. onCreate hides the toolbar's right action area, shows
 * a search icon that opens search, and places the fragment with type in its arguments under the
 * key "type". The type field is written only in onInitToolBar, so the fragment gets the intent's
 * value only when that callback runs before onCreate builds the bundle. The remaining lifecycle
 * overrides only wrap the super calls with NBS monitoring hooks.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.DomesticIndexFragment;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;

/**
 * 功能:国内指数大全
 */
public class DomesticIndexActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Defaults to 0, the domestic title, until onInitToolBar reads the intent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after the
        // commit.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_domestic_index);
        findViewById(R.id.common_toolbar_right_action_container).setVisibility(View.GONE);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_circle_toolbar_search);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(view -> AppUtil.turnToSearchHomeActivity(DomesticIndexActivity.this));
        DomesticIndexFragment fragment = new DomesticIndexFragment();
        Bundle bundle = new Bundle();
        // type is read from the intent only in onInitToolBar, so the intent's value reaches the
        // fragment only if the base class ran that callback during super.onCreate or
        // setContentView; otherwise 0 is passed.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This runs on every create, including after recreation; replace swaps out any restored
        // fragment in rl_fragment_content instead of stacking a second one.
        transaction.replace(R.id.rl_fragment_content, fragment);
        transaction.show(fragment);
        transaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, and a null intent leaves type unchanged.
            type = intent.getIntExtra("type", 0);
        }
        // Example: when launched with type 2, the title becomes 其他指数.
        String title = type == 0 ? "国内指数" : "其他指数";
        setTitle(title);
    }

    /**
     * This and the following lifecycle overrides only bracket the super calls with NBS monitoring
     * hooks, so keep the super call between them.
     */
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
