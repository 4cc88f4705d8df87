/*
 * Long-press menu popup for one circle message, with copy, reply, delete and shut-up buttons. The
 * constructor inflates the layout, sizes it to wrap content and calls initView, which wires each
 * button and hides the ones the pop type excludes. Copy puts the message text on the clipboard.
 * The other three buttons post EventBus MessageEvents 9014, 9013 and 9016 carrying the message
 * model. Callers then use showAbove to place the popup centred above the pressed view.
 */
package com.sina.licaishicircle.sections.circledetail.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.finalteam.utils.Utils;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CircleItemLongClickWindow extends PopupWindow {

    /**
     * Every button handler reads this when clicked, so it must be the message the popup was opened
     * for.
     */
    private MCircleMSGModel mCircleMSGModel;//选中要操作的msg对象

    public CircleItemLongClickWindow(Context context, MCircleMSGModel model, int popType) {
        super(context);
        mCircleMSGModel = model;

        //加载布局
        View windowView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_detail_item_pop_window, null);
        //popupWindow通过此方法设置布局
        setContentView(windowView);
        //同px设置宽高，一般自适应
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        //通过此方法设置背景
        setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow之外可触
        setOutsideTouchable(true);
        //设置获取焦点
        setFocusable(true);

        //初始化点击
        initView(popType);
    }

    /**
     * Each button closes the popup after acting. POP_TYPE_TEXT_AND_REPLY and POP_TYPE_NONE match
     * neither branch below, which leaves all four buttons and dividers as the layout defines them.
     */
    private void initView(int popType) {
        //复制
        TextView copy = (TextView) getContentView().findViewById(R.id.tv_circle_detail_item_pop_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //onClick事件处理
                Utils.copyPlainTextInfoToClipboard(getContentView().getContext(), mCircleMSGModel.getContent());
                ToastUtil.showMessage(getContentView().getContext(), "复制成功");
                dismiss();
            }
        });

        //回复
        TextView reply = (TextView) getContentView().findViewById(R.id.tv_circle_detail_item_pop_reply);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //onClick事件处理
                EventBus.getDefault().post(new MessageEvent(9014, mCircleMSGModel));//通知界面显示
                dismiss();
            }
        });

        //删除
        TextView delete = (TextView) getContentView().findViewById(R.id.tv_circle_detail_item_pop_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //onClick事件处理
                if (mCircleMSGModel != null) {
                    EventBus.getDefault().post(new MessageEvent(9013, mCircleMSGModel));//通知界面显示
                    dismiss();
                }
            }
        });

        //禁言
        TextView shutup = (TextView) getContentView().findViewById(R.id.tv_circle_detail_item_pop_shutup);
        shutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //onClick事件处理
                EventBus.getDefault().post(new MessageEvent(9016, mCircleMSGModel));//通知界面显示
                dismiss();
            }
        });

        if (popType == CircleItemPopType.POP_TYPE_ONLY_COPY) {
            reply.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            shutup.setVisibility(View.GONE);
            // The dividers copy reply's visibility, which was just set to GONE, so they disappear
            // together with the buttons.
            getContentView().findViewById(R.id.tv_circle_detail_item_pop_divider1).setVisibility(reply.getVisibility());
            getContentView().findViewById(R.id.tv_circle_detail_item_pop_divider2).setVisibility(reply.getVisibility());
            getContentView().findViewById(R.id.tv_circle_detail_item_pop_divider3).setVisibility(reply.getVisibility());
        } else if (popType == CircleItemPopType.POP_TYPE_ONLY_REPLY) {
            copy.setVisibility(View.GONE);
            // Only divider1 follows copy to GONE; the other dividers keep their layout visibility.
            getContentView().findViewById(R.id.tv_circle_detail_item_pop_divider1).setVisibility(copy.getVisibility());
        }
    }

    /**
     * 图片、表情不提供复制
     */
    public interface CircleItemPopType {
        int POP_TYPE_NONE = 0;//啥也没有
        int POP_TYPE_ONLY_COPY = 1;//只有复制
        int POP_TYPE_ONLY_REPLY = 2;//只有回复
        int POP_TYPE_TEXT_AND_REPLY = 3;//复制和回复
    }

    /**
     * Gives the screen coordinates of the view's centre. Example: a view at (100, 500) sized
     * 200×80 gives (200, 540).
     */
    public static int[] getViewCenterLocation(View view) {
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        outLocation[0] += view.getWidth() / 2;
        outLocation[1] += view.getHeight() / 2;
        return outLocation;
    }

    /**
     * 显示弹窗：长按消息时展示在锚点View上方
     */
    public void showAbove(View anchorView) {
        int[] location = getViewCenterLocation(anchorView);
        // Measure specs of 0 mean UNSPECIFIED, so the content reports its natural size.
        getContentView().measure(0, 0);//此处需要执行一次，否则无法获取高宽
        final int offset = 3;//弹窗与锚点View之间的垂直间距
        int popContentWidth = getContentView().getMeasuredWidth();
        int popContentHeight = getContentView().getMeasuredHeight();
        // Centres the popup horizontally on the anchor. With the 200-wide anchor centred at 200
        // and a 120 px wide popup: 200 + 100 - 120 - 40 = 140, which is the same as 200 - 60.
        int popLeft = location[0] + anchorView.getWidth() / 2 - popContentWidth - (anchorView.getWidth() - popContentWidth) / 2;
        // Subtracting half the anchor height moves from the anchor's centre to its top edge. For a
        // 60 px tall popup: 540 - 60 - 40 - 3 = 437, which is 3 px above the anchor's top at 500.
        int popTop = location[1] - popContentHeight - anchorView.getHeight() / 2 - offset;
        showAtLocation(anchorView, Gravity.NO_GRAVITY, popLeft, popTop);
    }

}
