/*
 * Shows the viewpoints for one topic name in a LoadMoreListView, fetched through TalkApi.searchNew
 * in pages of 15. initData takes the topic from the arguments, builds the list and adapter, and
 * requests page 1. setKey can change the topic later and request page 1 again without a progress
 * bar. Every successful response goes through renderViewpointView, which either replaces or
 * appends to mList and the adapter, while loadMore moves the page field forward. A DragTopLayout
 * passed in through setDragTopLayout has its touch mode switched while the list is dragged.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.activity.DetailActivity;
import com.sina.licaishiadmin.ui.adapter.TopicViewpointAdapter;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

/**
 * 观点组件
 */
public class TopicViewpointFragment extends BaseFragment implements LoadMoreListView.LoadListener{

    private DragTopLayout mDragTopLayout;
    private LoadMoreListView listView;
    private TopicViewpointAdapter mAdapter;
    private VMViewMode vmViewMode;
    private List<MViewModel> mList;
    private String topicName;
    private int page = 1;
    /**
     * Static, so all instances share it, and it stays true after the first initData in the process
     * because nothing here sets it back to false.
     */
    public static boolean is_activated = false;

    /**
     * Handed to TopicViewpointAdapter in initView; the message code is read into a local and not
     * used further.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int count = msg.what;
        }
    };

    @Override
    public void initData() {
        // getArgumentData must run before loadData so topicName is set for the request, and
        // setViewListener must come after initView because it needs listView.
        is_activated = true;
        getArgumentData();
        initView();
        loadData(true);
        setViewListener();
    }

    /**
     * Before initData the adapter is still null, so only the keyword is stored. getArgumentData
     * then keeps that keyword over a different argument: setKey("A") followed by an argument of
     * "B" leaves topicName as "A".
     */
    public void setKey(String keyword){
        this.topicName = keyword;
        if(null != mAdapter){
            loadData(false);
        }
    }

    private void getArgumentData(){
        // Assumes the fragment was created with an arguments bundle holding "topic_name".
        Bundle bundle = getArguments();
        String topic  = bundle.getString("topic_name");
        if(null != topic && (null == this.topicName || topic.equals(this.topicName))){
            this.topicName = topic;
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_viewpoint;
    }

    private void initView(){
        listView = (LoadMoreListView) findViewById(R.id.lv_viewpoint);
        // Matches the page size of "15" sent with every searchNew request.
        listView.setSize(Integer.valueOf("15"));
        mAdapter = new TopicViewpointAdapter(getActivity(), mHandler);
        listView.setAdapter(mAdapter);
    }

    private void setViewListener(){

        listView.setLoadListener(this);

        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false below lets the list still handle and scroll on the same event.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && mDragTopLayout != null) {
                    if (mDragTopLayout.getRatio() == 0) { //表明列表滚动的时候拖动面板不动
                        if (!AttachUtil.isAdapterViewAttach(listView)) {
                            mDragTopLayout.setTouchMode(false);
                        } else {
                            mDragTopLayout.setTouchMode(true);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void loadData(boolean isInit){
        if(isInit)
            showProgressBar();
        // Resetting to 1 means the next loadMore asks for page 2, even after a refresh from
        // setKey.
        page = 1;
        TalkApi.searchNew(TopicViewpointFragment.class.getSimpleName(), topicName,
                1, "15",null, 1,"1", new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                vmViewMode = (VMViewMode) object;
                // An empty or null result shows the empty layout and leaves whatever the adapter
                // already held.
                if(vmViewMode.getData() != null && vmViewMode.getData().size() > 0){
                    renderViewpointView(vmViewMode, false);
                }else{
                    dealFailure("没有观点内容");
                }
                // The progress bar is dismissed only on calls that showed it, so setKey refreshes
                // never touch it.
                if(isInit)
                    dismissProgressBar();
            }

            @Override
            public void onFailure(int errorCode, String failMsg) {
                dealFailure(failMsg);
                if(isInit)
                    dismissProgressBar();
            }
        });
    }

    private void renderViewpointView(VMViewMode model, boolean isLoadMore){
        List<MViewModel> data = model.getData();
        // Null or empty data changes nothing. The first batch becomes mList itself, load-more
        // batches are appended, and a refresh replaces the contents. For example, 15 initial items
        // plus a 15-item second page gives 30.
        if(null != data && !data.isEmpty()){
            if(null == mList){
                // mList points to the response's own list, so later addAll and clear calls act on
                // that same object.
                mList = data;
                mAdapter.addData(data);
            }else{
                if(isLoadMore){
                    mList.addAll(data);
                    mAdapter.addData(data);
                }else{
                    mList.clear();
                    mList.addAll(data);
                    mAdapter.refreshData(data);
                }
            }
        }
    }

    private void dealFailure(String message){
        // 显示没有内容
        showEmptyLayout(message);
    }

    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    public void setDragTopLayout(DragTopLayout mDragTopLayout) {
        this.mDragTopLayout = mDragTopLayout;
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    private void turn2ViewDetailActivity(MViewModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void turn2PlannerActivity(MViewModel model) {

    }

    private void turn2PkgDetailActivity(MViewModel item) {
        // 打开组合详情
        String pkg_id = item.getPkg_id();
        ActivityUtils.turn2PackDetailActivity(getActivity(), pkg_id);
    }

    @Override
    public void loadMore() {
        // The page number advances before the request, and the failure callback steps it back.
        page = page + 1;
        TalkApi.searchNew(TopicViewpointFragment.class.getSimpleName(), topicName,
                page, "15",null, 1,"1", new UIDataListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Unlike loadData there is no empty check: an empty page leaves the list
                        // unchanged but keeps the advanced page number.
                        vmViewMode = (VMViewMode) object;
                        renderViewpointView(vmViewMode, true);
                    }

                    @Override
                    public void onFailure(int errorCode, String failMsg) {
                        page = page - 1;
                    }
                });
    }
}
