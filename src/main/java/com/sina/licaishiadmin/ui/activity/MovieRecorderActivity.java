/*
 * Shows a fixed screen: onCreate sets the layout and title, then replaces the hint text with the
 * unavailable message. Nothing is fetched, so reloadData has nothing to redo and stays empty.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishiadmin.R;

/**
 * 录制视频: recording needs the short-video recorder SDK, which this build does not have, so
 * the screen says recording is unavailable.
 */
public class MovieRecorderActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_recorder);
        setTitle(R.string.tv_movie_recorder_title);
        ((TextView) findViewById(R.id.tv_movie_recorder_hint)).setText(R.string.tv_movie_recorder_unavailable);
    }

    @Override
    public void reloadData() {
    }
}
