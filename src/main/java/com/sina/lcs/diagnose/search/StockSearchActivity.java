/*
 * Hosts a StockSearchFragmentV2. startAction launches the activity with an int type extra.
 * onCreate copies that type, plus the group id and name when a non-empty group id is present, into
 * the fragment's arguments and adds the fragment to the layout container. Each lifecycle override
 * wraps its super call with NBS instrumentation hooks: begin calls go before super and end calls
 * after. getStatusBarHeight reads the platform's internal status bar dimension by reflection and
 * falls back to 24dp.
 */
package com.sina.lcs.diagnose.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.lcs.quotation.R;

import java.lang.reflect.Field;

public class StockSearchActivity extends BaseActivity {

    /**
     * Key used both for the launch intent extra and for the fragment argument, so both sides must
     * use this same field.
     */
    public static String TYPE = "type";

    public static String GROUP_ID = "GROUP_ID";

    public static String GROUP_NAME = "GROUP_NAME";

    public NBSTraceUnit _nbs_trace;


    /**
     * Only TYPE is put on the intent, so a launch through this method passes no group arguments to
     * the fragment.
     */
    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, StockSearchActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is covered, and
        // activityCreateEndIns at the end of the method closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addstock);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StockSearchFragmentV2 stockSearchFragment = new StockSearchFragmentV2();
        Intent intent = getIntent();
        Bundle args = new Bundle();
        // GROUP_NAME is copied only together with a non-empty GROUP_ID. A name sent without an id
        // is dropped.
        if(intent!= null && !TextUtils.isEmpty(intent.getStringExtra(GROUP_ID))){
            args.putString(GROUP_ID, intent.getStringExtra(GROUP_ID));
            args.putString(GROUP_NAME, intent.getStringExtra(GROUP_NAME));
        }
        // When the intent has no TYPE extra, the argument defaults to 0.
        args.putInt(TYPE, intent.getIntExtra(TYPE, 0));
        stockSearchFragment.setArguments(args);
        // A new fragment is added only on first creation; after recreation following a configuration
        // change the restored fragment is kept.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.add_myatock_root, stockSearchFragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public int getStatusBarHeight(Context context) {
        // A null context skips the lookup and returns 0.
        int statusBarHeight = 0;
        if (context != null) {
            try {
                // The internal dimen class is looked up by reflection, and the status_bar_height
                // field value is parsed as a resource id. Any exception on this path, whether from
                // a missing class or field or from parsing, lands in the catch block.
                Class<?> aClass = Class.forName("com.android.internal.R$dimen");
                Object fromObject = aClass.newInstance();
                Field fromField = aClass.getField("status_bar_height");
                Object object = fromField.get(fromObject);
                int sId = Integer.parseInt(object.toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(sId);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback of 24dp converted to pixels for the given context.
                statusBarHeight = DimensionUtil.dp2px(context, 24);
            }
        }
        return statusBarHeight;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the instrumentation first; the return value comes unchanged
        // from the normal handling.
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
        // Start is reported to the application state monitor before super runs, and the end hook
        // fires after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported to the monitor before super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
