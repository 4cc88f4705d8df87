/*
 * Shows the muted users of one circle in a pull-to-refresh list and lets them be unmuted. onCreate
 * reads the circle id from the "circle_id" extra, and initview wires the list and then loads it
 * once. A swipe gesture reloads the list through initdata, which hands the result to the adapter.
 * no_shutup sends an unmute request for one user and reloads the list when it succeeds. The
 * lifecycle and key overrides only add NBS tracing around their super calls.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CircleShutUpModel;
import com.sina.licaishicircle.sections.circlesetting.adapter.CircleShutUpAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class CircleShutUpActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CircleShutUpAdapter adapter;
    /**
     * Stays null when the activity is started without the "circle_id" extra. In that case it is
     * passed on as null to both requests.
     */
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_setting_shutup);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refash_shutup);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_shutup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("禁言列表");
        if (getIntent() != null) {
            circle_id = getIntent().getStringExtra("circle_id");
        }
        initview();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this activity, which gives it access to the public no_shutup
        // method.
        adapter = new CircleShutUpAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until either initdata callback turns it off.
                swipeRefreshLayout.setRefreshing(true);
                initdata();
            }
        });
        // Initial load. It runs without the spinner being shown, because setRefreshing(true) is
        // only called from the swipe listener.
        initdata();
    }

    /**
     * Unmutes one user in this circle. On success the list is fetched again, so the user drops out
     * of it. On failure the server message is shown and the list is left as it was.
     */
    public void no_shutup(String uid) {
        // The activity's simple class name is passed as the request's first argument.
        CircleApis.circleEnableUser(CircleShutUpActivity.class.getSimpleName(), circle_id, uid, this, new UIDataListener() {
            @Override
            public void onSuccess(Object o) {
                initdata();
            }

            @Override
            public void onFailure(int i, String s) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initdata() {
        // Each call fetches the whole mute list again and replaces the adapter's data, and there
        // is no paging.
        CircleApis.circleDisableUserList(CircleShutUpActivity.class.getSimpleName(), circle_id, this, new UIDataListener<List<CircleShutUpModel>>() {
            @Override
            public void onSuccess(List<CircleShutUpModel> circleShutUpModels) {
                // Both callbacks stop the refresh spinner, so a failed request cannot leave it
                // spinning.
                swipeRefreshLayout.setRefreshing(false);
                adapter.refreshData(circleShutUpModels);
            }

            @Override
            public void onFailure(int i, String s) {
                swipeRefreshLayout.setRefreshing(false);
                // The toast is skipped when no context is available, which guards the callback
                // against arriving after the activity has been torn down.
                if (getContext() != null) {
                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
