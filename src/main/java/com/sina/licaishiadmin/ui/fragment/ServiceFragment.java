/*
 * Builds the home screen: a header with the user's avatar and name, a circle entry block, and a
 * four-page ViewPager driven by sliding tabs. The view is inflated once and cached in contentView,
 * so setup and the one-off permission and popup requests run only on the first onCreateView. Later
 * calls only reload user info, hide the action bar and refetch the circle entry. The popup
 * response picks one of three dialog logics, whose button clicks go to popDialogClicke for
 * navigation and to popDialogClickCallbacks for reporting with the stored g_id. Visibility changes
 * in onResume, onPause and setUserVisibleHint report visit and leave events, timed by
 * lcsTimeUtils.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.activity.MainActivity;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.activity.QuestionListActivity;
import com.sina.licaishiadmin.ui.activity.UserPageActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishiadmin.video.LcsPageVideoFragment;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MPermissionModel;
import com.sina.licaishilibrary.ui.dialog.BottomBottomDialogLogic;
import com.sina.licaishilibrary.ui.dialog.CurrencyDialogLogic;
import com.sina.licaishilibrary.ui.dialog.LargeBgImgDialogLogic;
import com.sina.licaishilibrary.ui.dialog.NoTopImgDialogLogic;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends Fragment{

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter mAdapter;

    private TextView tv_name;
    private ImageView iv_avatar;
    private ImageLoader imageLoader;
    /**
     * Non-null after the first onCreateView and used there as the guard that skips rebuilding the
     * view, tabs and requests.
     */
    public View contentView;
    private FrameLayout mLiveEntryLayout;
    private ImageView mEntryImageIv;
    private TextView mEntryUnreadTv;
    private TextView mEntryContentTv;
    /**
     * Passed to startActivityForResult when opening a circle; onActivityResult matches it to
     * refresh the entry block.
     */
    public static final int REQUEST_CODE_UPDATE_CIRCLE_MSG = 200;
    /**
     * Stays null until a circle list loads successfully; the entry click listener does nothing
     * while it is null or has an empty id.
     */
    VMLiveNoticeViewModel.CircleModel mCircleModel = null;
    /**
     * Tab labels in the same order as the fragments added in initTab; the adapter maps position to
     * title by index.
     */
    private final String[] mTitles = {
            "观点", "动态", "视频", "预告"
    };

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private AppCompatActivity activity;
    MLcsModel mUserInfo;

    /**
     * Set from the popup response and sent back when a dialog button is reported; it stays null if
     * no response carried it.
     */
    private String g_id;

    private final static String TAG = "ServiceFragment";

    private String sp;
    //首页弹窗类
    private CurrencyDialogLogic currencyDialogLogic;

    /**
     * startVisiting resets the visit timer; getVisitStringTime supplies the duration for leave
     * events.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    public ServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_service, null);
            imageLoader = ImageLoader.getInstance();
            initView();
            initTab();
            loadData();
            loadPopDialogData();
        }

        // Re-read on every call so the visit and leave events carry the current user's id and
        // name.
        mUserInfo = LcsUtil.getLcsInfo(getContext());
        initToolbar();
        loadCircleInfo();
        return contentView;
    }

    //加载首页提醒弹窗数据
    private void loadPopDialogData() {
        // The raw response string goes straight to popDialog; on failure nothing is shown.
        LCSApi.getPopDialogData(ServiceFragment.class.getSimpleName(), new UIDataListener<String>() {
            @Override
            public void onSuccess(String o) {
                popDialog(o);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Requires both "code" and "data" keys, reads g_id before checking show_type, then builds a
     * dialog only for show_type 1, 2 or 3. For example, data {"g_id":"5","show_type":2} stores
     * g_id "5" and shows a BottomBottomDialogLogic. Any other show_type returns early, leaving
     * currencyDialogLogic unchanged. Malformed JSON is caught and printed.
     */
    private void popDialog(String data) {
        LogUtil.debug("popDialog:　"+data.toString());
        try {
            JSONObject obj = new JSONObject(data);
            if (obj.has("code")&&obj.has("data")){
                JSONObject dataJson = obj.getJSONObject("data");
                if (dataJson.has("g_id")){
                    g_id = dataJson.getString("g_id");
                }


                if (dataJson == null || !dataJson.has("show_type")){
                    return;
                }
                int showType = dataJson.getInt("show_type");
                switch (showType) {
                    case 1://大背景图弹窗
                        currencyDialogLogic = new LargeBgImgDialogLogic(
                                dataJson instanceof JSONObject?NBSJSONObjectInstrumentation.toString(dataJson):dataJson.toString());
                        break;
                    case 2://底部按钮弹窗
                        currencyDialogLogic = new BottomBottomDialogLogic(
                                dataJson instanceof JSONObject?NBSJSONObjectInstrumentation.toString(dataJson):dataJson.toString());
                        break;
                    case 3://无头图弹窗
                        currencyDialogLogic = new NoTopImgDialogLogic(
                                dataJson instanceof JSONObject?NBSJSONObjectInstrumentation.toString(dataJson):dataJson.toString());
                        break;
                    default:
                        return;
                }
                currencyDialogLogic.showDialog(getChildFragmentManager());
                // A click whose type is empty is ignored; otherwise the same type drives
                // navigation first and reporting second.
                currencyDialogLogic.setBottomButtonClickeListenser(new CurrencyDialogLogic.BottomButtonOnClickListenser() {
                    @Override
                    public void clikecallback(String data,String type,int id) {
                        if (!TextUtils.isEmpty(type)){
                            popDialogClicke(type,data);
                            popDialogClickCallbacks(type, id);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void popDialogClickCallbacks(String type, int id) {
        // ids of the dialog's image, left button and right button
        String btnCode = "";
        // An id matching none of these leaves btnCode as an empty string, and the report is still
        // sent. For example, id 790 sends "btn_l".
        if (id == 923) {
            btnCode = "img";
        } else if (id == 790) {
            btnCode = "btn_l";
        } else if (id == 744) {
            btnCode = "btn_r";
        }
        // Both outcomes of the report are ignored; nothing on screen depends on it.
        LCSApi.clientGuideSetRead(g_id ,btnCode, type, ServiceFragment.class.getName(),new UIDataListener<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    private void loadData() {
        // On success the permission model is stored on the application instance for other screens
        // to read; a failure only logs, so any earlier value stays.
        LCSApi.getViewPower(TAG, new UIDataListener<MPermissionModel>() {
            @Override
            public void onSuccess(MPermissionModel mPermissionModel) {
                Log.d("TAG", "getViewPower onSuccess: "+mPermissionModel.getView_permission());
                LCSApp.getInstance().permissionModel = mPermissionModel;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.d("TAG", "getViewPower onFailure: "+errorMsg);
            }
        });
    }

    /**
     * The action string picks the destination, and jsonUrl is the dialog's JSON payload, from
     * which getDataFromJson pulls fields. Only "cancel" closes the dialog here, and an unknown
     * action does nothing.
     */
    private void popDialogClicke(String action, String jsonUrl) {
        switch (action) {
            case "cancel":
                currencyDialogLogic.closeDialog();
                break;
            case "link":
                String url = getDataFromJson(jsonUrl, "url");
                if (!TextUtils.isEmpty(url)) {
                    ActivityUtils.turn2LinkDetailActivity(getActivity(), url);
                }
                break;
            case "user":
                ActivityUtils.turn2UserActivity(getActivity());
                break;
            case "usercard":
                ActivityUtils.turn2LcsWebViewActivity(getActivity(), 1);
                break;
            case "server_view":
                // Switches this fragment's own pager: index 1 is the second tab and index 2 the
                // third.
                trun2HostItemById(1);
                break;
            case "server_ask":
                trun2HostItemById(2);
                break;
            case "my_ask":
                ActivityUtils.toNextActivity(getActivity(), MyAskActivity.class);
                break;
            case "ask_square":
                ActivityUtils.toNextActivity(getActivity(), QuestionListActivity.class);
                break;
            case "message":
                ((MainActivity) getActivity()).trun2HostItemById(1);
                break;
            case "stocks":
                ((MainActivity) getActivity()).trun2HostItemById(3);
                break;
            case "stock":
                // If the payload has no symbol, an empty string is passed on.
                String symbol = getDataFromJson(jsonUrl, "symbol");
                ActivityUtils.turn2StockDetailActivity(getActivity(), symbol);
                break;
            case "talks":
                ((MainActivity) getActivity()).trun2HostItemById(4);
                break;
            case "hot_talk":
                ActivityUtils.turn2HotTalkList(getActivity());
                break;
            case "talk_detail":
                String cmnType = getDataFromJson(jsonUrl, "cmn_type");
                // Runs only when cmn_type is present; it is parsed with Integer.valueOf, so it
                // must be numeric text.
                if (!TextUtils.isEmpty(cmnType)) {
                    ActivityUtils.turn2TalkDetailActivity(getActivity(), getDataFromJson(jsonUrl, "relation_id"), getDataFromJson(jsonUrl, "cmn_id"), Integer.valueOf(cmnType));
                }
                break;
            case "tradetime_a":
                ActivityUtils.turn2Tradetime_A(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string when parsing fails, the key is missing or its value is JSON null.
     * Otherwise optString converts the value, so {"cmn_type":3} yields "3".
     */
    private String getDataFromJson(String jsonData, String key) {
        String data = "";
        try {
            JSONObject obj = new JSONObject(jsonData);
            if (obj.has(key) && !obj.isNull(key)) {
                data = obj.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void initToolbar() {
        // Refreshes the activity field on each view creation; if there is no host or no support
        // action bar, nothing is hidden.
        activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * Runs only on the first build. The avatar and name both open UserPageActivity, and their
     * content comes from the stored user info at that moment.
     */
    private void initView() {
        mLiveEntryLayout = (FrameLayout) contentView.findViewById(R.id.fl_live_entry);
        mEntryImageIv = (ImageView) contentView.findViewById(R.id.iv_image);
        mEntryUnreadTv = (TextView) contentView.findViewById(R.id.tv_unread_num);
        mEntryContentTv = (TextView) contentView.findViewById(R.id.tv_content);

        mSlidingTabLayout = (SlidingTabLayout) contentView.findViewById(R.id.stl_service);
        mViewPager = (ViewPager) contentView.findViewById(R.id.vp_service);

        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        iv_avatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
        View.OnClickListener toUserActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), UserPageActivity.class));
            }
        };
        iv_avatar.setOnClickListener(toUserActivity);
        tv_name.setOnClickListener(toUserActivity);
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
        if (lcsInfo != null) {
            String avatarUrl = lcsInfo.getImage();
            // The avatar loads only when a URL exists; the name is set whenever user info exists.
            if (avatarUrl != null) {
                LcsImageLoader.loadCircleImage(iv_avatar, avatarUrl);
            }
            tv_name.setText(lcsInfo.getName());
        }

        mLiveEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the current user's id and name, then opens the circle for
                // a result so that returning refreshes the unread count.
                if (mCircleModel != null && !TextUtils.isEmpty(mCircleModel.getId())) {
                    MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
                    new LcsEventClick()
                            .eventName("首页_圈子入口")
                            .lcsId(lcsInfo.getS_uid())
                            .lcsName(lcsInfo.getName())
                            .report();
                    startActivityForResult(CircleActivity.newIntentInstance(getActivity(), mCircleModel.getId()), REQUEST_CODE_UPDATE_CIRCLE_MSG);
                }
            }
        });
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab position 0 to 3 reports its own click event; reselecting a tab reports
                // nothing.
                switch (position) {
                    case 0:
                        new LcsEventClick().eventName("主页_观点tab").report();
                        break;
                    case 1:
                        new LcsEventClick().eventName("主页_动态tab").report();
                        break;
                    case 2:
                        new LcsEventClick().eventName("主页_视频tab").report();
                        break;
                    case 3:
                        new LcsEventClick().eventName("主页_预告tab").report();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fragment's user-visible hint defaults to true, so outside a pager this check always
        // passes. The guide dialog is shown once: the stored flag defaults to true and is set to
        // false right after showing.
        if (getUserVisibleHint()) {
            boolean shouldQuickGuide = (boolean) SharedPreferencesUtil.getParam(getContext(), "key_show_home_page_guide", true);
            if (shouldQuickGuide) {
                new HomePageGuideDialogFragment().show(getChildFragmentManager(), null);
                SharedPreferencesUtil.setParam(getContext(), "key_show_home_page_guide", false);
            }
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("首页")
                    .lcsId(mUserInfo == null ? "" : mUserInfo.s_uid)
                    .lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            // The leave event carries the time since the last startVisiting call.
            LcsReporter.report(new LcsEventLeave().eventName("首页")
                    .lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name)
                    .remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("首页")
                    .lcsId(mUserInfo == null ? "" : mUserInfo.s_uid)
                    .lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        } else {
            LcsReporter.report(new LcsEventLeave().eventName("首页")
                    .lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name)
                    .remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    private void initTab() {
        mFragments.add(new ViewpointFragment());
        mFragments.add(new DynamicFragment());
        mFragments.add(new LcsPageVideoFragment());
        mFragments.add(new LiveNoticeFragment());
        // With four pages, a limit of 4 keeps every page alive, so switching tabs never recreates
        // them.
        mViewPager.setOffscreenPageLimit(4);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(0);
    }

    /**
     * Also called by popup navigation; id is a page index from 0 to 3, and invalidate forces a
     * redraw after the switch.
     */
    public void trun2HostItemById(int id) {
        mViewPager.setCurrentItem(id);
        mViewPager.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "***********************service fragment onactivityresult");
        // Only the circle request code triggers a reload, and resultCode is not checked, so any
        // return from the circle screen refreshes the entry.
        switch (requestCode) {
            case REQUEST_CODE_UPDATE_CIRCLE_MSG:
                loadCircleInfo();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadCircleInfo() {
        // Asks for page 1 of the live notice list. An empty or missing circle list leaves the
        // entry as it is, and the UI is updated only while the fragment is visible. A failure
        // hides the entry block.
        LCSApi.getLiveNoticeList(ViewpointFragment.class.getSimpleName(), 1, new UIDataListener<VMLiveNoticeViewModel>() {
            @Override
            public void onSuccess(VMLiveNoticeViewModel response) {
                if (response == null || response.getCircle_list() == null || response.getCircle_list().isEmpty()) {
                    return;
                }
                if (isVisible()) {
                    updateUnreadMsg(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isVisible() && mLiveEntryLayout != null) {
                    mLiveEntryLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks visibility again because it is public and can be called directly. It shows the entry
     * and takes the first circle in the list. The badge is invisible at zero or below, still
     * taking up space, reads "99+" above 99 (so 150 shows "99+"), and otherwise shows the number,
     * so 7 shows "7".
     */
    public void updateUnreadMsg(VMLiveNoticeViewModel response) {
        if (!isVisible()) {
            return;
        }
        mLiveEntryLayout.setVisibility(View.VISIBLE);
        mCircleModel = response.getCircle_list().get(0);
        imageLoader.displayImage(mCircleModel.getImage(), mEntryImageIv, FConstants.radiu_90_options);
        mEntryContentTv.setText(String.format("%s >", mCircleModel.getTitle()));
        if (mCircleModel.getUnread_num() <= 0) {
            mEntryUnreadTv.setVisibility(View.INVISIBLE);
        } else if (mCircleModel.getUnread_num() > 99) {
            mEntryUnreadTv.setVisibility(View.VISIBLE);
            mEntryUnreadTv.setText("99+");
        } else {
            mEntryUnreadTv.setVisibility(View.VISIBLE);
            mEntryUnreadTv.setText(String.valueOf(mCircleModel.getUnread_num()));
        }
    }

    //适配TabLayout的adapter
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Copies of the fragment list and the title array, so later changes to the originals do
         * not change the pages. getCount follows the fragments, so the titles must have at least
         * as many entries.
         */
        private List<Fragment> fragments;
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentArrayList, String[] titles) {
            super(fm);
            fragments = new ArrayList<>(fragmentArrayList);
            this.titles = titles.clone();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
