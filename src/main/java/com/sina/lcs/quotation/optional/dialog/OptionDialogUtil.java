/*
 * Shows the module's dialogs. Two one-line helpers show a centered image-and-title dialog with an
 * error or a success icon, using the context held by QuotationHelper rather than one from the
 * caller. A third builds, shows and returns a two-button confirm dialog.
 */
package com.sina.lcs.quotation.optional.dialog;

import android.content.Context;
import android.view.View;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterTitleMsgDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;

public class OptionDialogUtil {


    public static void showErrorDialog(String text){
        DialogUtil.showCenterImageTitleDialog(QuotationHelper.getInstance().getContext(),text,R.drawable.box_icon_error);
    }

    public static void showSuccessDialog(String text){
        DialogUtil.showCenterImageTitleDialog(QuotationHelper.getInstance().getContext(),text,R.drawable.box_icon_success);
    }

    /**
     * Both buttons dismiss the dialog first and then hand the clicked view to the callback. The
     * callback must not be null, since either button calls it. The dialog also closes when the
     * user touches outside it.
     */
    public static CenterTitleMsgDialog showDeleteStockDailog(Context context, String content, final DialogUtil.DialogCallBack dialogCallBack) {
        final CenterTitleMsgDialog materialDialog = new CenterTitleMsgDialog(context, "取消", 0, "确定", 0, content, "");
        materialDialog.setOnCenterTitleItemClickListener(new CenterTitleMsgDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleMsgDialog dialog, View view) {
                materialDialog.dismiss();
                dialogCallBack.onConfirm(view);
            }

            @Override
            public void cancel(CenterTitleMsgDialog dialog, View view) {
                materialDialog.dismiss();
                dialogCallBack.onCancel(view);
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }
}
