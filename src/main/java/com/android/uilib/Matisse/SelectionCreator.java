/*
 * Collects the options for one pick and turns them into MatisseActivity extras in forResult: the
 * MIME strings, the selection cap and the screen orientation. Nothing is sent until forResult
 * runs.
 */
package com.android.uilib.Matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.android.uilib.Matisse.internal.entity.CaptureStrategy;
import com.android.uilib.Matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The picker's options, set one by one, then forResult opens the picker. The pictures are chosen in
 * the system's picture picker, which draws its own grid: numbering, thumbnail scale, image engine
 * and the camera entry are accepted but have no effect there.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    /**
     * The default of 1 turns off multiple selection; 0 or less makes MatisseActivity return an
     * empty list.
     */
    private int mMaxSelectable = 1;
    /**
     * UNSPECIFIED lets the picker screen follow the device's rotation.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Sent unchecked; MatisseActivity asks for multiple selection only when the value exceeds
        // 1, and stops copying at this count.
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /**
     * Opens the picker; the result comes back to the activity's onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        // Matisse holds the activity weakly, so it may already be gone; then no picker opens and
        // no result ever arrives.
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (MimeType type : mMimeTypes) {
            mimeTypes.add(type.toString());
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, mOrientation);
        activity.startActivityForResult(intent, requestCode);
    }
}
