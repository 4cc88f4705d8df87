/*
 * Shows a share panel as a dialog pinned to the bottom of the screen. onCreateView inflates the
 * layout with no parent. onViewCreated then styles the dialog's window before calling super: it
 * can be cancelled by touching outside, spans the full width, wraps its height and uses a custom
 * background.
 */
package com.sina.licaishi_library.share.sns;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sina.licaishilibrary.R;

public class BSFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The window styling runs before the superclass step, once the view already exists.
        configDialog(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The window's content view is set to the inflated layout returned by onCreateView.
     */
    private void configDialog(View rootView) {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // Without a window, only the cancel-on-outside-touch setting takes effect.
        if (null == window) return;
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(rootView);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);

        // Removing the decor view's default padding lets the MATCH_PARENT width reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private View initView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_share_layout, null);
    }
}
