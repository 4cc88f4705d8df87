/*
 * Shows a one-line banner for a circle notice and opens that circle's notice list when tapped.
 * initView attaches the children from lcs_circle_notice_live_layout during onFinishInflate, so the
 * view must be inflated from a layout before show is called. show stores the model, fills the
 * title and makes the view visible. onClick later reads that stored model.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;

/**
 * @Description 本群有一个正在进行的直播预告
 */
public class CircleNoticeLiveView extends LinearLayout implements View.OnClickListener {

    private String circle_id;
    private LinearLayout ll_notice_live;
    private TextView tv_title;
    private MBaseNoticeModel noticeModel;

    public CircleNoticeLiveView(Context context) {
        super(context);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is the only place the children are built. A view made by a constructor alone keeps
        // tv_title null, and show would then fail.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_notice_live_layout, this, true);
        ll_notice_live = findViewById(R.id.ll_notice_live);
        tv_title = findViewById(R.id.tv_title);
        ll_notice_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click that ViewUtil.isFastClick reports as too quick is dropped. The instrumentation
        // exit still runs before returning, so each enter call has its matching exit.
        if (ViewUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.ll_notice_live) {
            // Nothing opens until show has stored a model with a non-empty circle_id.
            if (noticeModel != null && !TextUtils.isEmpty(noticeModel.circle_id)) {
                getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), noticeModel.circle_id));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void show(String circle_id, MBaseNoticeModel noticeModel) {
        this.circle_id = circle_id;
        this.noticeModel = noticeModel;
        // noticeModel must be non-null here, since its title fills the placeholder in
        // lcs_circle_notice_live.
        tv_title.setText(getContext().getString(R.string.lcs_circle_notice_live, noticeModel.title));
        setVisibility(VISIBLE);
    }
}
