package com.sina.licaishiadmin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import com.android.uilib.Matisse.Youtu.FileUtils;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.service.UploadIntentService;
import com.sina.licaishiadmin.util.ActivityUtils;

/**
 * 发布视频 (quick publish): record a video or pick one from the phone. A picked video is handed to
 * UploadIntentService as a video viewpoint titled by its file name (as the service names the video
 * when it asks where to upload); the service uploads it and publishes the viewpoint.
 */
public class PublishVideoActivity extends BaseActionBarActivity implements View.OnClickListener {

    private static final int REQUEST_PICK_VIDEO = 1;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        setTitle(R.string.tv_publish_video_title);
        tvHint = (TextView) findViewById(R.id.tv_publish_video_hint);
        findViewById(R.id.tv_publish_video_record).setOnClickListener(this);
        findViewById(R.id.tv_publish_video_pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_publish_video_record) {
            ActivityUtils.turn2MovieRecorderActivity(this);
        } else if (v.getId() == R.id.tv_publish_video_pick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri video = data.getData();
            File file = new File(String.valueOf(FileUtils.getPath(this, video)));
            MViewDraftModel draft = new MViewDraftModel();
            draft.v_id = System.currentTimeMillis();
            draft.title = file.getName();
            draft.video_name = file.getName();
            draft.video_url = file.getPath();
            draft.file_size = file.isFile() ? String.valueOf(file.length()) : null;
            startService(new Intent(this, UploadIntentService.class).setAction("com.sina.licaishi.uploadVideo")
                    .putExtra("viewpointModel", draft));
            tvHint.setText(getString(R.string.tv_publish_video_uploading, file.getName()));
        }
    }

    @Override
    public void reloadData() {
    }
}
