/*
 * Shows a SimilarFragment for the stock symbol passed under SYMBOL_EXTRA, copying only that one
 * value into a new argument Bundle. Without the symbol extra, no fragment is added. The base
 * toolbar is hidden, and the lifecycle overrides wrap the super calls in NBS instrumentation
 * hooks.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.SimilarFragment;
import com.sina.lcs.quotation.R;

public class SimilarActivity extends BaseActivity {


    /**
     * The same key names both the incoming intent extra and the argument given to the fragment.
     */
    public static String SYMBOL_EXTRA = "symbol";
    public NBSTraceUnit _nbs_trace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_similar);
        // The fragment is added only when a symbol extra is present; otherwise the screen stays
        // empty. After a recreate the fragment manager has already restored it.
        if (savedInstanceState == null && getIntent() != null && getIntent().getStringExtra(SYMBOL_EXTRA) != null) {
            SimilarFragment fragment = new SimilarFragment();

            // Only the symbol is copied; other intent extras do not reach the fragment.
            Bundle bn = new Bundle();
            bn.putString(SYMBOL_EXTRA, getIntent().getStringExtra(SYMBOL_EXTRA));
            fragment.setArguments(bn);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.similar_content, fragment);
            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /** The fragment draws its own toolbar (走势预测, share), so the base's stays hidden. */
    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These overrides only add NBS instrumentation calls around the super calls and change no
        // behaviour.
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
