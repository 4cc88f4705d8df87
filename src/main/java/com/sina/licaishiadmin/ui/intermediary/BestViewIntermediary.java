/*
 * Feeds a RecyclerView adapter with view-point items and binds each one to an item_best_view row.
 * A row shows the title, a pinned marker, the author's avatar, name and company, a read count, the
 * publish time and a media-type icon. The hosting adapter is passed in through setAdapter and must
 * be set before refreshData or addData, because both call it to redraw. Tapping a row raises its
 * local read count, then either shows a one-time prompt dialog or launches a detail screen in
 * another installed app. The dialog's open button clears the shared-preference flag, so later taps
 * skip the prompt.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BestViewIntermediary implements IRecyclerViewIntermediary {

    private Context mContext;
    /**
     * Backing list owned by this class; refreshData and addData copy entries into it instead of
     * keeping the caller's list.
     */
    private List<MViewModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * Null until setAdapter is called; every data change and the read-count bump redraw through
     * it.
     */
    private RecyclerView.Adapter adapter;

    public BestViewIntermediary(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

    /**
     * Replaces all rows. A null list is ignored and the current rows stay, while an empty list
     * clears them.
     */
    public void refreshData(List<MViewModel> list){
        if (list!=null){
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Appends a page after the current rows and redraws the whole list; null is ignored.
     */
    public void addData(List<MViewModel> list){
        if (list!=null){
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_best_view, parent, false);
        return new BestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BestViewHolder bestHolder = (BestViewHolder)holder;
        MViewModel mViewModel = (MViewModel) getItem(position);
        if (mViewModel!=null){
            String title = mViewModel.getTitle();
            int sequence = mViewModel.getSequence();
            int view_num = mViewModel.getView_num();
            String p_time = mViewModel.getP_time();
            MUserModel mUserModel = mViewModel.getPlanner_info();
            // Planner fields default to empty, so a missing planner_info falls through to the
            // placeholders below.
            String image = "";
            String name = "";
            String company_name = "";
            if (mUserModel!=null){
                image = mUserModel.getImage();
                name = mUserModel.getName();
                company_name = mUserModel.getCompany_name();
            }
            bestHolder.tv_title.setText(StringUtil.isEmpty(title)?"":title);
            // Only a sequence of exactly 1 shows the pinned marker. Any other value hides it,
            // which also resets a recycled row.
            bestHolder.tv_sticky.setVisibility(sequence==1?View.VISIBLE:View.GONE);
            // An empty image URL loads the bundled default avatar instead, so a recycled row never
            // keeps another author's picture.
            if (!StringUtil.isEmpty(image)){
                imageLoader.displayImage(image, bestHolder.iv_avatar, FConstants.radiu_90_options);
            }else {
                bestHolder.iv_avatar.setImageResource(R.drawable.avatar_default);
            }
            bestHolder.tv_name.setText(StringUtil.isEmpty(name)?"--":name);
            bestHolder.tv_company.setText(StringUtil.isEmpty(company_name)?"--":company_name);
            bestHolder.tv_read.setText(mContext.getString(R.string.read_count, view_num));
            bestHolder.tv_time.setText(LcsUtil.formatTimeline(p_time));
            String view_type = mViewModel.getType();
            // Types "2" and "3" each get their own icon. Any other type, including null, hides the
            // icon.
            if ("2".equals(view_type)){
                bestHolder.iv_view_type.setVisibility(View.VISIBLE);
                bestHolder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
            }else if ("3".equals(view_type)){
                bestHolder.iv_view_type.setVisibility(View.VISIBLE);
                bestHolder.iv_view_type.setImageResource(R.drawable.icon_view_video);
            }else {
                bestHolder.iv_view_type.setVisibility(View.GONE);
            }
            // The listener captures the bind-time position, which turn2DetailActivity uses to look
            // up the item and refresh its row.
            bestHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    turn2DetailActivity(position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Opens the tapped item after raising its read count locally; for example, 41 becomes 42 and
     * the row is rebound to show it.
     */
    private void turn2DetailActivity(int position){
        MViewModel mViewModel = (MViewModel) getItem(position);
        // Any exception from the count update or the redraw is printed and swallowed, so
        // navigation still goes ahead.
        try {
            mViewModel.setView_num(mViewModel.getView_num()+1);
            adapter.notifyItemChanged(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        // While the first-notify flag is set, every tap shows the prompt. Once the user picks
        // open, the flag is cleared and taps navigate directly.
        boolean isFirst = LcsSharedPreferenceUtil.getFirstNotifyUser(mContext);
        if (isFirst){
            showNotifyUserDialog(mViewModel);
        }else {
            notifyUserDetailPage(mViewModel);
        }
    }

    /**
     * Holds the current prompt so its button listeners can dismiss it; each showNotifyUserDialog
     * call replaces it.
     */
    private MaterialDialog notifydDialog;


    /**
     * 弹窗提醒用户
     */
    private void showNotifyUserDialog(final MViewModel mViewModel){
        notifydDialog = new MaterialDialog(mContext);
        notifydDialog.setMessage(Html.fromHtml(mContext.getString(R.string.notify_user_tip)));
        notifydDialog.setPositiveButton(mContext.getString(R.string.open), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                notifyUserDetailPage(mViewModel);
                // Only the open button clears the flag. The wait button just dismisses, so the
                // prompt comes back on the next tap.
                LcsSharedPreferenceUtil.setFirstNotifyUser(mContext,false);
                notifydDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        notifydDialog.setNegativeButton(mContext.getString(R.string.answer_wait), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                notifydDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        notifydDialog.show();
    }

    /**
     * 跳转观点详情页
     */
    private void notifyUserDetailPage(MViewModel mViewModel){
        // The detail screen lives in a separate app, so a launch is attempted only when that
        // package is installed.
        boolean isInstall = LcsUtil.checkPackageIsExist(mContext,"com.sina.licaishi");
        if (isInstall){
            try {
                // The implicit action carries the item id, its title and a fixed type of 1. If the
                // launch throws, the download dialog is shown with true, whereas an absent package
                // shows it with false.
                Intent intent = new Intent("com.sina.licaishi.ui.activity.DetailActivity");
                intent.putExtra("v_id", mViewModel.getV_id());
                intent.putExtra("title",mViewModel.getTitle());
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }catch (Exception e){
                LcsUtil.showDownloadDialog(mContext,true);
            }
        }else {
            LcsUtil.showDownloadDialog(mContext,false);
        }
    }
    /**
     * Caches the row's child views once per inflated item_best_view, so binding avoids repeated
     * lookups.
     */
    public static class BestViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_title;
        public TextView tv_sticky;
        public View rl_planner_info;
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_read;
        public TextView tv_time;
        public View root_layout;
        public ImageView iv_view_type;
        BestViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sticky = (TextView) itemView.findViewById(R.id.tv_sticky);
            rl_planner_info = itemView.findViewById(R.id.rl_planner_info);
            iv_avatar = (ImageView)itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_company = (TextView)itemView.findViewById(R.id.tv_company);
            tv_read = (TextView)itemView.findViewById(R.id.tv_read);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            root_layout = itemView.findViewById(R.id.root_layout);
            iv_view_type = (ImageView)itemView.findViewById(R.id.iv_view_type);
        }
    }
}
