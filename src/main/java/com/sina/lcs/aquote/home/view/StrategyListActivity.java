/*
 * Shows strategies on two swipeable pages: the first lists every strategy from the server, and the
 * second lists only those whose model reports subscribed(). Both RecyclerViews read the shared
 * lists allData and subData, which loadStrategy refills together before notifying both adapters.
 * Tapping a row's subscribe button reaches onClick, which picks subscribe or unsubscribe from the
 * button's current text. If the user must log in first, onClick parks the request in reqParams;
 * otherwise it asks for confirmation on unsubscribe and then calls subscribeStrategy. A successful
 * response reloads the whole list, so both pages and all button labels follow the server's state,
 * and onResume replays a parked request once the user is logged in.
 */
package com.sina.lcs.aquote.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StrategyModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StrategyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request type codes sent with subscribeStrategy; onClick picks one of the two from the text
     * on the tapped button.
     */
    private static final int SUBSCRIBE = 1;

    private static final int UNSUBSCRIBE = 2;

    public NBSTraceUnit _nbs_trace;

    /**
     * Handle for the pending list request, kept so a newer load or onDestroy can dispose it.
     */
    private Disposable rxStrategy;

    /**
     * Handle for the pending subscribe or unsubscribe request, disposed the same way as
     * rxStrategy.
     */
    private Disposable rxSubscription;

    /**
     * Backing list for the first page, read by adapterAll and refilled only inside the
     * loadStrategy callback.
     */
    private ArrayList<StrategyModel> allData;

    /**
     * Backing list for the second page, always rebuilt from allData by filter and never edited on
     * its own.
     */
    private ArrayList<StrategyModel> subData;

    private RecyclerView.Adapter<VH> adapterAll;

    private RecyclerView.Adapter<VH> adapterSub;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_list);

        CustomTabLayout tabLayout = findViewById(R.id.custom_tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        tabLayout.setupWithViewPager(viewPager);

        // Both lists must exist before the adapters count them and before the first load's
        // callback fills them.
        allData = new ArrayList<>();
        subData = new ArrayList<>();

        // The pages are built in code; index 0 holds the full list and index 1 the subscribed
        // list, and the pager serves them by that position.
        final ArrayList<View> views = new ArrayList(2);
        final RecyclerView listAll = new RecyclerView(this);
        listAll.setLayoutManager(new LinearLayoutManager(this));
        listAll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final RecyclerView listSub = new RecyclerView(this);
        listSub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listSub.setLayoutManager(new LinearLayoutManager(this));

        views.add(listAll);
        views.add(listSub);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so the keys are matched
                // by identity.
                return view == object;
            }
        });

        // Both adapters use the same VH row and differ only in the list they bind, so an adapter
        // position is an index into allData or subData respectively.
        adapterAll = new RecyclerView.Adapter<VH>() {

            @Override
            public VH onCreateViewHolder(ViewGroup p, int vt) {
                return new VH(p);
            }

            @Override
            public void onBindViewHolder(VH h, int p) {
                h.onBind(allData.get(p));
            }

            @Override
            public int getItemCount() {
                return allData.size();
            }
        };

        adapterSub = new RecyclerView.Adapter<VH>() {

            @Override
            public VH onCreateViewHolder(ViewGroup p, int vt) {
                return new VH(p);
            }

            @Override
            public void onBindViewHolder(VH h, int p) {
                h.onBind(subData.get(p));
            }

            @Override
            public int getItemCount() {
                return subData.size();
            }
        };
        listAll.setAdapter(adapterAll);
        listSub.setAdapter(adapterSub);

        // The first load runs asynchronously, so both pages start empty until the response
        // arrives.
        loadStrategy();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Keeps server order and copies nothing else; for example, [A subscribed, B, C subscribed]
     * gives [A, C], and an empty input gives an empty list.
     */
    private List<StrategyModel> filter(List<StrategyModel> raw) {
        List<StrategyModel> result = new ArrayList<>();

        for (StrategyModel s : raw) {
            if (s.subscribed()) {
                result.add(s);
            }
        }
        return result;
    }

    private void loadStrategy() {
        // Disposing the earlier request means only the newest response reaches the callback and
        // refills the lists.
        if (rxStrategy != null && !rxStrategy.isDisposed()) {
            rxStrategy.dispose();
            rxStrategy = null;
        }
        // The callback clears both lists before anything else, so a null response or null data
        // leaves both pages empty. Otherwise allData takes the array in server order and subData
        // is derived from it. Errors leave the lists as they were.
        rxStrategy = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getStrategyList().subscribe(value -> {
            allData.clear();
            subData.clear();
            if (value != null && value.data != null) {
                allData.addAll(Arrays.asList(value.data));
                subData.addAll(filter(allData));
                adapterAll.notifyDataSetChanged();
                adapterSub.notifyDataSetChanged();
            } else {
                adapterAll.notifyDataSetChanged();
                adapterSub.notifyDataSetChanged();
            }
        }, e -> {

        });

    }

    /**
     * Sends one subscribe or unsubscribe for the strategy id. Only errorCode 0 shows the toast and
     * triggers a full reload; any other code, or an error, changes nothing on screen.
     */
    private void subscribeStrategy(String id, int type) {
        // Only the latest tap's response is handled, because the previous pending request is
        // dropped here.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
            rxSubscription = null;
        }
        rxSubscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .subscribeStrategy(id, type)
                .subscribe(value -> {
                    if (value.errorCode() == 0) {
                        ToastUtil.showMessage(type == SUBSCRIBE ? "订阅成功" : "已取消订阅");
                        loadStrategy();
                    }
                }, e -> {

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a late response from touching the adapters after the screen is
        // destroyed.
        if (rxStrategy != null && !rxStrategy.isDisposed()) {
            rxStrategy.dispose();
        }
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }


    public void onBack(View view) {
        finish();
    }

    /**
     * Row holder for both lists. It is an inner class, so it can register the enclosing activity
     * as the click listener for its subscribe button.
     */
    public class VH extends RecyclerView.ViewHolder {

        View itemView;

        TextView tv_today_update;

        TextView tv_title;

        TextView tv_udr;

        TextView tv_tag1;

        TextView tv_tag2;

        TextView tv_text;

        TextView tv_desc;

        TextView tv_empty;

        RelativeLayout rl_pool_item1;

        TextView tv_stock_name1;

        TextView tv_time1;

        TextView tv_reason1;

        View divider;

        TextView tv_score1;

        RelativeLayout rl_pool_item2;

        TextView tv_stock_name2;

        TextView tv_time2;

        TextView tv_reason2;

        TextView tv_score2;

        TextView tv_subscribe;

        public VH(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_choosing_strategy_stock, parent, false));
        }

        public VH(View view) {
            super(view);
            this.itemView = view;
            this.tv_today_update = view.findViewById(R.id.tv_today_update);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.tv_udr = view.findViewById(R.id.tv_udr);
            this.tv_tag1 = view.findViewById(R.id.tv_tag1);
            this.tv_tag2 = view.findViewById(R.id.tv_tag2);
            this.tv_text = view.findViewById(R.id.tv_text);
            this.tv_desc = view.findViewById(R.id.tv_tag);
            this.tv_empty = view.findViewById(R.id.tv_empty);
            this.rl_pool_item1 = view.findViewById(R.id.rl_pool_item1);
            this.tv_stock_name1 = view.findViewById(R.id.tv_stock_name1);
            this.tv_time1 = view.findViewById(R.id.tv_time1);
            this.tv_reason1 = view.findViewById(R.id.tv_reason1);
            this.divider = view.findViewById(R.id.divider);
            this.rl_pool_item2 = view.findViewById(R.id.rl_pool_item2);
            this.tv_stock_name2 = view.findViewById(R.id.tv_stock_name2);
            this.tv_time2 = view.findViewById(R.id.tv_time2);
            this.tv_reason2 = view.findViewById(R.id.tv_reason2);
            this.tv_subscribe = view.findViewById(R.id.tv_subscribe);
            this.tv_score1 = view.findViewById(R.id.tv_score1);
            this.tv_score2 = view.findViewById(R.id.tv_score2);
            // Every row shares one listener; onClick tells rows apart by the strategy id stored in
            // the button's tag.
            tv_subscribe.setOnClickListener(StrategyListActivity.this);
        }

        public void onBind(StrategyModel model) {
            // The id is re-tagged on each bind, so a recycled row always sends the id of the
            // strategy it currently shows.
            itemView.setTag(model.getId());
            tv_subscribe.setTag(model.getId());
            // The today badge shows only when the update tag is non-empty, the last buy time is
            // non-empty, and sameDate reports that time as today. Every other case uses INVISIBLE,
            // which keeps the badge's space in the layout.
            if (TextUtils.isEmpty(model.getUpdate_tag())) {
                tv_today_update.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(model.getLast_buy_time())) {
                    tv_today_update.setVisibility(View.INVISIBLE);
                } else {
                    if (LcsTimeUtils.sameDate(model.getLast_buy_time())) {
                        tv_today_update.setVisibility(View.VISIBLE);
                    } else {
                        tv_today_update.setVisibility(View.INVISIBLE);
                    }
                }
            }
            tv_title.setText(model.getTitle());
            QuoteUtil.formatUDR(model.getIncome(), tv_udr, false);
            tv_desc.setText(model.getDesc());

            // onClick compares the button text with the subscribed label set here to choose
            // unsubscribe, so the two strings must stay identical.
            if (model.subscribed()) {
                tv_subscribe.setSelected(true);
                tv_subscribe.setText("已订阅");
            } else {
                tv_subscribe.setSelected(false);
                tv_subscribe.setText("订阅策略");
            }

            // At most two tags are shown and any beyond index 1 are ignored; a null or empty list
            // removes both tag views with GONE.
            if (model.getTag() == null || model.getTag().isEmpty()) {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
            } else {
                if (model.getTag().size() == 1) {

                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);

                    tv_tag1.setText(model.getTag().get(0));
                } else {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);

                    tv_tag1.setText(model.getTag().get(0));
                    tv_tag2.setText(model.getTag().get(1));

                }
            }

            // An empty pool shows the placeholder. One entry fills the first row. Two or more fill
            // both rows and the divider, so a pool of three shows entries 0 and 1. Unused rows are
            // INVISIBLE rather than GONE, which keeps the row height fixed.
            if (model.getPool().isEmpty()) {
                rl_pool_item1.setVisibility(View.INVISIBLE);
                rl_pool_item2.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                if (model.getPool().size() == 1) {
                    rl_pool_item1.setVisibility(View.VISIBLE);
                    rl_pool_item2.setVisibility(View.INVISIBLE);
                    divider.setVisibility(View.INVISIBLE);
                    tv_empty.setVisibility(View.GONE);

                    StrategyModel.PoolBean poolBean = model.getPool().get(0);
                    tv_stock_name1.setText(poolBean.getName());
                    tv_time1.setText(poolBean.getBuy_time() + "  调入");
                    tv_reason1.setText("调入理由:  " + poolBean.getReason());
                    // The score text is the pool entry's getMarket value with a suffix appended.
                    tv_score1.setText(poolBean.getMarket() + "分");

                } else {
                    rl_pool_item1.setVisibility(View.VISIBLE);
                    rl_pool_item2.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);

                    // This branch covers any size above one, so indices 0 and 1 both exist here.
                    StrategyModel.PoolBean poolBean = model.getPool().get(0);
                    tv_stock_name1.setText(poolBean.getName());
                    tv_time1.setText(poolBean.getBuy_time() + "  调入");
                    tv_reason1.setText("调入理由:  " + poolBean.getReason());
                    tv_score1.setText(poolBean.getMarket() + "分");

                    poolBean = model.getPool().get(1);
                    tv_stock_name2.setText(poolBean.getName());
                    tv_time2.setText(poolBean.getBuy_time() + "  调入");
                    tv_reason2.setText("调入理由:  " + poolBean.getReason());
                    tv_score2.setText(poolBean.getMarket() + "分");

                }
            }


        }

    }

    // Subscription request held back until the user has logged in
    private StrategyReqParams reqParams;

    /**
     * Holds the id and type captured by onClick while the user goes to log in; onResume uses it at
     * most once.
     */
    public class StrategyReqParams {
        String id;
        int type;

        public StrategyReqParams(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        adapterAll.notifyItemChanged(-1, null);
        adapterSub.notifyItemChanged(-1, null);

        // The parked request is cleared whether or not it is sent, so it runs at most once and is
        // dropped if the user is still not logged in.
        if (reqParams != null) {
            if (QuotationHelper.getInstance().getNavigator().isLogin(this)) {
                subscribeStrategy(reqParams.id, reqParams.type);
            }
            reqParams = null;
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the subscribe button is handled; other clicks just pass through the enter and exit
        // instrumentation calls.
        if (v.getId() == R.id.tv_subscribe) {
            TextView tv = (TextView) v;
            int type = 2;
            String id = null;

            // The choice rests on the label text that onBind set, not on the model, so the text
            // and the model state must agree.
            if (tv.getText().toString().equals("已订阅")) {
                type = UNSUBSCRIBE;
            } else {
                type = SUBSCRIBE;
            }
            // The strategy id comes from the tag that onBind placed on this button.
            id = (String) v.getTag();
            // When isToLogin returns true, the request is parked instead of sent. The exit call on
            // this early return keeps every enter call paired.
            if (QuotationHelper.getInstance().getNavigator().isToLogin(this)) {
                reqParams = new StrategyReqParams(id, type);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Unsubscribe waits for confirmation in a dialog, while subscribe is sent at once.
            // finalId exists because id is assigned twice, so it is not effectively final and the
            // anonymous listener cannot capture it.
            if (type == UNSUBSCRIBE) {

                CenterTitleDialog dialog = new CenterTitleDialog(this, "从我的订阅中移除该策略？");
                String finalId = id;
                dialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
                    @Override
                    public void sure(CenterTitleDialog dialog, View view) {
                        subscribeStrategy(finalId, UNSUBSCRIBE);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel(CenterTitleDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                subscribeStrategy(id, type);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the app-state monitor before the superclass runs its own
        // handling.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
