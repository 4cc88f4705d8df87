/*
 * Offers a mixed list of viewpoints, plans and coupons for a push, from which at most one row can
 * be chosen. getItemViewType maps each item's class to a view type, getViewHolder inflates the
 * matching layout, and onBindViewHolder renders the row, marks it selected or not from
 * check_position, and stores position, checked state and coupon status in a SparseArray tag.
 * onClick reads that tag, refuses coupons whose status is 1, reports the new state to the
 * CheckListener, moves check_position, and asks the adapter to rebind the affected rows.
 * refreshData resets the selection.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushBaseHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushCouponHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushPlanHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushViewpointHolder;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.pelrezo.framework.util.ToastUtil;

import java.util.Collection;

public class CustomerPushListIntermediary extends BaseIntermediary<Object> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * -1 means nothing is chosen; a second tap on the chosen row or a refreshData call returns it
     * to -1.
     */
    private int check_position = -1;//选中的position

    private CheckListener mCheckListener;

    /**
     * These are keys into the SparseArray that each row stores as its tag for onClick.
     */
    public static final int CHECK_POSITION = 0X01;
    public static final int CHECK_STATUS = 0X02;
    public static final int COUPON_STATUS = 0X03;


    public CustomerPushListIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public interface CheckListener {
        /**
         * isCheck is the state after the tap: true when selecting a row, false when deselecting
         * the chosen one.
         */
        void check(Object obj, boolean isCheck, int position);
    }


    @Override
    public void refreshData(Collection<?> collection) {
        super.refreshData(collection);
        // The reset follows super.refreshData so an old index cannot mark an unrelated item in the
        // new data as chosen.
        this.check_position = -1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            //文本观点
            case 2:
                return new CustomerPushViewpointHolder(mInflater.inflate(R.layout.item_push_viewpoint, parent, false));
            //计划
            case 3:
                return new CustomerPushPlanHolder(mInflater.inflate(R.layout.item_push_plan, parent, false));
            //优惠券
            case 4:
                return new CustomerPushCouponHolder(mInflater.inflate(R.layout.item_push_coupon, parent, false));
            default:
                // Type 0 (an item of an unknown class) gets no holder.
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);

        // The checks run in order and the first match wins; any other object maps to 0.
        if (obj instanceof MViewBaseModel) {
            return 2;
        }
        if (obj instanceof MPlanerModel) {
            return 3;
        }
        if (obj instanceof MAdminCouponModel) {
            return 4;
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerPushBaseHolder baseHolder = (CustomerPushBaseHolder) holder;
        int itemType = getItemViewType(position);
        Object obj = getItem(position);
        // A new array is built on every bind, so the tag always reflects the latest bind of this
        // holder.
        SparseArray sparseArray = new SparseArray();
        switch (itemType) {
            case 2:
                MViewBaseModel viewBaseModel = (MViewBaseModel) obj;
                CustomerPushViewpointHolder viewpointHolder = (CustomerPushViewpointHolder) holder;
                // The viewpoint row's space view is forced visible in this list before the shared
                // render helper runs.
                viewpointHolder.space.setVisibility(View.VISIBLE);
                CustomerPushUtils.renderViewpointData(mContext, viewpointHolder, viewBaseModel);
                break;
            case 3:

                MPlanerModel planerModel = (MPlanerModel) obj;
                CustomerPushPlanHolder planHolder = (CustomerPushPlanHolder) holder;
                CustomerPushUtils.renderPlanData(mContext, planHolder, planerModel);
                break;
            case 4:
                MAdminCouponModel mAdminCouponModel = (MAdminCouponModel) obj;
                CustomerPushCouponHolder couponHolder = (CustomerPushCouponHolder) holder;
                // The status returned by the render helper is kept in the tag, so onClick can
                // check it without rendering the coupon again.
                int couponStatus = CustomerPushUtils.renderCouponData(mContext, couponHolder, mAdminCouponModel);
                sparseArray.put(COUPON_STATUS, couponStatus);
                break;

        }
        sparseArray.put(CHECK_POSITION, position);
        // The chosen row shows the select icon; coupon rows always have their background cleared,
        // while other rows switch between the pressed and normal rectangle shapes.
        if (position == check_position) {
            sparseArray.put(CHECK_STATUS, true);
            baseHolder.iv_select_status.setVisibility(View.VISIBLE);
            if (itemType == 4) {
                baseHolder.fl_container.setBackgroundResource(0);
            } else {
                baseHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_pressed);
            }
        } else {
            sparseArray.put(CHECK_STATUS, false);
            baseHolder.iv_select_status.setVisibility(View.GONE);
            if (itemType == 4) {
                baseHolder.fl_container.setBackgroundResource(0);
            } else {
                baseHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_normal);
            }
        }
        baseHolder.fl_container.setTag(sparseArray);
        // One listener serves all rows; it tells them apart by the tag set just above.
        baseHolder.fl_container.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The old position is captured before it changes, so that row can be rebound without its
        // highlight.
        int lastPosition = check_position;
        SparseArray tag = (SparseArray) v.getTag();
        int position = (int) tag.get(CHECK_POSITION);
        boolean checkStatus = (boolean) tag.get(CHECK_STATUS);
        // A coupon with status 1 is refused with a toast; the instrumentation exit call runs
        // before the early return, so it stays paired with the enter call.
        if (getItemViewType(position) == 4) {
            int couponStatus = (int) tag.get(COUPON_STATUS);
            if (couponStatus == 1) {
                ToastUtil.showMessage(mContext, R.string.tv_coupon_not_available_hint);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        // The listener hears about the tap before local state changes.
        if (mCheckListener != null) {
            mCheckListener.check(getItem(position), !checkStatus, position);
        }
        // Example: row 1 is chosen and row 3 is tapped, so check_position becomes 3 and rows 1 and
        // 3 are rebound; tapping row 3 again sets -1 and rebinds only row 3.
        if (checkStatus) {
            check_position = -1;
        } else {
            check_position = position;
            mAdapter.notifyItemChanged(lastPosition);
        }
        mAdapter.notifyItemChanged(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
