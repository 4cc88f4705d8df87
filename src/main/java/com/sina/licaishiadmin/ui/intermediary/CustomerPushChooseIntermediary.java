/*
 * Shows customer groups as a single-choice list where each row has an icon, a title with the
 * group's customer count, and a checkbox. onBindViewHolder draws each row from the model's type
 * and count, sets the checkbox from check_position, and tags the row container with its position.
 * The OnCheckListener attached to each holder reads that tag on tap, reports the new state to the
 * CheckListener, then updates check_position and lastCheckBox. Those two fields are shared between
 * binding and clicking: binding the selected row refreshes lastCheckBox, and clicking uses it to
 * untick the previous choice.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;

public class CustomerPushChooseIntermediary extends BaseIntermediary<VMCustomerGroupModel> {
    private Context mContext;
    private LayoutInflater mInflater;
    //记录被选中的position
    private int check_position = -1;
    //被选中的checkbox
    private MaterialCheckBox lastCheckBox;
    /**
     * Optional callback; when it is null, taps still toggle the selection locally.
     */
    private CheckListener mCheckListener;

    //数据被选择的监听器
    public interface CheckListener {
        /**
         * obj is the group model at position, and isCheck is the state the row will have after the
         * tap, not the state before it.
         */
        void check(Object obj, boolean isCheck, int position);
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public CustomerPushChooseIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every holder is built with its own click listener, bound once to that holder's checkbox.
        return new CustomerChooseHolder(mInflater.inflate(R.layout.item_customer_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerChooseHolder customerChooseHolder = (CustomerChooseHolder) holder;
        VMCustomerGroupModel repModel = getItem(position);
        int type = repModel.getType();
        int count = repModel.getCstm_total_num();
        // Binding the selected row refreshes lastCheckBox, so a later tap on another row unticks
        // the checkbox that currently shows this row.
        if (position == check_position) {
            lastCheckBox = customerChooseHolder.check_box_customer;
        }
        // The checked state is set on every bind because holders are reused; a recycled row would
        // otherwise keep the tick of the row it last showed.
        customerChooseHolder.check_box_customer.setChecked(position == check_position);
        // OnCheckListener reads this tag to learn which item was tapped, since its constructor
        // only receives the checkbox.
        customerChooseHolder.ll_container.setTag(position);

        // Types not listed here (for example 1) show no icon and an empty title.
        switch (type) {
            case 0://全部
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_all_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_all_customer, count));

                break;
            case 2://星标
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_star_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_star_customer, count));

                break;
            case 3://潜在
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_potential_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_potential_customer, count));

                break;
            case 4://付费
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_paid_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_paid_customer, count));

                break;
            case 5://未续费
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_not_renewed_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_not_renewed_customer, count));
                break;
            case 6:
                customerChooseHolder.iv_icon.setImageResource(R.drawable.icon_loss_customer_big);
                customerChooseHolder.tv_customer_type.setText(mContext.getString(R.string.tv_loss_customer, count));

                break;
            default:
                // A type outside the cases clears both views, so a reused holder does not keep the
                // previous group's icon or title.
                customerChooseHolder.iv_icon.setImageDrawable(null);
                customerChooseHolder.tv_customer_type.setText("");
                break;
        }

    }


    protected class CustomerChooseHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_container;
        public MaterialCheckBox check_box_customer;
        public ImageView iv_icon;
        public TextView tv_customer_type;
        public View view_bottom_div;

        public CustomerChooseHolder(View itemView) {
            super(itemView);

            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            check_box_customer = (MaterialCheckBox) itemView.findViewById(R.id.check_box_customer);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_customer_type = (TextView) itemView.findViewById(R.id.tv_customer_type);
            view_bottom_div = itemView.findViewById(R.id.view_bottom_div);
            // The listener is created once per holder; because the position comes from the
            // container's tag at click time, it stays correct after the holder is rebound.
            ll_container.setOnClickListener(new OnCheckListener(check_box_customer));
        }

    }

    protected class OnCheckListener implements View.OnClickListener {
        private MaterialCheckBox checkBox;

        public OnCheckListener(MaterialCheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tag is the Integer stored in onBindViewHolder.
            int position = (int) v.getTag();
            boolean isChecked = checkBox.isChecked();
            // The listener is told the toggled state before local fields change; tapping an
            // unticked row reports isCheck true.
            if (mCheckListener != null) {
                //回调到业务层，更新model
                mCheckListener.check(getItem(position), !isChecked, position);
            }

            // Tapping the ticked row clears the selection, so no row stays chosen.
            if (isChecked) {
                check_position = -1;
            } else {
                // Example: row 2 is selected and row 5 is tapped; the listener gets (item 5, true,
                // 5), row 2's checkbox is unticked directly without notifying the adapter,
                // check_position becomes 5 and row 5 is ticked.
                if (check_position != -1 && lastCheckBox != null) {
                    lastCheckBox.setChecked(false);
                }
                check_position = position;
            }
            checkBox.setChecked(!isChecked);
            // This is updated even on deselection, so it always holds the checkbox that was tapped
            // last.
            lastCheckBox = checkBox;
            NBSActionInstrumentation.onClickEventExit();
        }
    }


}
