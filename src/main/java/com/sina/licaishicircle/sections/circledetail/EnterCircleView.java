/*
 * A dismissible banner that invites the user to join a circle. Its child views exist only after
 * XML inflation calls initView, and it stays hidden until show() stores the circle id, loads the
 * planner's avatar and name, and makes it visible. The join button checks login, calls the join
 * API, and on success posts event 9008 with the circle id and hides itself; on failure it toasts
 * the server message. The close icon only hides the banner.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EnterCircleView extends FrameLayout implements View.OnClickListener {
    /**
     * Set only by show(), so show() must run before the join button is tapped or the API receives
     * null.
     */
    private String circle_id;
    private ImageView iv_avatar;
    private TextView tv_join_hint;
    private TextView tv_join_circle;
    private ImageView iv_close;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public EnterCircleView(Context context) {
        super(context);
    }

    public EnterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_enter_circle_layout, this, true);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_join_hint = findViewById(R.id.tv_content);
        tv_join_circle = findViewById(R.id.tv_join_circle);
        int appSource = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getAppSource();
        // app source 3 shows "follow" instead of "join"
        if (appSource == 3) {
            tv_join_circle.setText("关注");
        } else {
            tv_join_circle.setText("加入");
        }
        iv_close = findViewById(R.id.iv_close);
        ViewUtil.setViewClickListener(this, tv_join_circle, iv_close);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeated taps are dropped, but the instrumentation exit call still runs so every enter
        // stays paired with an exit.
        if (ViewUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_join_circle) {
            enterCircle();
        } else if (id == R.id.iv_close) {
            setVisibility(GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void enterCircle() {
        // When isToLogin returns true, no join request is sent.
        if (ModuleProtocolUtils.isToLogin(getContext())) return;
        // The context is cast to Activity, so this view must be hosted in an Activity context or
        // the cast throws.
        CircleApis.joinCircle("CircleActivity", (Activity) getContext(), circle_id, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ToastUtil.showMessage(getContext(), R.string.lcs_circle_join_success);
                // Posts code 9008 with the circle id on the default EventBus before hiding, so
                // subscribers learn which circle was joined.
                EventBus.getDefault().post(new MessageEvent(9008, circle_id));
                setVisibility(GONE);
            }

            @Override
            public void onFailure(int code, String statusDesc) {
                ToastUtil.showMessage(getContext(), statusDesc);
            }
        });
    }

    public void show(String circle_id, MPlannerInfoModel plannerInfo) {
        this.circle_id = circle_id;
        // plannerInfo must be non-null; its image and name fill the avatar and the formatted hint
        // text.
        mImageLoader.displayImage(plannerInfo.getImage(), iv_avatar, FConstants.radiu_90_options_border_red);
        tv_join_hint.setText(getContext().getString(R.string.lcs_circle_join_hint, plannerInfo.getName()));
        setVisibility(VISIBLE);
    }
}
