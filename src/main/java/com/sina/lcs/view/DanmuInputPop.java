/*
 * A bottom-anchored popup for typing a short text. It shows how many of 20 characters remain and
 * can show a horizontal row of earlier entries. The Send button and a tap on a history entry both
 * go to the same OnSendListener.onSend, with history false or true, and then close the popup.
 * After building it, the caller uses show to place it at the bottom of a root view and raise the
 * soft keyboard on the input field.
 */
package com.sina.lcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;

public class DanmuInputPop extends PopupWindow {
    /**
     * Kept as a field because show() needs it after construction to take focus and receive the
     * keyboard.
     */
    private EditText et;

    public interface OnSendListener {
        /**
         * history is true when text comes from a tapped history entry and false when it was typed
         * into the field.
         */
        void onSend(CharSequence text, boolean history);
    }

    public DanmuInputPop(Context context, List<String> addedDataHistory, OnSendListener onSendListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_danmu_input_layout, null);
        et = view.findViewById(R.id.et);
        TextView textNum = view.findViewById(R.id.tv_text_num);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView send = view.findViewById(R.id.tv_send);
        // Empty input shows a toast and leaves the popup open. Otherwise the field's current text
        // goes to the listener and the popup closes.
        send.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(et.getText())) {
                ToastUtil.showMessage( "请输入正确内容");
                return;
            }
            onSendListener.onSend(et.getText(), false);
            dismiss();
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remaining characters out of 20
                textNum.setText(Integer.toString(20 - et.getText().length()));
            }
        });

        // Converts the dp sizes of the history entries to pixels. At density 3.0, the 10dp padding
        // becomes 30px and the 30dp height becomes 90px.
        float density = context.getResources().getDisplayMetrics().density;
        // The adapter is created only for a non-null, non-empty list, so getItemCount and
        // onBindViewHolder can call addedDataHistory without a null check.
        if (addedDataHistory == null || addedDataHistory.isEmpty()) {
            rv.setVisibility(View.GONE);
        } else {
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each entry is built in code rather than inflated: grey 13sp text, a
                    // background drawable, 10dp side padding, a fixed 30dp height and a 10dp gap
                    // on the right.
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setTextSize(13);
                    textView.setBackgroundResource(R.drawable.bg_pop_danmu_input);
                    textView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
                    textView.setGravity(Gravity.CENTER);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            (int) (30 * density));
                    layoutParams.rightMargin = (int) (10 * density);
                    textView.setLayoutParams(layoutParams);
                    // The listener is attached once per holder but reads the view's text at click
                    // time, so a recycled view sends whichever entry is bound to it now.
                    textView.setOnClickListener((v1) -> {
                        onSendListener.onSend(((TextView) v1).getText(), true);
                        dismiss();
                    });
                    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is
                    // needed to wrap the TextView.
                    return new RecyclerView.ViewHolder(textView) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(addedDataHistory.get(position));
                }

                @Override
                public int getItemCount() {
                    return addedDataHistory.size();
                }
            });
        }

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        // Focusable lets the EditText inside the popup take key and IME input. With
        // outside-touchable set, a touch outside the popup can dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Asks for the keyboard whenever the popup window gets input focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    public void show(ViewGroup root, Activity activity) {
        // Shows the popup at the bottom of root's window with no offset. Focus and the keyboard
        // are requested only after this, once the field is in a showing window.
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager service = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, rather than only for
        // the implicit request.
        service.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }
}
