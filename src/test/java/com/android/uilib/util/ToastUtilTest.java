/*
 * A Robolectric test that calls ToastUtil.showToast with the application context, then uses
 * ShadowToast to check the latest toast: short duration, centred gravity, and the message in the
 * dialog_text view of its custom layout.
 */
package com.android.uilib.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.android.uilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture-and-text toast the screens show after an action. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showToastShowsTheTextInTheMiddleBriefly() {
        // The drawable is only the picture argument; the test does not check the picture.
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "复制成功", R.drawable.dialog_bg);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
        TextView text = toast.getView().findViewById(R.id.dialog_text);
        assertEquals("复制成功", text.getText().toString());
    }
}
