/*
 * Shows a drop-down popup with a circle's follower and interaction counts. The constructor stores
 * the context, the model and an optional title view. showPopupWindow then inflates the layout,
 * fills it from the model, creates the PopupWindow and anchors it below the parent. Dismissing the
 * popup runs onDismiss, which calls the optional CallBack and swaps the arrow drawn under the
 * title. Both show and dismiss pick a black arrow variant when getAppSource returns 3. setCallBack
 * must be called before dismissal, or no callback fires.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.NumberUtil;

/**
 * 概述：圈子详情
 */
public class CircleDetailPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    private MBaseCircleListModel mBaseCircleListModel;
    private Context mContext;
    private TextView tv_title;
    private CallBack mCallBack;


    public CircleDetailPopupWindow(Context context, MBaseCircleListModel mBaseCircleListModel,TextView tv_title) {
        this.mContext = context;
        this.mBaseCircleListModel = mBaseCircleListModel;
        this.tv_title = tv_title;
    }

    public void showPopupWindow(Context context, View parent, int width, int height, int x, int y) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_detail, null);
        initView(view);
        // Passing focusable true lets the popup take touch and key events. Together with the
        // transparent background and the outside-touchable flag, this lets a tap outside the popup
        // or Back close it.
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // showAsDropDown places the popup below the parent's bottom-left corner, shifted by x and
        // y.
        popupWindow.showAsDropDown(parent, x, y);
    }
    public void showPopupWindow(Context context, View parent) {
        // Uses full width, content height and no offset.
        this.showPopupWindow(context, parent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0);
        // The title is optional. When it is null, only the popup appears and no arrow changes.
        if(tv_title!=null){
            // A source value of 3 selects the black arrow. Any other value gets the default arrow.
            if(ModuleProtocolUtils.getAppSource(context) == 3){
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down_black);
            }else{
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down);
            }
        }
    }

    private void initView(View view) {
        View ll_detail_root = view.findViewById(R.id.ll_detail_root);
        TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        TextView tv_follow_ups = (TextView) view.findViewById(R.id.tv_follow_ups);
        TextView tv_interact = (TextView) view.findViewById(R.id.tv_interact);
        TextView tv_interact_ups = (TextView) view.findViewById(R.id.tv_interact_ups);

        tv_follow.setText(mContext.getString(R.string.lcs_circle_follow, mBaseCircleListModel.user_num));
        // The ups counts go through NumberUtil.formatIntSize with the lcs_circle_ups resource,
        // while the plain counts are formatted straight into their string resources.
        tv_follow_ups.setText(NumberUtil.formatIntSize(mContext, Integer.valueOf(mBaseCircleListModel.y_user_num), R.string.lcs_circle_ups));

        tv_interact.setText(mContext.getString(R.string.lcs_circle_interact, mBaseCircleListModel.comment_num));
        tv_interact_ups.setText(NumberUtil.formatIntSize(mContext, Integer.valueOf(mBaseCircleListModel.y_comment_num), R.string.lcs_circle_ups));

        // The root takes clicks inside the content, and onClick returns without any action for it.
        ll_detail_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.ll_detail_root){
            return;
        }
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onDismiss() {
        if(mCallBack !=null){
            mCallBack.dismiss();
        }
        if(tv_title!=null){
            if(ModuleProtocolUtils.getAppSource(mContext) == 3){
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_org_arrow_up_black);
            }else{
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_org_arrow_up);
            }
        }

    }

    public interface CallBack {
        void dismiss();
    }
}
