/*
 * Offers three actions. Record opens the recorder screen, pick starts the system content picker,
 * and cover opens a Matisse picker for one PNG or JPEG. The cover path waits in a field until a
 * video comes back. onActivityResult then resolves the video to a file path, builds a draft model
 * and starts UploadIntentService with it. It clears the cover and title for the next video, and no
 * uploading happens in this activity.
 */
package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import com.android.uilib.Matisse.Matisse;
import com.android.uilib.Matisse.MimeType;
import com.android.uilib.Matisse.Youtu.FileUtils;
import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.service.UploadIntentService;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 发布视频 (quick publish): record a video or pick one from the phone. A picked video is handed to
 * UploadIntentService as a video viewpoint with the title typed (its file name when none is typed)
 * and the cover picture picked, if any; the service uploads both and publishes the viewpoint.
 */
public class PublishVideoActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Request codes that tell the two pickers' results apart in onActivityResult.
     */
    private static final int REQUEST_PICK_VIDEO = 1;
    private static final int REQUEST_PICK_COVER = 2;
    private TextView tvHint;
    private EditText etTitle;
    private TextView tvCover;
    /**
     * Local path of the chosen cover, or null when none is picked; it goes into the draft's
     * img_url.
     */
    private String coverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        setTitle(R.string.tv_publish_video_title);
        tvHint = (TextView) findViewById(R.id.tv_publish_video_hint);
        etTitle = (EditText) findViewById(R.id.et_publish_video_title);
        tvCover = (TextView) findViewById(R.id.tv_publish_video_cover);
        tvCover.setOnClickListener(this);
        findViewById(R.id.tv_publish_video_record).setOnClickListener(this);
        findViewById(R.id.tv_publish_video_pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_publish_video_record) {
            ActivityUtils.turn2MovieRecorderActivity(this);
        } else if (v.getId() == R.id.tv_publish_video_pick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Matches any video MIME type; the system picker decides which sources to offer.
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        } else if (v.getId() == R.id.tv_publish_video_cover) {
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_PICK_COVER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_COVER && resultCode == RESULT_OK) {
            // With maxSelectable(1) the first path is the only one; picking again replaces the
            // earlier cover.
            coverPath = Matisse.obtainPathResult(data).get(0);
            tvCover.setText(R.string.tv_publish_video_cover_picked);
        } else if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri video = data.getData();
            String path = FileUtils.getPath(this, video);
            // When the URI cannot be resolved to a path, the video is dropped with a toast, and
            // the cover and title stay for another try.
            if (path == null) {
                ToastUtil.showMessage(this, "文件不存在");
                return;
            }
            File file = new File(path);
            MViewDraftModel draft = new MViewDraftModel();
            draft.v_id = System.currentTimeMillis();
            String title = etTitle.getText().toString().trim();
            // A blank title falls back to the file name; for example, clip.mp4 with no title typed
            // is published as clip.mp4.
            draft.title = TextUtils.isEmpty(title) ? file.getName() : title;
            draft.img_url = coverPath;
            draft.video_name = file.getName();
            draft.video_url = file.getPath();
            // The byte length as a decimal string, e.g. "1048576" for a 1 MiB file; null when the
            // path is not a regular file.
            draft.file_size = file.isFile() ? String.valueOf(file.length()) : null;
            // The action string selects the video upload in the service, and the draft travels
            // under the extra key viewpointModel.
            startService(new Intent(this, UploadIntentService.class).setAction("com.sina.licaishi.uploadVideo")
                    .putExtra("viewpointModel", draft));
            // The hint names the file being uploaded; the screen stays open so another video can
            // be sent.
            tvHint.setText(getString(R.string.tv_publish_video_uploading, file.getName()));
            // the next video starts with no cover and no title of its own
            coverPath = null;
            tvCover.setText(R.string.tv_publish_video_cover);
            etTitle.setText(null);
        }
    }

    @Override
    public void reloadData() {
    }
}
