/*
 * Inflates the talk input layout into itself and wires it once in init. The emoticon panel is
 * pointed at the text field. A tap on send calls the listener with a flag for the check box. The
 * host sets the listener and can show or hide the condition row.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sina.licaishiadmin.R;

/**
 * 说说输入栏: text field, emoticon switch and panel ({@link ExpressionLayout}), the "visible to
 * buyers only" check box and a send button. The screens look the inner views up by id and take the send through
 * {@link InputSubmitListener}.
 */
public class InputLinearLayout extends LinearLayout {

    private CheckBox mCheckBox;
    private View mConditionView;
    private InputSubmitListener mListener;

    public InputLinearLayout(Context context) {
        super(context);
        init();
    }

    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_input, this, true);
        mCheckBox = (CheckBox) findViewById(R.id.plan_input_check_box);
        mConditionView = findViewById(R.id.ll_visiable_condition);
        // The emoticon panel (ll_plan_input_root) types into this bar's text field.
        ((ExpressionLayout) findViewById(R.id.talk_expression_layout)).setEditText((EditText) findViewById(R.id.et_talk_content));
        findViewById(R.id.tv_talk_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on send does nothing.
                if (mListener != null) {
                    // getVisibility reads the check box's own flag, not its parent row's. Hiding
                    // ll_visiable_condition through setConditionVisibile therefore leaves this
                    // test unchanged.
                    mListener.submit(mCheckBox.getVisibility() == View.VISIBLE && mCheckBox.isChecked());
                }
            }
        });
    }

    public void setInputSubmitListener(InputSubmitListener listener) {
        mListener = listener;
    }

    public void setConditionVisibile(int visibility) {
        mConditionView.setVisibility(visibility);
    }

    public interface InputSubmitListener {
        void submit(boolean isCheck);
    }
}
