/*
 * A text tab carrying an index type string, read from XML attributes, which restyles itself from
 * the shared ThemeConfig on every draw according to its selected state. Selection is set from
 * outside through setSelected. Each dispatchDraw then picks the text colour and swaps between two
 * lazily built ShapeDrawables. The selected drawable adds a centred underline at most 18dp wide
 * above the bottom border. enableSetting is only stored and exposed here.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

public class IndexTab extends TextView {
    /**
     * Key under which a container stores this tab. It stays null when the attribute is absent and
     * setIndexType is never called.
     */
    private String indexType;
    /**
     * Maximum underline width in pixels, fixed at 18dp by init.
     */
    private float lineWidth;
    private boolean enableSetting = true; // 是否支持设置

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public IndexTab(Context context) {
        super(context);
        init(null, 0);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public String getIndexType() {
        return indexType;
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    /**
     * Every constructor calls this. The one-argument constructor passes null attrs, so values can
     * come only from styles, or else from the defaults given in initAttrs.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        lineWidth = DeviceUtil.dp2px(getResources(), 18);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IndexTab, defStyleAttr, 0);
        try {
            indexType = typedArray.getString(R.styleable.IndexTab_indexType);
            enableSetting = typedArray.getBoolean(R.styleable.IndexTab_enableSetting, true);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * dispatchDraw 再 onDraw 之后执行
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Text colour and background are reapplied after the normal drawing on every pass. A
        // selection or theme change therefore shows up on a following draw, not in the frame that
        // is being drawn now.
        super.dispatchDraw(canvas);
        switchTextColor();
        switchBackground();
    }

    /**
     * Cached drawables, each built the first time its state is needed. Their shapes read
     * ThemeConfig whenever they paint, so a theme change needs no rebuild.
     */
    private Drawable background;
    private Drawable selectedBackground;

    private void switchBackground() {
        if (isSelected()) {
            if (selectedBackground == null) {
                selectedBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.selected_background);
                        canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                        // The bottom border strip is half of border_width dp tall, drawn over the
                        // fill.
                        canvas.drawRect(0, getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.selected_border_color);

                        // The underline's top edge sits selected_border_width dp above the bottom,
                        // drawn after and so over the border strip.
                        float selectedLineY = getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.selected_border_width);
                        if (lineWidth < getWidth()) {
                            // Example: width 100px and lineWidth 54px (18dp at density 3) give
                            // margin 23, so the underline spans 23 to 77. A tab no wider than
                            // lineWidth gets a full-width underline.
                            float margin = (getWidth() - lineWidth) / 2;
                            canvas.drawRect(margin, selectedLineY, getWidth() - margin, getBottom(), paint);
                        }else {
                            canvas.drawRect(0, selectedLineY, getWidth(), getBottom(), paint);
                        }
                    }
                });
            }
            setBackgroundDrawable(selectedBackground);
        } else {
            if (background == null) {
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.background);
                        canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                        paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                        canvas.drawRect(0, getBottom() - DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2f, getWidth(), getBottom(), paint);
                    }
                });
            }
            setBackgroundDrawable(background);
        }
    }

    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.indexType.text_selected_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.indexType.text_color);
        }
    }
}
