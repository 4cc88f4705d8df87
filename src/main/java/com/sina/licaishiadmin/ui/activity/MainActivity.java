package com.sina.licaishiadmin.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.constants.MainConstants;
import com.sina.licaishiadmin.interf.OnShowShelterListener;
import com.sina.licaishiadmin.model.VersionModel;
import com.sina.licaishiadmin.ui.fragment.MsgFragment;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.AppEnvironment;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 首页：底部五个标签（首页、消息、“+”快捷发布、统计、股票）。
 * Extras: "TabId" (MainConstants.KEY_MAIN_TAB_ID) picks the tab, "circle_id" opens that circle from
 * the home tab. The "+" tab is not a page: it opens AddViewActivity, whose 观点 choice comes back
 * as RESULT_OK and opens the viewpoint editor.
 */
public class MainActivity extends BaseShareActivity implements MsgFragment.OnMsgUpdateListener, OnShowShelterListener {

    private static final int REQUEST_CODE_ADD = 2;

    /** Fragment tags of the tabs, by tab id; tags[0] is the home fragment. */
    public String[] tags = {"main_tab_home", "main_tab_msg", "main_tab_add", "main_tab_statistics", "main_tab_stock"};

    /** The tabs' fragments, by tab id; a tab whose fragment isn't in this build shows its title. */
    private static final String[] TAB_FRAGMENTS = {
            "com.sina.licaishiadmin.ui.fragment.ServiceFragment",
            "com.sina.licaishiadmin.ui.fragment.MsgFragment",
            null,
            "com.sina.licaishiadmin.ui.fragment.StatisticFragment",
            "com.sina.licaishiadmin.stock.ui.StockTabFragment"};

    private static final String VIEWPOINT_EDITOR = "com.sina.licaishiadmin.ui.activity.PostViewpointActivity";
    private static final String CIRCLE_SCREEN = "com.sina.licaishicircle.sections.circledetail.CircleActivity";

    private TextView[] tabViews;
    private TextView tvUnreadNum;
    private View bottomShelter;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        tvUnreadNum = findViewById(R.id.tv_main_msg_unread);
        bottomShelter = findViewById(R.id.main_bottom_shelter);
        tabViews = new TextView[]{
                findViewById(R.id.tv_main_tab_home),
                findViewById(R.id.tv_main_tab_msg),
                findViewById(R.id.tv_main_tab_add),
                findViewById(R.id.tv_main_tab_statistics),
                findViewById(R.id.tv_main_tab_stock)};
        for (int i = 0; i < tabViews.length; i++) {
            final int id = i;
            tabViews[i].setOnClickListener(v -> trun2HostItemById(id));
        }
        LCSApp.getInstance().setOnShowShelterListener(this);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(MainConstants.KEY_MAIN_TAB_ID, -1);
        }
        handleIntent(getIntent(), savedInstanceState == null ? MainConstants.MAIN_TAB_HOME : currentTab);
        if (savedInstanceState == null) {
            checkAppVersion();
        }
    }

    /** 版本检查：服务器报的版本不是本机的版本时，UpdateActivity 提示更新。 */
    private void checkAppVersion() {
        LCSApi.getAppVersion(MainActivity.class.getSimpleName(), "lcs_planner_client", new UIDataListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel version) {
                if (!TextUtils.isEmpty(version.getVersion())
                        && !version.getVersion().equals(AppEnvironment.getAppVersion(MainActivity.this))) {
                    startActivity(new Intent(MainActivity.this, UpdateActivity.class).putExtra("version", version));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, currentTab);
    }

    private void handleIntent(Intent intent, int defaultTab) {
        int tabId = intent == null ? defaultTab : intent.getIntExtra(MainConstants.KEY_MAIN_TAB_ID, defaultTab);
        currentTab = -1;
        trun2HostItemById(tabId < 0 ? MainConstants.MAIN_TAB_HOME : tabId);
        String circleId = intent == null ? null : intent.getStringExtra("circle_id");
        if (!TextUtils.isEmpty(circleId)) {
            Intent circle = new Intent().setClassName(this, CIRCLE_SCREEN).putExtra("circle_id", circleId);
            startScreen(circle);
        }
    }

    /**
     * Shows the tab with this id (MainConstants.MAIN_TAB_*); the "+" tab opens the quick publish.
     */
    public void trun2HostItemById(int id) {
        if (id < 0 || id >= tags.length) {
            return;
        }
        if (id == MainConstants.MAIN_TAB_ADD) {
            startActivityForResult(new Intent(this, AddViewActivity.class), REQUEST_CODE_ADD);
            overridePendingTransition(0, 0);
            return;
        }
        if (id == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tags.length; i++) {
            Fragment f = fm.findFragmentByTag(tags[i]);
            if (f != null && i != id) {
                ft.hide(f);
            }
        }
        Fragment target = fm.findFragmentByTag(tags[id]);
        if (target == null) {
            ft.add(R.id.main_container, newTabFragment(id), tags[id]);
        } else {
            ft.show(target);
        }
        ft.commitNowAllowingStateLoss();
        currentTab = id;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == id);
        }
    }

    private Fragment newTabFragment(int id) {
        try {
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[id]);
        } catch (Fragment.InstantiationException e) {
            return PlainTabFragment.newInstance(tabViews[id].getText().toString());
        }
    }

    private void startScreen(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage(getString(R.string.main_screen_unavailable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            Intent editor = new Intent().setClassName(this, VIEWPOINT_EDITOR);
            if (data != null && data.getExtras() != null) {
                editor.putExtras(data.getExtras());
            }
            startScreen(editor);
        }
    }

    /** Nothing of its own to load again: each tab loads its page. */
    @Override
    public void reloadData() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MainConstants.KEY_MAIN_TAB_ID, currentTab);
    }

    @Override
    public void onUpdateUnreadNum(int num, boolean isDelete) {
        if (num > 0) {
            tvUnreadNum.setText(num > 99 ? "99+" : String.valueOf(num));
            tvUnreadNum.setVisibility(View.VISIBLE);
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }

    /** The live room's floating window covers the bottom bar with the shelter while it runs. */
    @Override
    public void onShow() {
        bottomShelter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        bottomShelter.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LCSApp.getInstance().setOnShowShelterListener(null);
    }

    /**
     * A tab whose page is not part of this build: shows the tab's title.
     */
    public static class PlainTabFragment extends Fragment {

        static PlainTabFragment newInstance(String title) {
            PlainTabFragment fragment = new PlainTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(inflater.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(getArguments() == null ? "" : getArguments().getString("title"));
            return textView;
        }
    }
}
