/*
 * Lets the user add a remark to a shared item and post it as a talk. onCreate reads the share
 * extras and shows the item's title and summary. send appends the share url to the remark and
 * calls TalkApi.balabalaComment, finishing the screen on success.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 分享到说说: posts a talk that carries the shared item. Extras from BaseShareActivity:
 * share_status, share_relation_id, share_type, share_position (0 talk center, 1 A-share trade
 * time, 2 gold trade time) and the share data (title, summary, url). The talk goes out through
 * TalkApi.balabalaComment with the position as cmn_type and the shared item as the discussion.
 */
public class TalkShareActivity extends BaseActionBarActivity {

    private EditText etContent;
    private String relationId;
    private int shareType;
    private int sharePosition;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_share);
        setTitle(R.string.tv_talk_share_title);
        relationId = getIntent().getStringExtra("share_relation_id");
        // Missing share_type or share_position extras both default to 0.
        shareType = getIntent().getIntExtra("share_type", 0);
        sharePosition = getIntent().getIntExtra("share_position", 0);
        shareUrl = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_talk_share_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_talk_share_summary)).setText(getIntent().getStringExtra("summary"));
        etContent = (EditText) findViewById(R.id.et_talk_share_content);
        findViewById(R.id.tv_talk_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(v);
            }
        });
    }

    private void send(final View button) {
        String content = etContent.getText().toString().trim();
        // The url follows the remark after one space, so remark "nice" with url U gives "nice U";
        // an empty remark sends U alone.
        if (!TextUtils.isEmpty(shareUrl)) {
            content = TextUtils.isEmpty(content) ? shareUrl : content + " " + shareUrl;
        }
        // There is nothing to send only when both the remark and the url are empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(this, R.string.talk_input_hint);
            return;
        }
        // Disabled for the request so that a second tap cannot post twice; only the failure path
        // turns it back on, since success finishes the screen.
        button.setEnabled(false);
        // The relation id is passed twice: once with null replaced by "", and once as it is.
        TalkApi.balabalaComment(TalkShareActivity.class.getSimpleName(), String.valueOf(sharePosition),
                relationId == null ? "" : relationId, content, "0", "0", String.valueOf(shareType), relationId,
                new UIDataListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showMessage(TalkShareActivity.this, R.string.tv_talk_share_success);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        button.setEnabled(true);
                        // The server's error message is shown as it comes.
                        ToastUtil.showMessage(TalkShareActivity.this, errorMsg);
                    }
                });
    }

    @Override
    public void reloadData() {
    }
}
