/*
 * Static helpers that build ready-made dialogs: alerts with optional title, message and buttons,
 * an HTML tip dialog, a bottom sheet, centered title and edit dialogs, an image toast, an
 * auto-dismissing dialog, a download progress dialog and a photo source picker. Most helpers show
 * their dialog before returning it, so callers receive an already visible dialog and can keep it
 * to dismiss later. Button handlers close the dialog first and only then call the caller's
 * callback. The centered dialog helpers call setWindowAlpa(true) right after show and
 * setWindowAlpa(false) from a dismiss listener, so any way of closing the dialog makes the
 * matching second call.
 */
package com.sina.licaishi.commonuilib.dialog;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi.commonuilib.R;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.pelrezo.framework.util.APKDownloadHandler;
import com.pelrezo.framework.util.ToastUtil;

public class DialogUtil {

    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);
    }

    /**
     * Each button is added only when its label is non-empty, so a null or empty pText or nText
     * leaves that button out. dialogCallBack is called without a null check, so it is required
     * whenever a button is shown.
     */
    public static MaterialDialog showAlertDailog(Context context, String title, String message,
            String pText, String nText, final DialogCallBack dialogCallBack) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        if (!TextUtils.isEmpty(pText)) {
            materialDialog.setPositiveButton(pText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    materialDialog.dismiss();
                    dialogCallBack.onConfirm(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (!TextUtils.isEmpty(nText)) {
            materialDialog.setNegativeButton(nText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    materialDialog.dismiss();
                    dialogCallBack.onCancel(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (!TextUtils.isEmpty(title)) {
            materialDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            materialDialog.setMessage(message);
        }

        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * Resource-id overload: 0 is never a valid resource id, so it marks a part to leave out.
     * Unlike the string version, this one allows a null dialogCallBack.
     */
    public static MaterialDialog showAlertDailog(Context context, int title, int message,
            int pText, int nText, final DialogCallBack dialogCallBack) {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        if (pText != 0) {
            materialDialog.setPositiveButton(pText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onConfirm(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (nText != 0) {
            materialDialog.setNegativeButton(nText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    materialDialog.dismiss();
                    if (dialogCallBack != null) {
                        dialogCallBack.onCancel(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (title != 0) {
            materialDialog.setTitle(title);
        }
        if (message != 0) {
            materialDialog.setMessage(message);
        }

        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * The message resource is parsed as HTML and given LinkMovementMethod so links in it respond
     * to taps. The single button only dismisses the dialog and reports nothing back.
     */
    public static MaterialDialog showTipDialog(Context context,
            @StringRes int title, @StringRes int message, @StringRes int positiveBtnMsg) {
        View mContentView = View.inflate(context, R.layout.lcs_common_tip_dialog_layout, null);

        TextView tv_title = mContentView.findViewById(R.id.tv_title);
        TextView tv_content = mContentView.findViewById(R.id.tv_content);
        TextView tv_know = mContentView.findViewById(R.id.tv_know);
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(context.getString(message)));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_know.setText(positiveBtnMsg);
        final MaterialDialog materialDialog = new MaterialDialog(context)
                .setView(mContentView)
                .setCanceledOnTouchOutside(true);
        materialDialog.show();
        tv_know.setOnClickListener(new View.OnClickListener() {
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
     * Returns an already shown AlertDialog whose window is pinned to the bottom at full width and
     * wrap-content height, holding mContentView.
     */
    public static AlertDialog showBottomDialog(Context context, View mContentView) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        // The window is configured only after show(), because AlertDialog installs its own layout
        // when first created; setting the content view afterwards replaces that layout with
        // mContentView.
        mAlertDialog.show();
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.lcs_share_dialog_style);
        dialogWindow.setContentView(mContentView);
        dialogWindow.setBackgroundDrawableResource(R.drawable.lcs_dialog_bg);
        // Zero decor padding together with a MATCH_PARENT width lets the content reach both screen
        // edges instead of keeping the window's default inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return mAlertDialog;
    }

    public interface TitleDialogCallback {
        void sure(CenterTitleDialog centerDialog, View v);

        void cancel(CenterTitleDialog centerDialog, View v);

    }

    /**
     * Closing by either button or in any other way triggers the dismiss listener. The callback is
     * called without a null check, so it is required.
     */
    public static CenterTitleDialog showCenterTitleDialog(Context context, String title,
            final TitleDialogCallback callback) {
        final CenterTitleDialog centerDialog = new CenterTitleDialog(context, title);
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerDialog.setWindowAlpa(false);
            }
        });
        centerDialog.setOnCenterTitleItemClickListener(
                new CenterTitleDialog.OnCenterTitleItemCliclListener() {
                    @Override
                    public void cancel(CenterTitleDialog dialog, View v) {
                        callback.cancel(dialog, v);
                    }

                    @Override
                    public void sure(CenterTitleDialog dialog, View v) {
                        callback.sure(dialog, v);
                    }
                });
        centerDialog.show();
        centerDialog.setWindowAlpa(true);
        return centerDialog;
    }

    /**
     * Same flow as the two-argument version, but it also passes secondText. This method takes
     * secondText before title, while the constructor takes title before secondText.
     */
    public static CenterTitleDialog showCenterTitleDialog(Context context, String secondText,
            String title, final TitleDialogCallback callback) {
        final CenterTitleDialog centerDialog = new CenterTitleDialog(context, title, secondText);
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerDialog.setWindowAlpa(false);
            }
        });
        centerDialog.setOnCenterTitleItemClickListener(
                new CenterTitleDialog.OnCenterTitleItemCliclListener() {
                    @Override
                    public void cancel(CenterTitleDialog dialog, View v) {
                        callback.cancel(dialog, v);
                    }

                    @Override
                    public void sure(CenterTitleDialog dialog, View v) {
                        callback.sure(dialog, v);
                    }
                });
        centerDialog.show();
        centerDialog.setWindowAlpa(true);
        return centerDialog;
    }

    /**
     * Static and rewritten on every showCenterImageTitleDialog call, so they refer only to the
     * views of the most recent toast.
     */
    private static TextView textView_content;
    private static ImageView imageView;

    public static void showCenterImageTitleDialog(Context context, String content,
            @DrawableRes int imgResourceId) {
        // A null context returns silently, with no toast.
        if (context == null) {
            return;
        }
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.lcs_dialogimage_layout, null);
        textView_content = view.findViewById(R.id.dialog_text);
        imageView = view.findViewById(R.id.dialog_image);
        // A toast with a custom view, centered on both axes with no offset, shows the text and
        // image for the short duration and needs no dismissal.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        textView_content.setText(content);
        imageView.setImageResource(imgResourceId);
        toast.show();
    }

    public interface EditDialogCallback {
        void sure(CenterEditDialog centerDialog, EditText editText, View v, String edittext);

        void cancel(CenterEditDialog centerDialog, View v);
    }

    /**
     * arr1, arr2 and multiLevel go straight to the CenterEditDialog constructor. The callback
     * receives the outer centerDialog reference, not the dialog parameter handed to the listener.
     */
    public static CenterEditDialog showCenterEditDialog(Context context, final String arr1,
            String arr2, String multiLevel, final EditDialogCallback callback) {
        final CenterEditDialog centerDialog = new CenterEditDialog(context, arr1, arr2, multiLevel);
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerDialog.setWindowAlpa(false);
            }
        });
        centerDialog.setOnCenterTitleItemClickListener(
                new CenterEditDialog.OnCenterTitleItemCliclListener() {

                    @Override
                    public void sure(CenterEditDialog dialog, EditText editText, View v,
                            String edittext) {
                        callback.sure(centerDialog, editText, v, edittext);
                    }

                    @Override
                    public void cancel(CenterEditDialog dialog, View v) {
                        callback.cancel(centerDialog, v);
                    }
                });
        centerDialog.show();
        centerDialog.setWindowAlpa(true);

        return centerDialog;
    }

    /**
     * Same flow as the overload above, with wordLimit also passed to the constructor.
     */
    public static CenterEditDialog showCenterEditDialog(Context context, String arr1,
            String arr2, String multiLevel, final int wordLimit,
            final EditDialogCallback callback) {

        final CenterEditDialog centerDialog = new CenterEditDialog(context, arr1, arr2, multiLevel,
                wordLimit);
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerDialog.setWindowAlpa(false);
            }
        });
        centerDialog.setOnCenterTitleItemClickListener(
                new CenterEditDialog.OnCenterTitleItemCliclListener() {

                    @Override
                    public void sure(CenterEditDialog dialog, EditText editText, View v,
                            String edittext) {
                        callback.sure(centerDialog, editText, v, edittext);

                    }

                    @Override
                    public void cancel(CenterEditDialog dialog, View v) {
                        callback.cancel(centerDialog, v);
                    }
                });
        centerDialog.show();
        centerDialog.setWindowAlpa(true);
        return centerDialog;
    }

    public interface EditDialogCallback1 {
        void sure(EditText editText, View v, String edittext);

        void cancel(View v);
    }

    /**
     * Forwards clicks through EditDialogCallback1, which carries no dialog reference; callers that
     * need the dialog must use the returned value.
     */
    public static CenterEditLimitDialog showCenterLimitedEditDialog(Context context,
            final String arr1, String arr2, String multiLevel, final int wordLimit,
            final EditDialogCallback1 callback) {

        final CenterEditLimitDialog centerDialog = new CenterEditLimitDialog(context, arr1, arr2,
                multiLevel, wordLimit);
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                centerDialog.setWindowAlpa(false);
            }
        });
        centerDialog.setOnCenterTitleItemClickListener(
                new CenterEditLimitDialog.OnCenterTitleItemCliclListener() {

                    @Override
                    public void sure(CenterEditLimitDialog dialog, EditText editText, View v,
                            String edittext) {
                        callback.sure(editText, v, edittext);

                    }

                    @Override
                    public void cancel(CenterEditLimitDialog dialog, View v) {
                        callback.cancel(v);
                    }
                });
        centerDialog.show();
        centerDialog.setWindowAlpa(true);
        return centerDialog;
    }


    public interface OnUpdateGroupListener {
        void onClick();
    }

    /**
     * 自动消失的dialog
     *
     * @param context
     * @param onUpdateGroupListener
     */
    public static AutoDismissDialog showAutoDismissDialog(Context context,
            OnUpdateGroupListener onUpdateGroupListener) {
        // The builder gets a fixed 2000 ms as millisInFuture plus the caller's listener, and the
        // dialog is shown before it is returned.
        AutoDismissDialog autoDismissDialog = new AutoDismissDialog
                .Builder()
                .setMillisInFuture(2000L)
                .setOnUpdateGroupListener(onUpdateGroupListener)
                .build(context);
        autoDismissDialog.show();
        return autoDismissDialog;
    }


    public interface DownLoadComplete {
        void complete(String path, String name);
    }

    /**
     * Shows a progress dialog that outside touches can't close, then starts the download. Each
     * progress update sets both the label and the bar.
     */
    public static MaterialDialog showDownloadDialog(Context mContext, String downLoadUrl,
            final String fileName, final DownLoadComplete downLoadComplete) {
        View mContentView = View.inflate(mContext, R.layout.lcs_common_download_dialog_layout, null);
        final ProgressBar progressBar = mContentView.findViewById(R.id.progressBar);
        final TextView progressTv = mContentView.findViewById(R.id.progressTv);
        final MaterialDialog materialDialog = new MaterialDialog(mContext)
                .setView(mContentView)
                .setCanceledOnTouchOutside(false);
        materialDialog.show();
        APKDownloadHandler apkDownloadHandler = new APKDownloadHandler(mContext);
        // The listener is registered before downNewFile starts the transfer, so progress and
        // completion events have a receiver from the start.
        apkDownloadHandler.setApkDownloadListener(
                new APKDownloadHandler.ApkDownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The label reads "Downloading: N%" with the value as given; for example,
                        // 42 gives 正在下载：42%.
                        progressTv.setText("正在下载：" + progress + "%");
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onComplete(String path, String name) {
                        // Neither completion nor failure dismisses the dialog in this helper, so
                        // the caller must keep the returned dialog to close it. downLoadComplete
                        // is called without a null check.
                        downLoadComplete.complete(path, name);
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.showMessage(mContext, "下载失败，请重试！");
                    }
                });

        apkDownloadHandler.downNewFile(DialogUtil.class.getName(), downLoadUrl, fileName, true);
        // The progress label is made visible only after the download has been started.
        progressTv.setVisibility(View.VISIBLE);
        return materialDialog;
    }

    /**
     * 展示从底部进入的选择照片的窗口，包括拍照和相册选取
     *
     * @param context
     * @param listener
     */
    public static void showPictureBottomDialog(final Context context,
            final View.OnClickListener listener) {
        // Inflates the three-option layout and shows it through showBottomDialog; one click
        // handler is passed to ViewUtils together with all three views.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.lcs_layout_popup_window_picture, null);
        final TextView tv_picture = inflate.findViewById(R.id.tv_picture);
        final TextView tv_take_picture = inflate.findViewById(R.id.tv_take_picture);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        final AlertDialog typeSelectDialog = showBottomDialog(context, inflate);
        ViewUtils.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int id = v.getId();
                // Picking the album or camera option first tints that option's text with lcs_red,
                // then the dialog is dismissed and the caller's listener gets the clicked view.
                // Cancel skips the tint but still reaches the listener, which must tell the three
                // options apart by view id.
                if (id == R.id.tv_picture) {
                    tv_picture.setTextColor(
                            ContextCompat.getColor(context, R.color.lcs_red));
                } else if (id == R.id.tv_take_picture) {
                    tv_take_picture.setTextColor(
                            ContextCompat.getColor(context, R.color.lcs_red));
                }
                typeSelectDialog.dismiss();
                listener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, tv_picture, tv_take_picture, tv_cancel);
    }
}
