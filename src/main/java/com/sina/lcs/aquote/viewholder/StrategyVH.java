/*
 * Shows up to four stock-picking strategies as a horizontally paged card carousel, with a link to
 * the full strategy list. onBind copies the first four entries of a non-empty list into dataList,
 * which the lazily created CoverAdapter reads on every size and bind request. The adapter is
 * therefore built once, and later binds only refill the list and notify it. Each CardVH fills a
 * card from one StrategyModel and stores that model as the view's tag, which its click handler
 * reads to report the event and open the strategy's detail page.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventRoll;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.widgets.CoverAdapter;
import com.sina.lcs.aquote.widgets.CoverView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StrategyModel;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StrategyVH extends RecyclerView.ViewHolder {
    private CoverView cover_view;
    /**
     * Created on the first non-empty bind and reused afterwards; null until then.
     */
    private CoverAdapter<CardVH> adapter;
    /**
     * Backing list shared with the adapter, changed in place so the adapter never has to be
     * replaced.
     */
    private ArrayList<StrategyModel> dataList;
    /**
     * Stays true until the first bind with a non-empty list, letting callers tell whether real
     * data has been shown yet.
     */
    private boolean initBind = true;
    public StrategyVH(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosing_stock_strategy, parent, false));
    }
    public StrategyVH(View itemView) {
        super(itemView);
        TextView tv_all = itemView.findViewById(R.id.tv_all);
        cover_view = itemView.findViewById(R.id.cover_view);
        cover_view.setOrientation(LinearLayoutManager.HORIZONTAL);
        cover_view.setRate(0.8f);
        // Card gap of 8dp, converted to pixels for the current display density.
        cover_view.setCardMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.getResources().getDisplayMetrics()));
        cover_view.setSnapHelper(new PagerSnapHelper());
        dataList = new ArrayList<>();

        tv_all.setOnClickListener(v -> {
            LcsEventClick lcsEventClick = (LcsEventClick) new LcsEventClick().eventName("策略选股_行情首页_点击查看全部");
            LcsReporter.report(lcsEventClick);
            // Opens the fixed full-list page, whatever data is bound.
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://h5.quote.example/FE_vue_wap/strategicStock.html#/index");
        });

        cover_view.setOnPageChangeListener(new CoverView.OnPageChangeListener() {
            @Override
            public void onSelected(int i) {
                LcsEventRoll lcsEventRoll = (LcsEventRoll) new LcsEventRoll().eventName("策略选股_行情首页_滑动策略卡片");
                LcsReporter.report(lcsEventRoll);
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
    }

    public boolean isInitBind(){
        return initBind;
    }

    public void onBind(List<StrategyModel> list) {
        // A null or empty list changes nothing, so the cards shown before stay on screen.
        if (list!=null && !list.isEmpty()) {
            if (initBind){
                initBind = false;
            }
            // At most four entries are kept: a list of six shows only its first four, in iteration
            // order.
            if (list.size() <= 4) {
                dataList.clear();
                dataList.addAll(list);
            }else{
                //只填充前四个数据
                dataList.clear();
                int index = 0;
                Iterator<StrategyModel> iterator = list.iterator();
                while (index<4 && iterator.hasNext()){
                    dataList.add(iterator.next());
                    index++;
                }

            }

            // The anonymous adapter reads dataList at call time, so refilling the list and reusing
            // the adapter is enough for new data to appear.
            if (adapter==null){
                adapter = new CoverAdapter<CardVH>(false) {
                    @Override
                    public int getDataSize() {
                        return dataList.size();
                    }
                    @Override
                    public CardVH onCreateHolder(ViewGroup parent, int viewType) {
                        return new CardVH(cover_view.createItemView(R.layout.cover_item_choosing_stock_strategy, parent));
                    }
                    @Override
                    public void onBindHolder(CardVH holder, int position) {
                        holder.onBind(dataList.get(position));
                    }
                };
            }
            // setAdapter runs on every non-empty bind, always with the same instance after the
            // first.
            cover_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a month-day text into Chinese month/day form: buy_time "03-15" gives "03月15日  入选". An
     * empty buy_time or the "00-00" placeholder falls back to expect_buy_time with the
     * expected-selection suffix, so that value must then be non-null.
     */
    private String getTimeText(StrategyModel.PoolBean poolBean){
        if (TextUtils.isEmpty(poolBean.getBuy_time()) || poolBean.getBuy_time().equals("00-00")) {
            String buyTime = poolBean.getExpect_buy_time().replace("-", "月") + "日";
            return buyTime + "  预计入选";
        }else{
            String buyTime = poolBean.getBuy_time().replace("-", "月") + "日";
            return buyTime + "  入选";
        }
    }

    /**
     * Non-static inner class, so card binding can call the outer getTimeText.
     */
    public class CardVH extends RecyclerView.ViewHolder {
        View view;
        TextView tv_title;

        TextView tv_udr;
        TextView tv_tag1;
        TextView tv_tag2;

        TextView tv_stock_name1;
        TextView tv_time1;

        TextView tv_stock_name2;
        TextView tv_time2;

        RelativeLayout rl_pool_item1;
        RelativeLayout rl_pool_item2;
        TextView tv_empty;

        View divider;

        public CardVH(View itemView) {
            super(itemView);
            view = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);

            tv_stock_name1 = itemView.findViewById(R.id.tv_stock_name1);
            tv_time1 = itemView.findViewById(R.id.tv_time1);

            tv_stock_name2 = itemView.findViewById(R.id.tv_stock_name2);
            tv_time2 = itemView.findViewById(R.id.tv_time2);

            rl_pool_item1 = itemView.findViewById(R.id.rl_pool_item1);
            rl_pool_item2 = itemView.findViewById(R.id.rl_pool_item2);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            divider = itemView.findViewById(R.id.divider);

            // The model comes from the tag set in onBind, so a card must be bound before it is
            // tapped; an untagged view fails on getId.
            view.setOnClickListener(v -> {
                StrategyModel strategyModel = (StrategyModel) v.getTag();
                LcsEventClick lcsEventClick = (LcsEventClick) new LcsEventClick().eventName("策略选股_行情首页_点击策略卡片")
                        .messageId(strategyModel.getId())
                        .messageTitle(strategyModel.getTitle());
                LcsReporter.report(lcsEventClick);
                // The detail page address carries the strategy id as a query parameter.
                String linkUrl = "http://h5.quote.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=" + strategyModel.getId();

                // Navigation options passed as a map: page address, caller class name, gradient
                // status bar on, share and close buttons off.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("base_url",linkUrl);
                hashMap.put("from",StrategyVH.class.getSimpleName());
                hashMap.put("useGradientAnimStatusBar",true);
                hashMap.put("show_share",false);
                hashMap.put("show_close",false);
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), hashMap);
            });
        }

        public void onBind(StrategyModel strategyModel){
            view.setTag(strategyModel);

            tv_title.setText(strategyModel.getTitle());
            QuoteUtil.formatUDR(strategyModel.getIncome(),tv_udr,false);
            // At most two tags are shown: a null or empty list hides both, and tags past the
            // second are not shown.
            if (strategyModel.getTag()==null || strategyModel.getTag().isEmpty()){
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
            }else if (strategyModel.getTag().size()==1){
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag1.setText(strategyModel.getTag().get(0));
            }else{
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag1.setText(strategyModel.getTag().get(0));
                tv_tag2.setText(strategyModel.getTag().get(1));
            }

            // getPool() must be non-null. Unused pool rows are made INVISIBLE rather than GONE, so
            // they keep their space in the layout; the empty text appears only when the pool has
            // no entries.
            if (strategyModel.getPool().isEmpty()){
                rl_pool_item1.setVisibility(View.INVISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
                divider.setVisibility(View.INVISIBLE);
            }else if (strategyModel.getPool().size()==1){
                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);

                StrategyModel.PoolBean poolBean = strategyModel.getPool().get(0);
                tv_stock_name1.setText(poolBean.getName());
                tv_time1.setText(getTimeText(poolBean));

            }else{
                // Two or more entries: only the first two are shown.
                rl_pool_item1.setVisibility(View.VISIBLE);
                rl_pool_item2.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);

                StrategyModel.PoolBean poolBean = strategyModel.getPool().get(0);
                tv_stock_name1.setText(poolBean.getName());
                tv_time1.setText(getTimeText(poolBean));

                StrategyModel.PoolBean poolBean1 = strategyModel.getPool().get(1);
                tv_stock_name2.setText(poolBean1.getName());
                tv_time2.setText(getTimeText(poolBean1));
            }
        }
    }
}
