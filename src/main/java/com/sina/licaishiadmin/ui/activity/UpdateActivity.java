/*
 * Shows a version-update prompt for the VersionModel passed in the "version" intent extra, drawing
 * it as a custom view inside an AlertDialog over this activity. When is_mustup is 0 the prompt can
 * be cancelled, and OK hands the APK download to APKDownloadInstaller and closes at once.
 * Otherwise there is no cancel button, back is swallowed by both the dialog and the activity, and
 * OK downloads through APKDownloadHandler while the dialog shows percentage progress until
 * completion. The fields version, view, dialog and tv_progress are set during creation or on OK
 * and shared by the click handler and the download callbacks.
 */
package com.sina.licaishiadmin.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VersionModel;
import com.pelrezo.framework.util.APKDownloadHandler;
import com.pelrezo.framework.util.APKDownloadInstaller;
import com.pelrezo.framework.util.AppEnvironment;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 版本更新提示的activity
 *
 */
public class UpdateActivity extends Activity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Precondition: the launching intent must carry a VersionModel under "version", because
     * initView, onKeyDown and onClick all read it without a check.
     */
    private VersionModel version;
    private View view;
    private Dialog dialog;
    private TextView tv_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);
        version = (VersionModel) getIntent().getSerializableExtra("version");
        // The dialog is shown before initView replaces its window content; AlertDialog builds its
        // own layout when it is first shown, so content set earlier would be overwritten.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // Exactly 0 means optional, and only that layout gets a btn_cancel listener; any other
        // value inflates the mandatory layout.
        if (version.getIs_mustup() == 0) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
        } else
            view = LayoutInflater.from(this).inflate(R.layout.dialog_update_must,
                    null);

        dialog.getWindow().setContentView(view);
        // Touching outside never closes the prompt in either mode; the only ways out are the
        // buttons or, when optional, back.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        // Line breaks become <br> before HTML parsing, with CRLF replaced first so it turns into a
        // single tag: "a\r\nb" becomes "a<br>b", whereas replacing \n first would leave a stray
        // \r.
        tv_desc.setText(Html.fromHtml(version.getSummary()
                .replaceAll("\r\n", "<br>").replaceAll("\n", "<br>")));
        tv_size.setText(getString(R.string.update_size, version.getSize()));
        tv_version.setText(getString(R.string.update_version, version.getVersion()));
        // The time is cut to the length of the literal, 10 characters, which keeps only the date
        // part: a value shaped yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd, while null, empty or
        // strings of 10 or fewer characters pass through unchanged.
        String time = version.getU_time();
        if (!TextUtils.isEmpty(time) && time.length() > "1970-01-01".length())
            time = time.substring(0, "1970-01-01".length());
        tv_time.setText(getString(R.string.update_time, time));

        // While the dialog has focus it receives the key events, so back is consumed here when
        // is_mustup is 1; returning true for both the down and up events keeps the dialog from
        // being cancelled.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (version.getIs_mustup() == 1
                        && keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Same rule as the dialog's key listener, applied to back presses that reach the activity
        // itself.
        if (version.getIs_mustup() == 1 && keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }


    /**
     * down apk with notification progress
     */
    private void downLoadApkWithNotification() {

        // The installer takes over the download and the prompt closes immediately, so the download
        // and installation go on without this activity.
        APKDownloadInstaller apkDownloadInstaller = new APKDownloadInstaller(this);
        apkDownloadInstaller.downNewFile(UpdateActivity.class.getName(), AppEnvironment.getAppName(this), version.getUrl());
        dialog.dismiss();
        finish();
    }


    /**
     * down apk with dialog progress
     */
    private void downLoadApkWithProgress() {
        // tv_progress is looked up in the current view, which on this path is the mandatory
        // layout; the field must be set before the listener is built because the progress callback
        // reads it.
        tv_progress = view.findViewById(R.id.tv_progress);
        APKDownloadHandler downloadHandler = new APKDownloadHandler(this);
        downloadHandler.setApkDownloadListener(new APKDownloadHandler.ApkDownloadListener() {

            @Override
            public void onProgress(int progress) {
                // For example, progress 42 shows 正在下载：42%.
                tv_progress.setText("正在下载：" + progress + "%");
            }

            @Override
            public void onComplete(String downloadedFilePath, String apkFilePath) {
                // Only completion closes the prompt; on failure a toast is shown and the dialog
                // stays open, so OK can be tapped again to restart the download.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailed() {
                ToastUtil.showMessage(UpdateActivity.this, "下载失败，请重试！");
            }
        });
        downloadHandler.downNewFile(UpdateActivity.class.getName(), AppEnvironment.getAppName(this), version.getUrl(), false);
        // The progress text is made visible only after the download has been started.
        tv_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_ok:
                // OK takes the path that matches the layout: 0 uses the notification download, and
                // any other value uses the in-dialog progress download.
                if (version.getIs_mustup() == 0)
                    downLoadApkWithNotification();
                else
                    downLoadApkWithProgress();
                break;
            // Only the optional layout has a listener on btn_cancel, so this case is reached only
            // when is_mustup is 0.
            case R.id.btn_cancel:
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onRestart() {
        // These lifecycle overrides wrap super with NBS begin and end hooks or state-monitor
        // reports and add no behaviour of their own.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
