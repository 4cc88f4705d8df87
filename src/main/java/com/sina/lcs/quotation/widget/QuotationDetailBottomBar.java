/*
 * Shows a bottom action bar for a quote detail screen, choosing one of three layouts from the
 * stock passed to setStock: a non-HS layout with an add/more toggle, an HS index layout, or an HS
 * non-HS-index layout with score, similar, bull/bear and more buttons. Each layout sits behind a
 * ViewStub, so most view fields stay null until setStock runs, and later methods guard against
 * that. Clicks go through onClick to the OnBottomBarCallback or the navigator. An indexes holder
 * built in setStock fills the index name and price through setIndexInfo and supplies the index
 * popup's content, and showPopWindow builds a bottom dialog whose buttons depend on
 * isHkOrIndexStock.
 */
package com.sina.lcs.quotation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.DKNotifyPop;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.view.HKIndexesAvgLineViewHolder;
import com.sina.lcs.view.HSIndexesAvgLineViewHolder;
import com.sina.lcs.view.IndexesAvgLineViewHolder;
import com.sina.lcs.view.USIndexesAvgLineViewHolder;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil;

public class QuotationDetailBottomBar extends FrameLayout implements View.OnClickListener {

    /*持股列表 多空入口*/
    private LinearLayout ll_bottom_container;
    /**
     * Its measured width is used to place the DK popup, and a click on it opens the index popup.
     */
    private LinearLayout llPopupContainer;
    private TextView tvSimilar;
    private TextView tv_dk;
    private TextView tvCustomChooseStock;
    private TextView tvMore;

    /**
     * Non-null only while a DK popup exists; the popup's dismiss listener sets it back to null.
     */
    private DKNotifyPop dkNotifyPop;

    private TextView textScore;
    private LinearLayout ll_score;
    private RelativeLayout ivTrade;

    /**
     * Last score passed to setScore; the trade button only navigates when it is above zero.
     */
    private int mScore;

    private ImageView iv_popup_arrow;
    private TextView tv_index_name, tv_index_price;
    private LinearLayout tv_index_layout;

    private Activity activity;

    /*指数入口*/
    private LinearLayout hsindex_bottom_container;
    private LinearLayout ll_index_share;
    private TextView tv_index_more;
    private LinearLayout ll_index_add_optional;

    /**
     * Created in setStock only for non-index quotes of the HS, HK or US markets; while null,
     * clicks that would open the index popup are ignored.
     */
    private IndexesAvgLineViewHolder indexesAvgLineViewHolder;

    /**
     * Decides which stub layout is inflated, and many click handlers read its symbol and name
     * directly, so it must be set before the bar is used.
     */
    private Stock stock;

    /**
     * Tag values written onto tv_add_or_more by changeToAddStyle and changeToMoreStyle; onClick
     * compares the tag to decide between adding to the watchlist and opening the dialog.
     */
    private static final String TAG_ADD = "add";
    private static final String TAG_MORE = "more";
    private TextView tv_add_or_more;

    /**
     * Views of the non-HS layout, inflated from vs_hkus_bottom by initHkUsBotoom.
     */
    private LinearLayout hkus_bottom_container;
    private View hkus_more_line;
    private TextView lcs_gmg_tv_hs;
    private TextView lcs_gmg_tv_currentPrice;
    private ImageView iv_popup_arrow_hk;


    /**
     * The callback may stay null; nearly every use checks for null first.
     */
    public void setOnBottomBarCallback(OnBottomBarCallback onBottomBarCallback) {
        this.onBottomBarCallback = onBottomBarCallback;
    }

    private OnBottomBarCallback onBottomBarCallback;

