/*
 * Hosts the stock group screen in one of two modes, chosen by the boolean "isSelect" extra. The
 * three startAction overloads build the launching intent. onCreate then calls initView, which
 * shows OptionGroupModifyFragment when isSelect is true and OptionGroupEditFragment otherwise, and
 * hands that fragment all the intent extras as its arguments. The two edit-mode launchers slide
 * the screen in from the top, and onBackPressed plays the matching exit animation only in that
 * mode. The other lifecycle overrides wrap the superclass calls with trace hooks.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

public class OptionGroupEditActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Mode flag read in initView; it stays false when the intent carries no extras, which selects
     * the edit fragment.
     */
    private boolean isSelect;
    //编辑分组
    public static void startAction(Context context) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        intent.putExtra("isSelect", false);
        // The context is cast to Activity right after the start call, so callers must pass an
        // Activity or a ClassCastException is thrown; the animation applies to this pending start.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.lcs_quotation_popup_top_in, R.anim.lcs_quotation_activity_none_anim);
    }

    //编辑分组_传分组
    public static void startAction(Context context, MGroupModel model) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        intent.putExtra("isSelect", false);
        intent.putExtra("groupModel", model);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.lcs_quotation_popup_top_in, R.anim.lcs_quotation_activity_none_anim);
    }

    //添加多个分组
    public static void startAction(Context context, String symbols) {
        Intent intent = new Intent(context, OptionGroupEditActivity.class);
        // The symbols string travels under the key "symbls", so any reader of the arguments must
        // use that exact key. No enter animation is overridden in this mode, matching
        // onBackPressed, which skips the exit animation when isSelect is true.
        intent.putExtra("symbls", symbols);
        intent.putExtra("isSelect", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so the measured span
        // includes the fragment setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_gen_fragment_activity);
        StatusBarUtil.setCommonUI(this, true);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSelect = bundle.getBoolean("isSelect");
        }
        //区分进入时是添加分组还是编辑分组标记位
        BaseFragment fragment = isSelect ? new OptionGroupModifyFragment() : new OptionGroupEditFragment();
        String TAG = isSelect ? "OptionGroupModifyFragment" : "OptionGroupEditFragment";
        // The whole extras bundle, including groupModel or symbls when present, becomes the
        // fragment's arguments.
        fragment.setArguments(bundle);
        // replace keeps a single fragment in fragment_container, and the tag names the fragment
        // class so it can be looked up later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAG).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already started the exit. Calling overridePendingTransition
        // after it swaps in the slide-out animation, but only for the edit mode that slid in.
        if (!isSelect) {
            overridePendingTransition(0, R.anim.lcs_quotation_popup_top_out);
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
