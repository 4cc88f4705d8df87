/*
 * Shows one stock quote as a compound view. The constructors read the stock name, stock code and
 * divider flag from XML attributes. The child views are inflated only in onFinishInflate, which
 * also writes the name into its label and may show the right divider. Callers fill in the price
 * and change texts through the getters once inflation has finished.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

public class QuoteRectangleLayout extends FrameLayout {

    private String stockName;//股票名称
    private String stockCode;//股票代码
    private boolean rightLine;//右边是否悬着分割线

    private TextView stockNameText;
    private TextView currentPriceText;
    private TextView upDownText;
    private TextView upDownPercentText;
    private View viewLine;

    /**
     * Returns null until onFinishInflate has inflated the children. The same holds for the other
     * view getters.
     */
    public TextView getCurrentPriceText() {
        return currentPriceText;
    }

    public TextView getUpDownPercentText() {
        return upDownPercentText;
    }

    public TextView getUpDownText() {
        return upDownText;
    }

    public TextView getStockNameText() {
        return stockNameText;
    }

    /**
     * This constructor skips init, so stockName and stockCode stay null and rightLine stays false.
     */
    public QuoteRectangleLayout(Context context) {
        super(context);
    }

    public QuoteRectangleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteRectangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The code is read from XML but never displayed; it is kept only for callers.
     */
    public String getStockCode() {
        return stockCode;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_QuoteRectangleLayout);

        stockName = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_name);
        stockCode = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_code);
        rightLine = typedArray.getBoolean(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_right_line, false);
        // Returns the attribute array to the system, so every read must come before this call.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot true, the inflated children are appended to this layout, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_layout_quote_rectangle, this, true);
        stockNameText = (TextView) findViewById(R.id.tv_stock_name);
        currentPriceText = (TextView) findViewById(R.id.tv_current_price);
        upDownText = (TextView) findViewById(R.id.tv_up_down);
        upDownPercentText = (TextView) findViewById(R.id.tv_up_down_percent);
        viewLine = findViewById(R.id.line_right);
        stockNameText.setText(stockName);
        // If the flag is false, the divider keeps whatever visibility the inflated layout gives
        // it.
        if (rightLine) {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
}
