/*
 * Screen for writing a live preview: onCreate builds the form from the intent extras and gives a
 * LiveNoticeWordPresenter the day handling, the time row's taps and the sending. setTime is the
 * view method through which the day is shown. The send menu item checks the text, then calls
 * submit for a new notice or submit_merge when a notice id was given.
 */
package com.sina.licaishicircle.sections.notice.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrezo.framework.util.ToastUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;

/**
 * Publishes a live preview (extra "liveType": 1 video, 2 text) or, with "notice_id", changes one:
 * its text ("title") and the day of the live ("start_time"). The day and the request are the
 * presenter's.
 */
public class LiveNoticeActivity2 extends BaseActionBarActivity implements LiveNoticeContract.View {
    private LiveNoticeContract.Presenter mPresenter;
    private EditText mContentEdit;
    private TextView mTimeText;
    private String mNoticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_live_notice2);
        // A missing liveType counts as 2, so the text title is shown unless the extra is 1; the
        // same test picks the presenter's type argument below.
        setTitle(getIntent().getIntExtra("liveType", 2) == 1 ? R.string.lcs_circle_live_notice_video : R.string.lcs_circle_live_notice_text);
        setMenuItem(R.string.lcs_circle_notice_send);
        mContentEdit = (EditText) findViewById(R.id.et_live_notice_content);
        mTimeText = (TextView) findViewById(R.id.tv_live_notice_time);
        findViewById(R.id.ll_live_notice_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showTimePicker();
            }
        });

        mPresenter = new LiveNoticeWordPresenter(this, this, getIntent().getIntExtra("liveType", 2) == 1 ? "4" : "2");
        mNoticeId = getIntent().getStringExtra("notice_id");
        String startTime = getIntent().getStringExtra("start_time");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mContentEdit.setText(title);
        }
        // An empty or missing start_time falls back to the no-argument initTime.
        if (TextUtils.isEmpty(startTime)) {
            mPresenter.initTime();
        } else {
            mPresenter.initTime(startTime);
        }
    }

    @Override
    public void setTime(String time) {
        mTimeText.setText(time);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ITEM_ID) {
            // Trimmed, so text made only of spaces is refused like empty text, and only the toast
            // is shown.
            String content = mContentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage(this, R.string.lcs_circle_notice_send_content_empty);
                return true;
            }
            // A missing or empty notice_id means a new notice.
            if (TextUtils.isEmpty(mNoticeId)) {
                mPresenter.submit(content);
            } else {
                mPresenter.submit_merge(content, mNoticeId);
            }
            // True is returned in both branches, so the base class never handles the send item as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void reloadData() {
    }
}
