/*
 * Shows a paged list of circles for the type passed in the fragment arguments, loaded through
 * CircleApis.getCircleManagerList and displayed by CircleManagerListIntermediary through a
 * header/footer adapter. Pull-to-refresh, the intermediary's reload callback and reloadData all
 * reset page to 1 and refetch. Scrolling to the bottom fetches the next page. The fields page and
 * list_size are shared between the scroll listener and the network callback, and together they
 * decide whether more pages are requested.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleManagerListIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class JoinCircleFragment extends BaseFragment {


    private RecyclerViewHeaderFooterAdapter mAdapter;
    private CircleManagerListIntermediary managerListIntermediary;
    private int circle_type = 0;//从哪里来，路由带过来的信息isfrom_type，1为已经加入，0已经过期
    /**
     * One-based page number sent with each request; it is reset to 1 before any refresh and
     * advanced only after a successful response.
     */
    private int page = 1;
    /**
     * Size of the most recently received page; 15 is treated as a full page, so anything smaller
     * means the end of the list.
     */
    private int list_size = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private FooterUtil footerUtil;
    private View footerView;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_layout;
    }

    @Override
    public void initData() {
        // The arguments Bundle must be set; if the key is absent, getInt yields 0 and the
        // expired-circle variant is used.
        circle_type = getArguments().getInt("isfrom_type");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCircleListData(true, false);
            }
        });

        mRecyclerview = (RecyclerView) findViewById(R.id.rv_circle);
        mLayoutManager = new LinearLayoutManager(getActivity());
        managerListIntermediary = new CircleManagerListIntermediary(getActivity(), circle_type);
        managerListIntermediary.setIntermediaryCallBack(new CircleManagerListIntermediary.IntermediaryCallBack() {
            @Override
            public void reload() {
                page = 1;
                getCircleListData(true, false);
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe refresh is enabled only when the list is scrolled to the very top, so the
                // pull gesture does not compete with scrolling the list upward.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // For example, if the last page held 15 items, page n+1 is requested; if it held
                // 9, no further request is made.
                if(list_size >= 15) {
                    getCircleListData(false, false);
                }
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, managerListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        managerListIntermediary.setAdapter(mAdapter);

        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        // The first load replaces the list and shows the progress bar; later pull-to-refresh loads
        // pass false so only the swipe spinner shows.
        getCircleListData(true, true);
    }

    @Override
    public void reloadData() {
        page = 1;
        getCircleListData(true, true);
    }


    public void getCircleListData(final boolean isrefresh, final boolean isshow_pb) {

        // Only a first or explicit reload shows the blocking progress bar; load-more and swipe
        // refreshes do not.
        if (isrefresh && isshow_pb) {
            showProgressBar();
        }

        CircleApis.getCircleManagerList(JoinCircleFragment.class.getName(), getActivity(), page, circle_type, new UIDataListener<MCircleListModel>() {
            @Override
            public void onSuccess(MCircleListModel response) {
                if (isrefresh && isshow_pb) {
                    dismissProgressBar();
                }
                // Because the page advances only here, a failed load-more leaves page unchanged
                // and the next bottom scroll retries the same page.
                page++;
                List<MBaseCircleListModel> list = response.data;

                mSwipeRefreshLayout.setRefreshing(false);
                // The same size drives both the footer state and the onBottom check.
                list_size = list.size();
                if(list_size < 15){
                    footerUtil.setLoading(false);
                }else{
                    footerUtil.setLoading(true);
                }
                if (isrefresh) {
                    managerListIntermediary.refreshData(list);
                } else {
                    // A load-more always clears the loading flag, even though a full page set it
                    // just above.
                    footerUtil.setLoading(false);
                    managerListIntermediary.addData(list);
                }
                if(list_size >= 15){
                    footerUtil.showLoadMoreText();
                }else {
                    footerUtil.setFooterState(0, "已加载全部");
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (isrefresh) {
                    // A failed refresh replaces the list with the empty layout and disables
                    // pull-to-refresh until scrolling re-enables it.
                    mSwipeRefreshLayout.setEnabled(false);
                    dismissProgressBar();
                    showEmptyLayout();
                } else {
                    footerUtil.setLoading(false);
                }
            }
        });
    }

    /**
     * A circle_type of 1 shows the joined-circles message; any other value shows the
     * expired-circles message.
     */
    private void showEmptyLayout() {
        if(circle_type == 1){
            showEmptyLayout("您还没有加入圈子~", "", R.drawable.lcs_circle_empty_icon);
        } else{
            showEmptyLayout("您当前没有已到期的圈子~", "", R.drawable.lcs_circle_empty_icon);
        }

    }
}
