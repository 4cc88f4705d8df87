package com.sina.licaishicircle.sections.circlelist.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.RecommendCircleListModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.model.SPlannerListModel;
import com.sina.licaishicircle.model.SPlannerModel;
import com.sina.licaishicircle.sections.circlelist.adapter.NewCircleAdapter;
import com.sina.licaishicircle.sections.circlelist.driver.PollingDriver;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.MsgRegistCenter;

import java.util.List;

public class NewCircleFragment extends BaseFragment {

    private ViewGroup mEmptyLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewCircleAdapter mRecyclerAdapter;
    private ImageView mSearchImage;
    private int mCurrentPage = 1;
    private boolean mShowPlanner = false;
    private boolean mIsAddRecommend = false;
    private MsgRegistCenter msgRegistCenter;
    private List<SPlannerModel> mPlannerList;
    private List<MBaseCircleListModel> circleList;
    private List<RecommendModel> mRecommendList;
    private int mRecommendTotalPage = -1;

    private PollingDriver pollingDriver;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_new_cicle;
    }

    @Override
    public void initData() {
        msgRegistCenter = MsgRegistCenter.getInstance();
        initView();
        initListener();
    }

    private void initView() {
        mSearchImage = (ImageView) findViewById(R.id.iv_circle_toolbar_search);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_circle_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_circle_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        mRecyclerAdapter = new NewCircleAdapter(getActivity(),recyclerView,mSwipeRefreshLayout);
        recyclerView.setAdapter(mRecyclerAdapter);
        mEmptyLayout = (ViewGroup) findViewById(R.id.layout_circle_empty);
    }

    private void initListener(){
        ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().turntosearch(getContext(),mSearchImage);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsAddRecommend = false;
                mCurrentPage = 1;
                mRecyclerAdapter.setLoadMoreEnable(true);
                refreshData();
            }
        });


        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showProgressBar();
                mIsAddRecommend = false;
                mCurrentPage = 1;
                mRecyclerAdapter.setLoadMoreEnable(true);
                refreshData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRecyclerAdapter.setOnLoadMoreListener(new NewCircleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mIsAddRecommend = true;
                mCurrentPage ++;
                refreshData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressBar();
        mIsAddRecommend = false;
        mCurrentPage = 1;
        mRecyclerAdapter.setLoadMoreEnable(true);
        refreshData();
        if (pollingDriver == null) {
            pollingDriver = new PollingDriver(getContext());
        }
        msgRegistCenter.register(this, pollingDriver);
    }

    @Override
    public void onPause() {
        super.onPause();
        msgRegistCenter.unRegister(this, pollingDriver);
        if (ProgressDialogUtil.getDialog().size() > 0) {
            dismissAllProgressBar();
        }
    }

    @Override
    public void reloadData() {
        mIsAddRecommend = false;
        refreshData();
    }

    private void showEmptyView(){
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void showListView(){
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void refreshData(){
        if(ModuleProtocolUtils.isLogin(getActivity())){
            //已经登录的情况下,查看当前用户是否有加入圈子
            mShowPlanner = false;
            refreshCircleData();
        }else{
            //未登录情况下,不查询当前加入圈子,直接展示理财师
            mShowPlanner = true;
            refreshPlannerData();
        }

    }


    private void refreshCircleData(){
        CircleApis.getHomeCircleList(this.getClass().getSimpleName(), getActivity(),
                1,
                new UIDataListener<MCircleListModel>() {
                    @Override
                    public void onSuccess(MCircleListModel response) {
                        circleList = response.data;
                        if(circleList != null && circleList.size() > 0){
                            //当前有圈子展示圈子数据
                            mShowPlanner = false;
                            refreshRecommendData();
                        }else{
                            //没有圈子展示理财师数据
                            mShowPlanner = true;
                            refreshPlannerData();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        dismissProgressBar();
                        if(!mRecyclerAdapter.getFirstLoaded()){
                            showEmptyView();
                        }else{
                            showListView();
                        }
                    }
                }
        );
    }

    private void refreshPlannerData(){
        int count = 5;
        CircleApis.getPlannerList(this.getClass().getSimpleName(), getActivity(),
                1,
                count,
                new UIDataListener<SPlannerListModel>() {
                    @Override
                    public void onSuccess(SPlannerListModel response) {
                        mPlannerList = response.getPlannerList();
                        mShowPlanner = true;
                        refreshRecommendData();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        dismissAllProgressBar();
                        if(!mRecyclerAdapter.getFirstLoaded()){
                            showEmptyView();
                        }else{
                            showListView();
                        }
                    }
                }
        );
    }

    private void refreshRecommendData(){
        //当前页数超过总页数,表示加载完所有推荐圈子了
        if(mRecommendTotalPage != -1 && mCurrentPage > mRecommendTotalPage){
            mRecyclerAdapter.setLoadMoreEnable(false);
            return;
        }
        int count = 10;
        CircleApis.getRecommendList(this.getClass().getSimpleName(), getActivity(),
                mCurrentPage,
                count,
                new UIDataListener<RecommendCircleListModel>() {
                    @Override
                    public void onSuccess(RecommendCircleListModel response) {
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mRecommendList = response.getRecommendList();
                        mRecommendTotalPage = response.getTotalPage();
                        try {
                            dismissAllProgressBar();
                        } catch (IllegalArgumentException e) {
                            dismissAllProgressBar();
                        }
                        showListView();
                        //总页数和当前页数相同则加载全部
                        if(mCurrentPage == mRecommendTotalPage){
                            mRecyclerAdapter.setLoadMoreEnable(false);
                        }else{
                            mRecyclerAdapter.setLoadMoreEnable(true);
                        }
                        mRecyclerAdapter.setShowPlanner(mShowPlanner);
                        mRecyclerAdapter.refreshData(mPlannerList,
                                circleList,
                                mRecommendList,
                                mIsAddRecommend);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if(mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        dismissAllProgressBar();
                        if(!mRecyclerAdapter.getFirstLoaded()){
                            showEmptyView();
                        }else{
                            showListView();
                        }
                    }
                }
        );
    }

    public void unReadMsg(NewCircleFragment fragment, Msg<List<MCircleUnReadModel>> msg) {
        NewCircleAdapter adapter = fragment.mRecyclerAdapter;
        if(adapter != null){
            adapter.updateInfoCount(msg.data);
        }
    }

}
