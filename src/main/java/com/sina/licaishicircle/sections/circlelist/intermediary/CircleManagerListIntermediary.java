/*
 * Backs the list of circles the user manages, with every row drawn by CircleManagerItemViewHolder
 * whatever its view type. Each bind writes the list's circle_type into the model before rendering,
 * and the holder reads it to decide which right tag to show. Each bind also registers a callback
 * that removes the model once the holder reports a quit, redraws the list, and asks the host to
 * reload when nothing is left.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;

public class CircleManagerListIntermediary extends BaseIntermediary<MBaseCircleListModel> {

    private Context mContext;
    private IntermediaryCallBack intermediaryCallBack;
    /**
     * Fixed in the constructor and copied into every model as it is bound.
     */
    private int circle_type;

    public CircleManagerListIntermediary(Context context,int circle_type) {
        super(context);
        mContext = context;
        this.circle_type = circle_type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int p_type) {
        // The view type is ignored, so all rows share one layout and one holder class.
        return new CircleManagerItemViewHolder(mContext, R.layout.lcs_circle_manager_list_itemlayout, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_g, int position) {
        final MBaseCircleListModel mCircleManagerListModel = getItem(position);
        // This changes the shared list item itself, and it must happen before renderData, which
        // reads circle_type to choose the tag.
        mCircleManagerListModel.circle_type = circle_type;
        ((CircleManagerItemViewHolder)holder_g).setViewHolderCallBack(new BaseViewHolder.ViewHolderCallback<MBaseCircleListModel>() {
            @Override
            public void callback(MBaseCircleListModel mCircleManagerListModel) {
                // List.remove(Object) drops the first element equal to the reported model, and
                // notifyDataSetChanged then redraws every row.
                mDatas.remove(mCircleManagerListModel);
                mAdapter.notifyDataSetChanged();
                // Reload runs only when the last row has been removed and a callback is set; for
                // example, quitting the only circle leaves size 0 and triggers reload.
                if (mDatas.size() == 0 && intermediaryCallBack != null){
                    intermediaryCallBack.reload();
                }
            }
        }).renderData(mCircleManagerListModel);
    }

    public void setIntermediaryCallBack(IntermediaryCallBack intermediaryCallBack) {
        this.intermediaryCallBack = intermediaryCallBack;
    }

    public interface IntermediaryCallBack {
        void reload();
    }
}
