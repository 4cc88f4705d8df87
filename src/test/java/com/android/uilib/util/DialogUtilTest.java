/*
 * Checks the dialogs DialogUtil shows, and CommonDialog, inside a Robolectric activity. Each test
 * checks that the given texts are shown and that a button tap closes the dialog and calls back in
 * order. The last test checks that a CommonDialog shown through the fragment manager comes back
 * with its texts after its activity is re-created. Dialogs are reached through ShadowDialog's
 * latest dialog or through the fragment manager by tag.
 */
package com.android.uilib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.uilib.R;
import com.android.uilib.widget.CommonDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs: shown with their texts, and each button closes the dialog and calls back. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list; callbacks
     * append their names in the order they run.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call builds, and fully sets up, a new activity.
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.material_title)).getText().toString());
        assertEquals("确认退出该圈子？", ((TextView) dialog.findViewById(R.id.material_message)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.material_btn_positive);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());

        // A second dialog checks the negative path; the list then shows that each button called
        // only its own callback, with confirm first.
        DialogUtil.showAlertDailog(activity, "提示", "确认退出该圈子？", "确认", "取消", callBack);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.material_btn_negative).performClick();
        assertFalse(second.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void alertDialogWithoutCancelOrCallbackJustCloses() {
        // With an empty negative text and a null callback, the negative button is hidden and the
        // positive one still closes the dialog with nothing to call.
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
                        // The callback records whether the dialog was still open when it ran, so
                        // the expected "sure" shows that the dialog closed before the callback.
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
        assertEquals(List.of("sure"), calls);
    }

    /** The confirm dialog, open when its screen is re-created (a rotation, a restored process), comes back with its texts. */
    @Test
    public void commonDialogComesBackWithItsTextsWhenItsScreenIsRecreated() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new CommonDialog.Builder()
                .setContent("直播过程中不能切换直播模式")
                .setPositive("我已知悉", v -> { })
                .create()
                .show(screen.get().getSupportFragmentManager(), "notice");
        // show() commits the fragment asynchronously; idling the main looper lets it be added
        // before the activity is re-created, and idling again lets the restored fragment build its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored fragment is found again by the tag given to show(), and its texts are read
        // from its own view.
        DialogFragment notice = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("notice");
        assertEquals("直播过程中不能切换直播模式", ((TextView) notice.requireView().findViewById(R.id.tv_dialog_content)).getText().toString());
        TextView positive = notice.requireView().findViewById(R.id.tv_dialog_positive);
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals("我已知悉", positive.getText().toString());
    }
}
