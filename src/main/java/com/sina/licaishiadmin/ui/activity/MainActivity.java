package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.constants.MainConstants;
import com.sina.licaishiadmin.interf.OnShowShelterListener;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.sina.licaishiadmin.model.VersionModel;
import com.sina.licaishiadmin.stock.ui.StockTabFragment;
import com.sina.licaishiadmin.ui.adapter.MsgAdapter;
import com.sina.licaishiadmin.ui.fragment.DynamicFragment;
import com.sina.licaishiadmin.ui.fragment.MsgFragment;
import com.sina.licaishiadmin.ui.fragment.ServiceFragment;
import com.sina.licaishiadmin.ui.fragment.StatisticFragment;
import com.sina.licaishiadmin.ui.fragment.ViewpointFragment;
import com.sina.licaishilibrary.constants.Constants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.AppEnvironment;

/**
 * 首页：底部五个标签（首页、消息、“+”快捷发布、统计、股票）。
 * Extras: "TabId" (MainConstants.KEY_MAIN_TAB_ID) picks the tab, "circle_id" opens that circle from
 * the home tab; a tapped push (Constants.ACTION_NOTIFICATION, "msgmodel") opens its message's screen.
 * The "+" tab is not a page: it opens AddViewActivity, whose 观点 choice comes back as RESULT_OK and
 * opens the viewpoint editor; what is published shows on the home tab's viewpoints or dynamics.
 */
public class MainActivity extends BaseShareActivity implements MsgFragment.OnMsgUpdateListener, OnShowShelterListener {

    private static final int REQUEST_CODE_ADD = 2;

    /** Fragment tags of the tabs, by tab id; tags[0] is the home fragment. */
    public String[] tags = {"main_tab_home", "main_tab_msg", "main_tab_add", "main_tab_statistics", "main_tab_stock"};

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
        } else {
            // The other tabs start hidden with the one the intent shows: the messages tab's rows, unread count and the
            // emoticons load, and the stock tab takes a live started from the "+" tab (event 3001).
            int shown = getIntent().getIntExtra(MainConstants.KEY_MAIN_TAB_ID, MainConstants.MAIN_TAB_HOME);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tags.length; i++) {
                if (i != MainConstants.MAIN_TAB_ADD && i != shown) {
                    Fragment tab = newTabFragment(i);
                    tab.setUserVisibleHint(false);
                    ft.add(R.id.main_container, tab, tags[i]).hide(tab);
                }
            }
            ft.commitNowAllowingStateLoss();
        }
        handleIntent(savedInstanceState == null ? getIntent() : null, savedInstanceState == null ? MainConstants.MAIN_TAB_HOME : currentTab);
        if (savedInstanceState == null) {
            checkAppVersion();
        }
    }

    /** 版本检查：服务器报的版本高于本机的版本时，UpdateActivity 提示更新。 */
    private void checkAppVersion() {
        LCSApi.getAppVersion(MainActivity.class.getSimpleName(), "lcs_planner_client", new UIDataListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel version) {
                if (!TextUtils.isEmpty(version.getVersion())
                        && isHigher(version.getVersion(), AppEnvironment.getAppVersion(MainActivity.this))) {
                    startActivity(new Intent(MainActivity.this, UpdateActivity.class).putExtra("version", version));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /** Whether version a ("1.10") is above version b ("1.9"), its dotted parts compared as numbers. */
    private static boolean isHigher(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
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
            startActivity(CircleActivity.newIntentInstance(this, circleId));
        }
        if (intent != null && Constants.ACTION_NOTIFICATION.equals(intent.getAction())) {
            openPushed((MLcsMsgInfoModel) intent.getSerializableExtra("msgmodel"));
        }
    }

    /** A tapped push (NotificationService) opens what the messages tab's row of its kind opens: 3 问答, 12 理财妹. */
    private void openPushed(MLcsMsgInfoModel msg) {
        VMMsgModel kind = new VMMsgModel();
        kind.setType("3".equals(msg.getType()) ? "ask" : "12".equals(msg.getType()) ? "finance_girl" : msg.getType());
        kind.setTitle(msg.getTitle());
        MsgAdapter.open(this, kind);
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
            if (f != null && i != id && !f.isHidden()) {
                ft.hide(f);
                f.setUserVisibleHint(false);
            }
        }
        Fragment target = fm.findFragmentByTag(tags[id]);
        if (target == null) {
            ft.add(R.id.main_container, newTabFragment(id), tags[id]);
        } else {
            ft.show(target);
            target.setUserVisibleHint(true);
        }
        ft.commitNowAllowingStateLoss();
        currentTab = id;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == id);
        }
    }

    private Fragment newTabFragment(int id) {
        switch (id) {
            case MainConstants.MAIN_TAB_HOME:
                return new ServiceFragment();
            case MainConstants.MAIN_TAB_MSG:
                return new MsgFragment();
            case MainConstants.MAIN_TAB_STATISTICS:
                return new StatisticFragment();
            default:
                return new StockTabFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK && data == null) {
            // A dynamic was published: SendConditionActivity's result, forwarded by AddViewActivity.
            Fragment dynamics = homePage(DynamicFragment.class);
            if (dynamics != null) {
                ((DynamicFragment) dynamics).reloadData();
            }
        } else if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            Intent editor = new Intent(this, PostViewpointActivity.class);
            if (data.getExtras() != null) {
                editor.putExtras(data.getExtras());
            }
            startActivityForResult(editor, ViewpointFragment.REQUEST_CODE);
        } else if (requestCode == ViewpointFragment.REQUEST_CODE) {
            // The published viewpoint goes to the top of the home tab's list.
            Fragment viewpoints = homePage(ViewpointFragment.class);
            if (viewpoints != null) {
                viewpoints.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The home tab's page of this class; null while the home tab has not been opened. */
    private Fragment homePage(Class<? extends Fragment> page) {
        Fragment home = getSupportFragmentManager().findFragmentByTag(tags[MainConstants.MAIN_TAB_HOME]);
        if (home != null) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    return f;
                }
            }
        }
        return null;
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
}
