/*
 * Builds a header for a package's messages showing follower count, viewpoint count, update
 * frequency and a two-part bar comparing praise and against counts. The constructor does
 * everything from the given MPkgModel: it inflates the layout, binds the children, fills in the
 * values and gives the vote icons click handlers. The model must therefore be complete when the
 * view is created.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.ToastUtil;

/**
 * <p>
 * Description: 消息包头视图
 * </p>
 *
 */

public class MsgPackageHeader extends LinearLayout implements View.OnClickListener {

    public TextView tv_follow;
    public TextView tv_follow_num;
    public TextView tv_viewpoint;
    public TextView tv_viewpoint_num;
    public TextView tv_update_frequency;
    public TextView tv_update_frequency_num;
    public ImageView iv_shrink;
    public TextView tv_shrink;
    public TextView tv_expand;
    public View view_shrink;
    public View view_expand;
    public ImageView iv_expand;
    private Context mContext;
    public TextView tv_enter_detail;
    /**
     * Source of every number shown; read only during construction.
     */
    private MPkgModel pkgModel;

    public MsgPackageHeader(Context context, MPkgModel pkgModel) {
        super(context);
        mContext = context;
        this.pkgModel = pkgModel;
        inflate(mContext, R.layout.item_msg_pkg_header, this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_follow_num = (TextView) findViewById(R.id.tv_follow_num);
        tv_viewpoint = (TextView) findViewById(R.id.tv_viewpoint);
        tv_viewpoint_num = (TextView) findViewById(R.id.tv_viewpoint_num);
        tv_update_frequency = (TextView) findViewById(R.id.tv_update_frequency);
        tv_update_frequency_num = (TextView) findViewById(R.id.tv_update_frequency_num);
        iv_shrink = (ImageView) findViewById(R.id.iv_shrink);
        tv_shrink = (TextView) findViewById(R.id.tv_shrink);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        view_shrink = findViewById(R.id.view_shrink);
        view_expand = findViewById(R.id.view_expand);
        iv_expand = (ImageView) findViewById(R.id.iv_expand);
        tv_enter_detail = (TextView) findViewById(R.id.tv_enter_detail);
    }

    private void initData() {
        String view_num = pkgModel.getView_num();// 观点数
        String collect_num = pkgModel.getCollect_num();// 收藏数
        String sub_num = pkgModel.getSub_num();// 订阅数
        String post_stat = pkgModel.getPost_stat();// 更新频率
        String praise_num = pkgModel.getPraise_num();// 点赞数
        String against_num = pkgModel.getAgainst_num();// 缩水数

        // The count strings must parse as integers, or Integer.valueOf throws
        // NumberFormatException, null included. Followers are collections plus subscriptions, so
        // 12 and 30 show as 42.
        int followNum = Integer.valueOf(collect_num) + Integer.valueOf(sub_num);
        int shrinkNum = Integer.valueOf(praise_num);
        int expandNum = Integer.valueOf(against_num);

        tv_follow_num.setText(LcsUtil.NumberFormat(followNum));
        tv_viewpoint_num.setText(LcsUtil.NumberFormat(Integer.valueOf(view_num)));
        if (!StringUtil.isEmpty(post_stat)) {
            // A leading two-character 平均 prefix is cut off and the rest is shown; an empty value
            // shows "--".
            if (post_stat.startsWith("平均")) {
                tv_update_frequency_num.setText(post_stat.substring(2));
            } else {
                tv_update_frequency_num.setText(post_stat);
            }
        } else {
            tv_update_frequency_num.setText("--");
        }

        // 重置layoutparam
        LinearLayout.LayoutParams shrinkParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) DensityUtil.convertDpToPixels(mContext, 3));
        LinearLayout.LayoutParams expandParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) DensityUtil.convertDpToPixels(mContext, 3));
        // 两者都为0时各占一半
        if (shrinkNum == 0 && expandNum == 0) {
            shrinkParam.weight = 0.5f;
            expandParam.weight = 0.5f;
        } else {
            // Each weight is that side's share: praise 3 and against 1 give 0.75 and 0.25.
            shrinkParam.weight = (float) (1.0 * shrinkNum / (shrinkNum + expandNum));
            expandParam.weight = (float) (1.0 * expandNum / (shrinkNum + expandNum));
        }

        // Both bars are 3dp high, and their weights split the parent's spare width.
        view_shrink.setLayoutParams(shrinkParam);
        view_expand.setLayoutParams(expandParam);
        // The labels read across: the 缩水 label shows against_num and the 给力 label shows
        // praise_num, while view_shrink is sized by praise_num.
        tv_shrink.setText("缩水 " + expandNum);
        tv_expand.setText(shrinkNum + " 给力");

    }

    private void initViewListener() {
        // Both vote icons only show the same toast refusing a vote on one's own package.
        iv_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage(mContext, "抱歉，暂不能为自己点赞呦！");
            }
        });

        iv_shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage(mContext, "抱歉，暂不能为自己点赞呦！");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
