/*
 * Hosts either a viewpoint-detail or a question-detail fragment in lay_root, chosen by the intent
 * int "type". initView reads the intent, sets the title and the fragment arguments, and then
 * replaces the container content. Any type other than 1 or 2 leaves the container empty. The
 * lifecycle overrides add NBS instrumentation around their super calls.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.AskDetailFragment;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;
import com.sina.licaishiadmin.ui.fragment.ViewDetailFragment;
import com.sina.licaishilibrary.model.MAskModel;

/**
 * 观点及问答详情
 */
public class DetailActivity extends BaseShareActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Read from the intent and forwarded explicitly only for the question detail. The viewpoint
     * detail receives it as part of the full extras, if it is present.
     */
    private String c_id;
    /**
     * Defaults to 1 when the intent has no "type" extra, so the viewpoint detail is the fallback.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_detail);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        Intent intent = getIntent();
        c_id = intent.getStringExtra("c_id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BaseFragment fragment = null;
        // This fresh bundle is filled only for type 2; type 1 replaces it with the intent's own
        // extras.
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        type = intent.getIntExtra("type", 1);

        if (type == 1) {
            setTitle(getString(R.string.title_view_detail));
            fragment = new ViewDetailFragment();
            // Passes every intent extra unchanged, so the viewpoint fragment sees the same keys
            // the caller set.
            bundle = getIntent().getExtras();
        } else if (type == 2) {
            fragment = new AskDetailFragment();
            setTitle(getString(R.string.title_ask_detai));
            // Only these four values reach the question fragment. Missing booleans and ints fall
            // back to false and 0.
            bundle.putSerializable("askModel", (MAskModel) intent.getSerializableExtra("askModel"));
            bundle.putBoolean("isOwner", intent.getBooleanExtra("isOwner", false));
            bundle.putInt("UIType", intent.getIntExtra("UIType", 0));
            bundle.putString("c_id",c_id);
        }
        // fragment stays null for any other type, and then no transaction is committed.
        if (fragment != null) {
            fragment.setArguments(bundle);
            // replace removes any fragment already in lay_root. commit schedules the change rather
            // than applying it immediately.
            transaction.replace(R.id.lay_root, fragment).commit();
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
