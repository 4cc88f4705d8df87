/*
 * Shows market index quotes as horizontally swiped pages of three blocks each, with a bar-style
 * page indicator, and keeps them current from pushed quote updates. The constructor builds
 * dataList, either a built-in set of six indices plus a trailing footer entry or a copy of the
 * given array. It then sizes MyPagerAdapter by rounding the entry count up to whole pages. Each
 * page is a horizontal RecyclerView whose QuoIndexAdapter draws a copy of that page's slice.
 * subscribeQuote registers onQuoMsgListener and subscribes each entry's market and instrument.
 * Each pushed update is converted to a Result, matched by symbol in updateData, merged into the
 * shared entry and redrawn in its visible cell; unSubscribeQuote undoes the registration and
 * subscriptions.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.enums.QuoteStatus;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.pelrezo.framework.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HsQuoteIndexBlocksVH extends RecyclerView.ViewHolder {

    // 每页显示的指数块数量
    private static final int QuoteIndexBlocks_Show_Count = 3;
    /**
     * View types returned by QuoIndexAdapter.getItemViewType; an entry counts as the footer only
     * when its tag equals "TYPE_ITEM_TYPE_FOOTER".
     */
    private static final int TYPE_ITEM_TYPE_QUOTE = 0;
    private static final int TYPE_ITEM_TYPE_FOOTER = 1;

    private ViewPager viewPager;
    private LinearLayout indicatorContainerView;
    /**
     * Holds dataList by reference, so entries added to dataList are seen by its
     * notifyDataSetChanged when it recounts pages.
     */
    private MyPagerAdapter mypagerAdapter;
    /**
     * Set only by the three-argument constructor; while it is null, taps on quote blocks and on
     * the footer do nothing.
     */
    private OnItemClickListener<QuoteLogic.Result> onItemClickListener;

    /**
     * Index of the selected page, kept so that rebuilding the indicator in updateIndicatorView can
     * highlight the same page again.
     */
    private int curPage = 0;

    private QuoteLogic logic = new QuoteLogic();
    private int resourceEqual;
    private int resourceRise;
    private int resourceFall;

    public interface OnItemClickListener<T> {
        void onItemClick(Context context, T t);
    }

    /**
     * Inflates item_quote_index_blocks and passes its root to the other constructor, so the
     * listener is assigned after the pages are built; the click handlers read the field at tap
     * time, so they still see it.
     */
    public HsQuoteIndexBlocksVH(ViewGroup parent, OnItemClickListener<QuoteLogic.Result> onItemClickListener, QuoteLogic.Result[] datas) {
        this((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_index_blocks, parent, false), datas);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Expects parent to be the inflated root that holds viewpager_view and scroll_bar; a null
     * datas selects the built-in index list.
     */
    public HsQuoteIndexBlocksVH(ViewGroup parent, QuoteLogic.Result[] datas) {
        super(parent);

        viewPager = parent.findViewById(R.id.viewpager_view);
        indicatorContainerView = parent.findViewById(R.id.scroll_bar);

        resourceEqual = R.drawable.corner4_quote_equal;
        resourceRise = R.drawable.corner4_quote_rise;
        resourceFall = R.drawable.corner4_quote_fall;

        // With the six defaults addFooter appends a footer, giving seven entries; a supplied array
        // gets no footer here.
        if (datas == null) {
            dataList = new ArrayList<>();
            dataList.add(new QuoteLogic.Result("sh000001", "sh", "000001", "上证指数"));
            dataList.add(new QuoteLogic.Result("sz399001", "sz", "399001", "深证指数"));
            dataList.add(new QuoteLogic.Result("sz399006", "sz", "399006", "创业板指"));
            dataList.add(new QuoteLogic.Result("sh000300", "sh", "000300", "沪深300"));
            dataList.add(new QuoteLogic.Result("sh000016", "sh", "000016", "上证50"));
            dataList.add(new QuoteLogic.Result("sh000688", "sh", "000688", "科创50"));
            addFooter();
        } else {
            dataList = new ArrayList<>(Arrays.asList(datas));
        }

        // Ceiling division: 7 entries give 7 / 3 = 2 with remainder 1, so 3 pages; 6 entries give
        // exactly 2 pages.
        int PAGE_COUNT = dataList.size() / QuoteIndexBlocks_Show_Count;
        if (dataList.size() % QuoteIndexBlocks_Show_Count != 0) {
            PAGE_COUNT += 1;
        }

        mypagerAdapter = new MyPagerAdapter(dataList, PAGE_COUNT);
        viewPager.setAdapter(mypagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                // The instrumentation enter and exit calls bracket the handler body.
                NBSActionInstrumentation.onPageSelectedEnter(page, this);
                curPage = page;
                updateSelectedPage(curPage);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps every page instantiated instead of recreating pages on swipe; updateData looks
        // pages up among the ViewPager's children.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);

        // A single page needs no indicator, so the bar is hidden.
        if (PAGE_COUNT <= 1) {
            indicatorContainerView.setVisibility(View.GONE);
        } else {
            updateIndicatorView(PAGE_COUNT);
            indicatorContainerView.setVisibility(View.VISIBLE);
        }

        // Asks the parent chain not to intercept touch events, so horizontal swipes reach the
        // pager instead of an enclosing scrolling list.
        parent.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Rebuilds the indicator from scratch: one 8dp by 2.5dp bar per page, each bar after the first
     * offset 5dp to the left. It then reapplies the current selection so the selected bar is
     * widened again.
     */
    private void updateIndicatorView(int numPage) {
        indicatorContainerView.removeAllViews();
        for (int i = 0; i < numPage; i++) {
            TextView indicatorView = new TextView(itemView.getContext());
            indicatorView.setBackgroundResource(R.drawable.bg_hsstock_index_indicator_selector);

            LinearLayout.LayoutParams indicatorViewLP = new LinearLayout.LayoutParams(
                    (int) DensityUtil.convertDpToPixels(itemView.getContext(), 8),
                    (int) DensityUtil.convertDpToPixels(itemView.getContext(), 2.5f)
            );
            if (i != 0) {
                indicatorViewLP.leftMargin = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 5);
            }

            indicatorContainerView.addView(indicatorView, indicatorViewLP);
        }
        updateSelectedPage(curPage);
    }

    /**
     * Widens the bar at position to 12dp and marks it selected, and narrows every other bar back
     * to 8dp; the selector background draws the selected state. A position outside the existing
     * bars, including any call before the bars exist, changes nothing.
     */
    private void updateSelectedPage(int position) {
        if (position < 0 || position >= indicatorContainerView.getChildCount())
            return;

        for (int i = 0; i < indicatorContainerView.getChildCount(); i++) {
            View v = indicatorContainerView.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (i == position) {
                lp.width = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 12);
                v.setSelected(true);
            } else {
                lp.width = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 8);
                v.setSelected(false);
            }
            v.setLayoutParams(lp);
        }
    }

    /**
     * 更新单条行情数据
     */
    public void onBind(QuoteLogic.Result result) {
        // A null result from the quote conversion is ignored.
        if (result != null) {
            updateData(result);
        }
    }

    /**
     * A bare Result whose tag marks it as the footer entry.
     */
    private QuoteLogic.Result buildFooterObject() {
        QuoteLogic.Result moreResult = new QuoteLogic.Result();
        moreResult.setTag("TYPE_ITEM_TYPE_FOOTER");
        return moreResult;
    }

    /**
     * Shared by reference with MyPagerAdapter; each page's RecyclerView holds a copy of its slice,
     * but the copies contain these same Result objects.
     */
    private List<QuoteLogic.Result> dataList;

    /**
     * Appends a footer only when there are more than three entries and the last one is not already
     * a footer, so repeated calls add at most one footer.
     */
    public void addFooter() {
        if (dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        if (dataList.size() > QuoteIndexBlocks_Show_Count) {
            final int index = dataList.size() - 1;
            String itemType = dataList.get(index).getTag();
            if (!"TYPE_ITEM_TYPE_FOOTER".equals(itemType)) {
                dataList.add(buildFooterObject());
            }
        }
    }

    /**
     * @param from 要更新的数据, 与源数据迭代且对比, 根据symbol 来判断
     */

    public void updateData(QuoteLogic.Result from) {
        if (dataList.isEmpty()) {
            return;
        }

        if (from == null) {
            return;
        }

        // index ends as the position in dataList of the first entry whose symbol matches, ignoring
        // case.
        QuoteLogic.Result modelResultItem = null;
        int index = -1;
        for (QuoteLogic.Result result : dataList) {
            index++;
            if (result.getSymbol().equalsIgnoreCase(from.getSymbol())) {

                modelResultItem = result;
                break;
            }
        }
        if (modelResultItem == null) {
            return;
        }

        // Merges the new values into the shared Result, so a page that is built or rebound later
        // also shows them even when no cell is on screen now.
        modelResultItem.copyNewData(from);

        // Maps the list position to a page and a slot on it: entry 4 sits on page 4 / 3 = 1, slot
        // 4 % 3 = 1.
        final int pagerIndex = index / QuoteIndexBlocks_Show_Count;
        RecyclerView itemRC = null;
        // Only indices below the ViewPager's current child count are looked up; otherwise the
        // merged data waits for the next bind.
        if(pagerIndex >= 0 && pagerIndex < viewPager.getChildCount()) {
            itemRC = (RecyclerView) viewPager.getChildAt(pagerIndex);
        }
        if (itemRC != null) {
            // findViewHolderForAdapterPosition returns null when that slot is not laid out, and
            // then nothing is redrawn.
            RecyclerView.ViewHolder holder = itemRC.findViewHolderForAdapterPosition(index % QuoteIndexBlocks_Show_Count);
            if (holder != null && holder instanceof ViewHolder) {
                ViewHolder indexVH = (ViewHolder) holder;
                // Draws from the incoming object rather than from the merged entry.
                rendering(indexVH, from);
            }
        }
    }


    /**
     * Runs for each pushed quote: finds the first entry whose market and instrument match and
     * converts the stock info through ConvertDataHelper and QuoteLogic.handle. The result goes
     * through onBind into updateData. Entries with no symbol are skipped.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener = new GlobalCommonStockCache.OnUpdateCommonStockInfoListener() {
        @Override
        public void onUpdate(String code, String symbol, MCommonStockInfo result) {
            for (QuoteLogic.Result item : dataList) {
                if (item == null || TextUtils.isEmpty(item.getSymbol())) {
                    continue;
                }
                if (TextUtils.equals(code, item.getMarket()) &&
                        TextUtils.equals(item.getInstrument(), symbol)) {
                    final QuoteLogic.Result newResult = logic.handle(ConvertDataHelper.convertToAQuote(result));
                    onBind(newResult);
                    break;
                }
            }
        }
    };

    public void subscribeQuote() {
        // Without a network connection, neither the cache listener nor any subscription is set up.
        if (!NetWorkUtils.isNetworkConnected(itemView.getContext())) {
            return;
        }

        // The same listener is registered with the global cache and passed to each per-instrument
        // subscription below.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);

        // Entries without a market or an instrument are not subscribed.
        for (QuoteLogic.Result item : dataList) {
            if (item == null || TextUtils.isEmpty(item.getMarket())) {
                continue;
            }
            if (TextUtils.isEmpty(item.getInstrument())) {
                continue;
            }
            QuotationApi.getInstance().subscribeDyna(item.getMarket(), item.getInstrument(), onQuoMsgListener);
        }
    }

    /**
     * Mirrors subscribeQuote: removes the cache listener and unsubscribes the same market and
     * instrument pairs that subscribeQuote would subscribe.
     */
    public void unSubscribeQuote() {
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);

        for (QuoteLogic.Result item : dataList) {
            if (item == null || TextUtils.isEmpty(item.getMarket())) {
                continue;
            }
            if (TextUtils.isEmpty(item.getInstrument())) {
                continue;
            }
            QuotationApi.getInstance().unsubscribeDyna(item.getMarket(), item.getInstrument());
        }
    }

    /**
     * Appends server-provided indices only while dataList holds three entries or fewer; the
     * seven-entry default list and any array longer than three are left as they are. After
     * appending, the adapter recounts its pages, and because getItemPosition returns
     * POSITION_NONE, the pager rebuilds every page. The indicator is then rebuilt to match.
     */
    public void onBind(List<NHSStockModel.IndexListBean> indexList) {
        if (indexList == null || indexList.isEmpty()) {
            return;
        }

        if(dataList.size() > QuoteIndexBlocks_Show_Count){
            return;
        }
        if (mypagerAdapter == null)
            return;
        for (NHSStockModel.IndexListBean bean : indexList) {
            QuoteLogic.Result item = new QuoteLogic.Result(bean.getSymbol(), bean.getName());
            dataList.add(item);
        }
        mypagerAdapter.notifyDataSetChanged();

        // Same ceiling division as in the constructor: 3 entries plus 2 new ones make 5, which
        // gives 2 pages.
        int PAGE_COUNT = dataList.size() / QuoteIndexBlocks_Show_Count;
        if (dataList.size() % QuoteIndexBlocks_Show_Count != 0) {
            PAGE_COUNT += 1;
        }

        if (1 < PAGE_COUNT) {
            updateIndicatorView(PAGE_COUNT);
            indicatorContainerView.setVisibility(View.VISIBLE);
        } else {
            indicatorContainerView.setVisibility(View.GONE);
        }

    }


    /**
     * Fills a block's texts and picks the colour and background from the status: red with the rise
     * drawable for RISE, green with the fall drawable for FALL, grey with the equal drawable
     * otherwise. The name text is always dark grey.
     */
    public void rendering(ViewHolder vh, QuoteLogic.Result item) {

        vh.tv_name.setText(item.getName());
        vh.tv_price.setText(item.getPrice());
        vh.tv_ud.setText(item.getUd());
        vh.tv_udr.setText(item.getUdr());

        int color;
        if (item.getStatus() == QuoteStatus.RISE) {
            color = Color.parseColor("#FF2A1E");
            vh.marketBlock.setBackgroundResource(resourceRise);
        } else if (item.getStatus() == QuoteStatus.FALL) {
            color = Color.parseColor("#19BD7A");
            vh.marketBlock.setBackgroundResource(resourceFall);
        } else {
            color = Color.parseColor("#A5A5A5");
            vh.marketBlock.setBackgroundResource(resourceEqual);
        }
        vh.tv_name.setTextColor(Color.parseColor("#333333"));
        vh.tv_price.setTextColor(color);
        vh.tv_ud.setTextColor(color);
        vh.tv_udr.setTextColor(color);
    }

    /**
     * Passes the number of pager children as the target page; ViewPager clamps a target past the
     * last page to the last page.
     */
    public void autoScroll() {
        viewPager.setCurrentItem(viewPager.getChildCount(), true);
    }

    /**
     * Each page is one RecyclerView; mPageSize is the number of pages, not the number of items per
     * page.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private int mPageSize;

        private List<QuoteLogic.Result> mDatas;

        public MyPagerAdapter(List<QuoteLogic.Result> mDatas, int pageSize) {
            this.mDatas = mDatas;
            this.mPageSize = pageSize;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself is the key object that instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView item = new RecyclerView(container.getContext());
            item.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            List<QuoteLogic.Result> result;
            // The last page takes whatever remains. For example, with 7 items, page 2 gets
            // subList(6, 7). Pages hold copies of their slice that share dataList's items, so
            // copyNewData changes show up there.
            if (mPageSize - 1 == position) {
                result = mDatas.subList(position * QuoteIndexBlocks_Show_Count, mDatas.size());
            } else {
                result = mDatas.subList(position * QuoteIndexBlocks_Show_Count, (position + 1) * QuoteIndexBlocks_Show_Count);
            }
            // Each page fills the pager's width and is 80dp tall.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.convertDpToPixels(itemView.getContext(), 80));
            item.setAdapter(new QuoIndexAdapter(new ArrayList<>(result)));
            container.addView(item, lp);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so the slices are rebuilt after onBind(List) adds entries.
            return POSITION_NONE;
        }

        /**
         * Recomputes the page count from the current list before notifying, so getCount matches
         * the entries that are in dataList now.
         */
        @Override
        public void notifyDataSetChanged() {
            if (mDatas == null || mDatas.size() == 0)
                mPageSize = 0;
            mPageSize = mDatas.size() / QuoteIndexBlocks_Show_Count;
            if (mDatas.size() % QuoteIndexBlocks_Show_Count != 0) {
                mPageSize += 1;
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Lays out one page's slice: the footer entry gets the item_market_footer layout, and every
     * other entry gets a quote block.
     */
    public class QuoIndexAdapter extends RecyclerView.Adapter {

        private List<QuoteLogic.Result> mDatas;

        public QuoIndexAdapter(List<QuoteLogic.Result> datas) {
            this.mDatas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_QUOTE == viewType) {
                return new ViewHolder(parent);
            } else if (HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_FOOTER == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_footer, parent, false);
                return new FooterVH(view, parent);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_QUOTE == viewType) {
                if (holder instanceof ViewHolder) {
                    ViewHolder vh = (ViewHolder) holder;
                    // Stores the Result for the click handler before drawing it.
                    vh.setBindData(mDatas.get(position));
                    rendering(vh, mDatas.get(position));
                }
            } else if (HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_FOOTER == viewType) {
                if (holder instanceof FooterVH) {
                    FooterVH vh = (FooterVH) holder;
                    vh.setBindData(mDatas.get(position));
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside the list map to type -1, which matches neither view type.
            if (mDatas == null || position < 0 || position >= mDatas.size()) {
                return -1;
            }

            String type = mDatas.get(position).getTag();

            return "TYPE_ITEM_TYPE_FOOTER".equals(type)
                    ? HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_FOOTER : HsQuoteIndexBlocksVH.TYPE_ITEM_TYPE_QUOTE;
        }
    }

    /**
     * One quote block; marketBlock is its whole view, and rendering changes that view's
     * background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View marketBlock;
        TextView tv_name;
        TextView tv_price;
        TextView tv_ud;
        TextView tv_udr;

        private QuoteLogic.Result mResult;

        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_block, parent, false), parent);
        }

        public ViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.marketBlock = itemView;

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ud = itemView.findViewById(R.id.tv_ud);
            tv_udr = itemView.findViewById(R.id.tv_udr);

            // The block width is the screen width minus 40dp of total horizontal padding, split
            // into three. On a 1080px screen at density 3 that is (1080 - 120) / 3 = 320px per
            // block, with 5dp margins on each side and 80dp height.
            final float allPaddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            final float blockWidth = (itemView.getResources().getDisplayMetrics().widthPixels - allPaddingHorizontal) / (float) QuoteIndexBlocks_Show_Count;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) blockWidth, DimensionUtil.dp2px(itemView.getContext(), 80));
            lp.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics()));
            lp.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics()));
            this.marketBlock.setLayoutParams(lp);

            // Reports the bound Result; getAdapterPosition is -1 while the holder has no adapter
            // position, and taps at that time are dropped.
            marketBlock.setOnClickListener((View view) -> {
                if (onItemClickListener != null && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(marketBlock.getContext(), mResult);
                }
            });
        }

        public void setBindData(QuoteLogic.Result result) {
            mResult = result;
        }

    }

    /**
     * Footer cell sized like a quote block; a tap passes the footer Result, tagged as footer, to
     * the same item listener.
     */
    class FooterVH extends RecyclerView.ViewHolder {

        private QuoteLogic.Result mResult;

        public FooterVH(View itemView, ViewGroup parent) {
            super(itemView);

            final float allPaddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            final float blockWidth = (itemView.getResources().getDisplayMetrics().widthPixels - allPaddingHorizontal) / (float) QuoteIndexBlocks_Show_Count;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) blockWidth, DimensionUtil.dp2px(itemView.getContext(), 80));
            lp.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics()));
            lp.rightMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics()));
            itemView.setLayoutParams(lp);

            itemView.setOnClickListener((View view) -> {
                if (onItemClickListener != null && getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(itemView.getContext(), mResult);
                }
            });
        }

        public void setBindData(QuoteLogic.Result result) {
            mResult = result;
        }
    }
}
