/*
 * Shows today's and past hot-stock picks supplied by a presenter, and keeps their rise rates
 * current by polling quotes on a background thread. The presenter calls back into showLoading,
 * hideLoading, showDatas or showError. showDatas fills the two shared lists under a lock on
 * todaylist and starts the polling thread, which calls loadStockQuote until onDestroy clears
 * needLoad. Users without the "TYPE_TOT" permission see a share prompt instead. Sharing renders
 * the hidden scroll view into a bitmap, passes it to the navigator, then grants the permission and
 * hides the prompt.
 */
package com.sina.lcs.aquote.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.home.adapter.HotStocksAdapter;
import com.sina.lcs.aquote.home.adapter.HotStocksHistoryAdapter;
import com.sina.lcs.aquote.home.presenter.HotStocksForesightPersenter;
import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.HiddenAnimUtils;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the presenter's view and as the click handler for the back, share, expand-history
 * and dialog cancel buttons; onClick tells them apart by view id.
 */
public class HotStocksForesightActivity extends AppCompatActivity implements HotStocksForesightView, View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private Toolbar toolbar;
    private TextView tv_title;
    private ImageView img_back;
    private TextView tv_time;
    private TextView tv_hot_refresh;
    private RecyclerView rv_hot_stocks;
    private RecyclerView rv_hot_stocks_include;
    private TextView tv_share;
    private RecyclerView rv_hot_stocks_history;
    private TextView isOpen;

    /**
     * One list feeds both rv_hot_stocks and rv_hot_stocks_include through a single adapter; this
     * list object is also the lock that showDatas and loadStockQuote share when touching either
     * list.
     */
    List<HotStocksForesightBean.DataBean.TodayBean> todaylist = new ArrayList<>();

    List<HotStocksForesightBean.DataBean.HistoryBean> historylist = new ArrayList<>();


    private HotStocksAdapter hotStocksAdapter;
    private HotStocksHistoryAdapter hotStocksHistoryAdapter;
    private HotStocksForesightPersenter persenter;
    private TextView empty_btn;
    private ImageView empty_photo;
    private NestedScrollView empty_view;
    private Button rolad_btn;
    private ImageView img_is_open;
    private NestedScrollView lcs_lin;
    private NestedScrollView scrollView;
    /**
     * True before the first expand click; each click flips it and swaps the label and arrow icon
     * to match.
     */
    private boolean isShow = true;
    private TextView tvShareTime;
    private RelativeLayout rl_share;
    private LinearLayout ll_isOpen;
    private AlertDialog shareDialog;
    /**
     * At most one polling thread is kept; showDatas replaces it only when it is missing or has
     * finished.
     */
    private LoadThread loadThread;
    /**
     * Set by showDatas and cleared by onDestroy; the polling loop checks it before each fetch, so
     * the thread exits within one sleep after the page is destroyed.
     */
    private boolean needLoad;
    private boolean loading = true;


    /**
     * Read once in onCreate and used by showPermission and showDatas to decide what the page
     * shows.
     */
    private boolean userTOTStockPermission;

    /**
     * Holds the last capture from getBitMap so that shareSuccess can recycle it.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBar(this, R.layout.quote_activity_hot_stocks_foresight);
        // The permission must be known before showPermission runs, and initView must run before
        // setListener and initData because both use the views it looks up.
        userTOTStockPermission = AppUtil.hasChooseStockAndHotStockPermission("TYPE_TOT");
        initView();
        setListener();
        initData();
        // Runs after initData because setTime there makes tv_time visible; for users without the
        // permission this step hides it again and enlarges the title.
        showPermission();


        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showPermission() {
        if (userTOTStockPermission) {
            rl_share.setVisibility(View.GONE);
        } else {
            rl_share.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            tv_title.setTextSize(18);
        }
    }

    class LoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // Refresh quotes every 3 seconds while the page is alive
                while (needLoad) {
                    // Runs on this worker thread; the quote request and its callback are handled
                    // by QueryApi.
                    loadStockQuote();
                    sleep(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        ll_isOpen.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    private void initData() {
        setTime();
        persenter = new HotStocksForesightPersenter(this);
        // The request is asynchronous; its result comes back through showDatas or showError, which
        // fill the lists the adapters below are built on.
        persenter.getHotStocksForesight();
        rv_hot_stocks.setLayoutManager(new LinearLayoutManager(this));
        rv_hot_stocks_include.setLayoutManager(new LinearLayoutManager(this));
        hotStocksAdapter = new HotStocksAdapter(this, todaylist);
        rv_hot_stocks.setAdapter(hotStocksAdapter);
        rv_hot_stocks_include.setAdapter(hotStocksAdapter);
        rv_hot_stocks_history.setLayoutManager(new LinearLayoutManager(this));
        hotStocksHistoryAdapter = new HotStocksHistoryAdapter(this, historylist);
        rv_hot_stocks_history.setAdapter(hotStocksHistoryAdapter);
    }


    /**
     * Writes the current date, formatted as year-month-day, after the fixed label; shareSuccess
     * calls it again after a share.
     */
    private void setTime() {
        tv_time.setVisibility(View.VISIBLE);
        long time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        tv_time.setText("体验有效期至" + formatter.format(date));
    }

    private void initView() {
        setToolBar();
        tv_title = findViewById(R.id.tv_title);
        lcs_lin = findViewById(R.id.lcs_lin);
        empty_btn = findViewById(R.id.btn_go_attention);
        empty_photo = findViewById(R.id.empty_image);
        empty_view = findViewById(R.id.lcs_lin_hide);
        rolad_btn = findViewById(R.id.rolad_btn);

        img_back = findViewById(R.id.img_back_hot_stocks);
        tv_time = findViewById(R.id.tv_time_hot_stocks);
        tv_hot_refresh = findViewById(R.id.tv_hot_stocks_time);
        rv_hot_stocks = findViewById(R.id.rv_hot_stocks);
        rv_hot_stocks_include = findViewById(R.id.rv_hot_stocks_include);
        tv_share = findViewById(R.id.tv_share_stocks);
        rv_hot_stocks_history = findViewById(R.id.rv_hot_stocks_history);
        isOpen = findViewById(R.id.tv_hot_stocks_isopen);
        img_is_open = findViewById(R.id.img_is_open);

        scrollView = findViewById(R.id.scrollView);
        tvShareTime = findViewById(R.id.tv_share_time);
        rl_share = findViewById(R.id.lcs_rl_share);
        ll_isOpen = findViewById(R.id.lcs_ll_isopen);
        rv_hot_stocks.setNestedScrollingEnabled(false);
        rv_hot_stocks_history.setNestedScrollingEnabled(false);
        rv_hot_stocks.setHasFixedSize(true);
        rv_hot_stocks_history.setHasFixedSize(true);
        // The cast relies on the RecyclerView keeping its default animator; turning off change
        // animations lets refreshed rows redraw in place instead of cross-fading on each quote
        // refresh.
        DefaultItemAnimator defaultItemAnimator = ((DefaultItemAnimator) rv_hot_stocks_include.getItemAnimator());
        defaultItemAnimator.setSupportsChangeAnimations(false);
    }

    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar_tab_hot_live);
        setSupportActionBar(toolbar);
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss(this);
    }

    @Override
    public void showDatas(HotStocksForesightBean.DataBean bean) {
        // Set before the payload is checked, so that a later valid payload starts polling.
        needLoad = true;
        // History, today and update time must all be present; otherwise the network-error view is
        // shown.
        if (bean.getHistory() != null && bean.getToday() != null & bean.getU_time() != null) {
            empty_view.setVisibility(View.GONE);
            if (userTOTStockPermission) {
                tv_time.setVisibility(View.VISIBLE);
            }
            // Keeps only the text before the first "T", so a value shaped like "dateTtime" shows
            // just its date part in both the page and the share header.
            String[] time = bean.getU_time().split("T");
            tv_hot_refresh.setText("更新时间:" + time[0]);
            tvShareTime.setText("更新时间:" + time[0]);
            lcs_lin.setVisibility(View.VISIBLE);
            // Clearing and refilling under the lock means loadStockQuote never collects ids from a
            // half-filled pair of lists.
            synchronized (todaylist) {
                todaylist.clear();
                historylist.clear();
                todaylist.addAll(bean.getToday());
                historylist.addAll(bean.getHistory());
            }
            // Checking isAlive keeps repeated reloads from starting a second poller while one is
            // still running.
            if (loadThread == null || !loadThread.isAlive()) {
                loadThread = null;
                loadThread = new LoadThread();
                loadThread.start();
            }
        } else {
            showError("");
        }

    }

    /**
     * Builds one id list in a fixed order: every stock of every today group, then every stock of
     * every history group. For example, today groups of 3 and 2 stocks plus one history group of 4
     * give 9 ids, with indices 0 to 4 for today and 5 to 8 for history.
     */
    public void loadStockQuote() {
        List<String> sids = new ArrayList<>();
        synchronized (todaylist) {
            for (HotStocksForesightBean.DataBean.TodayBean todayBean : todaylist) {
                for (HotStocksForesightBean.DataBean.TodayBean.StocksBean stocksBean : todayBean.getStocks()) {
                    sids.add(stocksBean.getSid());
                }
            }
            for (HotStocksForesightBean.DataBean.HistoryBean historyBean : historylist) {
                for (HotStocksForesightBean.DataBean.HistoryBean.StocksBeanX stocksBean : historyBean.getStocks()) {
                    sids.add(stocksBean.getSid());
                }
            }
        }
        QueryApi.queryQuotes(this, sids, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> dataBean) {
                // Quotes come back in the same order as the requested sids
                int i = 0;
                // Walks the lists in the same nested order as the request, using the running index
                // i. In the example above, i reaches 5 after the today loops, so the history
                // stocks read replies 5 to 8.
                for (int j = 0; j < todaylist.size(); j++) {
                    for (int m = 0; m < todaylist.get(j).getStocks().size(); m++) {
                        todaylist.get(j).getStocks().get(m).setRiseRate(dataBean.get(i).getRiseRate());
                        i = i + 1;
                    }
                }
                for (int j = 0; j < historylist.size(); j++) {
                    for (int m = 0; m < historylist.get(j).getStocks().size(); m++) {
                        historylist.get(j).getStocks().get(m).setRiseRate(dataBean.get(i).getRiseRate());
                        i = i + 1;
                    }
                }
                // Both adapters are notified because the today adapter draws two RecyclerViews and
                // the history adapter draws the third.
                hotStocksAdapter.notifyDataSetChanged();
                hotStocksHistoryAdapter.notifyDataSetChanged();

            }

            // A failed fetch changes nothing; the next poll tries again after the sleep.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    @Override
    public void showError(String error) {
        // The error text is ignored; every error leads to the same network-error view.
        show_networkerror();
    }

    private void show_networkerror() {
        lcs_lin.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        rolad_btn.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("没有网络");
        rolad_btn.setText("点击刷新");
        // Reload reruns the presenter request, and a good result returns through showDatas, which
        // hides this view again.
        rolad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                persenter.getHotStocksForesight();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping polling here keeps the worker from requesting quotes for a destroyed page; the
        // presenter is released and nulled so it is not reused.
        needLoad = false;
        if (persenter != null) {
            persenter.onDestroy();
            persenter = null;
        }
    }

    /**
     * Builds a bottom-aligned, full-width share sheet. Its content view and layout attributes are
     * applied to the window after show().
     */
    public void createShareDialog() {
        shareDialog = new AlertDialog.Builder(this).create();
        View ll = LayoutInflater.from(this).inflate(R.layout.quote_dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        final Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.quote_share_dialog_style);
        window.setContentView(ll);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final ImageView iv_weibo = ll.findViewById(R.id.iv_weibo);
        final ImageView iv_wechat = ll.findViewById(R.id.iv_wechat);
        final ImageView iv_wechat_user = ll.findViewById(R.id.iv_wechat_user);
        TextView btnCancel = ll.findViewById(R.id.btn_cancel);
        // Cancel is routed through onClick's btn_cancel branch, which dismisses shareDialog.
        btnCancel.setOnClickListener(this);
        // Capture the share content once the scroll view has been laid out
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The share targets are wired only after the capture exists, so tapping them
                // before this task runs does nothing.
                final Bitmap bitmap = getBitMap();
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Target codes 0, 1 and 2 select the share channel inside the navigator's
                        // shareChooseStockBitmap.
                        shareScrollView(0, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        shareScrollView(1, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        shareScrollView(2, bitmap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the permission, shows the date line, redraws both lists and hides the share prompt. It
     * then recycles the captured bitmap kept in the field.
     */
    public void shareSuccess() {
        AppUtil.setChooseStockAndHotStockPermission("TYPE_TOT", true);
        setTime();
        hotStocksAdapter.notifyDataSetChanged();
        hotStocksHistoryAdapter.notifyDataSetChanged();
        rl_share.setVisibility(View.GONE);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Divides by the screen density and adds 0.5 before truncating, so the value rounds to the
     * nearest dp; for example, 300 px at density 3.0 gives 100 + 0.5, which becomes 100.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.img_back_hot_stocks) {
            finish();
        } else if (i == R.id.lcs_ll_isopen) {
            // Measuring with 0 specs, which are UNSPECIFIED, yields the list's full content height
            // whatever its current shown height; it is converted to dp before being passed to
            // HiddenAnimUtils.
            rv_hot_stocks_history.measure(0, 0);
            int height = rv_hot_stocks_history.getMeasuredHeight();
            height = px2dip(this, height);
            // The label and icon flip on every click, while toggle() animates the history list
            // between its states.
            if (isShow) {
                isShow = !isShow;
                isOpen.setText("收起");
                img_is_open.setImageResource(R.drawable.lcs_history_up);
            } else {
                isShow = !isShow;
                isOpen.setText("展开");
                img_is_open.setImageResource(R.drawable.lcs_history_down);
            }
            HiddenAnimUtils newInstance = HiddenAnimUtils.newInstance(this, rv_hot_stocks_history, img_is_open, height);
            newInstance.toggle();
        } else if (i == R.id.tv_share_stocks) {
            AppUtil.buriedPoint(this, "click_rgqz_share)");
            createShareDialog();
        } else if (i == R.id.btn_cancel) {
            // Only the cancel button inside the dialog built by createShareDialog has this id, so
            // shareDialog is already set when this runs.
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void shareScrollView(int type, Bitmap bitmap) {
        // Hands the capture and target code to the app navigator, then closes the sheet.
        QuotationHelper.getInstance().getNavigator().shareChooseStockBitmap(this, type, bitmap);
        shareDialog.dismiss();

    }

    /**
     * Sums the heights of all children so the bitmap covers the whole scrollable content, not just
     * the visible part. RGB_565 uses 2 bytes per pixel, so 1080 by 2000 px is about 4.3 MB. The
     * result is kept in the field for shareSuccess, and the view is hidden again once drawn.
     */
    private Bitmap getBitMap() {
        int h = 0;
        Bitmap bitmapGet;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmapGet = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        bitmap = bitmapGet;
        final Canvas canvas = new Canvas(bitmapGet);
        canvas.drawColor(0);
        scrollView.draw(canvas);
        scrollView.setVisibility(View.GONE);
        return bitmapGet;
    }

    /**
     * This handler and the lifecycle overrides below only wrap the default behavior with tracing
     * instrumentation calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
