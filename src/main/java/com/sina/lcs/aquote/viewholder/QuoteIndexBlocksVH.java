/*
 * Builds a swipeable strip of index quotes for one RecyclerView row: a ViewPager whose page count
 * is the item count divided by three, rounded up, plus a row of small indicator views that follow
 * the selected page. The constructor fills dataList from the given array, or from six built-in
 * index entries plus a footer entry, then creates the pager adapter and the indicators. Live
 * quotes arrive through onBind(Result) and updateData, which copy the fields into the matching
 * shared item and redraw its cell if that cell is on screen. onBind(List) appends entries only
 * while dataList holds three or fewer items, then recomputes the pages and indicators. Quote cells
 * and the footer cell forward clicks to the listener given to the three-argument constructor.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.enums.QuoteStatus;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.utils.DimensionUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.pelrezo.framework.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Shows index quotes three per page in a ViewPager; each page is a horizontal RecyclerView over a
 * copy of its slice of dataList, sharing the same item objects.
 */
public class QuoteIndexBlocksVH extends RecyclerView.ViewHolder {

    /**
     * Hosts one horizontal RecyclerView per page of up to three items.
     */
    private ViewPager viewPager;
    /**
     * Holds one indicator view per page; it is hidden when there is at most one page.
     */
    private LinearLayout indicatorContainerView;
    /**
     * Click target for quote cells and the footer cell; it stays null when the two-argument
     * constructor is called directly, and then clicks do nothing.
     */
    private OnItemClickListener<QuoteLogic.Result> onItemClickListener;
    /**
     * The pager adapter holds this same list by reference, so items appended here change its page
     * count and its slices.
     */
    private List<QuoteLogic.Result> dataList;
    private MyPagerAdapter mypagerAdapter;
    /**
     * Selected page index, kept so that updateIndicatorView can highlight the same page again
     * after rebuilding the indicators.
     */
    private int curPage = 0;
    /**
     * Drawable ids that rendering picks per status: rise, fall, and the fallback for every other
     * status.
     */
    private int resourceRise;
    private int resourceFall;
    private int resourceEqual;

