/*
 * Shows a bottom popup, screen width minus 40dp by 80dp, that closes only through its cancel icon
 * or shortly after a tap on its body opens the integral store. Outside touches go to dismiss(),
 * which is overridden to do nothing, so both of these close paths call super.dismiss() directly.
 */
package com.sina.lcs.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;

public class GuessTheRiseOrFallPop extends PopupWindow {

    public GuessTheRiseOrFallPop(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_guess_the_rise_or_fall, null, false);
        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        // Calls super.dismiss() because this class's own dismiss() is a no-op.
        ivCancel.setOnClickListener(v -> super.dismiss());

        contentView.setOnClickListener(v -> {
            QuotationHelper.getInstance().getNavigator().turnToIntegralStoreActivity(v.getContext());
            // The popup closes 400 ms after the navigation call rather than immediately.
            contentView.postDelayed(() -> {
                super.dismiss();
            }, 400);
        });
        final Resources res = context.getResources();
        final float screenPixelDensity = res.getDisplayMetrics().density;


        setContentView(contentView);
        // With a 1080px-wide screen at density 3 this gives 1080 - 120 = 960px.
        setWidth((int) (res.getDisplayMetrics().widthPixels - 40 * screenPixelDensity));
        setHeight((int) (80 * screenPixelDensity));
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shadow_corner));
        setAnimationStyle(R.style.bottom_pop_style);
    }

    @Override
    public void dismiss() {
        //只通过关闭按钮或跳转后关闭弹窗
    }
}
