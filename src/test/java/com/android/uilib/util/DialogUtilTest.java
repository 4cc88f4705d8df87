/*
 * Robolectric tests of the shared dialogs shown through DialogUtil. Each test shows a dialog, gets
 * it from ShadowDialog.getLatestDialog or from the returned instance, and checks its texts by view
 * id. It then clicks a button and checks both that the dialog closed and which callback ran, using
 * the calls list.
 */
package com.android.uilib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.R;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs: shown with their texts, and each button closes the dialog and calls back. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call builds and starts a new activity to host the dialog.
     */
    private Activity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void alertDialogButtonsCloseItAndCallBack() {
        Activity activity = activity();
        DialogUtil.DialogCallBack callBack = new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                calls.add("confirm");
            }

            @Override
            public void onCancel(View v) {
                calls.add("cancel");
            }
        };

        DialogUtil.showAlertDailog(activity, "提示", "确认退出该圈子？", "确认", "取消", callBack);
        // getLatestDialog returns the most recently shown dialog, which is why the second showing
        // below is looked up again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.material_title)).getText().toString());
        assertEquals("确认退出该圈子？", ((TextView) dialog.findViewById(R.id.material_message)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.material_btn_positive);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();
        // One click must both dismiss the dialog and run onConfirm; the recorded calls are checked
        // at the end.
        assertFalse(dialog.isShowing());

        DialogUtil.showAlertDailog(activity, "提示", "确认退出该圈子？", "确认", "取消", callBack);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.material_btn_negative).performClick();
        assertFalse(second.isShowing());
        // Exactly one callback per click, in click order: confirm from the first dialog, then
        // cancel from the second.
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void alertDialogWithoutCancelOrCallbackJustCloses() {
        // With empty cancel text and a null callback, the negative button is hidden and the
        // positive one still closes the dialog.
        DialogUtil.showAlertDailog(activity(), "提示", "已提交", "知道了", "", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.material_btn_negative).getVisibility());
        dialog.findViewById(R.id.material_btn_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void centerTitleDialogSureClosesItThenCallsBack() {
        CenterTitleDialog dialog = DialogUtil.showCenterTitleDialog(activity(), "确认删除嘛？",
                new DialogUtil.TitleDialogCallback() {
                    @Override
                    public void sure(CenterTitleDialog d, View view) {
                        // Records whether the dialog was still open when sure ran, so the test can
                        // tell whether it was dismissed before or after the callback.
                        calls.add(d.isShowing() ? "sure-open" : "sure");
                    }

                    @Override
                    public void cancel(CenterTitleDialog d, View view) {
                        calls.add("cancel");
                    }
                });
        assertTrue(dialog.isShowing());
        assertEquals("确认删除嘛？", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        // A single "sure" entry shows the dialog had already been dismissed when the callback ran.
        assertEquals(List.of("sure"), calls);
    }
}
