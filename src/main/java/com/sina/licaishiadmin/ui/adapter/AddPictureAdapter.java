/*
 * Grid adapter for picked images. Each cell loads its path at 75 sp square, tapping the image
 * opens a PhotoViewNewFragment preview, and tapping the cancel icon passes the cell position to
 * the OnChildClickListener so the owner can remove it. The adapter only reads the list. Changes
 * reach the screen when the owner calls refreshData.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.PhotoViewNewFragment;
import com.pelrezo.framework.util.DensityUtil;

import java.util.List;

public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.PlannerVH> {

    private Context context;
    private LayoutInflater inflater;
    private OnChildClickListener listener;
    /**
     * This is the caller's list reference, not a copy, so the owner must call refreshData after
     * changing it.
     */
    private List<String> plannerList;
    private GlideEngine glideEngine;

    public AddPictureAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        glideEngine = new GlideEngine();
    }

    /**
     * Every row is rebound, so the positions captured in the click listeners match the new list.
     */
    public void refreshData(List<String> plannerList) {
        this.plannerList = plannerList;
        notifyDataSetChanged();
    }

    @Override
    public PlannerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlannerVH(inflater.inflate(R.layout.item_add_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(PlannerVH holder, final int position) {
        // The size is given in pixels converted from 75 sp, so it grows with the user's font
        // scale.
        glideEngine.loadImage(context, DensityUtil.sp2px(context, 75F), DensityUtil.sp2px(context, 75F), holder.imageViewSrc, plannerList.get(position));
        holder.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // The adapter removes nothing itself; the listener decides what the position
                    // means.
                    listener.onChildClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

         holder.imageViewSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The preview needs the adapter's Context to be an AppCompatActivity, because the
                // cast supplies the fragment manager.
                PhotoViewNewFragment.newInstance(plannerList.get(position)).show(((AppCompatActivity)context).getSupportFragmentManager(),PhotoViewNewFragment.class.getName());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first refreshData the list is null, so zero items are reported and
        // onBindViewHolder never reads a null list.
        return plannerList == null ? 0 : plannerList.size();
    }

    class PlannerVH extends RecyclerView.ViewHolder {
        ImageView imageViewSrc;
        ImageView imageViewBack;


        public PlannerVH(View view) {
            super(view);
            this.imageViewSrc = (ImageView) view.findViewById(R.id.iv_url);
            this.imageViewBack = (ImageView) view.findViewById(R.id.iv_cancel);

        }
    }

    /**
     * 点击了删除图片
     */
    public interface OnChildClickListener {

        void onChildClick(int position);

    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }
}
