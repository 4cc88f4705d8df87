/*
 * Adds a picture view to the shared live row and forwards taps on it, with the row's adapter
 * position at tap time, to an optional listener. The click handler is set up once in the
 * constructor, while the listener can be set or swapped later through its setter; with no listener
 * set, taps do nothing.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.ui.widget.BubbleImageView;

public class GraphicPicViewHolder extends GraphicLiveBaseViewHolder {

    public BubbleImageView iv_picture;
    private PicItemClickListener picItemClickListener;

    public interface PicItemClickListener {
        void onPicItemClick(View v,int position);
    }

    public void setPicItemClickListener(PicItemClickListener picItemClickListener) {
        this.picItemClickListener = picItemClickListener;
    }

    public GraphicPicViewHolder(View itemView) {
        super(itemView);
        iv_picture = (BubbleImageView) itemView.findViewById(R.id.iv_picture);
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps that come too soon after the previous one are dropped; the instrumentation
                // exit call is still made before returning, so enter and exit stay paired.
                if (ViewUtil.isFastClick()){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(picItemClickListener != null){
                    picItemClickListener.onPicItemClick(v,getAdapterPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
