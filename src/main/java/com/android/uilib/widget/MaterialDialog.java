/*
 * Wraps a plain Dialog around one inflated card layout and keeps references to its title, message,
 * custom-content frame and two buttons. The constructor builds and attaches everything, so each
 * setter only edits those views. show and dismiss forward to the Dialog.
 */
package com.android.uilib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.uilib.R;

/**
 * A material-looking alert: title, message (or a custom view in its place), negative and positive
 * buttons. setContentView, like setView, puts the view where the message goes. The setters can be called before or after
 * show(); each returns the dialog for chaining.
 */
public class MaterialDialog {

    private final Context mContext;
    private final Dialog mDialog;
    private final View mRoot;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mMessageContent;
    private final TextView mPositiveButton;
    private final TextView mNegativeButton;
    private final FrameLayout mCard;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // This must come before setContentView, because window features cannot be requested once
        // content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inflated with a parent, so the card keeps its layout's width (280dp)
        mRoot = LayoutInflater.from(context).inflate(R.layout.libs_material_dialog, new FrameLayout(context), false);
        mCard = mRoot.findViewById(R.id.material_card);
        mTitleView = mRoot.findViewById(R.id.material_title);
        mMessageView = mRoot.findViewById(R.id.material_message);
        mMessageContent = mRoot.findViewById(R.id.material_message_content);
        mPositiveButton = mRoot.findViewById(R.id.material_btn_positive);
        mNegativeButton = mRoot.findViewById(R.id.material_btn_negative);
        mDialog.setContentView(mRoot, mRoot.getLayoutParams());
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the card's own shape show without the default
            // dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        // Setting a title or message also makes it visible, so unset parts keep whatever
        // visibility the layout gives them.
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setTitle(int resId) {
        // Context.getText keeps any styling in the string resource, which the CharSequence
        // overload then displays.
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    /** Puts the view where the message goes, keeping the title and the buttons. */
    public MaterialDialog setView(View view) {
        // The message text is hidden and any earlier custom view removed, so only the newest view
        // fills the slot.
        mMessageView.setVisibility(View.GONE);
        mMessageContent.removeAllViews();
        // The view may still belong to another layout, and addView throws if it has a parent.
        detach(view);
        mMessageContent.addView(view);
        return this;
    }

    /** Puts the view where the message goes; the title and buttons stay as the caller sets them. */
    public MaterialDialog setContentView(View view) {
        return setView(view);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveButton.setText(text);
        mPositiveButton.setVisibility(View.VISIBLE);
        // The listener replaces the button's click handling. Nothing here dismisses the dialog, so
        // the listener must call dismiss if the dialog should close.
        mPositiveButton.setOnClickListener(listener);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeButton.setText(text);
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setOnClickListener(listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getText(resId), listener);
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private static void detach(View view) {
        // Views with no parent, or whose parent is not a ViewGroup, are left as they are.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
