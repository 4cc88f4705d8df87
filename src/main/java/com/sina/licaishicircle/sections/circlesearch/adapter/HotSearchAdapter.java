/*
 * Shows hot circles from a search as a RecyclerView list, each row with a title and a join button.
 * Data arrives as a whole list through addData, which replaces the list and redraws every row.
 * Tapping a row is passed to the listener set with setOnItemClickLitener. Tapping join sends a
 * join request through CircleApis. On success, or when the server says the circle is already
 * joined, the item is marked joined in the shared list and only that row is redrawn.
 */
package com.sina.licaishicircle.sections.circlesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity;
import com.sina.licaishicircle.sections.circlesearch.viewholder.searchViewHolder;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<searchViewHolder> {
    /**
     * Optional. If it is still null when a row is bound, that row gets no click listener, so set
     * it before data arrives.
     */
    private OnSearchOnClick onItemClickLitener;

    public void setOnItemClickLitener(OnSearchOnClick onItemClick) {
        onItemClickLitener = onItemClick;
    }

    private Context mContext;
    /**
     * Null until addData is called, and getItemCount and onBindViewHolder read it directly. Data
     * must be supplied before the list is laid out.
     */
    private List<MCircleHotModel.DataBean> mData;

    public HotSearchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so the join flags written into it later are visible
     * to the caller as well.
     */
    public void addData(List<MCircleHotModel.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    public searchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new searchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lcs_circle_item_seach_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final searchViewHolder holder, final int position) {
        holder.textName.setText(mData.get(position).getTitle());

        if (onItemClickLitener != null) {
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the holder's layout position at the time of the tap, not the bound
                    // position, so a row that has moved reports where it now sits.
                    int pos = holder.getLayoutPosition();
                    onItemClickLitener.onItemClick(holder.itemView, pos);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (mData.get(position).getIs_join() == 1) {//已加入
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_added_shap_3dp);
            holder.textBtn.setText("已加");
            // Disabling the button and making it unclickable stops an already joined circle from
            // sending another join request.
            holder.textBtn.setEnabled(false);
            holder.textBtn.setClickable(false);


        } else {
            // Holders are recycled across rows, so a holder may still have the joined look from
            // another item. Background, text, enabled and clickable are all reset here.
            holder.textBtn.setBackgroundResource(R.drawable.lcs_circle_btn_add_shap_3dp);
            holder.textBtn.setText("加入");
            holder.textBtn.setEnabled(true);
            holder.textBtn.setClickable(true);
        }
        holder.textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //加入此圈子
                if (!ModuleProtocolUtils.isToLogin(mContext)) {
                    // Runs only when isToLogin returns false. The cast requires the adapter's
                    // context to be a CircleSearchActivity; any other context throws
                    // ClassCastException on the tap.
                    CircleApis.joinCircle(HotSearchAdapter.class.getSimpleName(), (CircleSearchActivity) mContext, mData.get(position).getId(), new UIDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            // The model is updated first, so the rebind that notifyItemChanged
                            // triggers draws the joined state.
                            mData.get(position).setIs_join(1);
                            notifyItemChanged(position);
                            Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(int errorType, String errorMsg) {
                            // A failure whose message equals the already-joined text is treated as
                            // a success: the item is marked joined and the same success toast
                            // appears. Any other message is shown as it is.
                            if (errorMsg.equals("已加入此圈子")) {
                                mData.get(position).setIs_join(1);
                                notifyItemChanged(position);
                                Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Callback for row taps. pos is the holder's layout position at the moment of the tap.
     */
    public interface OnSearchOnClick {
        void onItemClick(View v, int pos);
    }
}
