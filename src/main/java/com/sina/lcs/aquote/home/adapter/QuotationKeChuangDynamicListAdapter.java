/*
 * Lists declared-file models in a RecyclerView, showing each one's title and update time. A tap on
 * a row opens its url through the shared navigator. Rows live in mData: setmData replaces it and
 * addData appends to it. Neither notifies the adapter, so the caller must refresh it afterwards.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataDeclareStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangDynamicListAdapter extends RecyclerView.Adapter<QuotationKeChuangDynamicListAdapter.QuotationKeChuangDynamicViewHolder> {
    /**
     * Starts as an empty list so addData works before any setmData. After setmData, this field is
     * the caller's own list.
     */
    private List<NKCAtalasProgressDataDeclareStockModel> mData = new ArrayList<>();
    private Context context;

    public void setmData(List<NKCAtalasProgressDataDeclareStockModel> mData) {
        this.mData = mData;
    }

    /**
     * Null input is ignored and an empty list changes nothing.
     */
    public void addData(List<NKCAtalasProgressDataDeclareStockModel> modelList) {
        if (modelList == null) {
            return;
        }
        mData.addAll(modelList);
    }

    public QuotationKeChuangDynamicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public QuotationKeChuangDynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_kechuang_file_item_layout, parent, false);
        return new QuotationKeChuangDynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuotationKeChuangDynamicViewHolder holder, int position) {
        // Final so the tap listener reads this row's model. The listener is attached again on
        // every bind because holders are recycled.
        final NKCAtalasProgressDataDeclareStockModel model = mData.get(position);
        holder.mTime.setText(model.getUpdate_time());
        holder.mTiTle.setText(model.getTitle());
        holder.mCoverRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The whole row container takes the tap and opens the model's url.
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(context, model.getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setmData shows as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the title, time and row container once per inflated row.
     */
    class QuotationKeChuangDynamicViewHolder extends RecyclerView.ViewHolder {
        TextView mTiTle;
        TextView mTime;
        RelativeLayout mCoverRl;

        public QuotationKeChuangDynamicViewHolder(View itemView) {
            super(itemView);
            mCoverRl = (RelativeLayout) itemView.findViewById(R.id.quote_file_rl);
            mTiTle = (TextView) itemView.findViewById(R.id.kechuang_file_name_tv);
            mTime = (TextView) itemView.findViewById(R.id.kechuang_file_time_tv);
        }
    }
}
