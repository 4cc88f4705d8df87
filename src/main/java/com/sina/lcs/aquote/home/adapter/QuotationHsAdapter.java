/*
 * A RecyclerView adapter for the A-share quotation page, where each row's kind comes from its
 * model's type string. getViewTypeByType and getTypeByViewType convert that string to and from its
 * index in MultiQuotationHsModel.type_arr. onCreateViewHolder uses the string to look up a
 * prebuilt holder in the map passed to the constructor, and falls back to an empty placeholder.
 * onBindViewHolder picks a branch by the holder's class and passes it the matching model fields.
 * Attach and detach events start and stop the quote subscriptions of index-block holders.
 */
package com.sina.lcs.aquote.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.bean.MultiQuotationHsModel;
import com.sina.lcs.aquote.viewholder.AdvertisementVH;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.HsQuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.aquote.viewholder.StrongStockVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行情-A股adapter
 */
public class QuotationHsAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first updateData, and the adapter reports zero rows in the meantime.
     */
    private List<MultiQuotationHsModel> mHsModelList;
    /**
     * Holds the flag from the latest updateData, which forces HandicapChangeVH to rebind its
     * content.
     */
    private boolean isRefresh = false;
    /**
     * Cleared after the first StockRankVH bind and never set again in this class, so later binds
     * skip the ranking.
     */
    private boolean canBindData = true;//设置只能绑定一次异步加载的数据

    /**
     * Maps each type string to a holder created elsewhere; the same instance is returned each time
     * its type is requested.
     */
    private HashMap<String, RecyclerView.ViewHolder> viewHolderHashMap;


    public QuotationHsAdapter(HashMap<String, RecyclerView.ViewHolder> viewHolderHashMap) {
        this.viewHolderHashMap = viewHolderHashMap;
    }

    /**
     * Copies the items into this adapter's own list, so later changes to the caller's list are not
     * seen; a null data list throws from addAll.
     */
    public void updateData(List<MultiQuotationHsModel> data, boolean isRefresh) {
        if (mHsModelList == null) {
            mHsModelList = new ArrayList<>();
        }
        mHsModelList.clear();
        this.isRefresh = isRefresh;
        mHsModelList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null models fall back to the base default of 0, which
        // getTypeByViewType reads as the first type_arr entry.
        if (mHsModelList == null || position < 0 || position >= mHsModelList.size()) {
            return super.getItemViewType(position);
        }
        MultiQuotationHsModel model = mHsModelList.get(position);
        if (model == null) {
            return super.getItemViewType(position);
        }
        // A type equal to type_arr[2], for example, yields view type 2.
        return getViewTypeByType(model.type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        String type = getTypeByViewType(viewType);
        // A view type of -1 gives a null key, which HashMap accepts, and the lookup simply finds
        // nothing.
        if (viewHolderHashMap != null && viewHolderHashMap.containsKey(type)) {
            holder = viewHolderHashMap.get(type);
        }
        if (null == holder) {
            // Unknown or missing types render as an empty View instead of failing.
            holder = new DefaultViewHolder(new View(parent.getContext()));
        }
        return holder;
    }

    public static int getViewTypeByType(String type) {
        // A null or empty type maps to -1.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        // A linear search in which the first matching index wins.
        for (int i = 0; i < MultiQuotationHsModel.type_arr.length; i++) {
            if (TextUtils.equals(type, MultiQuotationHsModel.type_arr[i])) {
                return i;
            }
        }
        return -1;
    }

    public static String getTypeByViewType(int type) {
        // The inverse lookup: any index outside the array returns null.
        if (type >= 0 && MultiQuotationHsModel.type_arr.length > type) {
            return MultiQuotationHsModel.type_arr[type];
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MultiQuotationHsModel bean = null;
        // Positions outside the list leave bean null, so nothing is bound for them.
        if (mHsModelList != null && position >= 0 && position < mHsModelList.size()) {
            bean = mHsModelList.get(position);
        }
        if (null == bean) {
            return;
        }
        // The first matching instanceof branch wins, so a holder that is an instance of several of
        // these classes is bound only by the earliest one.
        if (viewHolder instanceof QuoteIndexBlocksVH) {
            // 指数块不在此绑定数据
        } else if (viewHolder instanceof AdvertisementVH) {
            ((AdvertisementVH) viewHolder).onBind(bean.market_banner);
        } else if (viewHolder instanceof QuotationCommentPublishVH) {
            ((QuotationCommentPublishVH) viewHolder).onBind(bean.northCapital);
        } else if (viewHolder instanceof MarketCommentVH) {
            ((MarketCommentVH) viewHolder).onBind(bean.market_comment);
        } else if (viewHolder instanceof MarketSurveyVH3) {
            ((MarketSurveyVH3) viewHolder).onBind(bean.market, bean.isTradeDay());
        } else if (viewHolder instanceof HandicapChangeVH) {
            // The last argument is true on a refresh or when the holder has not been initialized
            // yet.
            final HandicapChangeVH handicapChangeVH = (HandicapChangeVH) viewHolder;
            handicapChangeVH.onBind(bean.charts, bean.plate_changes,bean.market_changes, bean.stock_changes,
                    (isRefresh || !handicapChangeVH.isInitialized()), bean.isTradeDay());
        } else if (viewHolder instanceof HotPlateVH) {
            ((HotPlateVH) viewHolder).onBind(bean.plate, bean.isTradeDay());
        } else if (viewHolder instanceof MarketChanceViewHolder) {
            // Each part is bound only when present, so a missing part leaves that section as it
            // was.
            if (bean.stock_signal != null) {
                ((MarketChanceViewHolder) viewHolder).onBindSignal(bean.stock_signal);
            }
            if (bean.new_ipo != null) {
                ((MarketChanceViewHolder) viewHolder).onBindNew(bean.new_ipo);
            }
            if (bean.longhu != null) {
                ((MarketChanceViewHolder) viewHolder).onBind(bean.longhu);
            }
        } else if (viewHolder instanceof StrongStockVH) {
            ((StrongStockVH) viewHolder).onBind(bean.strong_stock);
        } else if (viewHolder instanceof StockRankVH) {
            // The ranking is bound at most once per adapter instance.
            if (null != bean.stock_ranking && bean.stock_ranking.rise_today != null && canBindData) {
                canBindData = false;
                ((StockRankVH) viewHolder).onBind(bean.stock_ranking.rise_today.getData());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mHsModelList == null ? 0 : mHsModelList.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Subscribes while the holder is on screen, and onViewDetachedFromWindow unsubscribes it,
        // so the two stay paired.
        if (holder != null && holder instanceof HsQuoteIndexBlocksVH) {
            ((HsQuoteIndexBlocksVH) holder).subscribeQuote();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder instanceof HsQuoteIndexBlocksVH) {
            ((HsQuoteIndexBlocksVH) holder).unSubscribeQuote();
        }
    }

    /**
     * Placeholder holder for types that have no entry in the map.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

}
