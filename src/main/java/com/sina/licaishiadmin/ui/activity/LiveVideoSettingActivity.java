package com.sina.licaishiadmin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MLiveVideoConfigModel;

/**
 * 直播设置: shows the planner's live room settings (extra "config", an
 * {@link MLiveVideoConfigModel}: name, summary, price, image/video months). Without a room yet
 * (no config) it says the room is opened on the web.
 */
public class LiveVideoSettingActivity extends BaseActionBarActivity {

    private static final String EXTRA_CONFIG = "config";

    public static Intent newIntentInstance(Context context, MLiveVideoConfigModel config) {
        Intent intent = new Intent(context, LiveVideoSettingActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_setting);
        setTitle(R.string.tv_live_video_setting);
        MLiveVideoConfigModel config = (MLiveVideoConfigModel) getIntent().getSerializableExtra(EXTRA_CONFIG);
        TextView name = (TextView) findViewById(R.id.tv_live_setting_name);
        TextView summary = (TextView) findViewById(R.id.tv_live_setting_summary);
        TextView price = (TextView) findViewById(R.id.tv_live_setting_price);
        TextView limit = (TextView) findViewById(R.id.tv_live_setting_limit);
        if (config == null) {
            name.setText(R.string.tv_live_intro);
            return;
        }
        name.setText(config.name);
        summary.setText(config.summary);
        price.setText(getString(R.string.tv_live_setting_price, String.valueOf(config.price)));
        limit.setText(getString(R.string.tv_live_setting_limit, config.limit_month, config.image_limit_month));
    }

    @Override
    public void reloadData() {
    }
}