    public QuotationDetailBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the outer shell layout is inflated here; the market-specific stubs wait for setStock,
     * because the right layout depends on the stock.
     */
    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Needed for the similar-stock navigation and for the navigation bar lookup when the index
     * popup opens; isNavigationBarShown calls findViewById on it without a null check.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    private void init() {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.lcs_quotation_hs_detail_bottom_bar, this, true);

    }

    /**
     * An inflated ViewStub removes itself from the hierarchy, so a later call finds no stub and
     * leaves the existing views as they are.
     */
    private void initBottom() {
        ViewStub stub = findViewById(R.id.vs_bottom);
        if (null != stub) {
            stub.inflate();
            ll_bottom_container = findViewById(R.id.hs_bottom_container);
            llPopupContainer = findViewById(R.id.ll_popup_container);
            tvSimilar = findViewById(R.id.tv_similar);
            tv_dk = findViewById(R.id.tv_bull_bear);

            tvCustomChooseStock = findViewById(R.id.tv_custom_choose_stock);
            tvMore = findViewById(R.id.tv_more);
            textScore = findViewById(R.id.text_score);
            ll_score = findViewById(R.id.ll_score);
            ivTrade = findViewById(R.id.iv_trade);
            iv_popup_arrow = findViewById(R.id.iv_popup_arrow);
            tv_index_name = findViewById(R.id.tv_index_name);
            tv_index_price = findViewById(R.id.tv_index_price);

            tvSimilar.setOnClickListener(this);
            tv_dk.setOnClickListener(this);
            tvMore.setOnClickListener(this);
            llPopupContainer.setOnClickListener(this);

            // The score button opens the score page only when mScore is positive, building the
            // page address from stock.symbol; otherwise it shows a toast.
            ivTrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mScore > 0) {
                        QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(getContext(), "http://stock.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=" + stock.symbol, stock.name);
                        LcsReporter.report(new LcsEventClick().eventName("个股详情页_点击诊股按钮"));
                    } else {
                        ToastUtil.showMessage("该股暂无知了评分");
                    }
                }
            });

            // One 20 dp size, converted once, is shared by all four button icons below.
            int size = convertDpToPx(getContext(), 20);


            // Capture button clicks
            tvCustomChooseStock.setOnClickListener(this);

            // setCompoundDrawables draws with the drawable's own bounds, so each icon gets
            // explicit bounds first; without them it would not appear.
            Drawable myChooseImg = getResources().getDrawable(R.drawable.lcs_quotation_custom_add);
            myChooseImg.setBounds(0, 0, size, size);
            tvCustomChooseStock.setCompoundDrawables(null, myChooseImg, null, null);

            Drawable myOtherImg = getResources().getDrawable(R.drawable.lcs_quotation_similar_icon);
            myOtherImg.setBounds(0, 0, size, size);
            tvSimilar.setCompoundDrawables(null, myOtherImg, null, null);

            Drawable myMoreImg = getResources().getDrawable(R.drawable.btn_stock_bottom_dialog_new);
            myMoreImg.setBounds(0, 0, size, size);
            tvMore.setCompoundDrawables(null, myMoreImg, null, null);

            Drawable myDKImg = getResources().getDrawable(R.drawable.icon_dk);
            myDKImg.setBounds(0, 0, size, size);
            tv_dk.setCompoundDrawables(null, myDKImg, null, null);

            // In the admin app the more button is hidden, so the action dialog cannot be opened
            // from this layout.
            if (TargetAppUtil.INSTANCE.isAdminApp()) {
                tvMore.setVisibility(GONE);
            }
        }


    }


    /**
     * Inflates the HS index layout; the share and more buttons are hidden in the admin app and
     * wired to onClick otherwise.
     */
    private void initHsIndexBottom() {
        ViewStub stub = findViewById(R.id.vs_hs_bottom);
        if (null != stub) {
            stub.inflate();
            hsindex_bottom_container = findViewById(R.id.hsindex_bottom_container);
            ll_index_add_optional = findViewById(R.id.ll_index_add_optional);
            ll_index_add_optional.setOnClickListener(this);

            if (TargetAppUtil.INSTANCE.isAdminApp()) {
                ll_index_share = findViewById(R.id.ll_index_share);
                tv_index_more = findViewById(R.id.tv_index_more);
                ll_index_share.setVisibility(GONE);
                tv_index_more.setVisibility(GONE);
            } else {
                ll_index_share = findViewById(R.id.ll_index_share);
                ll_index_share.setOnClickListener(this);
                tv_index_more = findViewById(R.id.tv_index_more);
                tv_index_more.setOnClickListener(this);

                int size = convertDpToPx(getContext(), 20);


                Drawable myMoreImg = getResources().getDrawable(R.drawable.btn_stock_bottom_dialog);
                myMoreImg.setBounds(0, 0, size, size);
                tv_index_more.setCompoundDrawables(null, myMoreImg, null, null);
                ll_index_share.setVisibility(VISIBLE);
                tv_index_more.setVisibility(VISIBLE);
            }

        }
    }


    /**
     * Reads stock.getMarketCode(), so stock must already be assigned; setStock does that before
     * calling here.
     */
    private void initHkUsBotoom() {
        ViewStub stub = findViewById(R.id.vs_hkus_bottom);
        if (null != stub) {
            stub.inflate();
            hkus_bottom_container = findViewById(R.id.hkus_bottom_container);

            lcs_gmg_tv_hs = findViewById(R.id.lcs_gmg_tv_hs);
            lcs_gmg_tv_currentPrice = findViewById(R.id.lcs_gmg_tv_currentPrice);
            iv_popup_arrow_hk = findViewById(R.id.iv_popup_arrow_hk);
            hkus_more_line = findViewById(R.id.hkus_more_line);
            tv_index_layout = findViewById(R.id.tv_index_layout);
            // For an index quote the index-price area is hidden and gets no click listener, since
            // no indexes holder is built for indexes.
            if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                tv_index_layout.setVisibility(GONE);
            } else {
                tv_index_layout.setVisibility(VISIBLE);
                tv_index_layout.setOnClickListener(this);
            }

            tv_add_or_more = findViewById(R.id.tv_add_or_more);
            // Starts in the add style; setChooseBtn later switches to the more style once the
            // stock is in the watchlist.
            changeToAddStyle();
            tv_add_or_more.setOnClickListener(this);
        }
    }

    /**
     * 用来更新页面的stockName
     */
    public void setStockName(String name) {
        if (stock != null) {
            stock.name = name;
        }
    }

    /**
     * Picks the layout: non-HS stocks use the HK/US layout, while HS stocks use the index or
     * regular layout depending on the quotation type; a null stock inflates nothing.
     */
    public void setStock(Stock stock) {
        this.stock = stock;
        if (stock != null) {
            if (!stock.isHsExchange()) {
                initHkUsBotoom();
            } else {
                if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                    initHsIndexBottom();
                } else {
                    initBottom();
                }
            }
            // The holder's listener turns each update into a change value, for example last 3050.5
            // and previous 3000 give 50.5, which setIndexInfo uses only to pick the price color.
            if (QuoteUtil.getQuotationType(stock.getMarketCode()) != QuotationType.INDEX) {
                if (stock.isHsExchange()) {
                    this.indexesAvgLineViewHolder = new HSIndexesAvgLineViewHolder(getContext(), (index, isAgs, stockAvgLineInfo) -> {
                        if (stockAvgLineInfo == null) return;
                        setIndexInfo(HSIndexesAvgLineViewHolder.NAMES[index],
                                stockAvgLineInfo.getLastPrice(),
                                (float) (stockAvgLineInfo.getLastPrice() - stockAvgLineInfo.getPrePrice()));
                    });
                } else if (stock.isHkExchange()) {
                    this.indexesAvgLineViewHolder = new HKIndexesAvgLineViewHolder(getContext(), (index, isAgs, stockAvgLineInfo) -> {
                        if (stockAvgLineInfo == null) return;
                        setIndexInfo(HKIndexesAvgLineViewHolder.NAMES[index],
                                stockAvgLineInfo.getLastPrice(),
                                (float) (stockAvgLineInfo.getLastPrice() - stockAvgLineInfo.getPrePrice()));
                    });
                } else if (stock.isUsExchange()) {
                    this.indexesAvgLineViewHolder = new USIndexesAvgLineViewHolder(getContext(), (index, isAgs, stockAvgLineInfo) -> {
                        if (stockAvgLineInfo == null) return;
                        setIndexInfo(USIndexesAvgLineViewHolder.NAMES[index],
                                stockAvgLineInfo.getLastPrice(),
                                (float) (stockAvgLineInfo.getLastPrice() - stockAvgLineInfo.getPrePrice()));
                    });
                }
            }
        }
    }

    /**
     * The x offset centers the popup over the bull/bear button: container 200 px, button 100 px
     * and popup 160 px give 200 + 50 - 80 = 170. The y offset of minus the bar height minus 30
     * lifts it above the bar.
     */
    public void showDKNotifyPop(Activity mActivity) {
        dkNotifyPop = new DKNotifyPop(mActivity, this.onBottomBarCallback.getStockName(), stock.symbol, view -> {
            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickDK(view);
            }
        });
        // Clearing the field on dismiss keeps isShowingDKNotifyPop and the delayed task from
        // touching a dismissed popup.
        dkNotifyPop.setOnDismissListener(() -> dkNotifyPop = null);
        dkNotifyPop.showAsDropDown(this, llPopupContainer.getMeasuredWidth() + (tv_dk.getMeasuredWidth() / 2) - (dkNotifyPop.getWidth() / 2), -getHeight() - 30);
        // After five seconds the popup is only allowed to dismiss, and only if it is still
        // showing.
        tv_dk.postDelayed(() -> {
            if (dkNotifyPop != null && dkNotifyPop.isShowing()) {
                dkNotifyPop.allowDismiss();
            }
        }, 5 * 1000);
    }

    public boolean isShowingDKNotifyPop() {
        return dkNotifyPop != null && dkNotifyPop.isShowing();
    }

    /**
     * Calls allowDismiss rather than dismissing directly, matching what the delayed task in
     * showDKNotifyPop does.
     */
    public void dismissDKNotifyPop() {
        if (dkNotifyPop != null && dkNotifyPop.isShowing()) {
            dkNotifyPop.allowDismiss();
        }
    }

    /**
     * False when the regular layout is not inflated, when no text is set, or when the text is the
     * "--" placeholder that setScore writes for non-positive scores.
     */
    public boolean hasScore() {
        return textScore != null && !TextUtils.isEmpty(textScore.getText().toString()) && !textScore.getText().toString().equals("--");
    }

    /**
     * Chooses one of three background bands. For a stopped stock the bands are 1–33, 34–66 and
     * 67+; otherwise they are 1–333, 334–666 and 667+, so 500 falls in the middle band. A score of
     * zero or less gets the middle drawable and "--". Returns early when the regular layout is
     * absent.
     */
    public void setScore(int score, boolean isStopedStock) {
        if (textScore == null) {
            return;
        }
        textScore.setTextColor(Color.WHITE);
        mScore = score;
        if (score > 0) {
            textScore.setText(Integer.toString(score));
            if (isStopedStock) {
                if (score <= 33) {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_19bd7a_4_l));
                } else if (score <= 66) {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_ff7902_4_m));
                } else {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_ff2319_4_h));
                }
            } else {
                if (score <= 333) {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_19bd7a_4_l));
                } else if (score <= 666) {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_ff7902_4_m));
                } else {
                    ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_ff2319_4_h));
                }
            }
        } else {

            ll_score.setBackground(ContextCompat.getDrawable(ll_score.getContext(), R.drawable.bg_shape_ff7902_4_m));
            textScore.setText("--");
        }

    }

    /**
     * The parameter is a dp value, and the result is truncated to an int: for
     * example, 20 dp at density 2.75 gives 55 px.
     */
    public int convertDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Writes into the HK/US views or the HS non-index views, depending on the stock; HS indexes
     * and a null stock change nothing. It returns when the matching views are not inflated yet,
     * and the price is formatted with two decimals.
     */
    public void setIndexInfo(String name, double price, float rate) {
        int color = FdStockUtils.getPriceColor(getContext(), rate);
        if (this.stock != null && !this.stock.isHsExchange()) {
            if (lcs_gmg_tv_hs == null) {
                return;
            }
            lcs_gmg_tv_currentPrice.setText(FdStockUtils.formatNum(price, false, 2));
            lcs_gmg_tv_currentPrice.setTextColor(color);
            lcs_gmg_tv_hs.setText(name);
        } else if (this.stock != null && this.stock.isHsExchange() && QuoteUtil.getQuotationType(this.stock.getMarketCode()) != QuotationType.INDEX) {
            if (tv_index_name == null) {
                return;
            }
            tv_index_price.setText(FdStockUtils.formatNum(price, false, 2));
            tv_index_price.setTextColor(color);
            tv_index_name.setText(name);
        }

    }

    /**
     * Handle button clicks
     */
    @Override
    public void onClick(View v) {
        // The same view ids can come from different layouts, so the order of these branches
        // decides which action a click triggers.
        if (v.getId() == R.id.ll_index_share) {
            if (onBottomBarCallback != null) {
                onBottomBarCallback.share();
            }
        } else if (v.getId() == R.id.tv_similar) {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_点击预测"));
            QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(), stock.symbol);
        } else if (v.getId() == R.id.tv_custom_choose_stock || (v.getId() == R.id.tv_add_or_more && v.getTag().equals(TAG_ADD)) || v.getId() == R.id.ll_index_add_optional) {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_添加自选"));
            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickAddChoose(v);
            }
        } else if (v.getId() == R.id.ll_popup_container || v.getId() == R.id.tv_index_layout) {
            // With no indexes holder (index quotes) there is nothing to show, so the click does
            // nothing.
            if (indexesAvgLineViewHolder == null) {
                return;
            }
            if (onBottomBarCallback != null) {
                onBottomBarCallback.onShowIndexPop(v);
                // The popup width is 250 dp converted by the screen density, for example 750 px at
                // density 3.
                WrapperPopWindow window = new WrapperPopWindow(v.getContext(),
                        indexesAvgLineViewHolder.itemView,
                        (int) (250 * v.getResources().getDisplayMetrics().density));
                // The popup is anchored above the visible navigation bar plus 48 dp from the
                // bottom edge.
                int currentNavigationBarHeight = getCurrentNavigationBarHeight(getActivity());
                window.showAtLocation(QuotationDetailBottomBar.this, Gravity.BOTTOM,
                        0, (int) (currentNavigationBarHeight + DensityUtil.convertDpToPixels(getContext(), 48)));

                // When the holder starts an activity the window closes, which also runs the
                // dismiss listener below.
                indexesAvgLineViewHolder.setOnStartActivityListener(window::dismiss);
                indexesAvgLineViewHolder.onShow();

                // On dismiss the holder and the callback are both told, pairing with onShow and
                // onShowIndexPop above.
                window.setOnDismissListener(() -> {
                    indexesAvgLineViewHolder.onDismiss();
                    if (onBottomBarCallback != null) {
                        onBottomBarCallback.onDismissIndexPop();
                    }
                });
            }
        } else if (v.getId() == R.id.tv_more || v.getId() == R.id.tv_index_more || (v.getId() == R.id.tv_add_or_more && v.getTag().equals(TAG_MORE))) {
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能").stockName(stock.name).symbo(stock.symbol));
            showPopWindow(v.getId() == R.id.tv_add_or_more ? false : true);
        } else if (v.getId() == R.id.tv_add_or_more) {
            if (((String) tv_add_or_more.getTag()).equals(TAG_MORE)) {
                showPopWindow(v.getId() == R.id.tv_add_or_more ? false : true);
            } else {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_添加自选"));
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.onClickAddChoose(v);
                }
            }
        } else if (v.getId() == R.id.tv_bull_bear) {
            // The event is reported even without a callback, using empty strings for the name and
            // symbol.
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_多空入口").stockName(onBottomBarCallback == null ? "" : onBottomBarCallback.getStockName()).symbo(onBottomBarCallback == null ? "" : onBottomBarCallback.getStockSymbol()));
            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickDK(v);
            }
        }

    }

    /**
     * 功能方法 方法 添加自选之类的
     */
    private void showPopWindow(boolean isShowMore) {

        final AlertDialog shareDialog = new AlertDialog.Builder(getContext()).create();
        View shareDialogView = LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_dialog_stock_detail, null);

        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        Window window = shareDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_quotation_share_dialog_style);
        window.setContentView(shareDialogView);
        window.setBackgroundDrawableResource(R.drawable.lcs_quotation_dialog_bg);
        // Zero decor padding together with MATCH_PARENT width lets the dialog span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);


        // Sharing is hidden for HK stocks only, independent of the index check below.
        shareDialogView.findViewById(R.id.lin_stock_share).setVisibility(stock.isHkExchange() ? View.GONE : View.VISIBLE);
        // Two button groups swap visibility: for non-HS stocks and HS indexes the watchlist
        // buttons show, and for other HS stocks the similar, buy and sell buttons show.
        boolean isHKOrIndex = isHkOrIndexStock();  //港股或同花顺指数 不显示以下按钮
        shareDialogView.findViewById(R.id.lin_btn_bottom_similar).setVisibility(isHKOrIndex ? View.GONE : View.VISIBLE);
        shareDialogView.findViewById(R.id.lin_btn_bottom_buy).setVisibility(isHKOrIndex ? View.GONE : View.VISIBLE);
        shareDialogView.findViewById(R.id.lin_btn_bottom_sell).setVisibility(isHKOrIndex ? View.GONE : View.VISIBLE);
        shareDialogView.findViewById(R.id.lin_stock_choose).setVisibility(isHKOrIndex ? View.VISIBLE : View.GONE);
        shareDialogView.findViewById(R.id.lin_stock_delete).setVisibility(isHKOrIndex ? View.VISIBLE : View.GONE);
        shareDialogView.findViewById(R.id.lin_stock_setting_top).setVisibility(isHKOrIndex ? View.VISIBLE : View.GONE);
        shareDialogView.findViewById(R.id.lin_stock_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.share();
                }
                shareDialog.dismiss();
            }
        });

        shareDialogView.findViewById(R.id.lin_btn_bottom_similar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能_走势预测").stockName(stock.name).symbo(stock.symbol));
                QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(), stock.symbol);
                shareDialog.dismiss();
            }
        });
        shareDialogView.findViewById(R.id.lin_btn_bottom_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能_模拟买入").stockName(stock.name).symbo(stock.symbol));
                    // Trade type 0 is used for buy and 1 for sell.
                    onBottomBarCallback.onMockTrade(0);
                }
                shareDialog.dismiss();
            }
        });

        shareDialogView.findViewById(R.id.lin_btn_bottom_sell).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_功能_模拟卖出").stockName(stock.name).symbo(stock.symbol));
                    onBottomBarCallback.onMockTrade(1);
                }
                shareDialog.dismiss();
            }
        });

        shareDialogView.findViewById(R.id.lin_stock_choose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.updateSelfChoose();
                }
                shareDialog.dismiss();
            }
        });

        shareDialogView.findViewById(R.id.lin_stock_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.delCustomChoose();
                }
                shareDialog.dismiss();
            }
        });

        shareDialogView.findViewById(R.id.lin_stock_setting_top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.setTop();
                }
                shareDialog.dismiss();
            }
        });


        shareDialogView.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before dismissing so a dialog that is already closed is left alone.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

    }

    /**
     * Returns true for every non-HS stock and for HS indexes; returns false when no stock is set.
     */
    private boolean isHkOrIndexStock() {
        if (stock != null) {
            if (!stock.isHsExchange()) {
                return true;
            }
            if (QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the view teardown to the indexes holder, if one was created.
     */
    public void onDestroyView() {
        if (indexesAvgLineViewHolder != null) {
            indexesAvgLineViewHolder.onDestroyView();
        }
    }

    /**
     * Implemented by the host screen; the bar calls it for actions it does not perform itself and
     * to read the current stock name and symbol.
     */
    public interface OnBottomBarCallback {
        void share();

        void onClickAddChoose(View view);

        void onMockTrade(int tradeType);

        void onShowIndexPop(View view);

        void toQuestion();

        void delCustomChoose();
        void updateSelfChoose();

        void onDismissIndexPop();

        void onClickDK(View view);

        String getStockName();

        String getStockSymbol();

        void setTop();
    }

    /**
     * Returns 0 when the bar is not shown, so the index popup then sits just 48 dp above the
     * bottom.
     */
    public int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * Looks up the system dimension by name and returns 0 when the resource id is not found.
     */
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceNavBarHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceNavBarHeightId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceNavBarHeightId);
        }
        return result;
    }

    /**
     * Treats the bar as shown only when the window's navigation bar background view exists and is
     * VISIBLE; a missing view, GONE or INVISIBLE count as hidden.
     */
    public boolean isNavigationBarShown(Activity activity) {
        boolean result;
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);
        if (decorView == null) {
            result = false;
        } else {
            int visibility = decorView.getVisibility();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                result = false;

            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Both arrows are updated because only one of the two layouts is inflated, and the one that is
     * not stays null.
     */
    public void setIndexArrowDirection(boolean isAggressive) {
        if (iv_popup_arrow != null) {
            iv_popup_arrow.setImageResource(isAggressive ? R.drawable.lcs_quotation_343233_arrow_up : R.drawable.lcs_quotation_343233_arrow_down);
        }
        if (iv_popup_arrow_hk != null) {
            iv_popup_arrow_hk.setImageResource(isAggressive ? R.drawable.lcs_quotation_discount_arrow : R.drawable.lcs_quotation_arrow_default);
        }
    }

    /**
     * Red "+自选" button with the TAG_ADD tag; the divider stays invisible but still takes up its
     * space.
     */
    private void changeToAddStyle() {
        tv_add_or_more.setText("+自选");
        tv_add_or_more.setBackgroundColor(Color.parseColor("#ff484a"));
        tv_add_or_more.setCompoundDrawables(null, null, null, null);
        tv_add_or_more.setTextColor(Color.WHITE);
        tv_add_or_more.setTag(TAG_ADD);
        hkus_more_line.setVisibility(View.INVISIBLE);
    }

    /**
     * Gray "更多" label with a 16 dp icon and the TAG_MORE tag, and the divider becomes visible.
     */
    private void changeToMoreStyle() {
        tv_add_or_more.setText("更多");
        tv_add_or_more.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = getResources().getDrawable(
                R.drawable.lcs_quotation_more_icon);
        int px = convertDpToPx(getContext(), 16);
        drawable.setBounds(
                0, 0,
                px, px);
        tv_add_or_more.setCompoundDrawables(null, drawable, null, null);
        tv_add_or_more.setTextColor(Color.parseColor("#808080"));
        tv_add_or_more.setTag(TAG_MORE);
        hkus_more_line.setVisibility(View.VISIBLE);

    }

    /**
     * The non-HS layout toggles between the add and more styles. The HS index layout hides or
     * shows its container and resets the pager's bottom margin: 0 when the admin app hides the
     * bar, 70 dp otherwise, so content stays above the bar. Other stocks swap the watchlist icon.
     * The pager's layout params are cast to the CoordinatorLayout type, so the pager must sit in a
     * CoordinatorLayout.
     */
    public void setChooseBtn(boolean isChoose,ViewPager2 viewPager) {
        if (stock != null && !stock.isHsExchange()) {
            if (isChoose) {
                changeToMoreStyle();
            } else {
                changeToAddStyle();
            }
        } else if (stock != null && stock.isHsExchange() && QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            if (isChoose) {
                ll_index_add_optional.setVisibility(GONE);
                if (TargetAppUtil.INSTANCE.isAdminApp()) {
                    tv_index_more.setVisibility(GONE);
                    hsindex_bottom_container.setVisibility(GONE);
                    layoutParams.bottomMargin = 0;
                } else {
                    tv_index_more.setVisibility(VISIBLE);
                    hsindex_bottom_container.setVisibility(VISIBLE);
                    layoutParams.bottomMargin = (int) DensityUtil.convertDpToPixels(getContext(), 70);
                }
            } else {
                hsindex_bottom_container.setVisibility(VISIBLE);
                ll_index_add_optional.setVisibility(VISIBLE);
                tv_index_more.setVisibility(GONE);
                layoutParams.bottomMargin = (int) DensityUtil.convertDpToPixels(getContext(), 70);
            }
            viewPager.setLayoutParams(layoutParams);
        } else {
            // Same 20 dp icon size as in initBottom, so the swapped icon matches the others.
            int size = convertDpToPx(getContext(), 20);
            if (isChoose) {
                Drawable myDeleteImg = getResources().getDrawable(R.drawable.lcs_quotation_custom_delete);
                myDeleteImg.setBounds(0, 0, size, size);
                tvCustomChooseStock.setCompoundDrawables(null, myDeleteImg, null, null);
            } else {
                Drawable myChooseImg = getResources().getDrawable(R.drawable.lcs_quotation_custom_add);
                myChooseImg.setBounds(0, 0, size, size);
                tvCustomChooseStock.setCompoundDrawables(null, myChooseImg, null, null);
            }
        }
    }
}
