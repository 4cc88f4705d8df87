/*
 * Shows one pinned or featured talk entry as a row, filled once at construction from the given
 * TalkTopModel. The row has a title, a Chinese label for the item's type, a coloured tag badge and
 * an optional bottom divider. Clicks on the sticky area pass that same model to an optional
 * TalkTopClickListener. The listener can be set at any time, since onClick reads the field when
 * the click happens.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.TalkTopModel;

public class TalkTopView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TalkTopModel talkTopModel;
    private boolean isShowBottom = false;

    public TalkTopView(Context context, TalkTopModel talkTopModel, boolean isShowBottom) {
        super(context);
        init(context, talkTopModel, isShowBottom);
    }

    private void init(Context context, TalkTopModel talkTopModel, boolean isShowBottom) {
        mContext = context;
        this.talkTopModel = talkTopModel;
        this.isShowBottom = isShowBottom;
        // Inflates talk_top_extras into this view so that initView can find its children.
        inflate(context, R.layout.talk_top_extras, this);
        initView();
    }

    private void initView() {
        // With no model, the layout keeps its inflated defaults and no click listener is attached,
        // so onClick never fires.
        if (talkTopModel == null) {
            return;
        }
        TextView tvStickyExtras = (TextView) findViewById(R.id.tv_sticky_extras);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvTopBox = (TextView) findViewById(R.id.tv_top_box);
        View viewBottomDiv = findViewById(R.id.view_bottom_div);
        RelativeLayout llTalkIcon = (RelativeLayout) findViewById(R.id.ll_talk_sticky);

        tvTitle.setText(talkTopModel.getTitle());

        //支持的类型 text link view package topic plan ask comment
        switch (talkTopModel.getType()) {
            // A type outside these eight leaves tvTopBox with whatever text the layout gives it.
            case "text":
                tvTopBox.setText("文本");
                break;
            case "link":
                tvTopBox.setText("链接");
                break;
            case "view":
                tvTopBox.setText("观点");
                break;
            case "package":
                tvTopBox.setText("观点包");
                break;
            case "topic":
                tvTopBox.setText("话题");
                break;
            case "plan":
                tvTopBox.setText("计划");
                break;
            case "ask":
                tvTopBox.setText("问答");
                break;
            case "comment":
                tvTopBox.setText("说说");
                break;
        }
        // "置顶" gets a blue badge, while "精华" and any other non-empty tag get a yellow badge
        // showing their own text. A null or empty tag falls back to showing "置顶" in blue.
        if (talkTopModel.getTag() != null && talkTopModel.getTag().equals("置顶")) {
            tvStickyExtras.setText(talkTopModel.getTag());
            tvStickyExtras.setBackgroundResource(R.drawable.btn_blue_default);
        } else if (talkTopModel.getTag() != null && talkTopModel.getTag().equals("精华")) {
            tvStickyExtras.setText(talkTopModel.getTag());
            tvStickyExtras.setBackgroundResource(R.drawable.btn_yellow_default);
        } else if (talkTopModel.getTag() != null && !talkTopModel.getTag().equals("")) {
            tvStickyExtras.setText(talkTopModel.getTag());
            tvStickyExtras.setBackgroundResource(R.drawable.btn_yellow_default);
        } else {
            tvStickyExtras.setText("置顶");
            tvStickyExtras.setBackgroundResource(R.drawable.btn_blue_default);
        }

        if (isShowBottom) {
            viewBottomDiv.setVisibility(VISIBLE);
        } else {
            viewBottomDiv.setVisibility(GONE);
        }

        // Only the sticky area is made clickable here; no listener is set on the rest of the row.
        llTalkIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is optional; without one, the click does nothing beyond the instrumentation
        // calls around it.
        if (talkTopClickListener != null) {
            talkTopClickListener.talkTopItemClick(talkTopModel);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private TalkTopClickListener talkTopClickListener;

    /**
     * Receives the model this view was built with.
     */
    public interface TalkTopClickListener {
        void talkTopItemClick(TalkTopModel talkTopModel);
    }

    public void setTalkTopClickListener(TalkTopClickListener talkTopClickListener) {
        this.talkTopClickListener = talkTopClickListener;
    }
}
