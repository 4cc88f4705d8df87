/*
 * Mirrors one stored integer flag in a switch. A stored 1 shows as checked and any other value as
 * unchecked. Every toggle writes 1 or 0 straight back, so there is no separate save step.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;

/**
 * 消息设置 of the 理财妹 messages: one switch that turns their notifications on (1) or off (0),
 * kept in the shared preferences.
 */
public class MsgSettingActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        setTitle(R.string.tv_msg_setting);
        SwitchCompat switchNotify = (SwitchCompat) findViewById(R.id.switch_notify);
        // The initial state is set before the listener is attached, so loading it does not trigger
        // a write back.
        switchNotify.setChecked(LcsSharedPreferenceUtil.getMsgSettingInfo(this) == 1);
        switchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LcsSharedPreferenceUtil.storeMsgSettingInfo(MsgSettingActivity.this, isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void reloadData() {

    }
}
