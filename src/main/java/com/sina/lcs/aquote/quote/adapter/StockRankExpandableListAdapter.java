/*
 * Feeds an AnimatedExpandableListView with one group per StockRankWrapper, titled by its rank
 * type, and one child row per StockRankBean in that wrapper's list. A group row shows an expand
 * arrow and a "more" area that opens StockRankActivity for that rank. A child row shows name,
 * code, price and a rank-specific value, and opens the stock detail screen when clicked. The
 * constructor keeps the list it is given without copying it, so callers change that list in place
 * and then call refreshData. refreshData posts a message to a Handler, which calls
 * notifyDataSetChanged when it handles the message.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.home.entity.StockRankWrapper;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.StockRankActivity;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.quote.widget.AnimatedExpandableListView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.List;

public class StockRankExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private static final String TAG = StockRankExpandableListAdapter.class.getSimpleName();
    /**
     * The only message code mUIHandler acts on; refreshData sends it.
     */
    private final int MESSAGE_TYPE_REFRESH_DATA = 0;
    private Context mContext;

    /**
     * Shared with the caller. The group and child counts are read from it on every call.
     */
    private List<StockRankWrapper> datas;
    private Handler mUIHandler;


    public StockRankExpandableListAdapter(Context context, List<StockRankWrapper> datas) {
        mContext = context;
        this.datas = datas;
        // A Handler built with no arguments binds to the Looper of the thread running this
        // constructor, so the adapter must be built on the main thread for notifyDataSetChanged to
        // run there.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int whatTag = msg.what;
                if (whatTag == MESSAGE_TYPE_REFRESH_DATA) {
                    // Locks on the class object, which every instance of the adapter shares.
                    synchronized (StockRankExpandableListAdapter.class) {
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }


    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the ids carry no identity
        // across data changes.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Synchronized on this adapter instance, which is a different lock from the class lock used in
     * the handler.
     */
    @Override
    public synchronized View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder;
        // Standard view recycling: the holder is stored in the tag when the view is first inflated
        // and reused afterwards.
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters of the XML root are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_list_item_group_stockrank, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.groupNameTxt.setText(datas.get(groupPosition).getRankType().getName());
        if (isExpanded) {
            holder.arrowIconImg.setImageResource(R.mipmap.lcs_black_arrow_down);
        } else {
            holder.arrowIconImg.setImageResource(R.mipmap.lcs_black_arrow_right);
        }

        holder.moreTxt.setFocusable(false);
        holder.moreLayout.setClickable(true);
        // A new listener is attached on each bind so that it captures the current groupPosition.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, StockRankActivity.class);
                // The target rank is looked up from the group index, not from the wrapper's rank
                // type, so group order must match HSRankType.getFromType; group 0 opens
                // getFromType(0).
                intent.putExtra("rank_type", HSRankType.getFromType(groupPosition).getType());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getRankBeanList().get(childPosition);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_expand_list_item_child_stockrank, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The column header, and further down the value formatting, are also chosen by group index
        // through HSRankType.getFromType.
        holder.percentTip.setText(HSRankType.getFromType(groupPosition).getColumnName());
        final StockRankBean dataTmp = datas.get(groupPosition).getRankBeanList().get(childPosition);

        // Set again on every bind so that a recycled row opens the stock it now shows.
        holder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dataTmp != null) {
                    StockDetailNavHelper.startStockDetailActivity(mContext, dataTmp.getStockId());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A null dataTmp shows placeholders here and is skipped by the click listener.
        if (dataTmp != null) {
            holder.chnNameTxt.setText(dataTmp.getStockName());
            // Shows the id without its first two characters, so an 8-character id shows its last
            // 6.
            holder.instTxt.setText(dataTmp.getStockId().substring(2));
            // The price color comes from the change against the previous close, not from the rate.
            handlePrice(holder, dataTmp.getLsPri(), dataTmp.getLsPri()-dataTmp.getPreClPri());
            handleRate(holder, dataTmp.getRate(), HSRankType.getFromType(groupPosition));
        } else {
            holder.chnNameTxt.setText("--");
            holder.instTxt.setText("--");
            holder.lsPriTxt.setText("--");
            holder.rangeTxt.setText("--");
        }

        if (childPosition == 0) {
            holder.headerTxt.setVisibility(View.GONE);
        } else {
            holder.headerTxt.setVisibility(View.GONE);
        }

        // A spacer appears only under the last child of a group.
        if (isLastChild) {
            holder.marginTxt.setVisibility(View.VISIBLE);
        } else {
            holder.marginTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Read live from the wrapper's bean list, so it reflects in-place edits made before
        // refreshData.
        return datas.get(groupPosition).getRankBeanList().size();
    }

    /**
     * 刷新UI数据(线程安全)
     */
    public void refreshData() {
        // obtainMessage makes mUIHandler the target, so the notify runs later on the handler's
        // thread rather than inside this call.
        mUIHandler.obtainMessage(MESSAGE_TYPE_REFRESH_DATA).sendToTarget();
    }

    /**
     * Sets the price text with two decimals and colors it by diff: zero gets the equal color,
     * positive the rise color and negative the fall color.
     */
    private void handlePrice(ChildViewHolder holder, float lsPri, float diff) {
        holder.lsPriTxt.setText(QuoteUtil.format(lsPri, 2));
        int color = ColorValue.COLOR_EQUAL;
        if (diff == 0) {
            color = ColorValue.COLOR_EQUAL;
        } else if (diff > 0) {
            color = ColorValue.COLOR_RISE;
        } else {
            color = ColorValue.COLOR_FALL;
        }
        holder.lsPriTxt.setTextColor(color);
    }

    private void handleRate(ChildViewHolder holder, float rate, HSRankType rankType) {

        // Converts the float to a Double through its string form, so 0.1f becomes 0.1 rather than
        // the 0.10000000149011612 that direct widening gives.
        Double rateDb = Double.parseDouble(rate + "");
        int color = ColorValue.COLOR_EQUAL;
        // The sign gives the default color, which only the FALL, RISE and FASTRISE cases use.
        if (rateDb > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (rateDb < 0) {
            color = ColorValue.COLOR_FALL;
        }

        switch (rankType) {
            case FALL:
            case RISE:
            case FASTRISE:
                // A change of 0.035 becomes 3.5 before the signed percent format with two
                // decimals.
                holder.rangeTxt.setText(QuoteUtil.formatPercentWithSymbol(rateDb.doubleValue() * 100, 2));
                holder.rangeTxt.setTextColor(color);
                break;
            case HANDOFF:
            case SHAKE:
                // Unsigned percent, always in the equal color.
                holder.rangeTxt.setText(QuoteUtil.formatPercent(rateDb.doubleValue() * 100, 2));
                holder.rangeTxt.setTextColor(ColorValue.COLOR_EQUAL);
                break;
            case RATIO:


                // The value is a ratio compared with 1: 1.25 gets the rise color, 0.8 the fall
                // color and exactly 1 the equal color. It is shown unscaled with two decimals.
                color = ColorValue.COLOR_EQUAL;
                if (rateDb == 1) {
                    color = ColorValue.COLOR_EQUAL;
                } else if (rateDb > 1) {
                    color = ColorValue.COLOR_RISE;
                } else {
                    color = ColorValue.COLOR_FALL;
                }
                holder.rangeTxt.setText(QuoteUtil.format(rateDb.doubleValue(), 2));
                holder.rangeTxt.setTextColor(color);
                break;

        }
    }


    /**
     * Caches a group row's views so findViewById runs only once for each inflated view.
     */
    public static class GroupViewHolder {
        public ImageView arrowIconImg;
        public TextView moreTxt;
        public TextView groupNameTxt;
        public LinearLayout moreLayout;

        GroupViewHolder(View view) {
            arrowIconImg = (ImageView) view.findViewById(R.id.img_arrow);
            moreTxt = (TextView) view.findViewById(R.id.tv_more);
            groupNameTxt = (TextView) view.findViewById(R.id.tv_group_name);
            moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
        }
    }

    /**
     * Caches a child row's views; it is created once per inflated view and kept in the view's tag.
     */
    class ChildViewHolder {
        public ViewGroup rootLl;
        public TextView percentTip;
        public TextView chnNameTxt;
        public TextView instTxt;
        public TextView lsPriTxt;
        public TextView rangeTxt;
        public TextView marginTxt;
        public ViewGroup headerTxt;

        ChildViewHolder(View view) {
            rootLl = (ViewGroup) view.findViewById(R.id.ll_root);
            percentTip = (TextView) view.findViewById(R.id.percent_tip);
            chnNameTxt = (TextView) view.findViewById(R.id.tv_ch_name);
            instTxt = (TextView) view.findViewById(R.id.tv_inst);
            lsPriTxt = (TextView) view.findViewById(R.id.tv_price);
            rangeTxt = (TextView) view.findViewById(R.id.tv_range);
            marginTxt = (TextView) view.findViewById(R.id.tv_margin);
            headerTxt = (ViewGroup) view.findViewById(R.id.header);
        }
    }
}
