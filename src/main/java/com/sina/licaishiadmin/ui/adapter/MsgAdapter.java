/*
 * Holds a copy of the message-type rows, sorts them by priority, binds each to an item_msg_index
 * row inside the swipe-menu adapter, and routes a tap through the static open. refreshData
 * replaces the whole list, deleteData removes one row after a swipe delete, and
 * getCirclePositionById finds a row by message id for callers that need its position. The unread
 * badge is hidden on the management list and when there are no unread messages.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.sina.licaishiadmin.ui.activity.FinanceGirlMsgActivity;
import com.sina.licaishiadmin.ui.activity.MyAskActivity;
import com.sina.licaishiadmin.ui.fragment.MsgCommentFragment;
import com.sina.licaishiadmin.ui.fragment.MsgFollowFragment;
import com.sina.licaishiadmin.ui.fragment.MsgRecommendFragment;
import com.sina.licaishiadmin.ui.fragment.NewsFlashFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息首页的列表：每类消息一行（图标、标题、最新一条内容、时间、未读数），置顶的（priority 大的）排在前面，
 * 左滑出删除菜单（由列表的菜单生成器决定）。isManage 为消息管理页的列表，行上不显示未读数。
 * 点一行打开这类消息的列表：评论 plan_comment、关注 attention、推荐 recommend（各自的 fragment 装在
 * EmptyActivity 里）、理财妹 finance_girl（FinanceGirlMsgActivity）、问答 ask（MyAskActivity）、快讯 news_flash。
 */
public class MsgAdapter extends SwipeMenuRecyclerViewAdapter {

    private final Activity activity;
    private final boolean isManage;
    /**
     * A copy owned here, so sorting and deleting rows do not change the caller's list.
     */
    private final List<VMMsgModel> msgList = new ArrayList<>();

    public MsgAdapter(Activity activity, SwipeMenuRecyclerView recyclerView, boolean isManage) {
        super(activity, recyclerView);
        this.activity = activity;
        this.isManage = isManage;
    }

    public void refreshData(List<VMMsgModel> list) {
        msgList.clear();
        if (list != null) {
            msgList.addAll(list);
        }
        // Stable sort: pinned rows (higher priority first), the rest keep the server's order.
        Collections.sort(msgList, new Comparator<VMMsgModel>() {
            @Override
            public int compare(VMMsgModel a, VMMsgModel b) {
                // Comparing b before a gives descending order: priorities 0, 2, 1 end up as 2, 1,
                // 0.
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // Out-of-range positions are ignored; notifyItemRemoved animates only the removed row, and
        // the rows after it shift up by one.
        if (position >= 0 && position < msgList.size()) {
            msgList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** The row of the message with this id, or -1. */
    public int getCirclePositionById(String id) {
        for (int i = 0; i < msgList.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null id matches the first row whose
            // id is null.
            if (TextUtils.equals(msgList.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the view comes back unattached and parent only
        // supplies its layout parameters.
        return LayoutInflater.from(activity).inflate(R.layout.item_msg_index, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View realContentView, int viewType) {
        return new MsgViewHolder(realContentView);
    }

    @Override
    public void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgViewHolder h = (MsgViewHolder) holder;
        VMMsgModel model = msgList.get(position);
        // With no image, the icon view is left as it is.
        if (!TextUtils.isEmpty(model.getImage())) {
            LcsImageLoader.loadImage(h.ivIcon, model.getImage());
        }
        h.tvTitle.setText(model.getTitle());
        h.tvContent.setText(model.getContent());
        h.tvTime.setText(model.getTime());
        int unread = model.getUnread_num();
        if (!isManage && unread > 0) {
            h.tvUnread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+", 5 shows "5".
            h.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            h.tvUnread.setVisibility(View.GONE);
        }
        // The model is captured on each bind, so a recycled row opens the message it was last
        // bound to.
        h.itemView.setOnClickListener(v -> open(activity, model));
    }

    /** Opens the list of this kind of message; MainActivity opens a tapped push's kind the same way. */
    public static void open(Activity activity, VMMsgModel model) {
        // Stays null for the types that start their own activity and return early.
        String fragment = null;
        // the comment list brings its own title bar (tv_top_title, back)
        boolean ownTitle = false;
        // The type goes through String.valueOf before the switch; any type not listed returns
        // without opening anything.
        switch (String.valueOf(model.getType())) {
            case "plan_comment":
                fragment = MsgCommentFragment.class.getName();
                ownTitle = true;
                break;
            case "attention":
                fragment = MsgFollowFragment.class.getName();
                break;
            case "recommend":
                fragment = MsgRecommendFragment.class.getName();
                break;
            case "news_flash":
                fragment = NewsFlashFragment.class.getName();
                break;
            case "finance_girl":
                activity.startActivity(new Intent(activity, FinanceGirlMsgActivity.class));
                return;
            case "ask":
                activity.startActivity(new Intent(activity, MyAskActivity.class));
                return;
            default:
                return;
        }
        // The four fragment types all open through EmptyActivity.handleLaunch with the row's
        // title; ownTitle is true only for plan_comment.
        EmptyActivity.handleLaunch(activity, fragment, model.getTitle(), ownTitle, null);
    }

    /**
     * Holds the five views of one row, looked up once per inflated row instead of on every bind.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;
        final TextView tvUnread;

        MsgViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_msg_icon);
            tvTitle = itemView.findViewById(R.id.tv_msg_title);
            tvContent = itemView.findViewById(R.id.tv_msg_content);
            tvTime = itemView.findViewById(R.id.tv_msg_time);
            tvUnread = itemView.findViewById(R.id.tv_msg_unread);
        }
    }
}
