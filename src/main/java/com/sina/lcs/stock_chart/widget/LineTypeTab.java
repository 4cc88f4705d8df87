/*
 * Implements a period-selector tab for a stock chart: it inflates a label, a drop-down arrow and a
 * "new" badge, then sets them up from XML attributes. Construction runs init, which reads the
 * attributes first and then inflates, because the inflate step uses the values read from XML. A
 * size change installs a background that switches on the selected state. setSelected recolors the
 * label from the theme, and a group tab puts its XML text back when it is deselected;
 * setContentText renames the label to a period name only while a group tab is selected.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class LineTypeTab extends RelativeLayout {
    private ImageView downView;
    private TextView textView;
    private TextView isNewTextView;
    private String lineTypeText;
    private String lineType;
    private float lineWidth;
    private boolean isGroup;
    private String lineAttrTypeText;
    private boolean isNew;
    /**
     * The attribute read in initAttrs replaces this default, with null if the attribute is absent,
     * so getCurrentIndex supplies "MA" again.
     */
    private String index = "MA";
    private Drawable drawable;
    private Drawable selectedDrawable;

    /**
     * Filled by the instance initializer, which runs before any constructor body, so the map is
     * ready before init runs.
     */
    Map<LineType, String> lineTypeNameMapping;

    {
        lineTypeNameMapping = new HashMap<LineType, String>();
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日K");
        lineTypeNameMapping.put(LineType.k1w, "周K");
        lineTypeNameMapping.put(LineType.k1M, "月K");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
    }

    /**
     * Only stores the raw value; the label text is not changed, and getLineType parses the string
     * on each call.
     */
    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    /**
     * The null check lets the text be stored even when no label view exists yet.
     */
    public void setLineTypeText(String lineTypeText) {
        this.lineTypeText = lineTypeText;
        if (textView != null) {
            textView.setText(lineTypeText);
        }
    }

    public String getLineTypeText() {
        return lineTypeText;
    }

    public LineType getLineType() {
        return LineType.fromValue(lineType);
    }

    public String getCurrentIndex(){
        if (TextUtils.isEmpty(index)){
            return "MA";
        }
        return index;
    }

    public void setIndex(String s) {
        index = s;
    }

    public LineTypeTab(Context context) {
        super(context);
        init(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * lineWidth is converted from 18dp to pixels using the current display density.
     */
    private void init(AttributeSet attrs, int defStyle) {
        lineWidth = DeviceUtil.dp2px(getResources(), 18.0F);
        initAttrs(attrs, defStyle);
        initView();
    }

    /**
     * Unset string attributes come back as null, and the boolean attributes default to false.
     */
    private void initAttrs(AttributeSet attrs, int defStyle) {
        final TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.LineTypeTab, defStyle, 0);
        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            lineAttrTypeText = a.getString(R.styleable.LineTypeTab_lineTypeText);
            // lineAttrTypeText keeps the XML text unchanged, so updateTextContent can restore it
            // after setContentText has renamed the label.
            lineTypeText = lineAttrTypeText;
            isGroup = a.getBoolean(R.styleable.LineTypeTab_isGroup, false);
            isNew = a.getBoolean(R.styleable.LineTypeTab_isNew, false);
            index = a.getString(R.styleable.LineTypeTab_index);
        } finally {
            // Recycling in finally frees the TypedArray even if a read throws.
            a.recycle();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_line_type, this);
        textView = (TextView) findViewById(R.id.tv_text);
        downView = (ImageView) findViewById(R.id.iv_down);
        isNewTextView = (TextView) findViewById(R.id.tv_new);
        textView.setText(lineTypeText);
        if (isGroup) {
            downView.setVisibility(VISIBLE);
        }
        if (isNew) {
            isNewTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, but both drawables are cached, so the same instances are
        // wrapped each time.
        initBackground();
    }

    private void initBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it has to come last or the selected drawable would never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, getSelectedDrawable());
        drawable.addState(new int[]{}, getDrawable());
        setBackgroundDrawable(drawable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The color is set before the text update, so a deselected group tab shows its restored
        // XML text in the unselected theme color.
        switchTextColor();
        //切换是否选中都刷新tab文案
        updateTextContent();
    }

    public boolean isGroup(){
        return isGroup;
    }

    /**
     * Built once and then cached, so the orientation, theme colors and pixel sizes are fixed when
     * the drawable is first created.
     */
    private Drawable getSelectedDrawable() {
        if (selectedDrawable == null) {
            boolean isPortrait = isPortrait();
            MyShape shape = new MyShape();
            shape.setBackgroundColor(Color.TRANSPARENT);
            shape.setBorderColor(ThemeConfig.themeConfig.lineType.border_color);
            shape.setBorderWidth(DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.lineType.border_width));
            shape.setSelectedBorderColor(ThemeConfig.themeConfig.lineType.selected_border_color);
            // 28dp is converted to pixels, for example 84px on a display with density 3.0.
            shape.setSelectedBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));
            shape.setIsPortrait(isPortrait);
            selectedDrawable = new ShapeDrawable(shape);
        }
        return selectedDrawable;
    }

    private Drawable getDrawable() {
        if (drawable == null) {
            // Paints a transparent anti-aliased fill over the view's area.
            drawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
                }
            });
        }
        return drawable;
    }

    /**
     * Holds colors, widths and orientation set by getSelectedDrawable; its draw paints the same
     * transparent fill as the default background.
     */
    class MyShape extends Shape {
        int backgroundColor;
        int borderColor;
        float borderWidth;
        int selectedBorderColor;
        float selectedBorderWidth;

        public void setSelectedBorderColor(int selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
        }

        public void setSelectedBorderWidth(float selectedBorderWidth) {
            this.selectedBorderWidth = selectedBorderWidth;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        boolean isPortrait;

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(0, 0, getWidth(), getBottom(), paint);
        }
    }

    private void switchTextColor() {
        // Reads both colors from the shared theme config each time, so a theme change shows up on
        // the next selection change.
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    private void setTextColor(int color) {
        textView.setTextColor(color);
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only a group tab that is being deselected reverts; for example, a tab showing "15分" goes
     * back to its XML text. A selected or non-group tab keeps its current text.
     */
    private void updateTextContent() {
        if ((isGroup) && (!isSelected())) {
            if (textView != null && lineAttrTypeText != null) {
                textView.setText(lineAttrTypeText);
            }
        }
    }

    public void setContentText(LineType lineType) {
        // Non-group tabs and unselected tabs ignore this call. For a selected group tab,
        // LineType.k15m gives "15分", and any period missing from the map falls back to "分钟".
        if ((isGroup) && (isSelected())) {
            String lineName = lineTypeNameMapping.get(lineType);
            if (lineName == null) {
                lineName = "分钟";
            }
            // Goes through setLineTypeText, so getLineTypeText returns the new name until
            // updateTextContent restores the XML text.
            setLineTypeText(lineName);
        }
    }
}
