package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishiadmin.R;

/**
 * 创建直播: the app has no call that creates a live, so this screen tells how lives are
 * created (on the web) - the same text the live list's "create at web" tip shows.
 */
public class CreateLiveVideoActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_video);
        setTitle(R.string.tv_live_intro_title);
        ((TextView) findViewById(R.id.tv_create_live_intro)).setText(R.string.tv_live_intro);
    }

    @Override
    public void reloadData() {
    }
}
