/*
 * Builds, shows and returns the app's common dialogs and a centered image toast. Each show method
 * creates one dialog, wires its buttons or item listeners to the caller's callback, shows it and
 * returns it for later dismissal; the toast method returns nothing. The Center* dialogs get
 * setWindowAlpa(true) right after show() and setWindowAlpa(false) from their dismiss listener, so
 * each show is paired with a reset however the dialog closes. The callback interfaces declared
 * here are the contracts those listeners forward to.
 */
package com.android.uilib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.R;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.dialog.CenterEditDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;

/**
 * 常见弹出窗使用封装类
 */
public class DialogUtil {


    /**
     * alert dialog
     *
     * @param context
     * @param title
     * @param content
     * @param confirm
     */
    public static MaterialDialog showAlertDailog(Context context, String title, String content,
                                                 String confirm, String cancel, final DialogCallBack dialogCallBack) {
        // A null or empty string for title, content, confirm or cancel leaves that part unset, so
        // passing null for cancel gives a one-button dialog.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        //设置对话框参数
        if (!TextUtils.isEmpty(confirm)) {
            // The dialog is dismissed before the callback runs, so the callback may safely open
            // another dialog; dialogCallBack may be null, in which case the button only closes the
            // dialog.
            materialDialog.setPositiveButton(confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onConfirm(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Negative button mirrors the positive one but reports through onCancel with the clicked
        // view.
        if (!TextUtils.isEmpty(cancel)) {
            materialDialog.setNegativeButton(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onCancel(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Title and message fall back to whatever MaterialDialog shows by default when left unset.
        if (!TextUtils.isEmpty(title)) {
            materialDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            materialDialog.setMessage(content);
        }

        // A tap outside closes the dialog; DialogCallBack is referenced only from the button
        // listeners, so neither onConfirm nor onCancel runs on that path.
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }


    /**
     * alert dialog
     *
     * @param context
     * @param title
     * @param content
     * @param confirm
     */
    public static MaterialDialog showAlertDailog(Context context, int title, int content,
                                                 int confirm, int cancel, final DialogCallBack dialogCallBack) {
        // Resource-id overload of the string version above; an id of 0 marks a part as omitted,
        // since 0 is never a valid Android resource id.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        //设置对话框参数
        if (confirm != 0) {
            materialDialog.setPositiveButton(confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onConfirm(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (cancel != 0) {
            materialDialog.setNegativeButton(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onCancel(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (title != 0) {
            materialDialog.setTitle(title);
        }

        if (content != 0) {
            materialDialog.setMessage(content);

        }

        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }


    /**
     * Shows a single-button tip built from a fixed layout; unlike showAlertDailog none of the ids
     * is checked, so title, content and confirm must all be valid resource ids.
     */
    public static MaterialDialog showTipDialog(Context context, int title, int content, int confirm) {
        final View view = View.inflate(context, R.layout.common_tip_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView knowView = (TextView) view.findViewById(R.id.tv_know);
        titleView.setText(title);
        // The content string is parsed as HTML and LinkMovementMethod makes any links in it
        // tappable inside the dialog.
        contentView.setText(Html.fromHtml(context.getString(content)));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        knowView.setText(confirm);
        // setCanceledOnTouchOutside returns the dialog, allowing the chained construction; a tap
        // outside closes it just like the button does.
        final MaterialDialog materialDialog = new MaterialDialog(context)
                .setView(view).setCanceledOnTouchOutside(true);
        materialDialog.show();
        // The listener is attached after show(); it only dismisses, so callers that need to react
        // must use the returned dialog.
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                materialDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return materialDialog;
    }


    /**
     * Shows an AlertDialog whose window is reshaped into a full-width sheet anchored to the bottom
     * of the screen, holding the caller's view; DialogUtils builds its bottom menus on it.
     */
    public static AlertDialog showBottomDialog(final Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() runs first so the AlertDialog sets up its own content before setContentView below
        // replaces it with the caller's view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_dialog_style); // 添加动画
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg); // 设置自定义的背景
        // With zero decor padding and MATCH_PARENT width the sheet spans the screen edge to edge;
        // height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0); // 背景充满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Contract for showAlertDailog: onConfirm and onCancel receive the clicked button after the
     * dialog has already been dismissed.
     */
    public interface DialogCallBack {

        void onConfirm(View v);

        void onCancel(View v);

    }

    /**
     * centertitldiaolog 回调接口
     */
    public interface TitleDialogCallback {
        void sure(CenterTitleDialog dialog, View view);

        void cancel(CenterTitleDialog dialog, View view);

    }

    /**
     * Like TitleDialogCallback plus onDismiss, which only the four-argument
     * showCenterTitleBoldDialog invokes; the three-argument overload never calls it.
     */
    public interface TitleBoldDialogCallback {
        void sure(CenterTitleBoldDialog dialog, View view);

        void cancel(CenterTitleBoldDialog dialog, View view);

        void onDismiss();
    }

    /**
     * sure also receives the dialog's input field and the string the dialog's own listener
     * reports, so the caller can validate the input and decide whether to close.
     */
    public interface EditDialogCallback {
        void sure(CenterEditDialog dialog, EditText edit, View view, String content);

        void cancel(CenterEditDialog dialog, View view);

    }

    /**
     * 自定义弹出框
     *
     * @param context
     * @param confirmMsg
     * @param callback
     */
    public static CenterTitleDialog showCenterTitleDialog(Context context, String confirmMsg, final TitleDialogCallback callback) {
        // Shows a CenterTitleDialog with a single message; callback must be non-null because both
        // sure and cancel are forwarded to it without a check.
        final CenterTitleDialog centerTitleDialog = new CenterTitleDialog(context, confirmMsg);
        // The dismiss listener undoes the setWindowAlpa(true) made after show(), covering button,
        // back-key and programmatic closes alike.
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });
        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    /**
     * 自定义弹出框
     *
     * @param context
     * @param confirmMsg
     * @param secondTitle
     * @param callback
     * @return
     */
    public static CenterTitleDialog showCenterDoubleTitleDialog(Context context, String confirmMsg, String secondTitle, final TitleDialogCallback callback) {
        // Same flow as showCenterTitleDialog, plus a second title handed to setTitleTvVisible
        // before the dialog is shown.
        final CenterTitleDialog centerTitleDialog = new CenterTitleDialog(context, confirmMsg);
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });
        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        centerTitleDialog.setTitleTvVisible(secondTitle);
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    public static CenterTitleDialog showCenterTitleDialog(Context context, String subTitle, String confirmMsg, final TitleDialogCallback callback) {
        // The constructor takes confirmMsg before subTitle, the reverse of this method's parameter
        // order.
        final CenterTitleDialog centerTitleDialog = new CenterTitleDialog(context, confirmMsg, subTitle);
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });
        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    /**
     * Bold-title variant; this overload does not forward dismissal to callback.onDismiss, so
     * callers needing it must use the four-argument version.
     */
    public static CenterTitleBoldDialog showCenterTitleBoldDialog(Context context, String confirmMsg, final TitleBoldDialogCallback callback) {
        final CenterTitleBoldDialog centerTitleDialog = new CenterTitleBoldDialog(context, confirmMsg);
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
            }
        });
        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleBoldDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleBoldDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleBoldDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    public static CenterTitleBoldDialog showCenterTitleBoldDialog(Context context, String subTitle, String confirmMsg, final TitleBoldDialogCallback callback) {
        // A null context returns null rather than showing anything, so callers must check the
        // result.
        if (context == null) {
            return null;
        }
        final CenterTitleBoldDialog centerTitleDialog = new CenterTitleBoldDialog(context, confirmMsg, subTitle);
        centerTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerTitleDialog.setWindowAlpa(false);
                // Here dismissal is reported after the window reset, whatever closed the dialog.
                callback.onDismiss();
            }
        });
        centerTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleBoldDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleBoldDialog dialog, View view) {
                callback.sure(dialog, view);
            }

            @Override
            public void cancel(CenterTitleBoldDialog dialog, View view) {
                callback.cancel(dialog, view);
            }
        });
        centerTitleDialog.show();
        centerTitleDialog.setWindowAlpa(true);
        return centerTitleDialog;
    }

    /**
     * Static fields hold the views of the most recent toast built by showCenterImageTitleDialog
     * and are overwritten on every call.
     */
    private static CenterTextView textView_content;
    private static ImageView imageView;

    /**
     * 自定义的图片和文字，可以中间和下面文有图片
     *
     * @param context
     * @param msg
     * @param drawableId
     */
    public static void showCenterImageTitleDialog(Context context, String msg, int drawableId) {
        // Inflates the image-and-text layout into a short toast centered on screen showing msg and
        // the drawable drawableId.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialogimage_layout, null);
        textView_content = (CenterTextView) view.findViewById(R.id.dialog_text);
        imageView = (ImageView) view.findViewById(R.id.dialog_image);
        Toast toast = new Toast(context);
        //设置toast会话出现的时间
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置toast会话出现在中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        textView_content.setText(msg);
        imageView.setImageResource(drawableId);
        toast.show();
    }

    public static CenterEditDialog showCenterEditDialog(Context context, String title, String error, String hint, final EditDialogCallback callback) {
        // title, error and hint go straight to CenterEditDialog; callback must be non-null because
        // both of its methods are called unchecked.
        final CenterEditDialog centerEditDialog = new CenterEditDialog(context, title, error, hint);
        centerEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerEditDialog.setWindowAlpa(false);
            }
        });
        centerEditDialog.setOnCenterTitleItemClickListener(new CenterEditDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterEditDialog dialog, EditText input, View view, String errorMsg) {
                // The captured centerEditDialog is forwarded instead of the listener's dialog
                // argument, and the last string is passed through as the callback's content
                // parameter.
                callback.sure(centerEditDialog, input, view, errorMsg);
            }

            @Override
            public void cancel(CenterEditDialog dialog, View view) {
                callback.cancel(centerEditDialog, view);
            }
        });
        centerEditDialog.show();
        centerEditDialog.setWindowAlpa(true);
        return centerEditDialog;
    }

}
