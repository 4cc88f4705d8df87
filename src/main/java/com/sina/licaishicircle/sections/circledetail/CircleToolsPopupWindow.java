/*
 * Drops down a tool menu under an anchor view for one circle, with items for notices, viewpoints,
 * plans, asks and an enter item. The long showPopupWindow inflates lcs_circle_popup_window_tools,
 * wires each item to onClick through initView, and shows a new inner PopupWindow whose dismissal
 * runs onDismiss here. The short overload also turns the title's bottom arrow down, and onDismiss
 * turns it back up. The notice item opens CircleNoticeListActivity directly, while the other items
 * go through the CircleProtocol from CircleUtils. An app source of 3 selects the black arrows and
 * a different enter label.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleToolsPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context mContext;
    /**
     * This window is built and shown by each showPopupWindow call. destroyPopWindow dismisses it
     * and clears the reference.
     */
    private PopupWindow popupWindow;
    private MBaseCircleListModel mBaseCircleListModel;
    /**
     * The caller's title view, whose bottom drawable flips between down and up arrows. When it is
     * null, the arrows are left alone.
     */
    private TextView tv_title;
    private CallBack mCallBack;

    public CircleToolsPopupWindow(Context context, MBaseCircleListModel mCircleListModel, TextView tv_title) {
        this.mContext = context;
        this.mBaseCircleListModel = mCircleListModel;
        this.tv_title = tv_title;
    }

    /**
     * 创建popupWindow
     */
    public void showPopupWindow(Context context, View anchorView, int width, int height, int x, int y) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_tools, null);
        //初始化界面
        initView(contentView);

        //创建弹窗
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOnDismissListener(this);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置外部点击消失
        popupWindow.setOutsideTouchable(true);

        //弹窗位置，x:偏移量（原点是anchorView的左下角）
        //y ;偏移量（原点是anchorView的左下角）
        popupWindow.showAsDropDown(anchorView, x, y);
    }

    public void showPopupWindow(Context context, View anchorView) {
        // The arrow is swapped only after the window is shown. Callers of the long overload get no
        // down arrow.
        showPopupWindow(context, anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        if (tv_title != null) {
            if (ModuleProtocolUtils.getAppSource(context) == 3) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down_black);
            }else{
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down);
            }
        }
    }

    private void initView(View contentView) {
        TextView tv_notice = contentView.findViewById(R.id.tv_notice);
        TextView tv_viewpoint = contentView.findViewById(R.id.tv_viewpoint);
        TextView tv_plan = contentView.findViewById(R.id.tv_plan);
        TextView tv_ask = contentView.findViewById(R.id.tv_ask);
        TextView tv_enter = contentView.findViewById(R.id.tv_enter);
        // An app source of 3 renames the enter item, and the other four labels stay as laid out.
        if(ModuleProtocolUtils.getAppSource(mContext) == 3){
            tv_enter.setText(R.string.lcs_circle_enter_tougu);
        }
        ViewUtil.setViewClickListener(this , tv_notice, tv_plan, tv_viewpoint, tv_ask, tv_enter);
    }

    /**
     * 销毁PopWindow
     */
    private void destroyPopWindow() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(mContext);
        // A fresh map is built on each click, holding only the circle's p_uid, and it is passed to
        // every protocol target.
        Map<String, String> params = new HashMap<>();
        params.put("p_uid", mBaseCircleListModel.p_uid);
        int id = v.getId();
        if (id == R.id.tv_notice) {
            // This item needs no protocol, so it works even when getCircleProtocol returns null.
            // It passes circle_id as given, even if empty, and no item dismisses the menu.
            mContext.startActivity(CircleNoticeListActivity.newIntentInstance(mContext, mBaseCircleListModel.circle_id));
        } else if (id == R.id.tv_plan) {
            // Without a protocol, the plan, viewpoint, ask and enter items do nothing.
            if (circleProtocol != null) {
                circleProtocol.turn2Activity(mContext, CircleEnum.PLAN, params);
            }
        } else if (id == R.id.tv_viewpoint) {
            if (circleProtocol != null) {
                circleProtocol.turn2Activity(mContext, CircleEnum.VIEW, params);
            }
        } else if (id == R.id.tv_ask) {
            if (circleProtocol != null) {
                circleProtocol.turn2Activity(mContext, CircleEnum.ASK, params);
            }
        } else if (id == R.id.tv_enter) {
            if (circleProtocol != null) {
                circleProtocol.turn2Activity(mContext, CircleEnum.PLANNER, params);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onDismiss() {
        // This runs however the menu closes, including by outside touch, the back key or
        // destroyPopWindow, so the up arrow is restored in each case.
        if (mCallBack != null) mCallBack.dismiss();
        if (tv_title != null) {
            if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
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
