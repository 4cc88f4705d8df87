/*
 * Drives a horizontally scrolling bullet-comment strip for one stock in a RecyclerView. It fetches
 * pages of comments, wraps them as Danmu items in one shared list, and shows that list through an
 * endless adapter and a DanmuLayoutManager that both index it modulo its size. The Controller
 * keeps the strip moving by scrolling it a little on every handler tick. Sending and praising post
 * to the server and update the list or row at once, while avatars for planner items load into a
 * cache that special rows read. A stored preference switch decides whether new data starts
 * playback.
 */
package com.sina.lcs.stock_chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.model.DanmuModel;
import com.sina.lcs.view.DanmuLayoutManager;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DanmuPresenter {
    private RecyclerView danmuView;
    private DanmuLayoutManager<Danmu> danmuLayoutManager;
    private Controller controller;
    /**
     * Single backing list shared by the adapter, the layout manager and sendDanmu; both lookups
     * wrap positions modulo its size, so the strip repeats it endlessly.
     */
    private ArrayList<Danmu> list;
    private String symbol;
    private String stockName;
    /**
     * Last page requested; reportProgress asks for page + 1.
     */
    private int page = 1;
    /**
     * Set when the server returns no body or an empty page; while true, the layout manager's
     * paging requests stop.
     */
    private boolean all = false;
    private LifecycleOwner lifecycleOwner;
    /**
     * Avatars for planner items, filled asynchronously by loadPics and read in
     * SpecialViewHolder.rebind.
     */
    private HashMap<Danmu, Drawable> cache;
    /**
     * Replaced on every response with a body; exposed through getPreList.
     */
    private List<String> preList;

    private DanmuPresenterListener danmuPresenterListener;

    public void setDanmuPresenterListener(DanmuPresenterListener danmuPresenterListener) {
        this.danmuPresenterListener = danmuPresenterListener;
    }

    /**
     * 发送弹幕并刷新显示
     */
    public void sendDanmu(String text) {
        // The request and toast come before the switch check, so the text is sent even with the
        // strip off; only the local insertion depends on the switch.
        reqSendDanmu(text);
        ToastUtil.showMessage("发送成功，A股因你而活跃");
        if (!switchStatus()) {
            return;
        }
        Danmu d = new Danmu(text);
        //1.没有item，添加
        if (list.isEmpty()) {
            // With nothing showing, the new item alone goes through initDanmus, which starts
            // scrolling.
            ArrayList<Danmu> list = new ArrayList<>();
            list.add(d);

            initDanmus(list);
            return;
        }

        //2.有item，在后面三个位置插入

        // 2.1不在列表中
        int tailPosition = danmuLayoutManager.getTailPosition();
        // If the layout manager's tail position does not index the list, the item is sent but not
        // inserted locally.
        if (tailPosition >= list.size() || tailPosition < 0) {
            return;
        }

        // 2.2在列表中
        int insertPosition;
        // Example: tail 4 in a list of 10 gives insert position 5 when item 4 is a planner item,
        // otherwise 7, so the new text appears just ahead of what is laid out.
        if (list.get(tailPosition).isSpecial()) {
            insertPosition = tailPosition + 1;
        } else {
            insertPosition = tailPosition + 3;
        }
        // Positions at or past the end append instead, e.g. tail 8 of 10 on a common item gives
        // 11, so the item goes last.
        if (insertPosition >= list.size()) {
            list.add(d);
        } else {
            list.add(insertPosition, d);
        }
    }

    public void reqDanmuData(String symbol, String stockName, int page) {
        this.page = page;
        this.symbol = symbol;
        this.stockName = stockName;
        // Stores symbol, name and page first, since reportProgress, send and praise reuse them.
        // The result arrives on the main thread and is disposed with the lifecycle; errors are
        // swallowed and leave all unchanged.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).requestDanmu(symbol, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(rsp -> {
                    if (rsp.data == null) {
                        all = true;
                        return;
                    }

                    // preList is replaced before the emptiness check, so an empty page still
                    // updates it.
                    preList.clear();
                    preList.addAll(rsp.data.getBarrage_pre_list());
                    List<DanmuModel.DataBean> barrage_list = rsp.data.getBarrage_list();
                    if (barrage_list == null || barrage_list.isEmpty()) {
                        all = true;
                        return;
                    }
                    all = false;
                    ArrayList<Danmu> list = new ArrayList<>();
                    for (DanmuModel.DataBean d : barrage_list) {
                        Danmu danmu = new Danmu(d);
                        // The avatar fetch starts per item but only acts on planner items.
                        loadPics(danmu);
                        list.add(danmu);
                    }
                    // The first page into an empty list starts playback through initDanmus; later
                    // pages just extend the running list.
                    if (this.list.isEmpty()) {
                        initDanmus(list);
                    } else {
                        this.list.addAll(list);
                    }
                }, e -> {
                });
    }

    /**
     * 初始化弹幕，两种情况：1.正常添加普通弹幕 2.延时添加特殊弹幕
     */
    private void initDanmus(ArrayList<Danmu> list) {
        // Only the first item's type decides: a leading planner item delays adding the whole batch
        // by 1000 ms. The listener is called without a null check, so it must be set before data
        // arrives.
        if (!list.get(0).isSpecial()) {
            this.list.addAll(list);
            if (switchStatus()) {
                controller.start();
                danmuPresenterListener.onOpenDanmu();
            }
        } else {
            danmuView.postDelayed(() -> {
                this.list.addAll(list);
                if (switchStatus()) {
                    controller.start();
                    danmuPresenterListener.onOpenDanmu();
                }
            }, 1000);
        }
    }

    /**
     * 弹幕开关状态
     */
    private boolean switchStatus() {
        // Reads the saved switch, which is true when the key has never been stored.
        return (boolean) SharedPreferencesUtil.getParam(danmuView.getContext(), "key_open_danmu", true);
    }

    /**
     * 发送弹幕，
     */
    public void reqSendDanmu(String text) {

        // Uses the symbol from the last reqDanmuData call; the response and any error are ignored.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).sendStockBarrage(text, symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(rsp -> {

                }, e -> {

                });
    }

    /**
     * @param type 弹幕类型
     */
    public void reqPraiseDanmu(String cmn_id, String type) {
        // Praise request keyed by item id, current symbol and item type; its outcome is ignored.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).praiseBarrage(cmn_id, symbol, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(rsp -> {

                }, e -> {

                });
    }

    private void loadPics(Danmu danmu) {
        // Only planner items carry an avatar to load.
        if (danmu.data.getType().equals("planner") == false) {
            return;
        }
        String url;
        url = danmu.data.getPlanner_info().getImage();
        Glide.with(danmuView.getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Rows already bound keep the default avatar until they are rebound.
                        cache.put(danmu, resource);
                    }

                });
    }

    public List<String> getPreList() {
        return preList;
    }

    /**
     * Wires a looping adapter and a DanmuLayoutManager to the same list and builds the Controller;
     * lifecycleOwner scopes every later request.
     */
    public DanmuPresenter(LifecycleOwner lifecycleOwner, RecyclerView danmuView) {
        this.lifecycleOwner = lifecycleOwner;
        this.danmuView = danmuView;
        list = new ArrayList<>();
        preList = new ArrayList<>();
        cache = new HashMap<>();

        controller = new Controller();
        danmuView.setAdapter(new RecyclerView.Adapter() {
            // An item is SPECIAL when isSpecial is true; otherwise it is COMMON, including when
            // the list is empty.
            private final int COMMON = 0;
            private final int SPECIAL = 1;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == SPECIAL) {
                    return new SpecialViewHolder(danmuView.getContext());
                }
                return new CommonViewHolder(danmuView.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof SpecialViewHolder) {
                    ((SpecialViewHolder) holder).rebind(getData(position));
                } else if (holder instanceof CommonViewHolder) {
                    ((CommonViewHolder) holder).rebind(getData(position));
                }
            }

            @Override
            public int getItemViewType(int position) {
                Danmu data = getData(position);
                // Null data from an empty list falls back to COMMON, so special holders are only
                // chosen for a present item.
                if (data != null) {
                    if (data.isSpecial()) {
                        return SPECIAL;
                    }
                }
                return COMMON;
            }

            public Danmu getData(int position) {
                if (list.isEmpty()) return null;
                // Wraps the index: with 4 items, position 9 maps to item 1.
                return list.get(position % list.size());
            }

            @Override
            public int getItemCount() {
                // An effectively endless count keeps the strip from running out of positions,
                // while the content comes from the modulo lookup.
                return Integer.MAX_VALUE;
            }
        });
        danmuLayoutManager = new DanmuLayoutManager<>(new DanmuLayoutManager.DanmuLayoutManagerListener<Danmu>() {
            @Override
            public Danmu getData(int position) {
                // Negative positions yield null instead of a negative modulo index.
                if (position < 0) return null;
                if (list.isEmpty()) return null;
                return list.get(position % list.size());
            }

            @Override
            public int getCommonHeight() {
                // Row height of 30 dp in pixels; at density 3.0 this is 90.
                return (int) (danmuView.getResources().getDisplayMetrics().density * 30f);
            }

            @Override
            public void reportProgress(int position) {
                //加载更多
                if (!all) {
                    // Asks for the next page while the end has not been reached; page itself
                    // advances when reqDanmuData runs.
                    reqDanmuData(symbol, stockName, page + 1);
                }
            }

            @Override
            public int getRealDataSize() {
                // Actual item count, unlike the adapter's endless count.
                return list.size();
            }

            @Override
            public boolean isLoadNextPageData() {
                return !all;
            }
        });
        danmuView.setLayoutManager(danmuLayoutManager);
    }

    public void openDanmu() {
        // Clearing first makes the page 1 response go through initDanmus and restart scrolling.
        list.clear();
        page = 1;
        reqDanmuData(symbol, stockName, 1);
        danmuView.setVisibility(View.VISIBLE);
        if (danmuPresenterListener != null) {
            danmuPresenterListener.onOpenDanmu();
        }
    }

    public void closeDanmu() {
        page = 1;
        list.clear();
        // stop also resets the layout manager, so reopening starts from a fresh layout.
        controller.stop();
        danmuView.setVisibility(View.GONE);
        if (danmuPresenterListener != null) {
            danmuPresenterListener.onCloseDanmu();
        }
    }

    public Controller getController() {
        return controller;
    }

    public RecyclerView getDanmuView() {
        return danmuView;
    }

    /**
     * 存储结构的实体类型
     */
    public class Danmu extends DanmuLayoutManager.IDanmu {

        private DanmuModel.DataBean data;

        /**
         * Server items count as special when their type is planner.
         */
        public Danmu(DanmuModel.DataBean data) {
            super(data.getType().equals("planner"));
            this.data = data;
        }

        /**
         * A locally typed comment is a non-special user item with zero praise and no comment id.
         */
        public Danmu(String text) {
            super(false);
            data = new DanmuModel.DataBean();
            data.setType("user");
            data.setIs_praise(false);
            data.setPraise_num(0);
            data.setContent(text);
        }

        public String getText() {
            if (data == null) return null;
            // Text up to 15 characters is shown whole; longer text keeps 13 characters plus an
            // ellipsis, so 20 characters become 14.
            if (data.getContent().length() <= 15) {
                return data.getContent();
            } else {
                return data.getContent().substring(0, 13) + "…";
            }
        }

        public int getPraiseNum() {
            return data.getPraise_num();
        }

        public boolean clicked() {
            return data.isIs_praise();
        }

        public boolean isSpecial() {
            return data.getType().equals("planner");
        }
    }

    public interface DanmuPresenterListener {
        void onOpenDanmu();

        void onCloseDanmu();
    }

    /**
     * 普通型viewholder
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivPraise;
        TextView tvPraise;
        Danmu data;

        float fixWidth;

        public CommonViewHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.mould_common_danmu, null));

            tvText = itemView.findViewById(R.id.tv_text);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraise = itemView.findViewById(R.id.tv_praise);

            // 86 dp in pixels. Each holder also gets a random left text margin of 0 to 90 px in
            // steps of 10, which staggers the rows.
            fixWidth = context.getResources().getDisplayMetrics().density * 86;
            ((RelativeLayout.LayoutParams) tvText.getLayoutParams()).leftMargin = new Random().nextInt(10) * 10;

            // The click disables the row first, and rebind re-enables it only for unpraised items.
            // Praise updates the local count and flag at once, without waiting for the request.
            // The click report is sent whether or not a praise happened.
            itemView.setOnClickListener(v -> {
                //不可再次点击
                itemView.setClickable(false);

                //点赞
                if (!data.data.isIs_praise()) {
                    reqPraiseDanmu(data.data.getCmn_id(), data.data.getType());

                    data.data.setPraise_num(data.data.getPraise_num() + 1);
                    data.data.setIs_praise(true);
                    setPraiseViews(true, data.data.getPraise_num());

                    // Scales the icon to 1.3x around its centre for 50 ms, then reverses once,
                    // about 100 ms in all.
                    ScaleAnimation sa = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, ivPraise.getWidth() / 2, ivPraise.getHeight() / 2);
                    sa.setDuration(50);
                    sa.setRepeatCount(1);
                    sa.setRepeatMode(Animation.REVERSE);
                    ivPraise.startAnimation(sa);
                }

                //埋点
                LcsReporter.report(new LcsEventClick()
                        .eventName("个股详情页_弹幕")
                        .messageTitle(data.data.getContent())
                        .symbo(symbol)
                        .stockName(stockName)
                        .lcsId(data.data.getPlanner_info() == null ? "" : data.data.getPlanner_info().getP_uid())
                        .lcsName(data.data.getPlanner_info() != null ? data.data.getPlanner_info().getName() : "")
                        .customParams("普通弹幕"));
            });

        }

        public void rebind(Danmu d) {
            data = d;
            // A null item leaves the previous text and praise state on screen.
            if (d == null) return;
            tvText.setText(d.getText());

            boolean praise = d.data.isIs_praise();
            setPraiseViews(praise, d.data.getPraise_num());

            if (praise) {
                itemView.setClickable(false);
            } else {
                itemView.setClickable(true);
            }
        }

        /**
         * 刷新点赞信息
         */
        private void setPraiseViews(boolean praised, int praiseNum) {
            // Zero praises hide the icon and count. Otherwise counts above 99 show as x 99+, so
            // 120 gives x 99+ and 5 gives x 5.
            if (praiseNum == 0) {
                ivPraise.setVisibility(View.INVISIBLE);
                tvPraise.setVisibility(View.INVISIBLE);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                tvPraise.setVisibility(View.VISIBLE);

                if (praised) {
                    ivPraise.setImageResource(R.drawable.icon_praised);
                } else {
                    ivPraise.setImageResource(R.drawable.icon_def_praise);
                }
                tvPraise.setText("x " + (praiseNum > 99 ? "99+" : praiseNum));
            }

        }
    }

    /**
     * 特殊型viewholder
     */
    public class SpecialViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvContent;
        ImageView iv_focus;
        ImageView ivPraise;
        TextView tvPraise;
        ImageView iv_picture;
        Danmu data;
        RelativeLayout rl;

        float fixWidth;

        public SpecialViewHolder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.mould_special_danmu, null));
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_describe);
            iv_focus = itemView.findViewById(R.id.iv_focus);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraise = itemView.findViewById(R.id.tv_praise);
            iv_picture = itemView.findViewById(R.id.iv_picture);

            fixWidth = context.getResources().getDisplayMetrics().density * 150;
            // 150 dp in pixels. The outer layout gets a random left margin of 0, 20 or 40 px.
            rl = itemView.findViewById(R.id.rl);

            ((LinearLayout.LayoutParams) rl.getLayoutParams()).leftMargin = new Random().nextInt(3) * 20;

            // Unlike the common row, the click stays enabled: an unpraised item is praised once,
            // and a route, when present, opens its target and is reported on every click.
            itemView.setOnClickListener(v -> {
                //点赞
                if (!data.data.isIs_praise()) {
                    reqPraiseDanmu(data.data.getCmn_id(), data.data.getType());

                    data.data.setPraise_num(data.data.getPraise_num() + 1);
                    data.data.setIs_praise(true);
                    setPraiseViews(true, data.data.getPraise_num());

                    ScaleAnimation sa = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, ivPraise.getWidth() / 2, ivPraise.getHeight() / 2);
                    sa.setDuration(50);
                    sa.setRepeatCount(1);
                    sa.setRepeatMode(Animation.REVERSE);
                    ivPraise.startAnimation(sa);
                }
                //有link
                DanmuModel.DataBean.RouteBean route = data.data.getRoute();
                if (route != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", route.getType());
                    bundle.putString("url", route.getUrl());
                    bundle.putString("relation_id", route.getRelation_id());
                    QuotationHelper.getInstance().getNavigator().turnToBannerClick(itemView.getContext(), bundle, 0, "");

                    //埋点
                    LcsReporter.report(new LcsEventClick()
                            .eventName("个股详情页_弹幕")
                            .messageTitle(data.data.getContent())
                            .symbo(symbol)
                            .stockName(stockName)
                            .lcsId(data.data.getPlanner_info() == null ? "" : data.data.getPlanner_info().getP_uid())
                            .lcsName(data.data.getPlanner_info() != null ? data.data.getPlanner_info().getName() : "")
                            .customParams("看点弹幕"));
                }


            });
        }

        public void rebind(Danmu d) {
            data = d;
            // Falls back to the default avatar until loadPics has cached this item's image.
            Drawable drawable = cache.get(d);
            if (drawable == null) {
                drawable = iv_picture.getResources().getDrawable(R.drawable.lcs_quotation_avatar_default);
            }

            iv_picture.setImageDrawable(drawable);

            // Requires planner info on the item.
            tvName.setText(d.data.getPlanner_info().getName());
            tvContent.setText(d.getText());

            setPraiseViews(d.data.isIs_praise(), d.data.getPraise_num());
        }

        private void setPraiseViews(boolean praised, int praiseNum) {
            if (praiseNum == 0) {
                ivPraise.setVisibility(View.INVISIBLE);
                tvPraise.setVisibility(View.INVISIBLE);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                tvPraise.setVisibility(View.VISIBLE);

                if (praised) {
                    ivPraise.setImageResource(R.drawable.icon_praised);
                } else {
                    ivPraise.setImageResource(R.drawable.icon_def_praise);
                }
                tvPraise.setText("x " + (praiseNum > 99 ? "99+" : praiseNum));
            }

        }
    }

    public class Controller {
        /**
         * The handler uses the thread that builds the presenter. The runnable reschedules itself
         * and scrolls 2 px roughly every 16 ms, about 125 px per second.
         */
        Handler handler = new Handler();
        final int dx = 2;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                danmuView.scrollBy(dx, 0);
                handler.postDelayed(this, 16);
            }
        };

        public void start() {
            // Clears any pending tick and resets the layout before starting, so repeated starts
            // never run two loops.
            handler.removeCallbacksAndMessages(null);
            danmuLayoutManager.reset();
            handler.post(run);
        }

        public void stop() {
            handler.removeCallbacksAndMessages(null);
            danmuLayoutManager.reset();
        }

        public void pause() {
            // Stops scrolling but keeps the layout state, unlike stop.
            handler.removeCallbacksAndMessages(null);
        }

        public void resume() {
            // Removes a pending tick first so that resume does not double the scrolling speed.
            handler.removeCallbacks(run);
            handler.post(run);
        }

    }
}
