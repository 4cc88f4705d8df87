/*
 * Custom LinearLayout that shows a circle planner's avatar and name plus the circle summary. When
 * it is inflated from XML, onFinishInflate inflates the child layout into this view and binds the
 * widgets. show must run next: it copies circle_id and p_uid from the models, fills the widgets
 * and makes the view visible. A tap on the intro text opens the circle settings screen for the
 * stored circle_id. A tap on the avatar asks the CircleProtocol to open the planner page with
 * p_uid.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 概述：圈子详情
 */
public class CircleDetailView extends LinearLayout implements View.OnClickListener {

    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_description;
    private TextView tv_intro;

    private ImageLoader mImageLoader= ImageLoader.getInstance();
    private String circle_id;
    private String p_uid;

    /**
     * A view built only from a Context never gets onFinishInflate. Its widgets stay null until
     * something inflates them, so calling show first would fail.
     */
    public CircleDetailView(Context context) {
        super(context);
    }

    public CircleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_detail_layout,this,true);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        ViewUtil.setViewClickListener(this, tv_intro,iv_avatar);
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isFastClick reports true, ignoring that tap.
        if (ViewUtil.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_intro) {
            // circle_id is still null if show has not run.
            getContext().startActivity(CircleSettingActivity.newIntentInstance(getContext(), circle_id));
        } else if (viewId == R.id.iv_avatar) {
            Map<String, String> map = new HashMap<>();
            map.put("p_uid", p_uid);
            CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(getContext());
            // When getCircleProtocol returns null, the avatar tap does nothing.
            if(circleProtocol != null){
                circleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER,map);
            }
        }
    }

    /**
     * Both models must be non-null. The ids are stored before the widgets are filled, so any click
     * after show uses the new values.
     */
    public void show(MBaseCircleListModel circleModel, MPlannerInfoModel planner) {
        circle_id = circleModel.circle_id;
        p_uid = planner.getP_uid();
        mImageLoader.displayImage(planner.getImage(), iv_avatar, Constants.lcs_circle_options_0c0c0);
        tv_name.setText(planner.getName());
        tv_description.setText(circleModel.summary);
        setVisibility(VISIBLE);
    }
}
