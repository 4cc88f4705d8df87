package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout 加一条短指示线：选中标签下方居中画一条定宽的圆角短线（颜色取选中文字色），
 * 代替（hideNativeIndicator 后）原生的整宽指示条。reinitIndicator 可改为图片及宽高（dp）。
 * 标签选中时经 onSelectTab 移动指示线；子类可覆盖它，让某些标签（如弹出菜单）不带指示线。
 */
public class IndicatorLineTabLayout extends TabLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private Drawable indicatorDrawable;
    private float indicatorWidthDp = 20f;
    private int indicatorHeightDp = 3;
    private int indicatorPosition = 0;

    public IndicatorLineTabLayout(Context context) {
        this(context, null);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                onSelectTab(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** 不画 TabLayout 自带的指示条 */
    public void hideNativeIndicator() {
        setSelectedTabIndicatorHeight(0);
    }

    /**
     * @param drawable 指示线图片，null 为纯色圆角线
     * @param widthDp  指示线宽度（dp）
     * @param heightDp 指示线高度（dp）
     */
    public void reinitIndicator(Drawable drawable, float widthDp, int heightDp) {
        indicatorDrawable = drawable;
        indicatorWidthDp = widthDp;
        indicatorHeightDp = heightDp;
        invalidate();
    }

    public void onSelectTab(Tab tab) {
        if (tab != null) {
            onSelectTab(tab.getPosition());
        }
    }

    public void onSelectTab(int position) {
        indicatorPosition = position;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (indicatorPosition < 0 || indicatorPosition >= strip.getChildCount()) {
            return;
        }
        View tabView = strip.getChildAt(indicatorPosition);
        float density = getResources().getDisplayMetrics().density;
        float width = indicatorWidthDp * density;
        float height = indicatorHeightDp * density;
        float centerX = strip.getLeft() + tabView.getLeft() + tabView.getWidth() / 2f;
        lineRect.set(centerX - width / 2, getHeight() - height, centerX + width / 2, getHeight());
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds((int) lineRect.left, (int) lineRect.top, (int) lineRect.right, (int) lineRect.bottom);
            indicatorDrawable.draw(canvas);
        } else {
            paint.setColor(selectedColor());
            canvas.drawRoundRect(lineRect, height / 2, height / 2, paint);
        }
    }

    private int selectedColor() {
        ColorStateList colors = getTabTextColors();
        if (colors == null) {
            return Color.parseColor("#FF484A");
        }
        return colors.getColorForState(new int[]{android.R.attr.state_selected}, colors.getDefaultColor());
    }
}
