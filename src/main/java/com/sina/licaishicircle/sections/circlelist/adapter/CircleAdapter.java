/*
 * Feeds a swipe-menu RecyclerView of circles from circleListModels. refreshData replaces the list,
 * addData appends to it, and removeData and stickyData edit it; each is followed by a full
 * notifyDataSetChanged. getItemViewType turns a model's type code and is_top flag into a view-type
 * constant. Every recognised constant gets the same item layout and a CircleMsgViewHolder, and
 * binding passes the model to renderData. startLoadMore attaches a scroll listener that calls the
 * OnLoadMoreListener when the last row becomes visible. setQHInfoData and updataUnReaderNumber
 * attach quote and unread data to matching rows in place.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleAdapter extends SwipeMenuRecyclerViewAdapter {
    public LayoutInflater mInflater;
    public Context mContext;
    /**
     * The adapter owns this list. refreshData refills it rather than keeping a reference to the
     * caller's list, and the row indexes used by binding and notifyItemChanged point into it.
     */
    public List<MBaseCircleListModel> circleListModels = new ArrayList<>();

    /**
     * These are the view-type codes returned by getItemViewType. Each base type has a separate
     * pinned code, and onCreateItemView and onCreateWrapViewHolder check the same fourteen literal
     * values.
     */
    public final static int PLANNER_TYPE = 1;//理财师文章朋友圈
    public final static int PLANNER_TYPE_TOP = 7;//理财师文章朋友圈 置顶
    public final static int PLAN_TYPE = 2;//计划朋友圈
    public final static int PLAN_TYPE_TOP = 8;//计划 置顶
    public final static int VIEWPKG_TYPE = 3;//观点包朋友圈
    public final static int VIEWPKG_TYPE_TOP = 9;//	观点包 置顶
    public final static int STOCK_TYPE = 4;//	股票讨论群
    public final static int STOCK_TYPE_TOP = 13;//	股票讨论群 置顶
    public final static int PLATES_TYPE = 5;//板块讨论群
    public final static int PLATES_TYPE_TOP = 12;//板块讨论群 置顶
    public final static int THEME_TYPE = 6;//主题
    public final static int THEME_TYPE_TOP = 14;//主题 置顶
    public final static int FRIEDND_TYPE = 11;//好友
    public final static int FRIEDND_TYPE_TOP = 15;//好友 置顶

    //分页加载改变布尔值
    private boolean isAutoLoadMore = true;
    /**
     * Set through setOnLoadMoreListener. While it is null, scrollLoadMore does nothing.
     */
    private OnLoadMoreListener mLoadMoreListener;

    public interface OnLoadMoreListener {
        /**
         * 加载更多回调
         */
        void onLoadMore();
    }

    public CircleAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        super(context, recyclerView);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the same list instance, then redraws every row. For example, passing [A,
     * B] over an existing [C] leaves the list holding exactly [A, B].
     */
    public void refreshData(List<MBaseCircleListModel> list) {
        if (list != null) {
            circleListModels.clear();
            circleListModels.addAll(list);
        } else {
            circleListModels = list;
        }
        notifyDataSetChanged();
    }

    private RecommendRefreshCallBack recommendRefreshCallBack;

    public void setRecommendRefreshCallBack(RecommendRefreshCallBack callBack) {
        this.recommendRefreshCallBack = callBack;
    }

    /**
     * List.remove matches with equals and removes only the first match. A model that is not in the
     * list leaves it unchanged, but the full refresh still runs.
     */
    public void removeData(MBaseCircleListModel bean) {
        if (circleListModels.size() > 0) {
            circleListModels.remove(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Pins a row: setting is_top to 1 moves the model to its pinned view type, and it is then
     * moved to index 0. For example, [A, B, C] with stickyData(C) becomes [C, A, B] with C.is_top
     * set to 1. A model that was not in the list is still inserted at the front. On an empty list
     * nothing changes, not even is_top.
     */
    public void stickyData(MBaseCircleListModel bean) {
        if (circleListModels.size() > 0) {
            bean.is_top = 1;
            circleListModels.remove(bean);
            circleListModels.add(0, bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new rows after the existing ones, so earlier positions keep their rows.
     */
    public void addData(List<MBaseCircleListModel> list) {
        if (list != null) {
            circleListModels.addAll(list);
        } else {
            circleListModels = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        // Every view-type constant uses the same layout. Any other value, such as the 0 that
        // getItemViewType returns for an unmatched model, gets null.
        if (viewType == 1 || viewType == 7 || viewType == 2 || viewType == 8 || viewType == 3
                || viewType == 9 || viewType == 4 || viewType == 5 || viewType == 13 || viewType == 12
                || viewType == 6 || viewType == 14 || viewType == 11 || viewType == 15) {
            return mInflater.inflate(R.layout.lcs_circle_item_layout, parent, false);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View realContentView, int viewType) {
        if (viewType == 1 || viewType == 7 || viewType == 2 || viewType == 8 || viewType == 3
                || viewType == 9 || viewType == 4 || viewType == 5 || viewType == 13 || viewType == 12
                || viewType == 6 || viewType == 14 || viewType == 11 || viewType == 15) {
            return new CircleMsgViewHolder(mContext, realContentView);
        }
        return null;
    }

    /**
     * Assumes each holder extends BaseViewHolder. renderData receives the model at the same index
     * that getItemViewType examined.
     */
    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).renderData(circleListModels.get(position));
    }

    @Override
    public int getItemCount() {
        return circleListModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each type code is paired with is_top 0 or 1. For example, type 3001 with is_top 1 gives
        // STOCK_TYPE_TOP (13), and type 1001 with is_top 0 gives PLAN_TYPE (2). Any other type
        // code, or an is_top value other than 0 or 1, falls through to 0.
        MBaseCircleListModel bean = circleListModels.get(position);

        //普通
        if (bean.type == 0 && bean.is_top == 0) {
            return PLANNER_TYPE;
        }
        //理财师文章朋友圈 置顶
        if (bean.type == 0 && bean.is_top == 1) {
            return PLANNER_TYPE_TOP;
        }

        //普通
        if (bean.type == 1001 && bean.is_top == 0) {
            return PLAN_TYPE;
        }
        //计划 置顶
        if (bean.type == 1001 && bean.is_top == 1) {
            return PLAN_TYPE_TOP;
        }

        //普通
        if (bean.type == 2001 && bean.is_top == 0) {
            return VIEWPKG_TYPE;
        }
        //	观点包 置顶
        if (bean.type == 2001 && bean.is_top == 1) {
            return VIEWPKG_TYPE_TOP;
        }


        //普通
        if (bean.type == 3001 && bean.is_top == 0) {
            return STOCK_TYPE;
        }
        //股票讨论群 置顶
        if (bean.type == 3001 && bean.is_top == 1) {
            return STOCK_TYPE_TOP;
        }

        //普通
        if (bean.type == 4001 && bean.is_top == 0) {
            return PLATES_TYPE;
        }
        //板块讨论群 置顶
        if (bean.type == 4001 && bean.is_top == 1) {
            return PLANNER_TYPE_TOP;
        }


        //普通
        if (bean.type == 5001 && bean.is_top == 0) {
            return THEME_TYPE;
        }
        //主题 置顶
        if (bean.type == 5001 && bean.is_top == 1) {
            return THEME_TYPE_TOP;
        }


        //普通
        if (bean.type == 6001 && bean.is_top == 0) {
            return FRIEDND_TYPE;
        }
        //好友 置顶
        if (bean.type == 6001 && bean.is_top == 1) {
            return FRIEDND_TYPE_TOP;
        }

        return 0;
    }

    /**
     * Each call adds another scroll listener, so it should be called once per RecyclerView.
     * Otherwise every trigger calls onLoadMore once for each listener.
     */
    public void startLoadMore(RecyclerView mRecyclerView, final RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once auto mode is off, loading waits for scrolling to stop. For example, with 20
                // rows and the last visible position at 19, 19 + 1 == 20, so onLoadMore runs when
                // the list goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAutoLoadMore
                        && findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {
                    scrollLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While isAutoLoadMore is true, any scroll that already shows the last row loads
                // more at once. The first scroll that does not switches auto mode off, and nothing
                // in this class sets it back to true.
                if (isAutoLoadMore && findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {
                    scrollLoadMore();
                } else if (isAutoLoadMore) {
                    isAutoLoadMore = false;
                }
            }
        });
    }

    private void scrollLoadMore() {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Returns -1 for any other layout manager. In that case -1 + 1 equals the item count only when
     * the list is empty.
     */
    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest of them is the
            // last visible row.
            return findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }
        return -1;
    }

    /**
     * Expects a non-empty array, because index 0 is read first. For example, {5, 9, 7} returns 9.
     */
    public static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    /**
     * 控制QH股票回调
     */
    public void setQHInfoData(Map<String, MStockHqModel> map) {
        // Only stock discussion rows (type 3001) take a quote, looked up by the row's symbol. A
        // symbol missing from the map sets the quote to null. The map must be non-null whenever
        // such a row exists. Each matching row is redrawn on its own.
        for (int i = 0; i < circleListModels.size(); i++) {
            MBaseCircleListModel bean = circleListModels.get(i);
            if (bean.type == 3001) {
                bean.mStockHqModel = map.get(bean.symbol);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 新消息未读消息
     */
    public void updataUnReaderNumber(List<MCircleUnReadModel> list) {
        // Each unread model is compared against every row, and models with an empty circle_id are
        // skipped. When several models share a circle_id, the last one in the list wins for that
        // row. All the updates are followed by a single full refresh.
        if (list != null && circleListModels != null) {
            for (MCircleUnReadModel model : list) {
                for (int i = 0; i < circleListModels.size(); i++) {

                    if (!TextUtils.isEmpty(model.circle_id)) {
                        if (model.circle_id.equals(circleListModels.get(i).circle_id)) {
                            circleListModels.get(i).mCircleUnReadModel = model;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface RecommendRefreshCallBack {
        void refresh();
    }
}
