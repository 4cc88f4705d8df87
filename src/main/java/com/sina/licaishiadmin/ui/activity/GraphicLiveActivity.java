package com.sina.licaishiadmin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MLiveVideoModel;
import com.sina.licaishiadmin.ui.fragment.GraphicInteractFragment;
import com.sina.licaishiadmin.ui.fragment.GraphicLiveFragment;
import com.sina.licaishiadmin.ui.view.CommonInputLayout;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;

/**
 * 图文直播: one graphic live (extra "live_video", an {@link MLiveVideoModel}) with two tabs,
 * 直播 (the planner's posts, {@link GraphicLiveFragment}) and 互动 (the viewers' comments,
 * {@link GraphicInteractFragment}). Text typed in the input bar is posted to the live.
 */
public class GraphicLiveActivity extends BaseActionBarActivity {

    private static final String EXTRA_LIVE_VIDEO = "live_video";

    TextView tv_title;
    TextView tv_tag;
    TextView tv_start_time;
    CommonTabLayout mTabLayout;
    ViewPager mViewPager;
    TextView tv_interact_num;
    CommonInputLayout layout_input;

    private GraphicLiveFragment mLiveFragment;

    public static Intent newIntentInstance(Context context, MLiveVideoModel liveVideo) {
        Intent intent = new Intent(context, GraphicLiveActivity.class);
        intent.putExtra(EXTRA_LIVE_VIDEO, liveVideo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_live);
        setTitle(R.string.tv_live_type_graphic);
        MLiveVideoModel liveVideo = (MLiveVideoModel) getIntent().getSerializableExtra(EXTRA_LIVE_VIDEO);
        if (liveVideo == null) {
            finish();
            return;
        }
        tv_title.setText(liveVideo.title);
        int statusResId = MLiveVideoModel.LIVE_VIDEO_STATUS.get(liveVideo.status);
        if (statusResId != 0) {
            tv_tag.setText(statusResId);
        }
        tv_start_time.setText(liveVideo.start_time);
        tv_interact_num.setText(String.valueOf(liveVideo.livehot));

        mLiveFragment = GraphicLiveFragment.newInstance(liveVideo.id, liveVideo.status);
        final GraphicInteractFragment interactFragment = GraphicInteractFragment.newInstance(liveVideo.id, liveVideo.status);
        final Fragment[] fragments = {mLiveFragment, interactFragment};
        final String[] titles = {getString(R.string.tv_graphic_live_tab_live), getString(R.string.tv_graphic_live_tab_interact)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (final String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // The interact list loads only when asked (refreshList: the comments newer than
                // those shown).
                if (position == 1) {
                    interactFragment.refreshList();
                }
            }
        });

        // Only a running live takes new posts.
        layout_input.setEnabled(liveVideo.status == MLiveVideoModel.LIVE_VIDEO_STATUS_ING);
        layout_input.setCommentSubmitListener(new CommonInputLayout.OnSubmitListener() {
            @Override
            public void submit(int type, String msg) {
                if (type == CommonInputLayout.TYPE_TEXT && !TextUtils.isEmpty(msg)) {
                    mLiveFragment.submit(0, msg, 0);
                } else if (type != CommonInputLayout.TYPE_TEXT) {
                    ToastUtil.showMessage(GraphicLiveActivity.this, R.string.tv_graphic_live_text_only);
                }
            }

            @Override
            public void selectPicture() {
                ToastUtil.showMessage(GraphicLiveActivity.this, R.string.tv_graphic_live_text_only);
            }

            @Override
            public void selectStock() {
                ToastUtil.showMessage(GraphicLiveActivity.this, R.string.tv_graphic_live_text_only);
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
