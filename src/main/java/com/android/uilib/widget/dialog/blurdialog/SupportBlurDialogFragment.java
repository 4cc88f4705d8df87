/*
 * Each time the dialog starts without an overlay, it draws the activity's decor view into a bitmap
 * one eighth of its size. That bitmap is added as a full-size ImageView on top of the decor.
 * Dismissal or view destruction removes the overlay and clears the reference. The overlay lives in
 * the activity's window, beneath the dialog's own window.
 */
package com.android.uilib.widget.dialog.blurdialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A DialogFragment that blurs the screen behind it while it shows: a down-scaled copy of the
 * activity's window, stretched back over it, is laid on top of the activity and taken away when
 * the dialog goes.
 */
public class SupportBlurDialogFragment extends DialogFragment {

    /**
     * How much the snapshot is shrunk before it is stretched back; the larger, the softer.
     */
    private static final int DOWN_SCALE = 8;

    private ImageView mBlurredBackground;

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the screen returns from the background. The null check keeps a
        // second overlay from stacking on the first.
        if (mBlurredBackground == null) {
            showBlurredBackground();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        removeBlurredBackground();
    }

    @Override
    public void onDestroyView() {
        // Both dismissal and view destruction remove the overlay. The method clears the field, so
        // whichever call comes second does nothing.
        removeBlurredBackground();
        super.onDestroyView();
    }

    private void showBlurredBackground() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        // Before the decor is laid out there is nothing to draw, and only a ViewGroup can hold the
        // overlay, so no blur is shown in either case.
        if (width <= 0 || height <= 0 || !(decorView instanceof ViewGroup)) {
            return;
        }
        // A 1080x1920 decor gives a 135x240 snapshot, and the canvas scale fits the full decor
        // into it. The overlay has not been added yet, so it is not part of its own snapshot.
        int smallWidth = Math.max(1, width / DOWN_SCALE);
        int smallHeight = Math.max(1, height / DOWN_SCALE);
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
        decorView.draw(canvas);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), small);
        // Filtering together with FIT_XY stretches the small bitmap back over the screen with
        // smoothing, which produces the blur.
        drawable.setFilterBitmap(true);
        mBlurredBackground = new ImageView(activity);
        mBlurredBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        mBlurredBackground.setImageDrawable(drawable);
        ((ViewGroup) decorView).addView(mBlurredBackground, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeBlurredBackground() {
        if (mBlurredBackground != null) {
            // A null parent means the view is no longer attached. The reference is cleared either
            // way.
            ViewGroup parent = (ViewGroup) mBlurredBackground.getParent();
            if (parent != null) {
                parent.removeView(mBlurredBackground);
            }
            mBlurredBackground = null;
        }
    }
}
