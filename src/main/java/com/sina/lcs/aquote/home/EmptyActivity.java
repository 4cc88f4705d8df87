/*
 * Builds any Fragment from a class name carried in the launch intent and shows it under an
 * optional toolbar title. handleLaunch packs the fragment name, title and custom-title flag, plus
 * the caller's extras, into the intent. onCreate reads these back, finishes at once when the
 * intent or name is missing, and instantiates the fragment with all intent extras as its
 * arguments. When the custom-title flag is true, the shared toolbar is hidden. Otherwise the title
 * is used, falling back to 市盈率 when none was sent.
 */
package com.sina.lcs.aquote.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.quotation.R;

/**
 * 功能:空Activity
 * 用来装载普通的纯Fragment
 */
public class EmptyActivity extends BaseActivity {

    /**
     * Intent keys written by handleLaunch and read in onCreate; the fragment also receives them in
     * its arguments.
     */
    public static final String FRAG_TITLE = "frag_title";

    public static final String CUSTOM_TITLE = "custom_title";

    public static final String FRAG_NAME = "frag_name";

    public NBSTraceUnit _nbs_trace;

    private String fragmentTitle;

    /**
     * When true, common_toolbar is hidden instead of a title being set; it defaults to false when
     * the extra is absent.
     */
    private boolean customTitle;

    public static void handleLaunch(Activity activity,
                                    String fragmentName,
                                    String fragTitle,
                                    boolean customTitle,
                                    Bundle extras) {
        // requestCode -1 is passed but never used, because isNeedResult is false and so a plain
        // startActivity is made.
        handleLaunch(activity, fragmentName, fragTitle, customTitle, extras, false, -1);
    }

    public static void handleLaunch(Activity activity,
                                    String fragmentName,
                                    String fragTitle,
                                    boolean customTitle,
                                    Bundle extras,
                                    boolean isNeedResult,
                                    int requestCode) {
        // A null activity makes the launch a silent no-op.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra(FRAG_TITLE, fragTitle);
        intent.putExtra(FRAG_NAME, fragmentName);
        intent.putExtra(CUSTOM_TITLE, customTitle);
        // putExtras runs after the three keys, so an extras entry with the same key, such as
        // frag_title, overrides the matching argument.
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (isNeedResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        // Relies on onCreate having set fragmentTitle and customTitle, which it does before
        // setContentView.
        if (!customTitle) {
            setTitle(fragmentTitle);
        } else {
            findViewById(R.id.common_toolbar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            // Each early exit closes the create trace with activityCreateEndIns before returning,
            // so tracing is never left open.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        fragmentTitle = intent.getStringExtra(FRAG_TITLE);
        if (TextUtils.isEmpty(fragmentTitle)) {
            // Default title used when the caller passes null or an empty string.
            fragmentTitle = "市盈率";
        }
        customTitle = intent.getBooleanExtra(CUSTOM_TITLE, false);

        setContentView(R.layout.quote_activity_empty);

        String fragmentName = intent.getStringExtra(FRAG_NAME);
        // A null or empty name leaves nothing to instantiate, so the activity closes.
        if (TextUtils.isEmpty(fragmentName)) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // After recreation the FragmentManager restores the earlier fragment on its own, so
        // building another here would stack a duplicate.
        if (savedInstanceState == null) {
            // Fragment.instantiate loads the class by name through reflection, so it must be a
            // Fragment subclass with a public no-argument constructor or it throws. The arguments
            // bundle holds the three launch keys together with the caller's extras.
            Fragment fragment = Fragment.instantiate(this, fragmentName, intent.getExtras());

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // add, not replace; this runs only on a fresh create, into an empty container.
            transaction.add(R.id.fragment_content, fragment);
            transaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following lifecycle overrides only wrap the super calls with NBS monitoring
     * hooks.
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
