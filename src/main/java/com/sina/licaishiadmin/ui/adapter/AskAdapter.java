/*
 * Expandable list with exactly two groups: index 0 holds questions asked of the user and index 1
 * holds open questions to grab. Child rows come from a map keyed by group index. When a group's
 * flag is set, each of its rows shows an empty-state layout instead. Taps do not navigate directly
 * but are sent as Messages to the Handler given to the constructor: what 0 or 1 for a row by
 * group, 2 for the answer button, with the question as obj. The fifth row of a group also opens
 * that group's full list.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.activity.QuestionListActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskAdapter extends BaseExpandableListAdapter {

    /* view type */
    /*** 内容的类型 ***/
    private final static int FIST_VIEW_TYPE = 0;
    /*** "空布局"的类型 ***/
    private final static int SECOND_VIEW_TYPE = 1;
    /*** Child ViewType的总数 ***/
    public final static int CHILD_TYPE_COUNT = 2;


    /**
     * Keys are group indexes 0 and 1. Both start as empty lists, so children of either group can
     * be counted before any data arrives.
     */
    private Map<Integer, List<MAskDetailModel>> datas;
    public final static int INDEX_GROUP_ASK_ME = 0;
    public final static int INDEX_GROUP_RUSH_ASK = 1;


    //判断对我提问Child是否显示“空布局”
    private boolean ask_me_none = true;
    //判断抢答Child是否显示“空布局”
    private boolean none_grap = true;

    /**
     * Indexed by group position. getGroupCount always returns 2, so this list needs at least two
     * entries.
     */
    private List<TitleAttribute> mTitleAttributes;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Receives every row and answer-button click as a Message. The owner decides what each what
     * code opens.
     */
    private Handler handler;

    public AskAdapter(Context context, List<TitleAttribute> groups, Handler mHandler) {
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        this.mInflater = LayoutInflater.from(context);
        this.mTitleAttributes = groups;
        datas = new HashMap<>();
        datas.put(0, new ArrayList<MAskDetailModel>());
        datas.put(1, new ArrayList<MAskDetailModel>());
        this.handler = mHandler;
    }


    public void setNone_grap(boolean none_grap) {
        this.none_grap = none_grap;
    }

    public void setAsk_me_none(boolean ask_me_none) {
        this.ask_me_none = ask_me_none;
    }

    /**
     * New items are appended to the existing list for the group, and no duplicates are filtered. A
     * missing group list is created first, so addData(1, list) works even after a refreshData that
     * dropped key 1.
     */
    public void addData(int groupPosition, List<MAskDetailModel> itemData) {
        List<MAskDetailModel> models = datas.get(groupPosition);
        if (models == null) models = new ArrayList<>();
        models.addAll(itemData);
        datas.put(groupPosition, models);
        notifyDataSetChanged();
    }

    /**
     * A null map is ignored. Otherwise the old entries are replaced by the given ones, while the
     * lists themselves are shared, not copied. A group missing from the new map counts 0 children.
     */
    public void refreshData(Map<Integer, List<MAskDetailModel>> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.putAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the data list even in empty-state mode. To show the empty layout,
        // the group's list must hold at least one entry.
        List<MAskDetailModel> childData = datas.get(groupPosition);
        return childData == null ? 0 : childData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitleAttributes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group has a list in the map; getChildrenCount guards this, but this method
        // does not.
        return datas.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // && binds tighter than ||, so this reads (ask_me_none and group 0) or (none_grap and
        // group 1). Each flag affects only its own group.
        if (ask_me_none && groupPosition == 0 || none_grap && groupPosition == 1)
            return SECOND_VIEW_TYPE;
        return FIST_VIEW_TYPE;
    }

    @Override
    public int getChildTypeCount() {
        // Two child types make the list hand getChildView only convertViews of the matching
        // layout, so a placeholder is never cast to ChildViewHolder.
        return CHILD_TYPE_COUNT;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private static class GroupViewHolder {
        public View view_left_color; //左侧颜色
        public TextView tv_group_title; //title
        public TextView tv_check_all; //查看全部

        public GroupViewHolder(View view) {
            view_left_color = view.findViewById(R.id.view_left_color);
            tv_group_title = (TextView) view.findViewById(R.id.tv_group_title);
            tv_check_all = (TextView) view.findViewById(R.id.tv_check_all);
        }
    }

    @Override
    public int getGroupCount() {
        // The group count is fixed and does not depend on the size of mTitleAttributes or the data
        // map.
        return 2;
    }


    /**
     * res_color goes straight to setBackgroundColor, so it holds a colour value, not a resource
     * id.
     */
    public static class TitleAttribute {
        public SpannableString title;
        public int res_color;
        public int type;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Standard holder pattern: the holder is stored in the view's tag on inflation and read
        // back on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ask_group_layout, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        TitleAttribute attribute = mTitleAttributes.get(groupPosition);
        holder.view_left_color.setBackgroundColor(attribute.res_color);
        holder.tv_group_title.setText(attribute.title);
        //类型  0: 我的 问答  1：广场 问答
        if (groupPosition == INDEX_GROUP_RUSH_ASK) {
            // The rush-ask group shows the plaza header and hides the my-ask header, and group 0
            // does the reverse. Both are set every time because views are recycled.
            convertView.findViewById(R.id.rl_my_ask).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_ask_plaza).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.rl_my_ask).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.rl_ask_plaza).setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is computed again here with the same flags, so it agrees with what the list
        // used to pick convertView.
        final int type = getChildType(groupPosition, childPosition);
        if (type == SECOND_VIEW_TYPE) {
            //填充空的View
            if (convertView == null) {
                // The empty text is chosen by group only when the placeholder is first inflated.
                convertView = mInflater.inflate(R.layout.layout_none_askme, null);
                TextView tv_empty_desc = (TextView) convertView.findViewById(R.id.tv_empty_disc);
                if (groupPosition == INDEX_GROUP_ASK_ME) {
                    tv_empty_desc.setText(R.string.none_ask_me);
                } else {
                    tv_empty_desc.setText(R.string.none_grap_question);
                }
            }
        } else {
            final ChildViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ask_content_layout, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            //view数据添充
            bindData(convertView, holder, groupPosition,
                    childPosition);
        }
        return convertView;
    }

    private class ChildViewHolder {
        private LinearLayout ll_bottom;
        public ImageView iv_user_avatar;
        public TextView tv_user_name;
        public TextView tv_ask_time;
        public TextView tv_ask_content;
        public TextView tv_price;
        public TextView tv_ask_type;
        public TextView tv_unanswer;
        public TextView tv_answer;
        private TextView tv_ask_num;
        public TextView tv_look_more;
        public RatingBar item_rating;

        public ChildViewHolder(View view) {
            iv_user_avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_ask_time = (TextView) view.findViewById(R.id.tv_ask_time);
            tv_ask_content = (TextView) view.findViewById(R.id.tv_ask_content);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_ask_type = (TextView) view.findViewById(R.id.tv_ask_type);
            tv_unanswer = (TextView) view.findViewById(R.id.tv_unanswer);
            tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            tv_ask_num = (TextView) view.findViewById(R.id.tv_ask_num);
            tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
            ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            item_rating = (RatingBar) view.findViewById(R.id.item_rating);
            // The rating bar is hidden once per holder and nothing in this adapter shows it again.
            item_rating.setVisibility(View.GONE);//隐藏星级评价
        }
    }

    private void bindData(View convertView, ChildViewHolder holder, final int groupPosition,
                          final int childPosition) {
        // The map holds MAskDetailModel, and here it is read as its MAskModel type.
        final MAskModel item_data = datas.get(groupPosition).get(childPosition);
        int is_grab = item_data.getIs_grab();
        if (groupPosition == INDEX_GROUP_RUSH_ASK) {
            //抢答中
            holder.tv_answer.setText(R.string.tv_grap_answer);
            //显示已回复人数
            holder.tv_ask_num.setVisibility(View.VISIBLE);
            holder.tv_unanswer.setVisibility(View.GONE);
            //回复人数
            if (is_grab == 1 && "1".equals(item_data.getIs_price())) {
                // The count shows only for grab questions whose is_price is "1". For status below
                // 3 it shows 0, otherwise answer_num: status 4 with answer_num 2 gives "2/3", and
                // status 2 gives "0/3".
                int refused = item_data.getStatus() < 3 ? 0 : item_data.getAnswer_num();
                holder.tv_ask_num.setText(refused + "/3");
            } else {
                holder.tv_ask_num.setVisibility(View.GONE);
            }
        } else {
            //对我提问
            holder.tv_answer.setText(R.string.tv_answer);
            holder.tv_ask_num.setVisibility(View.GONE);
            // In the ask-me group the unanswer button is hidden when is_price is "1" and shown
            // otherwise.
            if ("1".equals(item_data.getIs_price()))
                holder.tv_unanswer.setVisibility(View.GONE);
            else
                holder.tv_unanswer.setVisibility(View.VISIBLE);
        }
        String content = item_data.getContent();
        // A null content leaves the text view as it is.
        if (content != null) holder.tv_ask_content.setText(content);

        //时间
        String c_time = item_data.getC_time();
        // The raw c_time string is passed to DateUtils.formatOtherTime for display.
        if (c_time != null) holder.tv_ask_time.setText(DateUtils.formatOtherTime(c_time));

        //金额
        int price = (int) item_data.getPrice();
        // The cast drops the fraction, so 9.9 shows as 9 and 0.5 counts as 0 and shows the free
        // label.
        if (price != 0) {
            String show_price = String.valueOf(price);
            holder.tv_price.setText("￥");
            // The "￥" prefix is set plainly, then the amount is appended in the red 20 style over
            // its full length. For example, 50 styles characters 0 to 2.
            LcsUtil.appendDiffStyleText(mContext, show_price, holder.tv_price, R.style.lcs_red_20_style, 0, show_price.length());
        } else {
            holder.tv_price.setText("");
            // The range 0 to 2 covers both characters of "免费", which are drawn in the smaller red
            // 16 style.
            LcsUtil.appendDiffStyleText(mContext, "免费", holder.tv_price, R.style.lcs_red_16_style, 0, 2);
        }
        //用户信息
        MUserModel user_info = item_data.getUser_info();
        // A missing user and a user without a name are both shown as anonymous with the default
        // avatar.
        if (user_info == null) {
            //匿名用户
            holder.tv_user_name.setText(R.string.anonymous_customer);
            holder.iv_user_avatar.setImageResource(R.drawable.avatar_default);
        } else {
            //用户名和头像
            String user_name = user_info.getName();
            if (user_name != null) {
                holder.tv_user_name.setText(user_name);
                String img_url = user_info.getImage();
                // The avatar URL is loaded only when the name is present too. It goes through the
                // rounded 90 display options.
                if (img_url != null)
                    imageLoader.displayImage(img_url, holder.iv_user_avatar, FConstants.radiu_90_options);
            } else {
                holder.tv_user_name.setText(R.string.anonymous_customer);
                holder.iv_user_avatar.setImageResource(R.drawable.avatar_default);
            }
        }
        //问题类型
        int ind_type = item_data.getInd_id();
        // The industry id is turned into its label through IndType.getName.
        holder.tv_ask_type.setText(IndType.getName(ind_type));

        //点击进入详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is replaced on every bind, so it always carries the item this row
                // currently shows.
                Message msg = handler.obtainMessage();
                if (groupPosition == INDEX_GROUP_ASK_ME) {
                    // what 0 means the ask-me group and 1 the rush group; what 2 is kept for the
                    // answer button below.
                    msg.what = 0;
                } else if (groupPosition == INDEX_GROUP_RUSH_ASK) {
                    msg.what = 1;
                }
                msg.obj = item_data;
                handler.sendMessage(msg);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //去回答问题
        holder.tv_unanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = item_data;
                handler.sendMessage(msg);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //查看更多
        if (childPosition == 4) {
            // childPosition 4 is the fifth row of a group.
            holder.tv_look_more.setVisibility(View.VISIBLE);
            // Only the row at index 4 gets the see-more click on ll_bottom; other rows clear it.
            holder.ll_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (groupPosition == INDEX_GROUP_ASK_ME)
                        ActivityUtils.toNextActivity(mContext, MyAskActivity.class);
                    else if (groupPosition == INDEX_GROUP_RUSH_ASK)
                        ActivityUtils.toNextActivity(mContext, QuestionListActivity.class);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.tv_look_more.setVisibility(View.GONE);
            // Setting a null listener leaves the view clickable, so setClickable(false) is needed
            // too. Without it, a recycled bottom bar would keep taking taps.
            holder.ll_bottom.setOnClickListener(null);
            holder.ll_bottom.setClickable(false);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition,
                                     int childPosition) {
        // Every child is reported selectable, including empty-state rows.
        return true;
    }

}
