/*
 * Small 130x30dp guide popup for a stock page. Tapping its text reports a click event with the
 * stock name and code, closes the popup and passes the click on to the caller's listener. The
 * close icon reports a separate event and only closes the popup.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;

public class DKNotifyPop extends PopupWindow {
    /**
     * Blocks `dismiss` until `allowDismiss` is called, so any earlier dismiss call leaves the
     * popup open.
     */
    private boolean allowDismiss = false;
    public DKNotifyPop(Context context, String stockName, String stockCode, View.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dk_notify, null);
        TextView tv = view.findViewById(R.id.tv_text);
        ImageView close = view.findViewById(R.id.iv_cancel);
        // The popup is released and closed before the caller's listener runs.
        tv.setOnClickListener(v->{
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_多空新功能引导浮窗")
                    .customParams("文字").stockName(stockName).symbo(stockCode));
            allowDismiss();
            listener.onClick(v);
        });
        close.setOnClickListener(v->{
            LcsReporter.report(new LcsEventClick().eventName("个股详情页_多空新功能引导浮窗")
                    .customParams("关闭").stockName(stockName).symbo(stockCode));
            DKNotifyPop.this.allowDismiss();
        });
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop));
        int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics());
        setWidth(x);
        int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        setHeight(y);
        setContentView(view);
    }

    /**
     * Exceptions thrown by the underlying dismiss are printed and swallowed.
     */
    @Override
    public void dismiss() {
        if (allowDismiss) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is never cleared, so once this runs, every later dismiss call closes the popup
     * normally.
     */
    public void allowDismiss() {
        allowDismiss = true;
        dismiss();
    }
}