    /**
     * Inflates the row layout without attaching it to itemView and passes it to the other
     * constructor; the listener is assigned after that call, which works because it is only read
     * when a click happens.
     */
    public QuoteIndexBlocksVH(ViewGroup itemView, OnItemClickListener<QuoteLogic.Result> onItemClickListener, QuoteLogic.Result[] result) {
        this((ViewGroup) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_quote_index_blocks, itemView, false), result);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Expects itemView to contain the pager and the indicator container; a null result selects the
     * built-in list, otherwise the array is copied into an ArrayList so that later appends do not
     * hit the fixed-size Arrays.asList view.
     */
    public QuoteIndexBlocksVH(ViewGroup itemView, QuoteLogic.Result[] result) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.viewpager_view);
        indicatorContainerView = itemView.findViewById(R.id.scroll_bar);

        resourceEqual = R.drawable.corner4_quote_equal;
        resourceRise = R.drawable.corner4_quote_rise;
        resourceFall = R.drawable.corner4_quote_fall;

        if (result == null) {
            dataList = new ArrayList<>();
            //初始化数据 没有后台数据的时候兜底
            QuoteLogic.Result item1 = new QuoteLogic.Result("sh000001", "上证指数");
            dataList.add(item1);
            QuoteLogic.Result item2 = new QuoteLogic.Result("sz399001", "深证指数");
            dataList.add(item2);
            QuoteLogic.Result item3 = new QuoteLogic.Result("sz399006", "创业板指");
            dataList.add(item3);
            QuoteLogic.Result item4 = new QuoteLogic.Result("sh000300", "沪深300");
            dataList.add(item4);
            QuoteLogic.Result item5 = new QuoteLogic.Result("sh000016", "上证50");
            dataList.add(item5);
            QuoteLogic.Result item6 = new QuoteLogic.Result("sh000688", "科创50");
            dataList.add(item6);
            // Six entries pass addFooter's more-than-three check, so the footer becomes the
            // seventh item and forms a third page with one cell.
            addFooter();
        } else {
            dataList = new ArrayList<>(Arrays.asList(result));
        }

        //计算页面
        int pageSize = dataList.size() / 3;
        // Rounds up: 7 items give 7 / 3 = 2 with remainder 1, so 3 pages; 6 items give exactly 2;
        // 0 items give 0.
        int left = dataList.size() % 3;
        if (left != 0) {
            pageSize++;
        }
        mypagerAdapter = new MyPagerAdapter(dataList, pageSize);
        viewPager.setAdapter(mypagerAdapter);

        // Keeps curPage and the indicator highlight in step with swipes; the NBS enter and exit
        // calls wrap the handler body for the instrumentation library.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                curPage = position;
                updateSelectedPage(curPage);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //将可以用来左右滑动的上证指数和深证指数以及右边的创业板指 存起来
        viewPager.setOffscreenPageLimit(pageSize);

        // With zero or one page the indicators are hidden; otherwise they are built first, and
        // building them also highlights curPage.
        if (pageSize <= 1) {
            indicatorContainerView.setVisibility(View.GONE);
        } else {
            updateIndicatorView(pageSize);
            indicatorContainerView.setVisibility(View.VISIBLE);
        }
        // Asks the ancestors of the row view not to intercept the touch stream, so horizontal
        // swipes can reach the pager.
        itemView.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * 更新索引标记
     *
     * @param pageSize
     */
    private void updateIndicatorView(int pageSize) {
        // Clearing first means repeated calls, from the constructor and then from onBind(List), do
        // not pile up indicators.
        indicatorContainerView.removeAllViews();
        for (int i = 0; i < pageSize; i++) {
            TextView indicator = new TextView(itemView.getContext());
            indicator.setBackgroundResource(R.drawable.bg_hsstock_index_indicator_selector);
            // Each indicator starts at 8dp by 2.5dp; updateSelectedPage later widens the selected
            // one to 12dp.
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    (int) DensityUtil.convertDpToPixels(itemView.getContext(), 8),
                    (int) DensityUtil.convertDpToPixels(itemView.getContext(), 2.5f));

            // Spacing goes only between indicators, so the first one has no left margin.
            if (i != 0) {
                indicatorParams.leftMargin = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 5);
            }
            indicatorContainerView.addView(indicator, indicatorParams);
        }
        // Applies the current page to the newly created indicator views.
        updateSelectedPage(curPage);
    }

    /**
     * Ignores pages outside the current indicator count, such as any page while the container is
     * empty; otherwise it makes the matching child 12dp wide and selected and sets the others back
     * to 8dp, and the setLayoutParams call is what applies each width change.
     */
    private void updateSelectedPage(int curPage) {
        if (curPage < 0 || curPage >= indicatorContainerView.getChildCount()) {
            return;
        }
        for (int i = 0; i < indicatorContainerView.getChildCount(); i++) {
            View child = indicatorContainerView.getChildAt(i);

            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (i == curPage) {
                indicatorParams.width = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 12);
                child.setSelected(true);
            } else {
                indicatorParams.width = (int) DensityUtil.convertDpToPixels(itemView.getContext(), 8);
                child.setSelected(false);
            }
            child.setLayoutParams(indicatorParams);

        }
    }

    /**
     * Null results are dropped here; others go to updateData.
     */
    public void onBind(QuoteLogic.Result result) {
        if (result != null) {
            updateData(result);
        }
    }

    /**
     * A footer is a blank Result marked only by this tag string, which getItemViewType maps to
     * view type 1.
     */
    private QuoteLogic.Result buildFooterObject() {
        QuoteLogic.Result result = new QuoteLogic.Result();
        result.setTag("TYPE_ITEM_TYPE_FOOTER");
        return result;
    }

    /**
     * Lists of three or fewer items get no footer, so a single page never has one; checking the
     * last item's tag means repeated calls add at most one footer.
     */
    public void addFooter() {
        if (dataList == null || dataList.isEmpty() || dataList.size() <= 3) {
            return;
        }
        if (!"TYPE_ITEM_TYPE_FOOTER".equals(dataList.get(dataList.size() - 1).getTag())) {
            dataList.add(buildFooterObject());
        }
    }

    /**
     * todo 需要优化查找效率
     */
    public void updateData(QuoteLogic.Result result) {
        // An empty list has nothing to match against.
        if (dataList.isEmpty()) {
            return;
        }
        if (result == null) {
            return;
        }
        //得到List中已存在的数据
        QuoteLogic.Result oldItem = null;
        // Linear scan: index ends at the first item whose symbol matches without regard to case,
        // e.g. "SZ399001" stops at the second built-in entry with index 1.
        int index = -1;
        for (QuoteLogic.Result data : dataList) {
            index++;
            if (data.getSymbol().equalsIgnoreCase(result.getSymbol())) {
                oldItem = data;
                break;
            }
        }
        // Symbols that are not already in the list are ignored, not added.
        if (oldItem == null) {
            return;
        }

        // Updates the shared item in place, so the page slice and any later rebind show the new
        // values even if no cell is redrawn below.
        oldItem.copyNewData(result);

        //找到数据所在的页
        int webIndex = index / 3;
        RecyclerView recyclerView = null;
        // The page is index / 3, e.g. index 4 gives page 1; the pager child at that position is
        // used, and nothing is redrawn when the position is out of range.
        if (webIndex < 0 || webIndex >= viewPager.getChildCount()) {
            recyclerView = null;
        }else{
            recyclerView= (RecyclerView) viewPager.getChildAt(webIndex);
        }

        if (recyclerView != null) {
            //得到该条数据在屏幕上的实际位置
            int innerIndex = index % 3;
            // The position inside the page is index % 3, e.g. 4 gives 1; the holder is null when
            // that cell is not laid out, and the copied data then appears on the next bind.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(innerIndex);
            if (viewHolder != null && viewHolder instanceof ViewHolder) {
                //更新成功
                rendering((ViewHolder) viewHolder, result);
            }
        }

    }

    /**
     * Adds one entry per bean with only symbol and name, so prices stay empty until updateData
     * copies quotes in.
     */
    public void onBind(List<NHSStockModel.IndexListBean> result) {
        if (result != null && !result.isEmpty()) {
            if (dataList.size() > 3) {
                //防止页面中多次添加指数数据
                return;
            }
            // Without an adapter there is no pager to refresh, so the list is left unchanged.
            if (mypagerAdapter == null) {
                return;
            }
            for (NHSStockModel.IndexListBean bean : result) {
                QuoteLogic.Result item = new QuoteLogic.Result(bean.getSymbol(), bean.getName());
                dataList.add(item);
            }
            // The overridden notifyDataSetChanged recomputes the page count from the longer list
            // before the pager refreshes, e.g. 3 items plus 4 beans give 7 items and 3 pages.
            mypagerAdapter.notifyDataSetChanged();
            //更新索引标记
            int pageSize = dataList.size() / 3;
            int left = dataList.size() % 3;
            if (left != 0) {
                pageSize++;
            }
            // Uses the same rounding-up rule as the constructor, and rebuilds the indicators only
            // when there is more than one page.
            if (1 < pageSize) {
                updateIndicatorView(pageSize);
                indicatorContainerView.setVisibility(View.VISIBLE);
            } else {
                indicatorContainerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ItemView点击回调
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        /**
         * Receives the clicked view's context and the Result bound to that cell; a footer click
         * passes the footer entry.
         */
        void onItemClick(Context context, T bindData);
    }

    /**
     * Writes the four text fields directly from data, then picks one color and one background for
     * rise, for fall, or for any other status, including null; the color goes to price and both
     * change fields, and the name always gets one fixed color.
     */
    public void rendering(ViewHolder holder, QuoteLogic.Result data) {
        holder.tv_name.setText(data.getName());
        holder.tv_price.setText(data.getPrice());
        holder.tv_ud.setText(data.getUd());
        holder.tv_udr.setText(data.getUdr());
        final int colorId;
        if (QuoteStatus.RISE == data.getStatus()) {
            colorId = Color.parseColor("#FF2A1E");
            holder.marketBlock.setBackgroundResource(resourceRise);
        } else if (QuoteStatus.FALL == data.getStatus()) {
            colorId = Color.parseColor("#19BD7A");
            holder.marketBlock.setBackgroundResource(resourceFall);

        } else {
            colorId = Color.parseColor("#A5A5A5");
            holder.marketBlock.setBackgroundResource(resourceEqual);
        }
        holder.tv_name.setTextColor(Color.parseColor("#333333"));
        holder.tv_price.setTextColor(colorId);
        holder.tv_ud.setTextColor(colorId);
        holder.tv_udr.setTextColor(colorId);
    }

    /**
     * The page count is fixed when the adapter is built and changes only through its
     * notifyDataSetChanged override.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<QuoteLogic.Result> mDatas;
        private int mPageSize;

        public MyPagerAdapter(List<QuoteLogic.Result> datas, int pageSize) {
            this.mDatas = datas;
            this.mPageSize = pageSize;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing references is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            List<QuoteLogic.Result> dataList;
            // The last page takes everything that remains: with 7 items and 3 pages, page 2 covers
            // index 6 only, and each earlier page takes exactly three items starting at position *
            // 3.
            if (mPageSize - 1 == position) {
                dataList = new ArrayList<>(mDatas.subList(position * 3, mDatas.size()));
            } else {
                dataList = new ArrayList<>(mDatas.subList(position * 3, position * 3 + 3));
            }
            // Each page fills the width and is 80dp tall, the same height the cell holders use.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) DensityUtil.convertDpToPixels(itemView.getContext(), 80));

            // Each page's adapter holds the same item objects as dataList, so updates copied into
            // items show on rebind without rebuilding pages.
            recyclerView.setAdapter(new QuoIndexAdapter(dataList));
            container.addView(recyclerView, params);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The removed page's RecyclerView and adapter are discarded, so a page that comes back
            // into range is rebuilt from the current list.
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            if (mDatas == null || mDatas.size() == 0) {
                mPageSize = 0;
            }
            // Page count rounds up, e.g. 4 items give 1 + 1 = 2 pages; an empty list gives 0.
            int pages = mDatas.size() / 3;
            int other = mDatas.size() % 3;
            if (other != 0) {
                mPageSize = pages + 1;
            } else {
                mPageSize = pages;
            }
            // Calling super after the recount makes the pager read the new getCount.
            super.notifyDataSetChanged();
        }
    }

    /**
     * Each instance serves the slice of items for one page.
     */
    public class QuoIndexAdapter extends RecyclerView.Adapter {
        private List<QuoteLogic.Result> mDatas;

        public QuoIndexAdapter(List<QuoteLogic.Result> dataList) {
            this.mDatas = dataList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 builds a quote cell and type 1 builds a footer cell.
            if (viewType == 0) {
                return new ViewHolder(parent);
            } else if (viewType == 1) {
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_market_footer, parent, false);
                return new FooterVH(footerView, parent);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A quote cell stores its item for click callbacks and then renders it; a footer cell
            // only stores its item.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    if (holder instanceof ViewHolder) {
                        ((ViewHolder) holder).setBindData(mDatas.get(position));
                        rendering((ViewHolder) holder, mDatas.get(position));
                    }
                    break;

                case 1:
                    if (holder instanceof FooterVH) {
                        ((FooterVH) holder).setBindData(mDatas.get(position));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns -1 for a missing list or a position outside it; otherwise the footer tag
            // gives 1 and every other item gives 0.
            if (mDatas == null || position < 0 || position >= mDatas.size()) {
                return -1;
            }
            if ("TYPE_ITEM_TYPE_FOOTER".equals(mDatas.get(position).getTag())) {
                return 1;
            } else {
                return 0;
            }
        }

    }


    /**
     * One quote cell; a click reports the mResult stored by the most recent bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View marketBlock;
        TextView tv_name, tv_price, tv_ud, tv_udr;
        //点击事件用的到
        private QuoteLogic.Result mResult;


        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_block, parent, false), parent);
        }

        public ViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            marketBlock = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ud = itemView.findViewById(R.id.tv_ud);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            // Width is a third of the screen width minus 40dp; e.g. a 1080px screen at density 3
            // gives (1080 − 120) / 3 = 320px, with 15px margins on each side and an 80dp height.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    (int) (((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics())) * 1.0f) / 3),
                    DimensionUtil.dp2px(itemView.getContext(), 80));
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            marketBlock.setLayoutParams(params);
            marketBlock.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // A negative adapter position means the holder is not bound to an item, and
                    // such clicks are skipped.
                    int mAdapterPosition = getAdapterPosition();
                    if (mAdapterPosition >= 0) {
                        onItemClickListener.onItemClick(marketBlock.getContext(), mResult);
                    }

                }
            });
        }

        public void setBindData(QuoteLogic.Result result) {
            this.mResult = result;
        }
    }

    /**
     * Footer cell, sized like a quote cell; clicking it passes the footer Result to the listener.
     */
    class FooterVH extends RecyclerView.ViewHolder {

        private QuoteLogic.Result mResult;

        public FooterVH(View itemView, ViewGroup parent) {
            super(itemView);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    (int) (((itemView.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics())) * 1.0f) / 3),
                    DimensionUtil.dp2px(itemView.getContext(), 80));
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getResources().getDisplayMetrics());

            itemView.setLayoutParams(params);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    int mAdapterPosition = getAdapterPosition();
                    if (mAdapterPosition >= 0) {
                        onItemClickListener.onItemClick(itemView.getContext(), mResult);
                    }
                }
            });
        }

        public void setBindData(QuoteLogic.Result result) {
            this.mResult = result;

        }
    }

    /**
     * Moves the pager, with animation, to the page whose index equals the number of page views
     * currently attached to it.
     */
    public void autoScroll(){
        viewPager.setCurrentItem(viewPager.getChildCount(),true);
    }
}
