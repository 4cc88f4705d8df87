/*
 * Shows one user from search results: avatar, name, company and position, viewpoint and question
 * counts with the related part highlighted, yearly plan return, and a follow toggle. A tap on the
 * follow icon calls UserApi to add or remove the follow. On a true response, it updates the
 * model's is_attention flag and the icon. Other taps go to LcsClickListener with the model.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishilibrary.model.MUserExtModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.text.DecimalFormat;

public class SearchLcsLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private MUserModel userModel;
    private String keyword;
    private ImageLoader imageLoader;
    private LcsClickListener lcsClickListener;
    private ImageView iv_attention;

    public interface LcsClickListener {
        void lcsItemClick(MUserModel model);

        void askLcsQuestion(MUserModel model);
    }

    /**
     * INVISIBLE rather than GONE, so the divider still takes up its space and the row height stays
     * the same.
     */
    public void hiddenDiv() {
        findViewById(R.id.div_view).setVisibility(View.INVISIBLE);
    }

    public void setLcsClickListener(LcsClickListener lcsClickListener) {
        this.lcsClickListener = lcsClickListener;
    }


    public SearchLcsLayout(Context context, MUserModel model, String keyword) {
        super(context);
        init(context, model, keyword);

    }

    private void init(Context context, MUserModel model, String keyword) {
        this.context = context;
        this.keyword = keyword;
        this.userModel = model;
        inflate(context, R.layout.search_lcs_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        if (userModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_position = (TextView) findViewById(R.id.tv_position);
            iv_attention = (ImageView) findViewById(R.id.iv_attention);
            setAttentionState(userModel.getIs_attention());
            imageLoader.displayImage(userModel.getImage(), iv_header, FConstants.radius_10_options);
            tv_name.setText(userModel.getName());
            tv_position.setText(userModel.getCompany() + userModel.getPosition_name());
            TextView tv_view_num = (TextView) findViewById(R.id.tv_view_num);
            // The related count is colored by StringUtil before the "/" and the total. For
            // example, related 3 and view_num 10 read "观点数 3/10" with the 3 colored.
            tv_view_num.setText(Html.fromHtml("观点数 " + StringUtil.stringToColor("" + userModel.getRelated_v_num(), "#ea5a3d") + "/" + userModel.getView_num
            ()));
            TextView tv_ask_num = (TextView) findViewById(R.id.tv_ask_num);
            // An empty or null q_num is shown as "0".
            String q_num = TextUtils.isEmpty(userModel.getQ_num()) ? "0" : userModel.getQ_num();
            tv_ask_num.setText(Html
                    .fromHtml("问答数 " + StringUtil.stringToColor("" + userModel.getRelated_ask_num(), "#ea5a3d") + "/" +
                            q_num));
            TextView tv_plan_info = (TextView) findViewById(R.id.tv_plan_info);
            MUserExtModel extModel = userModel.getPlanner_ext_info();
            if (extModel != null) {
                // The rate is stored as a fraction and shown as a percent with two decimals; for
                // example, 0.125 becomes "12.50%".
                DecimalFormat df = new DecimalFormat("0.00");
                tv_plan_info.setText("计划收益 "
                        + df.format(extModel.getPln_year_rate() * 100) + "%");
            } else {
                // With no extension info, the row shows a zero return instead of leaving the text
                // empty.
                tv_plan_info.setText("计划收益 0.00%");
            }
            // The row and the follow icon share this listener, and onClick tells them apart by id.
            setOnClickListener(this);
            iv_attention.setOnClickListener(this);
        }
    }

    /**
     * Reads the flag from the model rather than from its argument, so callers must update the
     * model first, as the success handler does.
     */
    private void setAttentionState(int type) {
        if (1 == userModel.getIs_attention()) { // 1为关注
            iv_attention.setImageResource(R.drawable.btn_rm_attention_lcs);
        } else {
            iv_attention.setImageResource(R.drawable.btn_attention_lcs);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The follow toggle runs even with no listener set. The exit event is recorded before the
        // early return so enter and exit stay paired.
        if(v.getId()==R.id.iv_attention){
            dealAttention();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (lcsClickListener != null) {
            // A view with id tv_ask asks a question; any other view, such as the row itself, opens
            // the item.
            if(v.getId()==R.id.tv_ask){
                lcsClickListener.askLcsQuestion(userModel);
            }else{
                lcsClickListener.lcsItemClick(userModel);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * opt is "add" or "del", and the class's simple name is passed along as the request tag. Only
     * a true response changes the model, the icon and the toast. A false response or a failure
     * leaves everything unchanged and shows nothing.
     */
    private void plannerAttentionAction(final String opt) {
        UserApi.userPlanner(SearchLcsLayout.class.getSimpleName(), userModel.getP_uid(), opt, new UIDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (response) {
                    if ("add".equals(opt)) {
                        userModel.setIs_attention(1);
                        setAttentionState(1);
                        ToastUtil.showMessage(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        userModel.setIs_attention(0);
                        setAttentionState(0);
                        ToastUtil.showMessage(LCSApp.getInstance(), "已取消私人理财师");
                    }
                }

            }

            @Override
            public void onFailure(int errorStatus, String errMsg) {

            }
        });
    }

    /**
     * A flag of 1 removes the follow; any other value, including 0, adds it.
     */
    private void dealAttention() {
        if (1 == userModel.getIs_attention()) {// 1 为关注
            plannerAttentionAction("del");
        }else{
            plannerAttentionAction("add");
        }
    }


}
