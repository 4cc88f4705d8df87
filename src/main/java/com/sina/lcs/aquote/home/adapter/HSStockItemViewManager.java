/*
 * Builds the stock-market home screen as a fixed stack of card views inside a LinearLayout, then
 * shows, hides and binds each card as data arrives. init creates every view holder once and
 * appends its itemView; after that, setHsStockModel, its FloatAdvBean overload and
 * setMarketContentDistribution toggle visibility and bind data per card. Each card type is a
 * distinct power-of-two flag, and curTypes is the OR of three group masks (stockType, floatType,
 * publishType), rebuilt at the end of every setter. getItemCount and getItemViewType read curTypes
 * in ascending bit order, and a scroll observer registered in the constructor uses it to report
 * once when the ranking card is reached.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.IndexAllActivity;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.viewholder.AdvertisementVH;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.aquote.viewholder.StockTipsVH;
import com.sina.lcs.aquote.viewholder.StrongStockVH;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.LuckyCalendarBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.model.StockSelectorModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lcs.view.ObservableScrollView;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.List;

public class HSStockItemViewManager {
    private QuotationCommentPublishVH quotationCommentPublishVh;

    /**
     * Each type is a single bit, so a set of visible cards fits in one int and ordering by bit
     * value gives the item order used by getItemCount and getItemViewType.
     */
    public static final int TYPE_INDEXES = 1;
    public static final int TYPE_MARKET_COMMENT = 2;
    public static final int TYPE_MARKET_SURVEY = 4;
    public static final int TYPE_HANDICAP_CHANGE = 8;
    public static final int TYPE_HOT_PLATE = 16;
    public static final int TYPE_MARKET_CHANCE = 128;
    public static final int TYPE_TIPS = 512;
    public static final int TYPE_ATLAS = 1024;
    public static final int TYPE_ADVERTISEMENT = 1024 * 2;//浮层广告
    public static final int TYPE_MARKET_PUBLISH = 1024 * 4;//市场动态
    public static final int TYPE_STOCK_RANK = 1024 * 64;//个股排名

    private LinearLayout container;
    private final FragmentManager childFragmentManager;
    /**
     * Cached from the latest stock model so that toConceptStockListListener can resolve a tapped
     * plate by index without another lookup.
     */
    private NHSStockModel.PlateBean hotPlate;
    private StockSelectorModel stockSelectorModel;
    private List<LuckyCalendarBean> calendarList;
    /**
     * Set by setIndexList and cleared by bindViewHolder right after it triggers the index
     * auto-scroll, so a single bind scrolls at most once.
     */
    private boolean autoScrollIndexBlocks = false;
    private QuoteIndexBlocksVH indexBlocksVH;
    private MarketSurveyVH3 marketSurveyVH3;
    private MarketCommentVH marketCommentVH;
    private HandicapChangeVH handicapChangeVH;
    private HotPlateVH hotPlateVH;
    private StrongStockVH strongStockVH;
    private StockTipsVH mStockTipsVH;
    private NHSStockModel hsStockModel;
    private MarketChanceViewHolder mMarketChanceViewHolder;
    //浮层广告
    private AdvertisementVH advertisementVH;
    private FloatAdvBean mFloatAdvBean;
    //市场动态卡片
    private MarketContentModel mMarketContentModel;
    //个股排名卡片
    private StockRankVH stockRankVH;

    /**
     * Either TYPE_ADVERTISEMENT or 0, depending on whether the last FloatAdvBean was non-null.
     */
    private int floatType = TYPE_ADVERTISEMENT;
    /**
     * Starts with every stock-section bit set; setHsStockModel replaces it with the bits of the
     * sections whose data is present.
     */
    private int stockType = TYPE_MARKET_COMMENT
            | TYPE_HANDICAP_CHANGE
            | TYPE_HOT_PLATE
            | TYPE_MARKET_CHANCE
            | TYPE_ATLAS
            | TYPE_STOCK_RANK
            | TYPE_MARKET_SURVEY;
    /**
     * Either TYPE_MARKET_PUBLISH or 0, depending on whether the last MarketContentModel was
     * non-null.
     */
    private int publishType = TYPE_MARKET_PUBLISH;

    /**
     * Union of the three group masks and the only mask the show, hide and count logic reads. With
     * the initial values it has 9 bits set (2, 4, 8, 16, 128, 1024, 2048, 4096, 65536).
     */
    private int curTypes = stockType | floatType | publishType;

    public HSStockItemViewManager(LinearLayout container, ObservableScrollView scrollView, FragmentManager fragmentManager) {
        this.container = container;
        this.childFragmentManager = fragmentManager;
        // Holders must exist before the scroll observer runs, because it reads their itemView
        // heights through getViewHolderByType.
        init(container);
        // On each scroll while the ranking bit is set, this sums the heights of every visible card
        // whose bit is below TYPE_STOCK_RANK. For example, with only the comment (2) and survey
        // (4) bits set and heights of 300 and 500 px, addUp is 800, and the callback fires once
        // the scroll offset t reaches 800.
        scrollView.setObserveScrollChangedListener((l, t, oldl, oldt) -> {
            if ((curTypes & TYPE_STOCK_RANK) == TYPE_STOCK_RANK) {
                int addUp = 0;
                // The index card's bit is never part of curTypes, so its height is not included in
                // addUp.
                for (int i = TYPE_INDEXES; i < TYPE_STOCK_RANK; i = i << 1) {
                    if ((curTypes & i) == i && getViewHolderByType(i) != null && getViewHolderByType(i).itemView != null) {
                        addUp += getViewHolderByType(i).itemView.getHeight();
                    }
                }
                if (t >= addUp) {
                    // The observer detaches before notifying, so the notification happens at most
                    // once per registration, even if no listener has been set.
                    scrollView.setObserveScrollChangedListener(null);
                    if (mOnStockRankVisibleListener != null) {
                        mOnStockRankVisibleListener.onStockRankVisible();
                    }
                }
            }
        });
    }

    /**
     * The hsStockModel argument must be non-null, because getPlate is called on it straight away.
     * Each section starts from the full stock mask and has its bit subtracted when its data is
     * absent. Subtraction is valid because each bit appears exactly once. For example, if market
     * and ranking are both null, the result is the full mask minus 4 and minus 65536.
     */
    public void setHsStockModel(NHSStockModel hsStockModel, boolean isPageScrollToTop) {
        this.hsStockModel = hsStockModel;
        this.hotPlate = hsStockModel.getPlate();
        int curStockType = TYPE_MARKET_COMMENT
                | TYPE_HANDICAP_CHANGE
                | TYPE_HOT_PLATE
                | TYPE_MARKET_CHANCE
                | TYPE_ATLAS
                | TYPE_STOCK_RANK
                | TYPE_MARKET_SURVEY;
        // Show and hide test against the previous curTypes, which is updated only at the end. A
        // section that was already visible is therefore not shown again but is still rebound. On
        // the first call every stock bit is already set, so only the hiding branch has any visible
        // effect.
        if (hsStockModel.getMarket() == null) {
            removeTypeAndHideView(TYPE_MARKET_SURVEY);
            curStockType -= TYPE_MARKET_SURVEY;
        } else {
            addTypeAndShowView(TYPE_MARKET_SURVEY);
            bindViewHolder(TYPE_MARKET_SURVEY, marketSurveyVH3, isPageScrollToTop);
        }
        if (hsStockModel.getMarket_comment() == null) {
            removeTypeAndHideView(TYPE_MARKET_COMMENT);
            curStockType -= TYPE_MARKET_COMMENT;
        } else {
            addTypeAndShowView(TYPE_MARKET_COMMENT);
            bindViewHolder(TYPE_MARKET_COMMENT, marketCommentVH, isPageScrollToTop);
        }

        if (hsStockModel.getCharts() == null) {
            removeTypeAndHideView(TYPE_HANDICAP_CHANGE);
            curStockType -= TYPE_HANDICAP_CHANGE;
        } else {
            addTypeAndShowView(TYPE_HANDICAP_CHANGE);
            bindViewHolder(TYPE_HANDICAP_CHANGE, handicapChangeVH, isPageScrollToTop);
        }

        if (hsStockModel.getPlate() == null) {
            removeTypeAndHideView(TYPE_HOT_PLATE);
            curStockType -= TYPE_HOT_PLATE;
        } else {
            addTypeAndShowView(TYPE_HOT_PLATE);
            bindViewHolder(TYPE_HOT_PLATE, hotPlateVH, isPageScrollToTop);
        }

        // The chance card is hidden only when all three of these fields are null; any one of them
        // is enough to keep it.
        if (hsStockModel.getGood_shape_stock() == null && hsStockModel.getIpo() == null && hsStockModel.getLonghu() == null) {
            removeTypeAndHideView(TYPE_MARKET_CHANCE);
            curStockType -= TYPE_MARKET_CHANCE;
        } else {
            addTypeAndShowView(TYPE_MARKET_CHANCE);
            bindViewHolder(TYPE_MARKET_CHANCE, mMarketChanceViewHolder, isPageScrollToTop);
            Log.i("type_market_chance", "刷新");
        }

        if (hsStockModel.getRanking() == null) {
            removeTypeAndHideView(TYPE_STOCK_RANK);
            curStockType -= TYPE_STOCK_RANK;
        } else {
            addTypeAndShowView(TYPE_STOCK_RANK);
            bindViewHolder(TYPE_STOCK_RANK, stockRankVH, isPageScrollToTop);
        }

        if (hsStockModel.getStrong_stock() == null) {
            removeTypeAndHideView(TYPE_ATLAS);
            curStockType -= TYPE_ATLAS;
        } else {
            addTypeAndShowView(TYPE_ATLAS);
            bindViewHolder(TYPE_ATLAS, strongStockVH, isPageScrollToTop);
        }

        // Only after every section has been decided are the group mask and curTypes rebuilt, so
        // the item count and positions change in one step.
        this.stockType = curStockType;
        curTypes = stockType | floatType | publishType;
    }


    /**
     * A null bean hides the advertisement card and removes its bit from the mask. Otherwise the
     * card is bound with isAtTop fixed to true.
     */
    public void setHsStockModel(FloatAdvBean hsStockModel) {
        this.mFloatAdvBean = hsStockModel;
        int nu = TYPE_ADVERTISEMENT;
        if (hsStockModel == null) {
            removeTypeAndHideView(TYPE_ADVERTISEMENT);
            nu = 0;
        } else {
            addTypeAndShowView(TYPE_ADVERTISEMENT);
            bindViewHolder(TYPE_ADVERTISEMENT, advertisementVH, true);
        }
        this.floatType = nu;
        curTypes = stockType | floatType | publishType;
    }

    /**
     * Works the same way as the advertisement setter but for the market-publish card. Its bind
     * always receives true for isPageScrollToTop.
     */
    public void setMarketContentDistribution(MarketContentModel marketContentModel) {
        this.mMarketContentModel = marketContentModel;
        boolean isPageScrollToTop = true;
        int nu = TYPE_MARKET_PUBLISH;
        if (marketContentModel == null) {
            removeTypeAndHideView(TYPE_MARKET_PUBLISH);
            nu = 0;
        } else {
            addTypeAndShowView(TYPE_MARKET_PUBLISH);
            bindViewHolder(TYPE_MARKET_PUBLISH, quotationCommentPublishVh, isPageScrollToTop);
        }
        this.publishType = nu;
        curTypes = stockType | floatType | publishType;
    }

    /**
     * Null or empty lists return immediately, leaving the auto-scroll flag and the stored
     * timestamp untouched.
     */
    public void setIndexList(Context context, List<NHSStockModel.IndexListBean> indexList) {
        if (indexList == null || indexList.isEmpty()) {
            return;
        }
        //上次自动滚动不在当天时，自动滚动指数
        autoScrollIndexBlocks = !LcsTimeUtils.innerDay((Long) SharedPreferencesUtil.getParam(context, "QUOTE_INDEX_AUTO_SCROLL_TIME_Millis", 0L));
        // bindViewHolder takes the index data from hsStockModel, not from this list, and binds
        // nothing until a stock model has been set. When it does auto-scroll, it clears
        // autoScrollIndexBlocks before the check below.
        bindViewHolder(TYPE_INDEXES, indexBlocksVH, false);
        if (autoScrollIndexBlocks) {
            SharedPreferencesUtil.setParam(context, "QUOTE_INDEX_AUTO_SCROLL_TIME_Millis", System.currentTimeMillis());
        }
    }

    public QuoteIndexBlocksVH getIndexBlocksVH() {
        return indexBlocksVH;
    }

    /**
     * Expects exactly one type bit. Combined masks and unknown values fall through to null, which
     * callers treat as "no card".
     */
    public RecyclerView.ViewHolder getViewHolderByType(int type) {
        switch (type) {
            case TYPE_INDEXES:
                return indexBlocksVH;
            case TYPE_TIPS:
                return mStockTipsVH;
            case TYPE_MARKET_COMMENT:
                return marketCommentVH;
            case TYPE_HANDICAP_CHANGE:
                return handicapChangeVH;
            case TYPE_HOT_PLATE:
                return hotPlateVH;
            case TYPE_MARKET_SURVEY:
                return marketSurveyVH3;
            case TYPE_MARKET_CHANCE:
                return mMarketChanceViewHolder;
            case TYPE_ATLAS:
                return strongStockVH;
            case TYPE_ADVERTISEMENT:
                return advertisementVH;
            case TYPE_MARKET_PUBLISH:
                return quotationCommentPublishVh;
            case TYPE_STOCK_RANK:
                return stockRankVH;
            default:
                return null;
        }
    }

    /**
     * Returns the zero-based rank of type among the set bits of curTypes. For example, with bits
     * 2, 4 and 8 set, type 8 gives 2. If type is not set, the loop runs to the end and returns the
     * total number of set bits.
     */
    private int getTypeIndex(int type) {
        int count = 0;
        for (int i = 1; i <= curTypes;) {
            if ((curTypes & i) == i) {
                if (type == i) {
                    return count;
                }
                count++;
            }
            i = i << 1;
        }
        return count;
    }

    /**
     * A top margin is applied only when the container already holds a child and the margin is
     * non-zero, so the first card never gets one. Negative values are allowed: the advertisement
     * passes -9 dp, which pulls it 9 dp up into the card above.
     */
    private void addItem(View child, int marginTopDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (container.getChildCount() > 0 && marginTopDp != 0) {
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTopDp, child.getResources().getDisplayMetrics());
        }
        child.setLayoutParams(lp);
        container.addView(child);
    }

    /**
     * Does not change curTypes; callers rebuild the mask themselves. Returns false when the bit is
     * already set or the holder has no view, and true only when it actually made the card visible.
     */
    private boolean addTypeAndShowView(int type) {
        if ((curTypes & type) == type) {
            return false;
        }
        RecyclerView.ViewHolder holder = getViewHolderByType(type);
        if (holder != null && holder.itemView != null) {
            // The comment card is toggled through its own show and hide methods rather than by
            // setting the itemView visibility directly.
            if (type == TYPE_MARKET_COMMENT) {
                ((MarketCommentVH) holder).show();
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            Log.i(getClass().getSimpleName(), "列表插入：type=" + type);
            return true;
        }
        return false;
    }

    /**
     * Acts only when the bit is currently set, so hiding a card that is already hidden does
     * nothing and returns false.
     */
    private boolean removeTypeAndHideView(int type) {
        if ((curTypes & type) == type) {
            RecyclerView.ViewHolder holder = getViewHolderByType(type);
            if (holder != null && holder.itemView != null) {
                if (type == TYPE_MARKET_COMMENT) {
                    ((MarketCommentVH) holder).hide();
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
                Log.i(getClass().getSimpleName(), "列表移除：type=" + type);
                return true;
            }
        }
        return false;
    }

    /**
     * Both ranking methods delegate paging to the ranking holder, which loads its own data instead
     * of receiving it through bindViewHolder.
     */
    public void refreshRankModel() {
        if (stockRankVH != null) {
            stockRankVH.refresh();
        }
    }

    public void loadMoreRankModel(SmartRefreshLayout refreshLayout) {
        if (stockRankVH != null) {
            stockRankVH.loadMore();
        }
    }

    /**
     * Only the five listed symbols produce an event name; any other symbol reports a click with a
     * null event name. A footer-tagged item opens the full index list, and every other item opens
     * the detail screen for its symbol.
     */
    private QuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> toStockDetailActivityListener = (context1, item) -> {
        String name = null;
        switch (item.getSymbol()) {
            case "sh000001": {
                name = "上证指数";
                break;
            }
            case "sz399001": {
                name = "深证指数";
                break;
            }
            case "sz399006": {
                name = "创业板指";
                break;
            }
            case "sh000300": {
                name = "沪深300";
                break;
            }
            case "sh000016": {
                name = "上证50";
                break;
            }
            default:
                break;
        }

        LcsReporter.report(new LcsEventClick().eventName(name == null ? null : "行情首页沪深tab_" + name));
        if ("TYPE_ITEM_TYPE_FOOTER".equals(item.getTag())) {
            context1.startActivity(new Intent(context1, IndexAllActivity.class));
            new LcsEventClick().eventName("行情_沪深_更多指数").report();

        } else {
            StockDetailNavHelper.startStockDetailActivity(context1, item.getSymbol());
        }
    };

    /**
     * Opens the fund-flow list with CURRENT_TYPE set to the Shanghai–Shenzhen market label, then
     * reports the click.
     */
    private View.OnClickListener toFundPlateListener = v -> {
        Intent intent = new Intent(v.getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        v.getContext().startActivity(intent);
        LcsEventClick clickEvent = (LcsEventClick) new LcsEventClick().eventName("行情首页沪深tab_资金净流入");
        clickEvent.report();
    };

    /**
     * Opens the plate ranking screen preset to concept plates.
     */
    private View.OnClickListener toMoreConceptPlateListener = v -> {
        LcsEventClick clickEvent = (LcsEventClick) new LcsEventClick().eventName("行情首页沪深tab_热点板块_查看全部");
        clickEvent.report();

        Intent moreHotPlateIntent = new Intent(v.getContext(), PlateRankActivity.class);
        moreHotPlateIntent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
        v.getContext().startActivity(moreHotPlateIntent);
    };

    /**
     * The clicked view's tag holds an index into hotPlate's data list. That index is checked
     * against the list bounds before use, so a stale tag after a model refresh with fewer plates
     * is ignored.
     */
    private View.OnClickListener toConceptStockListListener = v -> {
        int index = (int) v.getTag();
        NHSStockModel.PlateBean plateBean = hotPlate;
        if (plateBean != null && index >= 0 && index < plateBean.getData().size()) {
            NHSStockModel.PlateBean.DataBean data = plateBean.getData().get(index);

            LcsEventClick clickEvent = (LcsEventClick) new LcsEventClick().eventName("行情首页沪深tab_热点板块_前三板块");
            clickEvent.report();

            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://wap.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + data.getPlate_code());
        }
    };

    /**
     * Opens the web page comparing limit-up and limit-down counts, then reports the click.
     */
    private View.OnClickListener toUDCompareH5ActivityListener = v -> {
        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://wap.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast");
        LcsEventClick clickEvent = (LcsEventClick) new LcsEventClick().eventName("行情首页沪深tab_涨跌停对比");
        clickEvent.report();
    };

    /**
     * Creates every card holder and adds its view in a fixed order. That visual order (indexes,
     * advertisement, publish, comment, survey, ...) differs from the bit order that
     * getItemViewType uses. Called once from the constructor.
     */
    public void init(ViewGroup parent) {
        indexBlocksVH = new QuoteIndexBlocksVH(parent, toStockDetailActivityListener, null);
        addItem(indexBlocksVH.itemView, 0);

        advertisementVH = new AdvertisementVH(parent);
        addItem(advertisementVH.itemView, -9);

        quotationCommentPublishVh = new QuotationCommentPublishVH(parent);
        addItem(quotationCommentPublishVh.itemView, 0);

        marketCommentVH = new MarketCommentVH(parent.getContext(), childFragmentManager);
        addItem(marketCommentVH.itemView, 0);

        marketSurveyVH3 = new MarketSurveyVH3(parent.getContext(), toFundPlateListener, toUDCompareH5ActivityListener);
        addItem(marketSurveyVH3.itemView, 0);

        handicapChangeVH = new HandicapChangeVH(parent);
        addItem(handicapChangeVH.itemView, 0);

        hotPlateVH = new HotPlateVH(parent.getContext(), toMoreConceptPlateListener, toConceptStockListListener);
        addItem(hotPlateVH.itemView, 0);

        mMarketChanceViewHolder = new MarketChanceViewHolder(parent);
        addItem(mMarketChanceViewHolder.itemView, 0);

        strongStockVH = new StrongStockVH(parent);
        addItem(strongStockVH.itemView, 0);

        stockRankVH = StockRankVH.Companion.getViewHolder(parent, 10);
        addItem(stockRankVH.itemView, 0);
    }

    /**
     * Most cases guard against hsStockModel being null. The chance and atlas cases do not, and are
     * reached only from setHsStockModel after the model has been assigned.
     */
    private void bindViewHolder(int viewType, RecyclerView.ViewHolder holder, boolean isAtTop) {
        switch (viewType) {
            case TYPE_INDEXES:
                if (hsStockModel != null) {
                    QuoteIndexBlocksVH viewHolder = (QuoteIndexBlocksVH) holder;
                    viewHolder.onBind(hsStockModel.getIndex_list());
                    if (autoScrollIndexBlocks) {
                        viewHolder.autoScroll();
                        autoScrollIndexBlocks = false;
                    }
                }
                break;
            case TYPE_MARKET_COMMENT:
                if (hsStockModel != null) {
                    MarketCommentVH viewHolder = (MarketCommentVH) holder;
                    viewHolder.onBind(hsStockModel.getMarket_comment());
                }
                break;
            case TYPE_MARKET_SURVEY:
                if (hsStockModel != null) {
                    MarketSurveyVH3 viewHolder = (MarketSurveyVH3) holder;
                    viewHolder.onBind(hsStockModel.getMarket(), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_HANDICAP_CHANGE:
                if (hsStockModel != null) {
                    HandicapChangeVH viewHolder = (HandicapChangeVH) holder;
                    // The fifth argument is forced to true on a holder's first bind, whatever
                    // isAtTop is.
                    viewHolder.onBind(hsStockModel.getCharts(), hsStockModel.getPlate_changes(), hsStockModel.getMarket_changes(), hsStockModel.getStock_changes(), isAtTop || !viewHolder.isInitialized(), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_HOT_PLATE:
                if (hsStockModel != null) {
                    HotPlateVH viewHolder = (HotPlateVH) holder;
                    viewHolder.onBind(hsStockModel.getPlate(), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_MARKET_CHANCE:
                MarketChanceViewHolder marketChanceViewHolder = (MarketChanceViewHolder) holder;
                marketChanceViewHolder.onBindSignal(hsStockModel.getStock_signal());
                marketChanceViewHolder.onBindNew(hsStockModel.getNew_ipo());
                marketChanceViewHolder.onBind(hsStockModel.getLonghu());
                break;
            case TYPE_TIPS:
                break;
            case TYPE_ATLAS:
                StrongStockVH viewHolder = (StrongStockVH) holder;
                viewHolder.onBind(hsStockModel.getStrong_stock());
                break;
            case TYPE_ADVERTISEMENT:
                if (advertisementVH != null) {
                    ((AdvertisementVH) holder).onBind(mFloatAdvBean);
                }
                break;
            case TYPE_MARKET_PUBLISH:
                // A null content model is replaced with an empty MarketContentModel, so the holder
                // always receives an object.
                if (quotationCommentPublishVh != null) {
                    if (mMarketContentModel == null) {
                        mMarketContentModel = new MarketContentModel();
                    }
                    ((QuotationCommentPublishVH) holder).onBind(mMarketContentModel);
                }
                break;
            case TYPE_STOCK_RANK:
                // No data is passed to the ranking card here; it only reassigns the same holder,
                // and the card fills itself through refresh and loadMore.
                if (hsStockModel != null) {
                    stockRankVH = (StockRankVH) holder;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Counts the set bits of curTypes. The loop stops once i exceeds the mask, so it never shifts
     * past the highest bit in use.
     */
    public int getItemCount() {
        int count = 0;
        for (int i = 1; i <= curTypes;) {
            if ((curTypes & i) == i) {
                count++;
            }
            i = i << 1;
        }
        Log.i(getClass().getSimpleName(), "getItemCount()=" + count);
        return count;
    }

    /**
     * Maps a position to the position-th set bit in ascending order, or -1 if the position is past
     * the last set bit. For example, with curTypes = 2|8|2048, position 1 skips bit 1, counts 2 as
     * 0, then counts 8 as 1 and returns 8.
     */
    public int getItemViewType(int position) {
        int count = -1;
        int type = -1;
        for (int i = 1; i <= curTypes;) {
            if ((curTypes & i) == i) {
                count++;
            }
            if (count == position) {
                type = i;
                break;
            }
            i = i << 1;
        }
        Log.i(getClass().getSimpleName(), "getItemViewType(" + position + ")=" + type);
        return type;
    }


    /**
     * Returns 0 until the ranking holder exists; otherwise it delegates to that holder.
     */
    public int getStockType() {
        return stockRankVH == null ? 0 : stockRankVH.getStockType();
    }

    public interface OnStockRankVisibleListener {
        void onStockRankVisible();
    }

    private OnStockRankVisibleListener mOnStockRankVisibleListener = null;

    /**
     * Must be set before scrolling reaches the ranking card, because the scroll observer detaches
     * itself whether or not a listener is present.
     */
    public void setOnStockRankVisibleListener(OnStockRankVisibleListener listener) {
        mOnStockRankVisibleListener = listener;
    }

}
