/*
 * Turns a header bar of stock-list column labels into sort toggles. Tapping the price, rate or
 * limit label resets the other two to DEFAULT. It then moves the tapped column through DEFAULT,
 * ASC and DESC, updating the label's colour and trailing arrow, and reports the new state to the
 * registered OnSortCallback. A fourth label either asks the callback to open a sort activity or
 * clears the sort, depending on its current text. The four state fields are shared by the click
 * handlers and the public reset methods, so outside callers can force labels back to DEFAULT
 * without any callback firing.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SortTabView extends FrameLayout implements View.OnClickListener {

    private TextView tv_stock_price_tag;
    private TextView tv_stock_rate_tag;
    private TextView tv_stock_limit_tag;
    private TextView tvOptional;
    private int score_state = DEFAULT;
    /**
     * Per-column sort state, one of DEFAULT, DESC or ASC; after any header click at most one of
     * price, rate and limit is not DEFAULT, because each click resets the other two first.
     */
    private int price_state = DEFAULT;
    private int rate_state = DEFAULT;
    private int limit_state = DEFAULT;
    private OnSortCallback onSortCallback;
    public static final int DEFAULT = 0;
    public static final int DESC = 1;
    /**
     * ASC is 2, the same value changeState assigns as a literal when leaving DEFAULT.
     */
    public static final int ASC = 2;


    public void setOnSortCallback(OnSortCallback onSortCallback) {
        this.onSortCallback = onSortCallback;
    }

    public SortTabView(Context context) {
        this(context, null);
    }

    public SortTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot true so the header views become children of this FrameLayout; the
     * four lookups expect those ids in the layout, and all four labels route taps to onClick.
     */
    public SortTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.quote_fragment_selected_stock_header, this, true);
        tv_stock_price_tag = findViewById(R.id.tv_stock_price_tag);
        tv_stock_rate_tag = findViewById(R.id.tv_stock_rate_tag);
        tv_stock_limit_tag = findViewById(R.id.tv_stock_limit_tag);
        tvOptional = findViewById(R.id.tv_optional_stock);

        tv_stock_price_tag.setOnClickListener(this);
        tv_stock_rate_tag.setOnClickListener(this);
        tv_stock_limit_tag.setOnClickListener(this);
        tvOptional.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, and since no branch
        // returns early, exit runs for every tap.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_stock_price_tag) {
            setPriceSortText();
            changeTvOptional(price_state);
        } else if (v.getId() == R.id.tv_stock_rate_tag) {
            // Computes the next rate state with the view-free changeState before setRateSortText
            // applies the same transition, so temp equals the rate state afterwards; for example,
            // rate_state 0 gives temp 2.
            int temp = changeState(rate_state);
            setRateSortText();
            changeTvOptional(temp);
        } else if (v.getId() == R.id.tv_stock_limit_tag) {
            setLimitSortText();
            changeTvOptional(limit_state);
        } else if (v.getId() == R.id.tv_optional_stock) {
            // The action depends on the label's displayed text; with no callback the first text
            // does nothing, and text matching neither literal is ignored.
            if ("编辑".equals(tvOptional.getText())) {
                if (onSortCallback != null) {
                    onSortCallback.onSortActivity();
                }
            } else if ("取消排序".equals(tvOptional.getText())) {
                changeTvOptional(SortTabView.DEFAULT);

                // After resetting, broadcasts a MessageEvent with code 989821 and a null payload
                // on the default EventBus to whatever subscribers are registered.
                EventBus.getDefault().post(new MessageEvent(989821, null));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Puts the limit and price labels back to grey DEFAULT but leaves the rate label's state
     * untouched.
     */
    public void resetTvOptional() {
        changeTvOptional(DEFAULT);
        setLimitTextDefault();
        setPriceTextDefault();
    }


    /**
     * Resets price and rate first, then advances the limit state, which is reported through
     * changePriceSort rather than onPriceSort.
     */
    private void setLimitSortText() {
        setPriceTextDefault();
        setRateTextDefault();
        limit_state = changeState(tv_stock_limit_tag, limit_state);
        if (onSortCallback != null) {
            onSortCallback.changePriceSort(limit_state);
        }
    }

    private void setPriceSortText() {
        setRateTextDefault();
        setLimitTextDefault();
        price_state = changeState(tv_stock_price_tag, price_state);
        if (onSortCallback != null) {
            onSortCallback.onPriceSort(price_state);
        }
    }

    public void setRateSortText() {
        setPriceTextDefault();
        setLimitTextDefault();
        // Reads the label text before the state change and hands it to onRateSort; changeState
        // alters only colour and drawable, never the text.
        String current = tv_stock_rate_tag.getText().toString().trim();
        rate_state = changeState(tv_stock_rate_tag, rate_state);
        if (onSortCallback != null) {
            onSortCallback.onRateSort(rate_state, current);
        }
    }

    /**
     * Resets state and appearance only; no callback fires, so listeners are not told of the
     * change.
     */
    public void setPriceTextDefault() {
        price_state = DEFAULT;
        if (tv_stock_price_tag != null) {
            tv_stock_price_tag.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            tv_stock_price_tag.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }

    }

    public void setRateTextDefault() {
        rate_state = DEFAULT;
        if (tv_stock_rate_tag != null) {
            tv_stock_rate_tag.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            tv_stock_rate_tag.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }
    }

    public void setLimitTextDefault() {
        limit_state = DEFAULT;
        if (tv_stock_limit_tag != null) {
            tv_stock_limit_tag.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            tv_stock_limit_tag.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }
    }

    /**
     * Replacing the rate label's text also drops the rate sort back to DEFAULT.
     */
    public void setTv_stock_rate_tag(String tv_stock_rate_tag) {
        setRateTextDefault();
        if (this.tv_stock_rate_tag != null) {
            this.tv_stock_rate_tag.setText(tv_stock_rate_tag);
        }
    }

    /**
     * Cycles DEFAULT to ASC (red, down arrow), ASC to DESC (red, up arrow), and DESC or any other
     * value to DEFAULT (grey, unselected arrow); three taps give 0, 2, 1, 0.
     */
    private int changeState(TextView textView, int state) {
        if (state == DEFAULT) {
            state = 2;
            textView.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_red));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_down), null);
        } else if (state == ASC) {
            state = DESC;
            textView.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_red));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_up), null);
        } else {
            state = DEFAULT;
            textView.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }
        return state;
    }

    /**
     * Same transitions as the view-updating overload, without touching any view.
     */
    private int changeState(int state) {
        if (state == DEFAULT) {
            state = 2;
        } else if (state == ASC) {
            state = DESC;
        } else {
            state = DEFAULT;
        }
        return state;
    }

    private void changeTvOptional(int state) {
    }

    public void setTvVisibility(boolean modify) {
    }

    /**
     * Every sort value passed here is one of DEFAULT, DESC or ASC as produced by changeState.
     */
    public interface OnSortCallback {

        void changePriceSort(int sort);

        void onPriceSort(int sort);

        void onRateSort(int sort, String current);

        void onSortActivity();
    }
}
