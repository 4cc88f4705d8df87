/*
 * Binds a list of MAskModel answers into a RecyclerView through an adapter handed in with
 * setAdapter. setAdapter must run before refreshData or addData, because both call
 * notifyDataSetChanged on it. refreshData replaces the backing list and addData appends to it;
 * both ignore a null list. Every row uses one layout. Each view holder sends taps on its root to
 * its own ItemClickListener, whose position is rewritten on every bind, so a registered
 * SummaryOnItemOnClick receives the row's current index.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MAskModel;
import com.pelrezo.framework.FConstants;

import java.util.ArrayList;
import java.util.List;

public class ExpertAnswerSummaryIntermediary implements IRecyclerViewIntermediary, View.OnClickListener{
    private RecyclerView.Adapter adapter;
    private Context context;

    /**
     * Callers' elements are copied into this list with addAll, so later changes to a list passed
     * in do not show up here.
     */
    private List<MAskModel> askModels;
    private ImageLoader imageLoader;

    /**
     * Callback for row taps; onItemClick gets the position stored at the tapped row's last bind.
     */
    public interface SummaryOnItemOnClick{
        void onItemClick(int position);
    }

    public ExpertAnswerSummaryIntermediary(Context context) {
        this.context = context;
        askModels = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null list leaves the current items untouched, while an empty list clears them; either way
     * the whole list is then redrawn.
     */
    public void refreshData(List<MAskModel> askModels) {
        if (askModels == null) {
            return;
        }
        this.askModels.clear();
        this.askModels.addAll(askModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends after existing items, e.g. 10 items plus 5 gives positions 0 to 14, then redraws
     * every row rather than only the new range.
     */
    public void addData(List<MAskModel> askModels) {
        if (askModels == null) {
            return;
        }
        this.askModels.addAll(askModels);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return askModels.size();
    }

    @Override
    public MAskModel getItem(int position) {
        return askModels.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new  ExpertAnswerSummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_expert_answer_two_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MAskModel askModel = getItem(position);
        ExpertAnswerSummaryViewHolder expertAnswerSummaryViewHolder = (ExpertAnswerSummaryViewHolder) holder;
        expertAnswerSummaryViewHolder.tv_name.setText(askModel.getP_name());
        expertAnswerSummaryViewHolder.tv_commpany.setText(askModel.getP_company_name());
        imageLoader.displayImage(askModel.getP_image(), expertAnswerSummaryViewHolder.img_avatar, FConstants.radiu_90_options);
        expertAnswerSummaryViewHolder.tv_content.setText(askModel.getContent());
        String time = askModel.getAnswer_time();
        // answer_time is passed through LcsUtil.formatTimeline before display.
        String content_time = LcsUtil.formatTimeline(time);
        expertAnswerSummaryViewHolder.tv_time.setText(content_time);
        // The listener is attached once when the holder is created, and holders are reused for
        // other rows, so the position must be refreshed on every bind or a tap would report an
        // earlier row.
        expertAnswerSummaryViewHolder.itemClickListener.position = position;
        // The tag carries the bound model, so a click handler that receives this view can tell
        // which answer it belongs to.
        expertAnswerSummaryViewHolder.rl_planner_info.setTag(askModel);
    }
    protected class  ExpertAnswerSummaryViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_name;
        public TextView tv_commpany;
        public ImageView img_avatar;
        public View rl_planner_info;
        public TextView tv_content;
        public TextView tv_time;

        public View line;
        public View line1;
        public View topDiv;

        public ItemClickListener itemClickListener;

        public ExpertAnswerSummaryViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            // One listener per holder, kept in a field so onBindViewHolder can update its
            // position.
            v.setOnClickListener(itemClickListener = new ItemClickListener());
            line = v.findViewById(R.id.line);
            topDiv = (v.findViewById(R.id.div_view));

            line1 = v.findViewById(R.id.line1);
            // line is removed from the layout, while line1 is hidden but still keeps its space.
            line.setVisibility(View.GONE);
            line1.setVisibility(View.INVISIBLE);
            topDiv.setBackgroundColor(context.getResources()
                    .getColor(R.color.white_f0f0f0));
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_commpany = (TextView) v.findViewById(R.id.tv_commpany);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            img_avatar = (ImageView) v.findViewById(R.id.img_avatar);
            rl_planner_info = v.findViewById(R.id.rl_planner_info);
            rl_planner_info.setOnClickListener(ExpertAnswerSummaryIntermediary.this);
        }
    }
    /**
     * position starts at 0 until the first bind; a tap is dropped while no SummaryOnItemOnClick is
     * registered.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        @Override
        public void onClick(View v) {
            if (summaryOnItemOnClick != null) {
                summaryOnItemOnClick.onItemClick(position);
            }
        }
    }

    public SummaryOnItemOnClick getSummaryOnItemOnClick() {
        return summaryOnItemOnClick;
    }

    public void setSummaryOnItemOnClick(SummaryOnItemOnClick summaryOnItemOnClick) {
        this.summaryOnItemOnClick = summaryOnItemOnClick;
    }

    private SummaryOnItemOnClick summaryOnItemOnClick;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
