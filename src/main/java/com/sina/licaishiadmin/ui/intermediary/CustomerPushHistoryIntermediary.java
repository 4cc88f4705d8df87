/*
 * Lists past customer pushes, picking a row layout and a render helper from each model's type: 1
 * text, 2 viewpoint, 3 plan, 4 coupon. getItemViewType returns the model's type, getViewHolder
 * inflates the matching layout, and onBindViewHolder passes the model to the CustomerPushUtils
 * method for that type. Every row's ll_content shares this instance as its click listener, which
 * opens the detail screen for the model held in the clicked view's tag.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushBaseHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushCouponHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushPlanHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushViewpointHolder;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.CustomerPushUtils;

/**
 * One listener instance serves every row, so it tells items apart by the clicked view's tag rather
 * than by any stored position.
 */
public class CustomerPushHistoryIntermediary extends BaseIntermediary<VMCustomerPushModel> implements View.OnClickListener{
    private Context mContext;
    private LayoutInflater mInflater;

    public CustomerPushHistoryIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is the model's own type, so the holder class here must match the cast used for
        // the same type in onBindViewHolder.
        switch (viewType){
            //文本
            case 1:
                return new CustomerPushBaseHolder(mInflater.inflate(R.layout.item_push_history_text,parent,false));
            //观点
            case 2:
                return new CustomerPushViewpointHolder(mInflater.inflate(R.layout.item_push_history_viewpoint,parent,false));
            //计划
            case 3:
                return new CustomerPushPlanHolder(mInflater.inflate(R.layout.item_push_history_plan,parent,false));
            //优惠券
            case 4:
                return new CustomerPushCouponHolder(mInflater.inflate(R.layout.item_push_history_coupon,parent,false));
            default:
                // Any type outside 1 to 4 yields no holder.
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        VMCustomerPushModel item = getItem(position);
        // The model's type drives both the choice of layout and the choice of render helper.
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        VMCustomerPushModel item = getItem(position);

        // A type outside 1 to 4 is not rendered here.
        switch (itemType){
            case 1:
                CustomerPushUtils.renderTextData(mContext,(CustomerPushBaseHolder)holder,item);

                break;
            case 2:
                CustomerPushUtils.renderViewpointData(mContext, (CustomerPushViewpointHolder) holder, item);
                break;
            case 3:
                CustomerPushUtils.renderPlanData(mContext, (CustomerPushPlanHolder) holder, item);
                break;
            case 4:
                CustomerPushUtils.renderCouponData(mContext, (CustomerPushCouponHolder) holder, item);
                break;

        }
        ((CustomerPushBaseHolder) holder).ll_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only taps on ll_content open a screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.ll_content:
                // The model comes from the view's tag, which onBindViewHolder here does not set
                // itself; the cast expects a VMCustomerPushModel there.
                ActivityUtils.turn2CustomerPushDetailActivity(mContext, (VMCustomerPushModel) v.getTag());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
