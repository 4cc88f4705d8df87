/*
 * Reacts only after each edit: it parses the box as an int, caps it at max, and passes values
 * within range to the seek bar and the label.
 */
package com.sina.lcs.quotation.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Ties an indicator parameter typed in the edit box to its seek bar and its value label. A number
 * above max is replaced by max; a number below min is left in the box while typing but not taken.
 */
public class MyTextWatcher implements TextWatcher {

    private final int max;
    private final int min;
    private final RangeSeekBar<Integer> seekBar;
    private final EditText editText;
    private final TextView valueView;

    public MyTextWatcher(int max, int min, RangeSeekBar<Integer> seekBar, EditText editText, TextView valueView) {
        this.max = max;
        this.min = min;
        this.seekBar = seekBar;
        this.editText = editText;
        this.valueView = valueView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box is ignored, so clearing it leaves the bar and label on their last value.
        if (TextUtils.isEmpty(s)) return;
        int value;
        try {
            // Text that is not a plain int, such as "-" or a number beyond int range, is ignored
            // the same way.
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (value > max) {
            String text = String.valueOf(max);
            // If this watcher is attached to editText, setting the text fires it again, and that
            // pass with max moves the bar and label. For example, with max 250, typing 300 ends
            // with 250 shown everywhere.
            editText.setText(text);
            editText.setSelection(text.length());
            return;
        }
        if (value < min) return;
        seekBar.setSelectedMaxValue(value);
        valueView.setText(String.valueOf(value));
    }
}
