package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.licaishi.commonuilib.R;

/**
 * A pager (id vp_quote_choose) with a row of dots at its foot marking the shown page.
 */
public class IndicatorPageView extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;

    public IndicatorPageView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.vp_quote_choose);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(6);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFF666666 : 0xFFCCCCCC);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
