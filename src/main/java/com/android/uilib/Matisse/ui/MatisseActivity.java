/*
 * Runs one round trip. onCreate starts ACTION_GET_CONTENT with the requested types and a
 * multiple-selection flag. onActivityResult collects the returned uris, copies them up to the cap,
 * and finishes with file uris and absolute paths in two parallel lists.
 */
package com.android.uilib.Matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker screen: opens the system's picture picker for the requested types, keeps at most the
 * allowed number of the chosen pictures, copies them into the app cache (so every caller gets a
 * readable file path) and returns their uris and paths to the activity that started it.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ORIENTATION = "extra_orientation";

    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including after rotation, so the orientation request holds; the
        // default -1 is SCREEN_ORIENTATION_UNSPECIFIED.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, -1));
        // After recreation the system picker is already open and its result still arrives in
        // onActivityResult, so launching again would stack a second picker.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> mimeTypes = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        // EXTRA_ALLOW_MULTIPLE is only a request to the picker; the cap itself is applied while
        // copying below.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);
        startActivityForResult(pick, REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // Multiple picks arrive as ClipData, while a single pick often comes only through getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "matisse");
        dir.mkdirs();
        // Stops once max files are copied, and failed copies do not count: with max 3 and five
        // picks of which the second fails, picks 1, 3 and 4 are kept.
        for (int i = 0; i < picked.size() && uris.size() < max; i++) {
            Uri uri = picked.get(i);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            // The index keeps names distinct within one batch even when the clock has not moved;
            // jpg is used when no extension is known for the type.
            File file = new File(dir, System.currentTimeMillis() + "_" + i + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException | RuntimeException e) {
                // A picture that cannot be opened or copied is skipped, so the lists can be
                // shorter than the picks, or even empty while the result is still RESULT_OK.
                e.printStackTrace();
                continue;
            }
            uris.add(Uri.fromFile(file));
            paths.add(file.getAbsolutePath());
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
