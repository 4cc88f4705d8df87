/*
 * Supplies rows of hot viewpoints (MViewModel) to a RecyclerViewHeaderFooterAdapter. That adapter
 * must be set with setAdapter before refreshData or addData, since both call notifyDataSetChanged
 * on it. Rows whose type is "3" get the video holder, which extends the plain holder, so binding
 * fills the shared text first and then the video image. Two constructor options shape the rows:
 * have controls the separator lines and divider colour, and a from value equal to
 * TYPE_FROM_GOLD_OIL hides the industry label. Whole-row taps reach the HotPointOnItemOnClick
 * callback with the position stored on each holder at bind time.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.FConstants;

import java.util.ArrayList;
import java.util.List;

public class HotHourPointIntermediary implements IRecyclerViewIntermediary, View.OnClickListener {

    /**
     * View types: TYPE2 for video viewpoints, TYPE1 for all others.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private Context context;
    /**
     * Backing list owned by this class; refreshData replaces its contents and addData appends, and
     * both skip a null list.
     */
    private List<MViewModel> viewModelList = new ArrayList<>();
    private ImageLoader imageLoader;
    private HotPointOnItemOnClick hotPointOnItemOnClick;
    private RecyclerViewHeaderFooterAdapter adapter;
    public static final int TYPE_FROM_GOLD_OIL = 1;
    private int from;
    /**
     * When false, each new holder hides its two line views and greys its divider.
     */
    private boolean have;

    public HotHourPointIntermediary(Context context, boolean have) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.have = have;
    }

    /**
     * Same as the two-argument constructor, plus the source value compared with TYPE_FROM_GOLD_OIL
     * when binding; the other constructor leaves it at 0.
     */
    public HotHourPointIntermediary(Context context, boolean have,int from) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.have = have;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        return viewModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewModelList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE2) {
            View view = LayoutInflater.from(context).inflate(R.layout.look_point_video_item, null);
            return new ViewVideoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.look_point_item, null);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MViewModel viewModel = (MViewModel) getItem(position);
        // A null item, or any type other than "3", falls back to TYPE1.
        if (viewModel != null && "3".equals(viewModel.getType())) {
            return TYPE2;
        } else {
            return TYPE1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The subclass test must come first: a ViewVideoHolder is also a ViewHolder and would
        // otherwise miss its video image.
        if (holder instanceof ViewVideoHolder) {
            setViewViewHolderData((ViewVideoHolder) holder, position);
        } else if (holder instanceof ViewHolder) {
            setViewHolderData((ViewHolder) holder, position);
        }
    }

    private void setViewViewHolderData(ViewVideoHolder holder, int position) {
        setViewHolderData(holder, position);
        MViewModel mViewModel = (MViewModel) getItem(position);
        // An empty media image shows the bundled placeholder drawable.
        if (TextUtils.isEmpty(mViewModel.getMedia_image())) {
            imageLoader.displayImage("drawable://" + R.drawable.prog_live_plc_pic, holder.iv_video);
        } else if ("63".equals(mViewModel.getType())) {  //本地图片
            imageLoader.displayImage("file://" + mViewModel.getMedia_image(), holder.iv_video);
        } else {
            // Any other item loads its image name from the remote thumbnail path.
            imageLoader.displayImage("http://images.example/140/" + mViewModel.getMedia_image(), holder.iv_video);
        }
    }

    private void setViewHolderData(ViewHolder holder, int position) {
        MViewModel mViewModel = (MViewModel) getItem(position);
        // The publish time falls back to p_time_first when p_time is null.
        if (mViewModel.getP_time() == null) {
            holder.tv_time.setText(LcsUtil.formatTimeline(mViewModel.getP_time_first()));
        } else {
            holder.tv_time.setText(LcsUtil.formatTimeline(mViewModel.getP_time()));
        }

        holder.tv_commpany.setText(mViewModel.getP_company_name());
        holder.tv_name.setText(mViewModel.getP_name());
        holder.tv_title.setText(mViewModel.getTitle());
        holder.tv_content.setText(mViewModel.getSummary());
        // For the gold/oil source the industry label is made INVISIBLE, so it keeps its space in
        // the layout; otherwise it shows the name IndType maps from ind_id.
        if(from==TYPE_FROM_GOLD_OIL){
            holder.tv_ind_name.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_ind_name.setVisibility(View.VISIBLE);
            holder.tv_ind_name.setText(IndType.getName(mViewModel.getInd_id()));
        }

        // The click count is turned into a string and formatted into the read_count resource.
        holder.tv_read.setText(context.getResources().getString(R.string.read_count, "" + mViewModel.getClick()));
        holder.tv_point_bag.setText(mViewModel.getPkg_name());
        // The package label and the planner block are tagged, with the package id and the whole
        // model, and routed to this class's onClick, which does nothing with them.
        holder.tv_point_bag.setOnClickListener(this);
        holder.tv_point_bag.setTag(mViewModel.getPkg_id());

        holder.rl_planner_info.setTag(mViewModel);
        imageLoader.displayImage(mViewModel.getP_image(), holder.img_avatar, FConstants.radiu_90_options);

        // Holders are recycled, so the position each holder's click listener reports must be
        // refreshed on every bind.
        holder.itemClickListener.position = position;
    }

    @Override
    public void onClick(View v) {
        // 点击暂不处理
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces all rows; a null list leaves the current rows in place and skips the notify.
     */
    public void refreshData(List<MViewModel> list) {
        if (list != null) {
            viewModelList.clear();
            viewModelList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of rows and redraws the whole list.
     */
    public void addData(List<MViewModel> list) {
        if (list != null) {
            viewModelList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setHotPointOnItemOnClick(HotPointOnItemOnClick hotPointOnItemOnClick) {
        this.hotPointOnItemOnClick = hotPointOnItemOnClick;
    }

    /**
     * One instance per holder; it forwards the position last written by setViewHolderData to the
     * callback, if one has been set.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        @Override
        public void onClick(View v) {
            if(hotPointOnItemOnClick!=null){
                hotPointOnItemOnClick.onItemClick(position);
            }
        }

    }

    public interface HotPointOnItemOnClick{
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ItemClickListener itemClickListener;
        public TextView tv_time;
        public TextView tv_content;
        public TextView tv_read;
        public TextView tv_commpany;
        public TextView tv_title;
        public TextView tv_name;
        public ImageView img_avatar;
        public TextView tv_ind_name;
        public TextView tv_point_bag;
        public View div_view;
        public RelativeLayout rl_planner_info;

        public ViewHolder(View view) {
            super(view);
            itemClickListener=new ItemClickListener();
            // The whole item view reports row taps; the planner block below gets a separate
            // listener.
            view.setOnClickListener(itemClickListener);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_read = (TextView) view.findViewById(R.id.tv_read);
            tv_commpany = (TextView) view.findViewById(R.id.tv_commpany);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            tv_ind_name = (TextView) view.findViewById(R.id.tv_ind_name);
            tv_point_bag = (TextView) view.findViewById(R.id.tv_point_bag);
            div_view = view.findViewById(R.id.div_view);
            rl_planner_info = (RelativeLayout) view.findViewById(R.id.rl_planner_info);
            rl_planner_info.setOnClickListener(HotHourPointIntermediary.this);
            // Both steps apply only when have is false; when have is true the layout's own lines
            // and divider colour stay.
            if (!have) {
                view.findViewById(R.id.line1).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            if(!have){
                div_view.setBackgroundColor(context.getResources().getColor(R.color.grey_e0e0e0));
            }
        }
    }

    /**
     * Adds the video image view; every other field comes from ViewHolder.
     */
    protected class ViewVideoHolder extends ViewHolder {
        public ImageView iv_video;

        public ViewVideoHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
        }
    }

}
