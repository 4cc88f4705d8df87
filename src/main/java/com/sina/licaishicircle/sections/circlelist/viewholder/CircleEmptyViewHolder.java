/*
 * Renders the empty-state row of the circle list. Its content depends only on the login state,
 * which is checked each time the row renders, not on the model it is given. A logged-in user sees
 * one message with the login button hidden. A logged-out user sees another message and a visible
 * login button that starts login through the common module protocol.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

public class CircleEmptyViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private Context mContext;
    public TextView empty_desc_tv;
    public TextView login_tv;
    public ImageView circle_empty_iv;

    public CircleEmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
        mContext = context;
        // The three views are looked up once here and reused on every render.
        circle_empty_iv = itemView.findViewById(R.id.circle_empty_iv);
        empty_desc_tv = itemView.findViewById(R.id.empty_desc_tv);
        login_tv = itemView.findViewById(R.id.login_tv);
    }

    @Override
    public void renderData(MBaseCircleListModel model) {
        // Login is checked on each render, so binding the row again after a login switches it to
        // the logged-in text.
        if (ModuleProtocolUtils.isLogin(mContext)) {
            login_tv.setVisibility(View.GONE);
            empty_desc_tv.setText("亲，您还没有加入任何圈子！");
        } else {
            empty_desc_tv.setText("亲，登录后就能看到您加入的圈子~");
            login_tv.setVisibility(View.VISIBLE);
            // Each logged-out render attaches a new listener, which replaces the previous one on
            // the same button.
            login_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls wrap the click body as a pair, so any new click
                    // code belongs between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(mContext);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }
}
