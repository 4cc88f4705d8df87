/*
 * Feeds a RecyclerView of stocks: one row per MOptionalModel, followed by a single trailing row
 * that opens stock search. Each stock row shows a name, a code, up to two market tags and a price
 * column. A sort strategy, picked from the adapter-wide tag field, fills that column. Tapping the
 * rate button cycles that tag through rateNameList and reports the new label to
 * OnChangeRateClickListener. Tapping a row opens the TD or the regular stock detail page.
 * refreshData(MOptionalModel) swaps one updated quote into place, while the list overloads replace
 * or extend the whole contents.
 */
package com.sina.lcs.quotation.optional.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.strategy.MonthSortStrategy;
import com.sina.lcs.quotation.optional.strategy.PriceRatioSortStrategy;
import com.sina.lcs.quotation.optional.strategy.WeekSortStrategy;
import com.sina.lcs.quotation.optional.strategy.YearSortStrategy;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MyStockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = MyStockListAdapter.class.getSimpleName();
    private Context context;
    /**
     * The four labels the rate button cycles through, in this order; bind matches the same strings
     * to choose a strategy.
     */
    private List<String> rateNameList = Arrays.asList("涨跌幅", "近一周", "近一月", "近一年");
    private List<MOptionalModel> datas = new ArrayList<>();
    /**
     * Current label shared by every row; it starts at the first entry of rateNameList and changes
     * through setTag or the rate button.
     */
    private String tag = "涨跌幅";
    private OnChangeRateClickListener onChangeRateClickListener;
    private View.OnLongClickListener onItemLongClickListener;
    public String groupId;//组ID
    /**
     * Row types that differ from this value get the stock-row layout in onCreateViewHolder.
     */
    public static int TYPE_ADD_OPTION;//列表末尾"添加自选"条目的类型

    public void setOnChangeRateClickListener(OnChangeRateClickListener onChangeRateClickListener) {
        this.onChangeRateClickListener = onChangeRateClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter. Null gives an empty list holding just the add row.
     */
    public MyStockListAdapter(Context context, List<MOptionalModel> data) {
        this.context = context;
        if (data != null) {
            datas.addAll(data);
        }
    }

    /**
     * Only rows bound after this call use the new label; no row is redrawn here.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Shows at most the first two tags of stock_status. Two or more fill both views, one fills the
     * first and hides the second, and a missing or empty list hides both. This way a recycled row
     * never keeps tags from an earlier stock.
     */
    private void setStockTag(ListViewHolder holder, MOptionalModel mOptionalModel) {
        if (mOptionalModel == null || mOptionalModel.stock_status == null || mOptionalModel.stock_status.getTags() == null || mOptionalModel.stock_status.getTags().size() == 0) {
            holder.tv_stock_tag1.setVisibility(View.GONE);
            holder.tv_stock_tag2.setVisibility(View.GONE);
            return;
        }

        if (mOptionalModel.stock_status.getTags().size() >= 2) {
            holder.tv_stock_tag1.setVisibility(View.VISIBLE);
            holder.tv_stock_tag2.setVisibility(View.VISIBLE);

            holder.tv_stock_tag1.setText(mOptionalModel.stock_status.getTags().get(0));
            holder.tv_stock_tag1.setBackground(getTagBackground(holder.tv_stock_tag1.getContext(), mOptionalModel.stock_status.getTags().get(0)));


            holder.tv_stock_tag2.setText(mOptionalModel.stock_status.getTags().get(1));
            holder.tv_stock_tag2.setBackground(getTagBackground(holder.tv_stock_tag2.getContext(), mOptionalModel.stock_status.getTags().get(1)));
        } else if (mOptionalModel.stock_status.getTags().size() == 1) {
            holder.tv_stock_tag1.setVisibility(View.VISIBLE);
            holder.tv_stock_tag2.setVisibility(View.GONE);
            holder.tv_stock_tag1.setText(mOptionalModel.stock_status.getTags().get(0));
            holder.tv_stock_tag1.setBackground(getTagBackground(holder.tv_stock_tag1.getContext(), mOptionalModel.stock_status.getTags().get(0)));
        } else {
            holder.tv_stock_tag1.setVisibility(View.GONE);
            holder.tv_stock_tag2.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a tag to a coloured background, comparing after upper-casing so "td", "us" or "hk"
     * match too. Empty or unrecognised tags get a transparent drawable, so no resource lookup is
     * made with id 0.
     */
    private Drawable getTagBackground(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        int resID = 0;
        if (TextUtils.equals("科创", tag.toUpperCase()) || TextUtils.equals("创", tag.toUpperCase()) || TextUtils.equals("新股", tag.toUpperCase())) {
            resID = R.drawable.bg_stock_tag_ff2319;
        } else if (TextUtils.equals("TD", tag.toUpperCase())) {
            resID = R.drawable.bg_stock_tag_ff7902;
        } else if (TextUtils.equals("US", tag.toUpperCase()) || TextUtils.equals("HK", tag.toUpperCase())) {
            resID = R.drawable.bg_stock_tag_3076ff;
        }
        if (resID == 0) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        return ContextCompat.getDrawable(context, resID);
    }

    /**
     * Returns the label after currentTag, wrapping at the end. The last label gives the first one.
     * A tag missing from the list (index -1) also gives the first, since -1 + 1 is 0.
     */
    private String getRateTag(String currentTag) {

        int index = rateNameList.indexOf(currentTag);
        if (index < rateNameList.size() - 1) {
            return rateNameList.get(index + 1);
        } else {
            return rateNameList.get(0);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add item: with 3 stocks the count is 4, and position 3 is the add
        // row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the add row; stock rows report their own itemType.
        if (position == datas.size()) {
            return TYPE_ADD_OPTION;
        }
        return datas.get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_ADD_OPTION) {
            return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_buy_listview_item, parent, false));
        } else {
            return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_add_stock, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only stock rows get data, and the add row has nothing to bind. Only position 0 shows the
        // divider.
        if (holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).bind(datas.get(position), position == 0);
        }
    }

    /**
     * Clears and refills the same list object, so the list passed in is copied, not kept.
     */
    public void refreshData(List<MOptionalModel> data) {
        if (datas != null) {
            datas.clear();
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * groupId is read when a row is tapped, so the new id applies to taps after this call.
     */
    public void refreshData(String groupId, List<MOptionalModel> data) {
        this.groupId = groupId;
        refreshData(data);
    }

    public void refreshData(MOptionalModel model) {
        // A model without a current price is ignored.
        if (model == null || TextUtils.isEmpty(model.getCur_price()))
            return;
        // index counts rows as the iterator walks. position keeps the index of the removed row, or
        // stays -1 when nothing matched or the price was unchanged.
        int index = -1;
        int position = -1;
        for (Iterator<MOptionalModel> iterator = datas.iterator(); iterator.hasNext(); ) {
            index++;
            MOptionalModel data1 = iterator.next();
            // Only the first row with the same symbol (compared ignoring case) is looked at. It is
            // replaced when it is the model itself (the quote helper updates the shown models in
            // place) or when its price differs from the new one. In every case
            // the search stops at that first match.
            if (TextEqualsIgnoreCases.equals(data1.getSymbol(), model.getSymbol())) {
                //只在第一个同代码条目上处理，同一对象或价格变化时替换
                if (data1 == model || !model.getCur_price().equals(data1.getCur_price())) {
                    iterator.remove();
                    position = index;
                }
                break;
            }
        }

        if (position >= 0) {
            // Reinserting at the same index keeps the order, so only that one row needs notifying.
            datas.add(position, model);
            notifyItemChanged(position);
        }
    }

    /**
     * Appends after the existing rows, so the add row moves to the new end.
     */
    public void addData(List<MOptionalModel> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once. Its click handlers read the current row through
     * getAdapterPosition and the adapter's shared fields, so they follow whatever stock the
     * recycled holder now shows.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code, tv_current_price, tv_limit, tv_current_score, btn_rate, tv_stock_tag1, tv_stock_tag2;
        Context context;
        FrameLayout layout_rate;
        RelativeLayout reItem;
        View optionItemView, vDivide;

        ListViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
            tv_stock_code = itemView.findViewById(R.id.tv_stock_code);
            tv_current_price = itemView.findViewById(R.id.tv_current_price);
            tv_limit = itemView.findViewById(R.id.tv_limit);
            tv_current_score = itemView.findViewById(R.id.tv_current_score);
            btn_rate = itemView.findViewById(R.id.btn_rate);
            tv_stock_tag1 = itemView.findViewById(R.id.tv_stock_tag1);
            tv_stock_tag2 = itemView.findViewById(R.id.tv_stock_tag2);
            layout_rate = itemView.findViewById(R.id.layout_rate);
            reItem = itemView.findViewById(R.id.re_item_stock);
            optionItemView = itemView.findViewById(R.id.fl_option_item);
            vDivide = itemView.findViewById(R.id.v_divide);

            // The rate tag is adapter-wide: a tap on any row advances it for all rows, logs it and
            // hands the new label to the listener.
            layout_rate.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    LcsReporter.reportClick(new LcsEvent().eventName("自选_股票列表_涨跌幅/涨跌额/总市值切换"));

                    tag = getRateTag(tag);
                    Log.d(TAG, "=======rateTag=" + tag + "========");
                    if (onChangeRateClickListener != null) {
                        onChangeRateClickListener.onChangeRate(tag);
                    }
                }
            });

            optionItemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // getAdapterPosition is negative when the holder has no position, for example
                    // while it is being removed, and datas.get would then throw.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    MOptionalModel model = datas.get(getAdapterPosition());

                    //这是一个条目点击事件
                    if (Stock.isTD(model.market)) {
                        TDStock stock = GlobalCommonStockCache.getInstance().getTDStock(MCommonStockInfo.CombineKey(model.market, model.instrument));

                        if (stock == null) {
                            stock = new TDStock(model.instrument, model.instrument, model.getTitle(), model.market, model.instrument);
                        }
                        StockDetailNavHelper.startTDStockDetailActivity(context, stock);
                    } else {
                        // Other stocks open the regular detail page with the current groupId,
                        // symbol and title.
                        StockDetailNavHelper.startStockDetailActivity(context, groupId, model.getSymbol(), model.getTitle());
                    }
                    LcsReporter.reportClick(new LcsEvent().eventName("自选_股票").stockName(model.getTitle()).symbo(model.getSymbol()));
                }
            });

            // The long-press listener is read when the holder is created, so
            // setOnItemLongClickListener must be called before rows are created for them to get
            // it.
            itemView.setOnLongClickListener(onItemLongClickListener);
        }


        public void bind(MOptionalModel model, boolean isFirstPosition) {
            // The model is kept in the view's tag, so whatever handles the long press can get it
            // from the view it receives.
            itemView.setTag(model);
            tv_stock_name.setText(TextUtils.isEmpty(model.getTitle()) ? "--" : model.getTitle());

            if (!TextUtils.isEmpty(model.getSymbol())) {
                // A symbol containing "sh" or "sz" loses its first two characters, so "sh600000"
                // shows as "600000". Any other symbol is shown upper-cased.
                if (model.getSymbol().contains("sh") || model.getSymbol().contains("sz")) {
                    tv_stock_code.setText(model.getSymbol().substring(2));
                } else {
                    String text = model.getSymbol().toUpperCase();
                    tv_stock_code.setText(text);
                }
            }
            vDivide.setVisibility(isFirstPosition ? View.VISIBLE : View.GONE);

            // The shared tag picks which strategy fills the price, change and rate-button views;
            // an unknown tag falls back to the price-ratio strategy.
            switch (tag) {
                case "涨跌幅":
                    new PriceRatioSortStrategy(context).onSort(tv_current_price, tv_limit, btn_rate, model);
                    break;
                case "近一周":
                    new WeekSortStrategy(context).onSort(tv_current_price, tv_limit, btn_rate, model);
                    break;
                case "近一月":
                    new MonthSortStrategy(context).onSort(tv_current_price, tv_limit, btn_rate, model);
                    break;
                case "近一年":
                    new YearSortStrategy(context).onSort(tv_current_price, tv_limit, btn_rate, model);
                    break;
                default:
                    new PriceRatioSortStrategy(context).onSort(tv_current_price, tv_limit, btn_rate, model);
                    break;
            }

            setStockTag(this, model);
            setBackGroundUpOrDown(reItem, model.getBackgroundUpOrDown());

        }
    }

    /**
     * Negative values pick the down colour, positive values the up colour and zero the normal
     * selector. On every bind, whatever the value, the layout then runs an 800 ms fade from alpha
     * 1 to 0.
     */
    private void setBackGroundUpOrDown(RelativeLayout layout, int backgroundUpOrDown) {

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        if (backgroundUpOrDown < 0) {
            layout.setBackground(context.getResources().getDrawable(R.drawable.quote_color_stock_down));
        } else if (backgroundUpOrDown > 0) {
            layout.setBackground(context.getResources().getDrawable(R.drawable.quote_color_stock_up));
        } else {
            layout.setBackground(context.getResources().getDrawable(R.drawable.quote_recycle_bg_selector));
        }
        layout.startAnimation(alphaAnimation);
    }

    /**
     * Receives each new rate label chosen with the rate button.
     */
    public interface OnChangeRateClickListener {
        void onChangeRate(String rateName);

        void deleteStocks(String code);
    }

    /**
     * Static, so it holds no adapter state; a tap reports the event and opens stock search.
     */
    private static class OptionViewHolder extends RecyclerView.ViewHolder {

        OptionViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    LcsReporter.reportClick(new LcsEvent().eventName("自选_自选列表底部_添加自选按钮"));

                    StockDetailNavHelper.startStockSearchActivity(itemView.getContext());
                }
            });
        }
    }
}
