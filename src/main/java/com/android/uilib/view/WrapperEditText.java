/*
 * Stacks an inner EditText above a grey, right-aligned counter. A text watcher recomputes the
 * weighted length after every edit to keep the counter in step. Callers reach the field through
 * getEditText, getText and setText, and the counter changes only in response to the field's text.
 */
package com.android.uilib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrezo.framework.util.NumberUtil;

/**
 * A multi-line text field with a count of what has been written under it (ASCII counts half, see
 * {@link #calculateLength}).
 */
public class WrapperEditText extends LinearLayout {
    private final EditText mEditText;
    private final TextView mCountText;

    public WrapperEditText(Context context) {
        this(context, null);
    }

    public WrapperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inner field is built from the wrapper's own XML attributes, so text settings
        // declared on the wrapper apply to the field.
        mEditText = new EditText(context, attrs);
        // Those same attributes would also give the field the wrapper's id. Clearing it keeps two
        // views in the tree from sharing one id.
        mEditText.setId(NO_ID);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        // A background declared in the shared attributes stays on the wrapper only. Clearing it
        // here also removes the field's default underline.
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCountText = new TextView(context);
        mCountText.setGravity(Gravity.END);
        mCountText.setTextColor(0xff999999);
        addView(mCountText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCountText.setText(String.valueOf(calculateLength(s)));
            }
        });
        mCountText.setText("0");
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The text written. */
    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Text set here goes through the field, so the watcher updates the counter just as it does for
     * typing.
     */
    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setCountTextVisibility(int visibility) {
        mCountText.setVisibility(visibility);
    }

    /** The length of a text, an ASCII character counting half (rounded). */
    public static long calculateLength(CharSequence text) {
        // A null text is measured as an empty one, so null and empty count the same.
        return NumberUtil.calculateLength(text == null ? "" : text);
    }
}
