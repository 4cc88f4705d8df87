/*
 * Shows the posts of one live session in a bottom-up RecyclerView, loads them page by page, and
 * lets the host post text or upload photos. newInstance puts the live id and status into the
 * arguments. initData reads them back, builds the list, and then either shows the empty view
 * (status 1) or loads page 1. For status 3 it first adds a create-live header when
 * LiveVideoListFragment.getHasLive() is false. The scroll listener, loadData and renderData share
 * page and is_loading_more to step through pages. submit, postLiveGraphic and updateLiveStatus are
 * public entry points used after setup.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.MyItemAnimator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.api.UploadTask;
import com.sina.licaishiadmin.ui.activity.CreateLiveVideoActivity;
import com.sina.licaishiadmin.ui.intermediary.GraphicLiveIntermediary;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MReplyModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.SpaceItemDecoration;
import com.pelrezo.framework.finalteam.model.PhotoInfo;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;

/**
 * 类的作用: 图文直播
 */
public class GraphicLiveFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back by getIntentData.
     */
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_STATUS = "live_status";
    /**
     * Copied from the arguments. initData and updateLiveStatus branch on the values 1 and 3; any
     * other value takes the normal load path.
     */
    private int status = 0;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private GraphicLiveIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private String liveId;
    /**
     * page counts from 1: page 1 replaces the list and later pages are appended. num is both the
     * page size sent to the server and the threshold renderData uses to decide whether another
     * page may exist.
     */
    private int page = 1;
    private int num = 15;
    /**
     * Starts true so the first bottom scroll may request page 2; renderData sets it again after
     * each successful load.
     */
    private boolean is_loading_more = true;
    /**
     * Inflated once in initRecyclerView and attached only for status 3; it holds tv_create_live.
     */
    private View header;
    private TextView tv_create_live;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Storing liveId and status in the arguments bundle rather than in fields lets them survive
     * re-creation of the fragment.
     */
    public static GraphicLiveFragment newInstance(String liveId,int status) {
        GraphicLiveFragment fragment = new GraphicLiveFragment();
        Bundle args = new Bundle();
        args.putString(LIVE_ID,liveId);
        args.putInt(LIVE_STATUS,status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_graphic_live;
    }

    @Override
    public void initData() {
        // Order matters. The arguments must be read before status is checked, and initRecyclerView
        // creates header, tv_create_live and mAdapter, which setViewListener and addHeader then
        // use.
        getIntentData();
        initRecyclerView();
        setViewListener();
        // Status 1 shows the empty view and never requests data.
        if (status == 1) {
            ll_empty.setVisibility(View.VISIBLE);
        }else {
            if (status == 3&&!LiveVideoListFragment.getHasLive()) {
                mAdapter.addHeader(header);
            }
            loadData();
        }
    }

    /**
     * With no arguments set, liveId stays null and status stays 0.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            liveId = bundle.getString(LIVE_ID);
            status = bundle.getInt(LIVE_STATUS);
        }
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_header, null);
        tv_create_live = header.findViewById(R.id.tv_create_live);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout the first adapter item sits at the bottom and the list grows upward.
        mLinearLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.dimen.activity_padding, true, true));
        mRecyclerView.setItemAnimator(new MyItemAnimator());
        mIntermediary = new GraphicLiveIntermediary(getActivity(), 17);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);
        // Links the intermediary back to the adapter that wraps it, so each holds the other.
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Once a page comes back short, is_loading_more stays false and further bottom
                // scrolls do nothing.
                if (is_loading_more) {
                    // Page is advanced before the request; a failed request steps it back, so the
                    // failed page is retried.
                    page++;
                    loadData();
                }
            }
        });

        tv_create_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ActivityUtils.toNextActivity(getActivity(), CreateLiveVideoActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void loadData() {
        showProgressBar();
        // Requests the current page of num items for liveId. The progress bar shown above is
        // dismissed on both success and failure.
        TalkApi.getBalaCommentList("GraphicLiveFragment",
                "42", liveId, "0", page, num, null,
                new UIDataListener<List<MTalkModel>>() {
                    @Override
                    public void onSuccess(List<MTalkModel> m) {
                        dismissProgressBar();
                        ll_empty.setVisibility(View.GONE);
                        renderData(m);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressBar();
                        // The empty hint appears only when page 1 fails with the
                        // NET_CONNECTION_EMPTY code; other page-1 failures leave the view
                        // unchanged.
                        if(page==1 && errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                            tv_empty.setText(R.string.tv_live_empty_live_hint);
                            tv_empty.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_lion,0,0);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                        // Undoes the increment made in onBottom. For example, a failed request for
                        // page 3 leaves page at 2, so the next bottom scroll asks for page 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void renderData(List<MTalkModel> m){
        // A full page means more may follow. With num 15, a reply of 15 items keeps paging on,
        // while 9 items or an empty list stops it.
        is_loading_more = m.size() >= num;
        if (page == 1) {
            mIntermediary.refreshData(m);
        } else {
            mIntermediary.addData(m);
        }
    }


    /**
     * @param type 0:提交文字数据，1：提交图片数据（PhotoInfo）
     */
    public void submit(final int type, Object obj, int direction) {
        // type 0 expects a String and type 1 a PhotoInfo; a mismatched obj throws
        // ClassCastException. Any other type does nothing.
        switch (type) {
            case 0: {//提交文字内容
                postLiveGraphic((String) obj, 0, null, direction);
            }
            break;
            case 1: {//提交图片
                PhotoInfo photoInfo = (PhotoInfo) obj;
                Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://upload.finance-app.example/upload")
                        .buildUpon());
                // Joins the prefix and the photo id, e.g. id 12 gives live_graphic12.
                String fileName = "live_graphic" + photoInfo.getPhotoId();
                builder.appendQueryParameter("filename", fileName);
                String url = builder.toString();
                // Runs as an async task, given the local photo path and the built upload URL.
                new UploadTask(3).execute(photoInfo.getPhotoPath(), url);
            }
            break;
        }
    }


    /**
     * Posts content for liveId; submit passes type 0 and a null commentId. On success the returned
     * cmn_info is inserted at position 0 of the intermediary's data and the empty view is hidden.
     * On failure only a toast is shown.
     */
    public void postLiveGraphic(final String content, int type, String commentId, int direction) {
        TalkApi.balabalaComment("GraphicLiveFragment", "42", liveId, content, "0", "0", null, null, type, commentId, direction, new UIDataListener() {
            @Override
            public void onSuccess(Object o) {
                ll_empty.setVisibility(View.GONE);
                // The listener is untyped, so the response is cast to MReplyModel here.
                mIntermediary.addData(((MReplyModel) o).cmn_info, 0);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showMessage(getContext().getApplicationContext(), "发送说说失败,请重试!");
            }
        });
    }

    /**
     * Changes the status after creation without reloading. Status 3 swaps the empty-view text and
     * adds the create-live header when LiveVideoListFragment.getHasLive() is false.
     */
    public void updateLiveStatus(int status) {
        this.status = status;
        if (status == 3) {
            tv_empty.setText(R.string.tv_live_end_empty_live_hint);
        }
        if (this.status == 3 && !LiveVideoListFragment.getHasLive()) {
            mAdapter.addHeader(header);
        }
    }
}
