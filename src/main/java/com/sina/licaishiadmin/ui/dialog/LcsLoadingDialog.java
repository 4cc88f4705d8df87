/*
 * Builds a loading dialog in the app's dialog style from a fixed layout, configured through a
 * chained Builder. The Builder's defaults show the message, ignore the back key and ignore taps
 * outside; create() applies the current settings to a new dialog and a newly inflated view on
 * every call.
 */
package com.sina.licaishiadmin.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishiadmin.R;

public class LcsLoadingDialog extends Dialog {


    public LcsLoadingDialog(Context context) {
        super(context);
    }

    public LcsLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LcsLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder{
        private Context context;
        private String message;
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable){
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LcsLoadingDialog create(){
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so layout params on the root are not resolved against a
            // container; the matching lint warning is suppressed.
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_lcsloading,null);
            LcsLoadingDialog dialog = new LcsLoadingDialog(context, R.style.MyDialogStyle);
            TextView tvTitle = layout.findViewById(R.id.tv_content);
            // If the message is shown but was never set, setText gets null and the text view is
            // empty; hiding uses GONE so the view takes no space.
            if(isShowMessage){
                tvTitle.setText(message);
            }else{
                tvTitle.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // setCanceledOnTouchOutside runs last, and passing true there also makes the dialog
            // cancelable, even when setCancelable was given false.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
