/*
 * Builds a picker request: from keeps the calling activity, and choose hands it with the picture
 * types to a SelectionCreator. The caller's onActivityResult then unpacks the extras that
 * MatisseActivity writes, using the static obtain methods.
 */
package com.android.uilib.Matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.uilib.Matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry of the image picker: Matisse.from(activity).choose(types)...forResult(requestCode) opens
 * MatisseActivity; the caller's onActivityResult reads the pictures with obtainResult or
 * obtainPathResult.
 */
public final class Matisse {

    /**
     * Held weakly so a pending builder does not keep a finished activity alive; forResult does
     * nothing once the activity is gone.
     */
    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Uris of the chosen pictures (file uris of the copies the picker keeps in the app cache).
     */
    public static List<Uri> obtainResult(Intent data) {
        // Returns null when the extra is absent.
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * File paths of the chosen pictures.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }
}
