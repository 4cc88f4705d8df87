/*
 * Builds one vertical list for the circle tab from three data sets: either a planner title plus a
 * horizontal planner strip, or a circle title plus the user's circles (capped at eight plus a
 * view-all row), then a gray spacer, a recommend title, recommended circles and a load-more
 * footer. refreshData stores the lists and calls adjust, which fixes the cap and grayPartPosition.
 * getItemCount, getItemViewType and getPosition then derive the same row layout from showPlanner,
 * showAllCircle, grayPartPosition and the list sizes, so the three must stay in step. A scroll
 * listener calls OnLoadMoreListener once the footer is on screen, and refreshData ends that load
 * and the pull-to-refresh spinner. Circle rows also receive quotes from refreshQuotationInfo and
 * unread info from updateInfoCount.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.model.SPlannerModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.NewCircleFragment;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds produced by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the values only need to be distinct.
     */
    private static final int VIEW_TYPE_CIRCLE_TITLE = 1;
    private static final int VIEW_TYPE_CIRCLE_ITEM = 2;
    private static final int VIEW_TYPE_PLANNER_TITLE = 3;
    private static final int VIEW_TYPE_PLANNER_ITEM = 4;
    private static final int VIEW_TYPE_SHOW_ALL = 5;
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 6;
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;
    private static final int VIEW_TYPE_GRAY_HOLDER = 8;
    private static final int VIEW_TYPE_LOAD_MORE = 9;

    /**
     * Set true by the first refreshData and never reset, so getFirstLoaded tells callers whether
     * any data has arrived yet.
     */
    private boolean firstLoaded = false;

    private Context context;
    private LayoutInflater inflater;

    /**
     * plannerList is read only when showPlanner is true and circleList only when it is false,
     * while recommendList is read in every layout, so getItemCount needs refreshData to have
     * stored a non-null recommendList first.
     */
    private List<SPlannerModel> plannerList;
    private List<MBaseCircleListModel> circleList;
    private List<RecommendModel> recommendList;

    // 是否显示直播间
    private boolean showPlanner = false;
    // 圈子是否只显示8个，展开查看更多入口则显示
    private boolean showAllCircle = false;
    // 热门推荐之前的灰色分隔行的位置
    private int grayPartPosition = -1;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The RecyclerView must already hold a LinearLayoutManager when the adapter is built, or this
     * cast fails; the scroll listener reads the last visible position from it.
     */
    private LinearLayoutManager layoutManager;

    private OnLoadMoreListener onLoadMoreListener;
    // 是否正在加载更多
    private boolean loadMoreRefreshing;
    // 是否开启加载更多
    private boolean loadMoreEnable = true;

    public NewCircleAdapter(Context context,
                            RecyclerView recyclerView,
                            SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 监听热门推荐滚动到底部的事件 进行翻页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With load-more disabled the footer row still exists but shows the no-more-data
                // text, and scrolling never requests another page.
                if (!loadMoreEnable) {
                    return;
                }
                // Adding one turns the last visible index into a count, so lastPos equals
                // getItemCount() exactly when the footer row is visible; e.g. with 18 rows the
                // footer is index 17 and lastPos is 18.
                int lastPos = layoutManager.findLastVisibleItemPosition() + 1;
                int totalPos = getItemCount();
                if (lastPos == totalPos) {
                    // While pull-to-refresh is running no page is requested; the adapter only
                    // signals a removal at index getItemCount(), one past the last row, and
                    // returns.
                    if (NewCircleAdapter.this.swipeRefreshLayout.isRefreshing()) {
                        // 如果已经下拉刷新，则不需要底部加载更多的效果
                        notifyItemRemoved(getItemCount());
                        return;
                    }
                    // The flag keeps repeated scroll events from firing onLoadMore again; only
                    // refreshData clears it, so the next page has to come back through
                    // refreshData.
                    if (!loadMoreRefreshing) {
                        loadMoreRefreshing = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }

                }
            }
        });
    }

    /**
     * 根据新的数据刷新列表
     *
     * @param plannerList
     * @param circleList
     * @param recommendList
     */
    public void refreshData(List<SPlannerModel> plannerList,
                            List<MBaseCircleListModel> circleList,
                            List<RecommendModel> recommendList,
                            boolean loadMore) {
        // plannerList and circleList are always replaced, while with loadMore true the new
        // recommends are appended, which needs an earlier call to have stored a non-null list that
        // accepts addAll.
        this.plannerList = plannerList;
        this.circleList = circleList;
        if (loadMore) {
            this.recommendList.addAll(recommendList);
        } else {
            this.recommendList = recommendList;
        }
        // Quotes are requested for the full list passed in, before adjust may cut circleList to
        // eight; the reply is written onto whatever circleList holds when it arrives.
        if (this.circleList != null && this.circleList.size() > 0) {
            refreshQuotationInfo(circleList);
        }
        if (!firstLoaded) {
            firstLoaded = true;
        }
        // Clearing the flag lets the next scroll to the footer request another page.
        if (loadMoreRefreshing) {
            loadMoreRefreshing = false;
        }
        // adjust must run before notifyDataSetChanged so getItemCount and getItemViewType see the
        // new cap and spacer position; it reads showPlanner, so setShowPlanner has to be called
        // before this.
        adjust();
        notifyDataSetChanged();
        // Ends the pull-to-refresh spinner once the new data is in place.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMoreEnable) {
            notifyItemRemoved(getItemCount());
        }
    }

    public boolean getFirstLoaded() {
        return firstLoaded;
    }

    /**
     * 设定是否显示直播间
     *
     * @param showPlanner
     */
    public void setShowPlanner(boolean showPlanner) {
        // Changes the layout only at the next refreshData, because adjust derives grayPartPosition
        // from this flag there.
        this.showPlanner = showPlanner;
    }

    /**
     * 设定是否开启加载更多功能
     *
     * @param loadMoreEnable
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // The footer text follows this flag only when that row is next rebound.
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * 明确热门推荐的位置 & 是否显示所有圈子
     */
    private void adjust() {
        // Without planners, the circle section is a title plus circles (and maybe a view-all row);
        // with planners it is always a title and one strip row, so the spacer sits at 2.
        if (!showPlanner) {
            // 显示圈子
            if (circleList.size() >= 9) {
                // 圈子数量超过8个需要逻辑控制
                showAllCircle = true;
                // 只显示8个圈子
                circleList = circleList.subList(0, 8);
                // 圈子+标题+查看更多
                grayPartPosition = circleList.size() + 1 + 1;
            } else {
                showAllCircle = false;
                // Title at 0 and circles at 1..n put the spacer at n + 1, or at 1 when there are
                // no circles.
                grayPartPosition = circleList.size() + 1;
            }
        } else {
            showAllCircle = false;
            grayPartPosition = 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for an unknown view type; each type that getItemViewType returns has a branch
        // here.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_PLANNER_TITLE) {
            holder = new PlannerTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_planner_title, parent, false));
        } else if (viewType == VIEW_TYPE_PLANNER_ITEM) {
            holder = new PlannerVH(context, inflater.inflate(R.layout.lcs_circle_list_item_child_recycler, parent, false));
        } else if (viewType == VIEW_TYPE_CIRCLE_TITLE) {
            holder = new CircleTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_circle_title, parent, false));
        } else if (viewType == VIEW_TYPE_CIRCLE_ITEM) {
            holder = new CircleMsgViewHolder(context, inflater.inflate(R.layout.lcs_circle_item_layout, parent, false));
        } else if (viewType == VIEW_TYPE_SHOW_ALL) {
            holder = new ShowAllCircleVH(inflater.inflate(R.layout.lcs_circle_list_item_check_all, parent, false));
        } else if (viewType == VIEW_TYPE_GRAY_HOLDER) {
            holder = new GrayHolderVH(inflater.inflate(R.layout.lcs_circle_list_item_gray_holder, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_TITLE) {
            holder = new RecommendTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend_title, parent, false));
        } else if (viewType == VIEW_TYPE_RECOMMEND_ITEM) {
            holder = new RecommendVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend, parent, false));
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            holder = new LoadMoreVH(inflater.inflate(R.layout.lcs_circle_list_item_load_more, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_PLANNER_ITEM) {
            // 直播间
            PlannerVH vh = (PlannerVH) holder;
            // The whole planner list is pushed into the nested adapter on each bind, and its click
            // listener is replaced each time.
            vh.plannerAdapter.refreshData(plannerList);
            vh.plannerAdapter.setOnChildClickListener(new PlannerAdapter.OnChildClickListener() {
                @Override
                public void onEnterCircle(SPlannerModel planner) {
                    // 点击直接进圈
                    context.startActivity(CircleActivity.newIntentInstance(context, planner.getCircleId()));
                    ModuleProtocolUtils.getSensorEvent(context).add_star_lcs(planner.getName(), planner.getUid(), "Android");
                }

                @Override
                public void onChildClick(SPlannerModel planner) {
                    // 点击进入直播间
                    CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(context);
                    Map map = new HashMap<>();
                    map.put("p_uid", planner.getUid());
                    if (circleProtocol != null) {
                        circleProtocol.turn2Activity(context, CircleEnum.PLANNER, map);
                    }
                    ModuleProtocolUtils.getSensorEvent(context).view_star_lcs(planner.getName(), planner.getUid());
                }
            });
        } else if (viewType == VIEW_TYPE_CIRCLE_ITEM) {
            CircleMsgViewHolder circleHolder = (CircleMsgViewHolder) holder;
            // getPosition maps the row to a circleList index, here position - 1 because row 0 is
            // the title.
            circleHolder.renderData(circleList.get(getPosition(position)));

            //最后一个圈子item隐藏分割线
            if (getPosition(position) + 1 == circleList.size()) {
                circleHolder.mCircleDividerView.setVisibility(View.INVISIBLE);
            } else {
                circleHolder.mCircleDividerView.setVisibility(View.VISIBLE);
            }
        } else if (viewType == VIEW_TYPE_SHOW_ALL) {
            // 查看所有圈子的入口
            ShowAllCircleVH vh = (ShowAllCircleVH) holder;
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = MyCircleListActivity.newIntentInstance(context);
                    context.startActivity(intent);
                    ModuleProtocolUtils.getSensorEvent(context).my_circle_list_viewall();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == VIEW_TYPE_RECOMMEND_ITEM) {
            RecommendVH vh = (RecommendVH) holder;
            // With 10 circles capped to 8, recommend rows begin at 12, so row 12 maps to
            // recommendList index 0.
            RecommendModel recommend = recommendList.get(getPosition(position));
            // 头像
            ImageLoader.getInstance().displayImage(recommend.getAvatar(), vh.avatarImage, FConstants.radiu_90_options);
            // 圈子名称 圈子热度 圈子好友数
            vh.nameText.setText(recommend.getCircleName());
            vh.hotText.setText("热度 · " + recommend.getHot());
            vh.friendText.setText("圈友 · " + recommend.getFriendCount());
            // 点击 进圈
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    context.startActivity(CircleActivity.newIntentInstance(context, recommend.getCircleId()));
                    // The tracking index is computed at click time from the adapter's state at
                    // that moment.
                    ModuleProtocolUtils.getSensorEvent(context).view_guess_circle(recommend.getCircleId(), getPosition(position));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            LoadMoreVH vh = (LoadMoreVH) holder;
            // The footer shows a spinner while more pages may follow and a plain message once
            // load-more is switched off.
            if (loadMoreEnable) {
                vh.mProgressBar.setVisibility(View.VISIBLE);
                vh.mWarnText.setText("加载更多");
            } else {
                // 翻页完成 修改视图
                vh.mProgressBar.setVisibility(View.GONE);
                vh.mWarnText.setText("已无更多数据");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Every layout ends with one footer; e.g. 5 circles and 3 recommends without cap gives 5 +
        // title + spacer + recommend title + 3 = 11, plus the footer = 12 rows.
        int count;
        if (!showPlanner) {
            // 无直播间
            if (showAllCircle) {
                // 查看所有圈子入口的item
                count = circleList.size() + 1 + /*标题*/ 1 + 1/*查看入口*/ + 1 + recommendList.size();
            } else {
                count = circleList.size() + 1 + /*标题*/ 1 + 1 + recommendList.size();
            }
        } else {
            // 有直播间
            count = 1 + 1 + /*标题*/ 1 + 1 + recommendList.size();
        }
        count += 1;
        // 最后一个加载更多item
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Row order must match getItemCount and getPosition; after the recommend title, every row
        // but the final one is a recommend, and with no recommends the footer follows the
        // recommend title directly.
        if (!showPlanner) {
            // 无直播间
            if (position == 0) {
                return VIEW_TYPE_CIRCLE_TITLE;
            } else if (position > 0 && position < grayPartPosition) {
                // With a cap, the row just before the spacer is the view-all entry, e.g. row 9
                // when grayPartPosition is 10.
                if (showAllCircle && position == grayPartPosition - 1) {
                    return VIEW_TYPE_SHOW_ALL;
                } else {
                    return VIEW_TYPE_CIRCLE_ITEM;
                }
            } else if (position == grayPartPosition) {
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (position == grayPartPosition + 1) {
                return VIEW_TYPE_RECOMMEND_TITLE;
            } else {
                if ((position + 1) == getItemCount()) {
                    return VIEW_TYPE_LOAD_MORE;
                } else {
                    return VIEW_TYPE_RECOMMEND_ITEM;
                }
            }
        } else {
            // 有直播间
            if (position == 0) {
                return VIEW_TYPE_PLANNER_TITLE;
            } else if (position == 1) {
                return VIEW_TYPE_PLANNER_ITEM;
            } else if (position == 2) {
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (position == 3) {
                return VIEW_TYPE_RECOMMEND_TITLE;
            } else {
                // The last row is the footer; e.g. 3 recommends give 8 rows, recommends at 4 to 6
                // and the footer at 7.
                if ((position + 1) == getItemCount()) {
                    return VIEW_TYPE_LOAD_MORE;
                } else {
                    return VIEW_TYPE_RECOMMEND_ITEM;
                }
            }
        }
    }

    /**
     * 获取热门推荐圈子 & 圈子列表的真实数组位置
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Meaningful only for circle and recommend rows, which are the only ones onBindViewHolder
        // passes in.
        int rtn;
        if (!showPlanner) {
            // 无直播间
            if (!showAllCircle) {
                // 无查看所有圈子入口的item
                if (position < grayPartPosition) {
                    rtn = position - 1;
                } else {
                    // Recommends start after title, n circles, spacer and recommend title, an
                    // offset of n + 3; e.g. n = 5 maps row 8 to index 0.
                    rtn = position - 1/*全站热门*/ - circleList.size() - 1 - 1;
                }
            } else {
                if (position < grayPartPosition - 1) {
                    rtn = position - 1;
                } else {
                    // The view-all row adds one more, an offset of n + 4, which is 12 with eight
                    // circles.
                    rtn = position - 1/*全站热门*/ - circleList.size() - 1 - 1 - 1;
                }
            }
        } else {
            // 有直播间
            rtn = position - 1 - 1 - 1 - 1;
        }
        return rtn;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Title and spacer rows bind no data; their content comes entirely from their layouts.
     */
    private static class PlannerTitleVH extends RecyclerView.ViewHolder {

        public PlannerTitleVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each strip row owns its own PlannerAdapter on a horizontal layout, filled later by
     * onBindViewHolder.
     */
    private class PlannerVH extends RecyclerView.ViewHolder {

        RecyclerView childRecyclerView;
        PlannerAdapter plannerAdapter;

        public PlannerVH(Context context, View view) {
            super(view);
            childRecyclerView = view.findViewById(R.id.layout_circle_child_recycler);
            childRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            plannerAdapter = new PlannerAdapter(context);
            childRecyclerView.setAdapter(plannerAdapter);
        }
    }

    private class CircleTitleVH extends RecyclerView.ViewHolder {

        public CircleTitleVH(View itemView) {
            super(itemView);
        }
    }

    private class ShowAllCircleVH extends RecyclerView.ViewHolder {

        View rootView;

        public ShowAllCircleVH(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    private class GrayHolderVH extends RecyclerView.ViewHolder {

        public GrayHolderVH(View itemView) {
            super(itemView);
        }
    }

    private class RecommendTitleVH extends RecyclerView.ViewHolder {

        public RecommendTitleVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * 热门推荐
     */
    private class RecommendVH extends RecyclerView.ViewHolder {

        View rootView;
        ImageView avatarImage;
        TextView nameText;
        TextView hotText;
        TextView friendText;

        public RecommendVH(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = itemView.findViewById(R.id.iv_circle_recommend_avatar);
            nameText = itemView.findViewById(R.id.tv_circle_name);
            hotText = itemView.findViewById(R.id.tv_circle_hot);
            friendText = itemView.findViewById(R.id.tv_circle_friend);
        }
    }

    /**
     * 上拉加载更多的脚视图
     */
    private class LoadMoreVH extends RecyclerView.ViewHolder {

        /**
         * Switched between the loading and no-more-data states in onBindViewHolder according to
         * loadMoreEnable.
         */
        ProgressBar mProgressBar;
        TextView mWarnText;

        public LoadMoreVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.pgb_circle_load_more);
            mWarnText = itemView.findViewById(R.id.tv_circle_load_more);
        }
    }

    /**
     * Attaches unread info by matching circle_id, skipping entries with an empty id; if data
     * repeats an id the last match wins. Only circles in the current, possibly capped, list are
     * updated, by setting the field on those model objects, then every row is rebound.
     */
    public void updateInfoCount(List<MCircleUnReadModel> data) {
        // Returns quietly when no unread data is given or before refreshData has set circleList.
        if (data == null || circleList == null) {
            return;
        }
        int circleSize = circleList.size();
        for (MCircleUnReadModel m : data) {
            for (int i = 0; i < circleSize; i++) {
                if (!TextUtils.isEmpty(m.circle_id) && m.circle_id.equals(circleList.get(i).circle_id)) {
                    circleList.get(i).mCircleUnReadModel = m;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新行情
     *
     * @param data
     */
    private void refreshQuotationInfo(List<MBaseCircleListModel> data) {
        // 请求行情接口
        List<String> sysbols = new ArrayList<>();
        // Only entries of type 3001 carry a symbol to quote; if none are present no request is
        // made.
        for (MBaseCircleListModel m : data) {
            if (m.type == 3001) {
                sysbols.add(m.symbol);
            }
        }
        if (sysbols.size() == 0) {
            return;
        }
        CircleApis.getQHInfo(NewCircleFragment.class.getSimpleName(), sysbols, new UIDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // The result is cast to a map keyed by symbol; a symbol absent from the map sets
                // that circle's quote to null.
                Map<String, MStockHqModel> map = (Map<String, MStockHqModel>) obj;
                boolean isContainQuotation = false;
                for (int i = 0; i < circleList.size(); i++) {
                    MBaseCircleListModel mQuotation = circleList.get(i);
                    if (mQuotation.type != 3001) {
                        continue;
                    }
                    isContainQuotation = true;
                    mQuotation.mStockHqModel = map.get(mQuotation.symbol);
                }
                // Rebinds only when at least one type-3001 circle was found.
                if (isContainQuotation) {
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    /**
     * Implemented by the owner to fetch the next recommend page, whose result must come back
     * through refreshData with loadMore true to be appended and to clear loadMoreRefreshing.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
