/*
 * A RecyclerView row showing a ranked stock list with four tabs (rise, fall, turnover, swing) plus
 * a link to a full ranking screen. NOW_TYPE holds the selected tab; the tab listeners, refreshData
 * and the "more" link all read it. A tab click updates the tab colours, selection and column
 * header, then calls requestData. requestData fetches on an IO thread, delivers on the main
 * thread, and gives the adapter at most ten rows. A response is applied only if its tab is still
 * selected and setIsScrolling has not flagged scrolling; otherwise it is dropped, not queued.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangQuotaAdapter;
import com.sina.lcs.aquote.quote.stockrank.StockRankActivity;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasMarketRiseDataStockModel;
import com.sina.lcs.quotation.model.NKCAtalasMarketStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class KcQuotationViewHolder extends RecyclerView.ViewHolder{
    private TextView mRiseTv;
    private TextView mFallTv;
    private TextView mTurnoverTv;
    private TextView mSwingTv;
    private TextView mRateText;

    private RecyclerView rcListView;
    /**
     * Created once in initView with no data; each successful response replaces its rows and row
     * type.
     */
    private QuotationKeChuangQuotaAdapter mAdapter;
    private View tvMoreView;
    //是否正在滚动
    private boolean isScrolling;

    /**
     * Per instance, so each holder keeps its own selected tab across rebinding; a newly created
     * holder starts on the rise tab, matching what initView marks as selected.
     */
    private String NOW_TYPE = "rise";
    /**
     * Tab keys; getRequestType turns them into the request codes "1", "2", "4" and "8" used by the
     * network call, the adapter and the "more" intent.
     */
    private static final String TYPE_RISE = "rise";
    private static final String TYPE_FALL = "fall";
    private static final String TYPE_TURNOVER = "turnover";
    private static final String TYPE_SWING = "swing";

    public KcQuotationViewHolder(View view) {
        // Inflates its own layout and uses the passed view only for its Context; with a null
        // parent the inflated root gets no layout params, so the next line sets full-width,
        // wrap-content params.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.quotation_kechuang_quote_fragment_layout, null ,false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        // Must run before initListener, because the listeners are attached to views that initView
        // looks up.
        initView();
        initListener();
    }

    protected void initView() {
        tvMoreView = itemView.findViewById(R.id.tv_more);
        mRiseTv = (TextView) itemView.findViewById(R.id.tv_quotation_kechuang_rise);
        mFallTv = (TextView) itemView.findViewById(R.id.tv_quotation_kechuang_fall);
        mTurnoverTv = itemView.findViewById(R.id.tv_quotation_kechuang_turnover);
        mSwingTv = itemView.findViewById(R.id.tv_quotation_kechuang_swing);

        // Runs only after the four tabs are found, so selection works; the rise tab matches the
        // initial NOW_TYPE.
        setTabSelectedUi(true,false,false,false);

        mRateText = itemView.findViewById(R.id.rate_text);

        rcListView = itemView.findViewById(R.id.rc_list);
        rcListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new QuotationKeChuangQuotaAdapter(itemView.getContext(), null);
        rcListView.setAdapter(mAdapter);
    }

    /**
     * Re-requests the current tab without changing the selection; like any request, it does
     * nothing when offline.
     */
    public void refreshData(){
        requestData(NOW_TYPE);
    }

    private void initListener() {
        tvMoreView.setOnClickListener((v)->{
            Intent intent = new Intent(itemView.getContext(), StockRankActivity.class);
            // rank_subtype is the request code parsed as an int, e.g. the swing tab gives "8" and
            // 8; the "0" fallback also parses, so parseInt cannot fail here.
            intent.putExtra("rank_type", 512);
            intent.putExtra("rank_subtype", Integer.parseInt(getRequestType(NOW_TYPE)));
            intent.putExtra("rank_types", getTypeNamesList());
            // title and record_title come from the same request code, so the launched screen
            // always matches the tab selected at click time.
            intent.putExtra("title", getType());
            intent.putExtra("record_title", getCustomName());
            LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情_查看全部"));
            itemView.getContext().startActivity(intent);
        });

        mRiseTv.setOnClickListener((v)->{
            // Tapping the tab that is already selected returns early, so no refetch and no click
            // report happen.
            if (TYPE_RISE.equalsIgnoreCase(NOW_TYPE)) {
                return;
            }
            NOW_TYPE = TYPE_RISE;
            // The selected tab's text is red and the other three are grey; setTabSelectedUi then
            // sets their selected state to match.
            mRiseTv.setTextColor(Color.parseColor("#FF2A1E"));
            mFallTv.setTextColor(Color.parseColor("#8D8F97"));
            mTurnoverTv.setTextColor(Color.parseColor("#8D8F97"));
            mSwingTv.setTextColor(Color.parseColor("#8D8F97"));
            setTabSelectedUi(true,false,false,false);
            // The rise and fall tabs share this column header; turnover and swing set their own
            // below.
            mRateText.setText("涨跌幅");
            requestData(TYPE_RISE);
            LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("涨幅榜"));

        });

        // Same steps as the rise tab, with the fall key, colours and report label.
        mFallTv.setOnClickListener((v)->{
            if (TYPE_FALL.equalsIgnoreCase(NOW_TYPE)) {
                return;
            }
            NOW_TYPE = TYPE_FALL;
            mRiseTv.setTextColor(Color.parseColor("#8D8F97"));
            mFallTv.setTextColor(Color.parseColor("#FF2A1E"));
            mTurnoverTv.setTextColor(Color.parseColor("#8D8F97"));
            mSwingTv.setTextColor(Color.parseColor("#8D8F97"));
            setTabSelectedUi(false,true,false,false);
            mRateText.setText("涨跌幅");
            requestData(TYPE_FALL);
            LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("跌幅榜"));


        });

        // Same steps as the rise tab, with the turnover key, its header text and report label.
        mTurnoverTv.setOnClickListener((v)->{
            if (TYPE_TURNOVER.equalsIgnoreCase(NOW_TYPE)) {
                return;
            }
            NOW_TYPE = TYPE_TURNOVER;
            mRiseTv.setTextColor(Color.parseColor("#8D8F97"));
            mFallTv.setTextColor(Color.parseColor("#8D8F97"));
            mTurnoverTv.setTextColor(Color.parseColor("#FF2A1E"));
            mSwingTv.setTextColor(Color.parseColor("#8D8F97"));
            setTabSelectedUi(false,false,true,false);
            mRateText.setText("换手率");
            requestData(TYPE_TURNOVER);
            LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("换手榜"));

        });

        // Same steps as the rise tab, with the swing key, its header text and report label.
        mSwingTv.setOnClickListener((v)->{
            if (TYPE_SWING.equalsIgnoreCase(NOW_TYPE)) {
                return;
            }
            NOW_TYPE = TYPE_SWING;
            mRiseTv.setTextColor(Color.parseColor("#8D8F97"));
            mFallTv.setTextColor(Color.parseColor("#8D8F97"));
            mTurnoverTv.setTextColor(Color.parseColor("#8D8F97"));
            mSwingTv.setTextColor(Color.parseColor("#FF2A1E"));
            setTabSelectedUi(false,false,false,true);
            mRateText.setText("振幅");
            requestData(TYPE_SWING);
            LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情").customParams("振幅榜"));

        });

    }

    /**
     * Exactly one argument is true at each call site, so at most one tab is in the selected state.
     */
    private void setTabSelectedUi(boolean isRise,boolean isFall,boolean isTurnOver,boolean isSwing) {
        mRiseTv.setSelected(isRise);
        mFallTv.setSelected(isFall);
        mTurnoverTv.setSelected(isTurnOver);
        mSwingTv.setSelected(isSwing);
    }
    
    /**
     * Builds the column-name array sent to the ranking screen, chosen by request code. For
     * example, swing gives "8" and the three-entry array with null in the middle; rise and fall
     * give the two-entry array.
     */
    private String[] getTypeNamesList() {
        String type = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(type)) {
            return new String[]{"最新价", "涨跌幅"};
        } else if ("2".equalsIgnoreCase(type)) {
            return new String[]{"最新价", "涨跌幅"};
        } else if ("4".equalsIgnoreCase(type)) {
            return new String[]{"最新价", null, "换手率"};
        } else if ("8".equalsIgnoreCase(type)) {
            return new String[]{"最新价", null, "振幅"};
        }
        return new String[]{"最新价", "涨幅"};
    }
    
    /**
     * Same code-to-label mapping used for the launched screen's title; any code other than the
     * four known ones falls back to the rise label.
     */
    private String getType() {
        String type = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(type)) {
            return "涨幅榜";
        } else if ("2".equalsIgnoreCase(type)) {
            return "跌幅榜";
        } else if ("4".equalsIgnoreCase(type)) {
            return "换手榜";
        } else if ("8".equalsIgnoreCase(type)) {
            return "振幅榜";
        }
        return "涨幅榜";
    }

    /**
     * Gives the record_title extra; the turnover code "4" gives an empty string, while the other
     * codes give a non-empty label.
     */
    private String getCustomName() {
        String type = getRequestType(NOW_TYPE);
        if ("1".equalsIgnoreCase(type)) {
            return "涨幅榜_今日排行";
        } else if ("2".equalsIgnoreCase(type)) {
            return "跌幅榜_今日排行";
        } else if ("4".equalsIgnoreCase(type)) {
            return "";
        } else if ("8".equalsIgnoreCase(type)) {
            return "振幅榜_今日振幅榜";
        }
        return "涨幅榜_今日排行";
    }

    /**
     * Called from outside, presumably while the enclosing list scrolls; a response that arrives
     * while this is true is lost, and the list keeps its old rows until the next request.
     */
    public void setIsScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }

    /**
     * 获取科创板行情数据
     */
    private void requestData(final String curTabType) {
        // When offline the method returns silently, so the list keeps whatever it showed before
        // and no error is surfaced.
        if (!NetWorkUtils.isNetworkConnected(itemView.getContext())) {
            return;
        }
        // Computed once and captured, so onNext branches on the code of the tab that started this
        // request, not on the tab selected when the reply arrives.
        final String requestType = getRequestType(curTabType);
        // The work runs on the IO scheduler and results arrive on the main thread. AutoDispose
        // ends the subscription with the host activity's lifecycle. The cast requires the item
        // view's Context to be a FragmentActivity, or it throws ClassCastException.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getAtals("2", requestType, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> bean) {
                        // Drops stale replies. For example, tap fall then swing quickly: the fall
                        // reply arrives while NOW_TYPE is "swing", so the check fails and the list
                        // is not replaced with fall data.
                        if (TextUtils.equals(NOW_TYPE, curTabType) && !isScrolling && bean != null && bean.data != null && bean.data.getMarket() != null) {
                            if (mAdapter == null) {
                                return;
                            }
                            NKCAtalasMarketStockModel marketModel = bean.data.getMarket();
                            // Each case reads the market list matching the code; a missing list
                            // leaves the adapter untouched. Lists are cut to ten rows, e.g. 25
                            // entries give subList(0, 10), a view backed by the response list.
                            switch (requestType) {
                                case "1"://涨幅榜
                                    if (marketModel.getRise() != null && marketModel.getRise().getData() != null) {
                                        // The adapter's type is set before its data in every case,
                                        // so rows are never shown with data from one tab and the
                                        // type of another.
                                        mAdapter.setType(requestType);
                                        List<NKCAtalasMarketRiseDataStockModel> riseData = marketModel.getRise().getData();
                                        if (riseData.size() <= 10) {
                                            mAdapter.setmData(riseData);
                                        } else {
                                            mAdapter.setmData(riseData.subList(0, 10));
                                        }
                                    }
                                    break;
                                case "2"://跌幅榜
                                    if(marketModel.getFall()!=null&&marketModel.getFall().getData()!=null){
                                        mAdapter.setType(requestType);
                                        List<NKCAtalasMarketRiseDataStockModel> fallData = marketModel.getFall().getData();
                                        if (fallData.size() <= 10) {
                                            mAdapter.setmData(fallData);
                                        } else {
                                            mAdapter.setmData(fallData.subList(0, 10));
                                        }
                                    }
                                    break;
                                case "4"://换手榜
                                    if(marketModel.getTurnover_rate()!=null&&marketModel.getTurnover_rate().getData()!=null){
                                        mAdapter.setType(requestType);
                                        List<NKCAtalasMarketRiseDataStockModel> turnOverData = marketModel.getTurnover_rate().getData();
                                        if (turnOverData.size() <= 10) {
                                            mAdapter.setmData(turnOverData);
                                        } else {
                                            mAdapter.setmData(turnOverData.subList(0, 10));
                                        }
                                    }
                                    break;
                                case "8"://振幅榜
                                    if(marketModel.getSwing()!=null&&marketModel.getSwing().getData()!=null){
                                        mAdapter.setType(requestType);
                                        List<NKCAtalasMarketRiseDataStockModel> swingData = marketModel.getSwing().getData();
                                        if (swingData.size() <= 10) {
                                            mAdapter.setmData(swingData);
                                        } else {
                                            mAdapter.setmData(swingData.subList(0, 10));
                                        }
                                    }
                                    break;
                            }
                            // Runs after the switch even when no case changed the data; it
                            // refreshes rows 0 to count-1 and does not report inserted or removed
                            // rows.
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                        }
                    }

                    // Errors are swallowed; the list keeps its previous rows and no retry is
                    // scheduled.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Maps a tab key to its request code with null-safe TextUtils.equals; null or an unknown key
     * gives "0", which matches no case in onNext, so such a response changes nothing.
     */
    private String getRequestType(String type) {
        if (TextUtils.equals(type, TYPE_RISE)) {
            return "1";
        } else if (TextUtils.equals(type, TYPE_FALL)) {
            return "2";
        } else if (TextUtils.equals(type, TYPE_TURNOVER)) {
            return "4";
        } else if (TextUtils.equals(type, TYPE_SWING)) {
            return "8";
        }
        return "0";
    }
}
