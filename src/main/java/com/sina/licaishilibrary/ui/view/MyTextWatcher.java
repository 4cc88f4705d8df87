/*
 * Enforces the length cap after each edit: it cuts the Editable back to MAX_COUNT chars, moves the
 * cursor to the end and shows a toast, then reports the chars left to the listener.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入框字数限制：最多 MAX_COUNT（120）字，超出的部分截掉并提示；每次变化把剩余字数告诉监听者。
 */
public class MyTextWatcher implements TextWatcher {

    public static final int MAX_COUNT = 120;

    public interface OnTextChangedListener {
        void leftCount(int count);
    }

    private final Context context;
    private final EditText editText;
    private final OnTextChangedListener listener;

    public MyTextWatcher(Context context, EditText editText, OnTextChangedListener listener) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_COUNT) {
            // Deleting inside afterTextChanged calls this watcher again; that pass finds the
            // length at the cap, skips the cut and reports 0 left. Pasting 130 chars keeps the
            // first 120.
            s.delete(MAX_COUNT, s.length());
            editText.setSelection(s.length());
            Toast.makeText(context, "最多输入" + MAX_COUNT + "字", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.leftCount(MAX_COUNT - s.length());
        }
    }
}
