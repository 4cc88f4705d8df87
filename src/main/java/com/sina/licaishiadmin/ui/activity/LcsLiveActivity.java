package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.intermediary.TradeTimeIntermediary;
import com.sina.licaishiadmin.ui.view.TradeTimeTopLayout;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMTradeTimeAPageModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 交易时间 (A股): the trade-time page - live video info, best viewpoints and the latest
 * viewpoints/answers on top ({@link TradeTimeTopLayout}), then the trade-time talk
 * ({@link TradeTimeIntermediary}). A tapped talk opens its detail in trade-time mode.
 */
public class LcsLiveActivity extends BaseActionBarActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TradeTimeTopLayout mTopLayout;
    private TradeTimeIntermediary mIntermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_live);
        setTitle(R.string.tv_lcs_live_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_lcs_live);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_lcs_live);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mIntermediary = new TradeTimeIntermediary(this, TradeTimeTopLayout.LcsLiveActivity);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        mTopLayout = new TradeTimeTopLayout(this, TradeTimeTopLayout.LcsLiveActivity);
        adapter.addHeader(mTopLayout);
        recyclerView.setAdapter(adapter);
        mIntermediary.setOnPlannerItemClickListener(new TradeTimeIntermediary.OnTradeTimeItemClickListener() {
            @Override
            public void onTradeTimeItemClick(int which_hit, int position, Object obj, MTalkModel reply_item_model) {
                if (obj instanceof MTalkModel) {
                    turn2TalkDetail((MTalkModel) obj);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        loadData(true);
    }

    private void loadData(boolean showProgress) {
        if (showProgress) {
            showProgressBar();
        }
        TalkApi.getTradeTimeHomePage(LcsLiveActivity.class.getName(), "1", "0", "0", "0", "0", "1", "15",
                new UIDataListener<VMTradeTimeAPageModel>() {
                    @Override
                    public void onSuccess(VMTradeTimeAPageModel model) {
                        dismissProgressBar();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (model.getVideo_info() != null) {
                            mTopLayout.setVideoInfoData(model.getVideo_info());
                        }
                        if (model.getBest_view() != null) {
                            mTopLayout.setBestViewPointData(model.getBest_view());
                        }
                        if (model.getLast_view() != null && model.getLast_ask() != null) {
                            mTopLayout.setLastViewPointLastAskData(model.getLast_view(), model.getLast_ask());
                        }
                        if (model.getBala() != null && model.getBala().getData() != null) {
                            mIntermediary.refreshData(model.getBala().getData());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressBar();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showMessage(LcsLiveActivity.this, errorMsg);
                    }
                });
    }

    private void turn2TalkDetail(MTalkModel talk) {
        Intent intent = new Intent(this, TalkDetailActivity.class);
        intent.putExtra("cmn_id", talk.getCmn_id());
        try {
            intent.putExtra("cmn_type", Integer.parseInt(talk.getCmn_type()));
        } catch (NumberFormatException e) {
            intent.putExtra("cmn_type", 1);
        }
        intent.putExtra("relation_id", talk.getRelation_id());
        intent.putExtra("is_from_trade_time", true);
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
