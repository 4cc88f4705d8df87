/*
 * Binds customer-group summary rows from the base intermediary's data into item_customer layouts
 * and routes taps on them. Binding stores each row's model as the container's tag. The single
 * onClick, registered by every holder, reads that tag back: type 7 opens the help screen, and any
 * other type opens the customer list for that group. The icon and title come from the group type,
 * and the member count is substituted into a per-type string.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.ui.activity.CustomerHelpActivity;
import com.sina.licaishiadmin.util.ActivityUtils;

/**
 * Acts as its own click listener, so one handler serves every row; it relies on the tag set in
 * onBindViewHolder to know which group was tapped.
 */
public class CustomerIntermediary extends BaseIntermediary<VMCustomerGroupModel> implements View.OnClickListener {


    private LayoutInflater mInflater;
    private Context mContext;

    public CustomerIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customer, parent, false);
        return new CustomerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerHolder customerHolder = (CustomerHolder) holder;
        VMCustomerGroupModel vmCustomerGroupModel = getItem(position);
        int type = vmCustomerGroupModel.getType();
        String summary = vmCustomerGroupModel.getSummary();
        int customerNum = vmCustomerGroupModel.getCstm_total_num();
        int is_red = vmCustomerGroupModel.getIs_red();

        customerHolder.ll_container.setTag(vmCustomerGroupModel);// 点击时获取数据用
        customerHolder.tv_customer_tip.setText(summary);
        // The bottom divider shows only on rows above the last three, and the top divider only on
        // the last two. With 8 rows, positions 0 to 4 get a bottom divider, positions 6 and 7 get
        // a top one, and position 5 gets neither.
        customerHolder.view_bottom_div.setVisibility(position < getItemCount() - 3 ? View.VISIBLE : View.GONE);
        customerHolder.view_top_div.setVisibility(position < getItemCount() - 2 ? View.GONE : View.VISIBLE);
        // A red-dot value of exactly 1 shows the new marker, but case 7 below hides it again
        // regardless.
        customerHolder.iv_new.setVisibility(is_red == 1 ? View.VISIBLE : View.GONE);
        // Type 1 and any unlisted type show no icon and an empty title.
        switch (type) {
            // Cases 0 and 2 to 6 each pass the group's total count into their own string, so a
            // count of 12 fills that string's placeholder with 12.
            case 0:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_all_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_all_customer, customerNum));
                break;
            case 2:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_star_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_star_customer, customerNum));
                break;
            case 3:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_potential_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_potential_customer, customerNum));
                break;
            case 4:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_paid_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_paid_customer, customerNum));
                break;
            case 5:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_not_renewed_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_not_renewed_customer, customerNum));
                break;
            case 6:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_loss_customer_big);
                customerHolder.tv_customer_type.setText(mContext.getString(R.string.tv_loss_customer, customerNum));
                break;
            // The help entry shows a fixed title with no count and never shows the new marker,
            // because this call overrides the earlier visibility setting.
            case 7:
                customerHolder.iv_icon.setImageResource(R.drawable.icon_help);
                customerHolder.tv_customer_type.setText(R.string.tv_help);
                customerHolder.iv_new.setVisibility(View.GONE);
                break;
            default:
                // Clearing the icon and title keeps a recycled row from showing another group's
                // values.
                customerHolder.iv_icon.setImageDrawable(null);
                customerHolder.tv_customer_type.setText("");
                break;

        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A view without a tag yields null, and the click is then ignored.
        VMCustomerGroupModel vmCustomerGroupModel = (VMCustomerGroupModel) view.getTag();
        if(vmCustomerGroupModel!=null){
            int type = vmCustomerGroupModel.getType();
            // Type 7 is the help entry bound above. All other types, including those shown with no
            // icon, go to the customer list with the whole model.
            if(type==7){
                mContext.startActivity(new Intent(mContext, CustomerHelpActivity.class));
            }else{
                ActivityUtils.turn2CustomerListActivity(mContext,vmCustomerGroupModel);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    protected class CustomerHolder extends RecyclerView.ViewHolder {
        public View ll_container;
        public ImageView iv_icon;
        public TextView tv_customer_type;
        public ImageView iv_new;
        public TextView tv_customer_tip;
        public View view_top_div, view_bottom_div;

        public CustomerHolder(View itemView) {
            super(itemView);
            view_top_div = itemView.findViewById(R.id.view_top_div);
            view_bottom_div = itemView.findViewById(R.id.view_bottom_div);
            ll_container = itemView.findViewById(R.id.ll_container);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_customer_type = (TextView) itemView.findViewById(R.id.tv_customer_type);
            iv_new = (ImageView) itemView.findViewById(R.id.iv_new);
            tv_customer_tip = (TextView) itemView.findViewById(R.id.tv_customer_tip);
            // Registered here rather than during binding, so each holder attaches the listener
            // once for its lifetime.
            ll_container.setOnClickListener(CustomerIntermediary.this);
        }
    }
}
