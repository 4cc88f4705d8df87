/*
 * A Switch that remembers its change listener. This lets setChecked(checked, false) detach the
 * listener, change the state, and put the same listener back.
 */
package com.sina.licaishicircle.common.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the circle settings rows. Its state can be set with or without telling the
 * change listener.
 */
public class SwitchButton extends Switch {
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is kept here so the silent setChecked can put it back afterwards.
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state; with notify false the change listener is not called.
     */
    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        OnCheckedChangeListener listener = mListener;
        // The super method is used so that mListener still holds the listener while the widget's
        // own slot is empty. Calling the override instead would overwrite mListener with null.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
