/*
 * Pops up a three-option choice (QFQ, HFQ, BFQ) beneath an anchor view and reports the chosen
 * option. type starts as BFQ; setType before showAsDropDown decides which option is shown as
 * selected. A tap on an option updates type, recolours the options, passes the tapped label and
 * type to the listener, and then dismisses the popup.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * 复权弹窗
 */
public class FQPopWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout containerView;
    private TextView qfqView;
    private TextView hfqView;
    private TextView bfqView;

    private OnItemClickListener listener;
    /**
     * The currently selected option, changed by setType and by taps.
     */
    private FQType type = FQType.BFQ;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setType(FQType type) {
        this.type = type;
    }

    public FQPopWindow(Context context) {
        this(context, 0);
    }

    /**
     * Width is clamped to at least 50dp; the one-argument constructor passes 0, so it gets exactly
     * 50dp (e.g. 150px at density 3).
     */
    public FQPopWindow(Context context, int width) {
        super(context);
        int minW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        int targetW = width < minW ? minW : width;
        setWidth(targetW);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_fq_container, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x0));
        initView();
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);
        qfqView = getContentView().findViewById(R.id.qfq);
        hfqView = getContentView().findViewById(R.id.hfq);
        bfqView = getContentView().findViewById(R.id.bfq);
        containerView.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
        qfqView.setOnClickListener(this);
        hfqView.setOnClickListener(this);
        bfqView.setOnClickListener(this);
        // Fills the shape with #fafafa, then strokes a 2px border in the theme's index border
        // colour over the same rectangle. getWidth and getHeight here are the shape's own size,
        // which ShapeDrawable sets from the drawable's bounds.
        ShapeDrawable shape = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {

                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);

                paint.setColor(Color.parseColor("#fafafa"));
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);

                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            }
        });
        containerView.setBackgroundDrawable(shape);
    }

    /**
     * The option that matches type gets the selected text colour, and the other two get the normal
     * colour.
     */
    private void switchTextColor() {
        int txColor = ThemeConfig.themeConfig.lineType.text_color;
        int selectedTxColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        qfqView.setTextColor(type == FQType.QFQ ? selectedTxColor : txColor);
        hfqView.setTextColor(type == FQType.HFQ ? selectedTxColor : txColor);
        bfqView.setTextColor(type == FQType.BFQ ? selectedTxColor : txColor);
    }

    /**
     * Only this overload recolours, after the popup is shown, so a type given through setType is
     * reflected.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        switchTextColor();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any view other than the qfq and hfq options counts as BFQ.
        if (v.getId() == R.id.qfq) {
            type = FQType.QFQ;
        } else if (v.getId() == R.id.hfq) {
            type = FQType.HFQ;
        } else {
            type = FQType.BFQ;
        }
        switchTextColor();
        if (listener != null) {
            // The listener receives the tapped view's label text, so every clickable option must
            // be a TextView.
            listener.onItemClick(((TextView) v).getText().toString(), type);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Callback for a chosen option, giving its label text and adjustment type.
     */
    public interface OnItemClickListener {
        void onItemClick(String text, FQType type);
    }
}
