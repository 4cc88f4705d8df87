/*
 * Supplies a fixed-length settings list for a circle: ten rows for normal users and nine for
 * admins, built only once a CircleSettingWrapperModel has been set. getItemViewType turns a row
 * position into a type constant, and getViewHolder maps each type to a specific holder, with
 * unlisted types falling back to a divider row. Every holder is bound with the same whole wrapper
 * model. refreshData swaps the model and asks the attached adapter to redraw.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingIntroduceViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingNoticeViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingPlannerViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingQRViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingShareViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingShutUpListHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingTopShowViewHolder;

class CircleSettingIntermediary extends BaseIntermediary<CircleSettingWrapperModel> {
    /**
     * Null until refreshData is called. While it is null, getItemCount reports zero rows and
     * binding is skipped.
     */
    private CircleSettingWrapperModel mWrapperModel;
    private final int CIRCLE_SETTING_ITEM_TYPE_PLANNER = 0;
    private final int CIRCLE_SETTING_ITEM_TYPE_NOTICE = 1;
    private final int CIRCLE_SETTING_ITEM_TYPE_Divider1 = 2;
    private final int CIRCLE_SETTING_ITEM_TYPE_TOP_SHOW = 3;
    private final int CIRCLE_SETTING_ITEM_TYPE_Divider2 = 4;
    private final int CIRCLE_SETTING_ITEM_TYPE_SHARE = 5;
    private final int CIRCLE_SETTING_ITEM_TYPE_QR = 6;
    private final int CIRCLE_SETTING_ITEM_TYPE_INTRODUCE = 7;
    private final int CIRCLE_SETTING_ITEM_TYPE_JOIN = 8;
    /**
     * Shares the value 8 with CIRCLE_SETTING_ITEM_TYPE_JOIN. Neither value has a case in
     * getViewHolder, so type 8 renders as a divider.
     */
    private final int CIRCLE_SETTING_ITEM_TYPE_Divider3= 8;
    private final int CIRCLE_SHUTUPLIST = 9;
    /**
     * Row count for non-admin users. getItemCount subtracts one for admins.
     */
    private final int CIRCLE_SETTING_ITEM_COUNT = 10;

    CircleSettingIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any exception thrown by a holder constructor is caught, and the row falls back to the
        // empty divider holder.
        try {
            switch (viewType) {
                case CIRCLE_SETTING_ITEM_TYPE_PLANNER://头部
                    return new CircleSettingPlannerViewHolder(mContext, R.layout.lcs_circle_item_setting_planner, parent);
                case CIRCLE_SETTING_ITEM_TYPE_NOTICE://公告禁言
                    return new CircleSettingNoticeViewHolder(mContext, R.layout.lcs_circle_item_setting_notice, parent);

                case CIRCLE_SETTING_ITEM_TYPE_QR:// 二维码预览
                    return new CircleSettingQRViewHolder(mContext, R.layout.lcs_circle_item_setting_share, parent);
                case CIRCLE_SETTING_ITEM_TYPE_TOP_SHOW://管理员是否显示在置顶
                    return new CircleSettingTopShowViewHolder(mContext, R.layout.lcs_circle_item_setting_switch, parent);

                case CIRCLE_SETTING_ITEM_TYPE_INTRODUCE://圈子简介
                    return new CircleSettingIntroduceViewHolder(mContext, R.layout.lcs_circle_item_setting_introduce, parent);

                case CIRCLE_SETTING_ITEM_TYPE_SHARE://分享
                    return new CircleSettingShareViewHolder(mContext, R.layout.lcs_circle_item_setting_share, parent);

                case CIRCLE_SHUTUPLIST://禁言列表
                    return new CircleSettingShutUpListHolder(mContext,R.layout.lcs_circle_item_setting_shutup,parent);

                // Covers the divider types 2, 4 and 8, plus any value that has no case above.
                default:
                    return new BaseViewHolder.EmptyViewHolder(mContext,
                            R.layout.lcs_library_item_divider, parent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return new BaseViewHolder.EmptyViewHolder(mContext,
                R.layout.lcs_library_item_divider, parent);
    }

    /**
     * A null model empties the list, because getItemCount then returns zero.
     */
    void refreshData(CircleSettingWrapperModel wrapperModel){
        mWrapperModel = wrapperModel;
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public CircleSettingWrapperModel getWrapperModel() {
        return mWrapperModel;
    }

    @Override
    public int getItemViewType(int position) {
        // For admins the row positions are shifted up by one type, so the planner header (type 0)
        // never appears. Example for an admin: the count is 9, so position 0 gives 0 % 9 = 0 and
        // returns type 1 (notice), and position 8 returns type 9 (mute list).
        int adjustPosition = position % getItemCount();
        if (ModuleProtocolUtils.isAdminUser(mContext)){
            return adjustPosition+1;
        }
        return adjustPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // Rows bind nothing until data has arrived.
            if (mWrapperModel == null){
                return;
            }
            // Holders that are not BaseViewHolder instances are left unbound.
            if (!(viewHolder instanceof BaseViewHolder)){
                return;
            }
            ((BaseViewHolder) viewHolder).renderData(mWrapperModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is either 0, 9 (admin) or 10, and it does not depend on the model's
        // contents.
        int count = mWrapperModel == null ? 0 : CIRCLE_SETTING_ITEM_COUNT;
        if (count > 0 && ModuleProtocolUtils.isAdminUser(mContext)){
            return count-1;
        }
        return count;
    }
}
