/*
 * Shows hot topics as tags wrapped in "#", allows at most one tag to be selected at a time, and
 * reports the choice through OnChildClickListener. The selected position lives in ps, where -1
 * means nothing is selected. A tap toggles or moves the selection and asks RecyclerView to rebind
 * the affected rows, and onBindViewHolder chooses the red or the blue style by comparing each
 * position with ps.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.HotPointModel;

import java.util.List;

public class HotSpotAdapter extends RecyclerView.Adapter<HotSpotAdapter.PlannerVH> {
    private LayoutInflater inflater;
    private Context context;
    private List<HotPointModel.DataBean> plannerList;
    private int ps = -1;//点击的位置position
    public HotSpotAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws every row; ps is kept, so the same position stays
     * highlighted in the new list.
     */
    public void refreshData(List<HotPointModel.DataBean> plannerList) {
        this.plannerList = plannerList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlannerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PlannerVH(inflater.inflate(R.layout.item_hotspot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlannerVH holder, final int position) {
        if (ps == position){
            holder.nameText.setBackgroundResource(R.drawable.bg_shape_ff484a_10dp);
            holder.nameText.setTextColor(Color.parseColor("#FF484A"));
        }else {
            holder.nameText.setBackgroundResource(R.drawable.bg_shape_10dp);
            holder.nameText.setTextColor(Color.parseColor("#517EAF"));
        }
        holder.nameText.setText("#" + plannerList.get(position).getTitle() + "#");
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // Example: with ps at 2, tapping row 5 rebinds row 2 to clear its highlight, sets
                // ps to 5 and then rebinds row 5; tapping row 5 again sets ps back to -1.
                if(ps == -1){
                    ps = position;
                }else if (ps == position){
                     ps = -1;
                }else{
                    notifyItemChanged(ps);
                    ps = position;
                }
                notifyItemChanged(position);
                if (listener != null) {
                    // The listener gets the tapped topic's id when the tap selected it, or an
                    // empty string when the tap cleared the selection.
                    listener.onChildClick( ps == -1 ? "": plannerList.get(position).getId());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that is still null before refreshData counts as zero rows, so no binding runs
        // before data arrives.
        return plannerList == null ? 0 : plannerList.size();
    }

    class PlannerVH extends RecyclerView.ViewHolder {
        TextView nameText;

        public PlannerVH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_name);
        }
    }

    private OnChildClickListener listener;

    public interface OnChildClickListener {
        void onChildClick(String id);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }
}
