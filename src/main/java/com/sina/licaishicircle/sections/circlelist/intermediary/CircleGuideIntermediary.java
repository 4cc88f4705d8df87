/*
 * Supplies the circle guide list with its rows by choosing a view holder from each model's own
 * type field. Type 153 gets the header holder and every other type gets a recommend holder, which
 * is handed the check-change listener when it is built. Binding passes the model at that position
 * to the holder's renderData. The listener must be set before the list creates its rows, because a
 * holder keeps whatever listener was present when it was built.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideRecommendViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideTopViewHolder;

public class CircleGuideIntermediary extends BaseIntermediary<MBaseCircleListModel> {
    private Context mContext;
    /**
     * Stays null until setCircleChangeListener is called, and is read only when a recommend holder
     * is built.
     */
    private CircleChangeListener circleChangeListener;


    public CircleGuideIntermediary(Context context){
        super(context);
        mContext = context;
    }



    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent,int p_type) {
        // 153: guide header item
        if (p_type == 153){
            return new GuideTopViewHolder(mContext,R.layout.lcs_circle_activity_guide_toplayout,parent);
        }else{
            // Holders built before the listener is set keep null or the older listener, since
            // setting it later does not reach existing holders.
            GuideRecommendViewHolder guideRecommendViewHolder = new GuideRecommendViewHolder(mContext,R.layout.lcs_circle_guide_recommend_item_layout,parent);
            guideRecommendViewHolder.setCheckChangeListener(circleChangeListener);
            return guideRecommendViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).renderData(mDatas.get(position));
    }




    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).type;
    }



    /**
     * Carries the circle id and the new checked state of a recommended circle.
     */
    public interface CircleChangeListener{
        void checkChange(String cirecle_id, boolean isCheck);
    }

    public void setCircleChangeListener(CircleChangeListener listener){
        circleChangeListener = listener;
    }


}
