/*
 * Base screen for a single rating: the rater's avatar and name, the time, the overall stars, the
 * rating text, three score rows with labels, the adviser's reply if one exists, and for u_type 2 a
 * reply button. onCreate finds the views, reads the id, user type and relation type from the
 * intent, then calls the subclass's loadData. setEvaluateData fills every view from the loaded
 * model and ends by letting setStarText relabel the three rows. Reply taps are forwarded to
 * replyOnClicke with the rating's id.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateItemDetailDataModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.FConstants;

/**
 * 评价详情基类
 * 我的评价详情
 * 期数的评价详情
 */
public abstract class EvaluateItemDetailActivity extends SinaBaseActionBarActivity {

    private ImageView user_icon;
    private TextView u_name, time,  comment, quality, attitude, timely;
    private RatingBar rb_star;
    private LinearLayout comment_layout;
    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    private TextView star_text_one, star_text_two, star_text_three;
    private TextView evaluate_txt_one, evaluate_txt_two, evaluate_txt_three;
    public ExpandableTextView mTalkContentTextView;
    /**
     * Expand/collapse state handed to ExpandableTextView; only position 0 is used because there is
     * a single text.
     */
    private SparseBooleanArray mCollapsedStatus;
    public String gradeCmn_id;
    /**
     * Value 2 turns on the reply button in setEvaluateData.
     */
    public int u_type;//当前是用户还是理财师
    /**
     * Set from planner_info when present and left unchanged otherwise.
     */
    public String p_uid;
    private ImageLoader imageLoader;
    private TextView reply_tv;
    public ScrollView bg_scrollView;
    /**
     * Compared with "1" to choose the money/help wording; any other value, null included, gets the
     * quality/timeliness wording.
     */
    String relation_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_item_detail_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsedStatus = new SparseBooleanArray();
        setTitle(R.string.evaluate_detail);
        imageLoader = ImageLoader.getInstance();
        // Views are found before the intent is read and before loadData, so the subclass can fill
        // them as soon as results arrive.
        initView();
        getIntentData();
        loadData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        gradeCmn_id = intent.getStringExtra("gradeCmn_id");
        // u_type arrives as a string extra; Integer.valueOf throws NumberFormatException if it is
        // missing or not a whole number.
        u_type = Integer.valueOf(intent.getStringExtra("u_type"));
        relation_type = intent.getStringExtra("relation_type");
    }

    private void initView() {
        user_icon = (ImageView) findViewById(R.id.img_avatar);
        u_name = (TextView) findViewById(R.id.tv_name);
        time = (TextView) findViewById(R.id.tv_time);
        time.setVisibility(View.VISIBLE);
        comment = (TextView) findViewById(R.id.tv_comment);
        quality = (TextView) findViewById(R.id.tv_quality);
        attitude = (TextView) findViewById(R.id.tv_attitude);
        timely = (TextView) findViewById(R.id.tv_timely);
        rb_star = (RatingBar) findViewById(R.id.star_bar);
        comment_layout = (LinearLayout) findViewById(R.id.ll_comment_one);
        star_bar_one = (RatingBar) findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) findViewById(R.id.star_bar_three);
        star_text_one = (TextView) findViewById(R.id.star_text_one);
        star_text_two = (TextView) findViewById(R.id.star_text_two);
        star_text_three = (TextView) findViewById(R.id.star_text_three);
        evaluate_txt_one = (TextView) findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) findViewById(R.id.evaluate_txt_three);
        mTalkContentTextView = (ExpandableTextView) findViewById(R.id.tv_talk_content);
        reply_tv = (TextView)findViewById(R.id.reply_tv);
        bg_scrollView = (ScrollView) findViewById(R.id.bg_scrollView);
        star_bar_one.setIsIndicator(true);//false是可以改变等级
        star_bar_two.setIsIndicator(true);
        star_bar_three.setIsIndicator(true);
        mTalkContentTextView.setMaxCollapsedLines(1000);//设置大值来全展开
    }

    /**
     * Expects a non-null model; planner_info and user_info may each be null and are checked before
     * use.
     */
    public void setEvaluateData(final EvaluateItemDetailDataModel evaluateData) {
        if(evaluateData.getPlanner_info() != null){
            p_uid = evaluateData.getPlanner_info().getP_uid();
        }
        if(evaluateData.getUser_info() != null){
            if (evaluateData.getUser_info().getImage() != null) {
                // The avatar is loaded only when an image URL exists; otherwise the view keeps
                // what it already showed.
                imageLoader.displayImage(evaluateData.getUser_info().getImage(), user_icon, FConstants.radiu_90_options);
            }
            u_name.setText(evaluateData.getUser_info().getName());
        }
        // For relation type "1" the short labels match the star rows: score 1 as money and
        // score 2 as attitude.
        if("1".equals(relation_type)) {
            star_text_one.setText("您是否赚到钱了");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("对您是否有帮助");
            quality.setText("赚钱：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("帮助：" + evaluateData.getScore_3() + "分");
        }else{
            star_text_one.setText("理财师观点质量");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("观点发布及时性");
            quality.setText("质量：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("及时：" + evaluateData.getScore_3() + "分");
        }
        time.setText(SinaLcsUtil.formatTimeline(evaluateData.getC_time()));
        // Position 0 is the key for the expanded state in mCollapsedStatus.
        mTalkContentTextView.setText(evaluateData.getContent(), mCollapsedStatus, 0);
        rb_star.setRating(evaluateData.getStar_num());
        // An empty reply hides the reply block. A reply is shown only when planner_info is
        // present, yet the styled text is set either way, with an empty adviser name when
        // planner_info is null.
        if (TextUtils.isEmpty(evaluateData.getReply())) {
            comment_layout.setVisibility(View.GONE);
        } else {
            if(evaluateData.getPlanner_info() != null) {
                comment_layout.setVisibility(View.VISIBLE);
            }
            comment.setText(getCommentStyle(evaluateData.getPlanner_info() != null ? evaluateData.getPlanner_info().getName():"",evaluateData.getReply()));
        }
        // Only u_type 2 shows reply_tv; otherwise its visibility stays as the layout sets it.
        // is_reply 0 gives a red, clickable button, and any other value a grey label that does not
        // respond.
        if(u_type == 2){
            reply_tv.setVisibility(View.VISIBLE);
            if(evaluateData.getIs_reply() == 0){
                reply_tv.setText("回复财友的评价");
                reply_tv.setBackgroundResource(R.drawable.red_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.color_lcs_red));
                reply_tv.setClickable(true);
                reply_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The id comes from the model, not from the gradeCmn_id intent extra.
                        replyOnClicke(evaluateData.getGradeCmn_id());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }else{
                reply_tv.setText("已回复财友评价");
                reply_tv.setBackgroundResource(R.drawable.grey_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.grey));
                reply_tv.setClickable(false);
            }
        }
        // Stars and row text use the same score values, so the two always agree.
        star_bar_one.setRating(evaluateData.getScore_1());
        star_bar_two.setRating(evaluateData.getScore_2());
        star_bar_three.setRating(evaluateData.getScore_3());
        evaluate_txt_one.setText("" + evaluateData.getScore_1());
        evaluate_txt_two.setText("" + evaluateData.getScore_2());
        evaluate_txt_three.setText("" + evaluateData.getScore_3());
        // Called last so that the subclass's labels, chosen from the model's relation type,
        // replace the ones set above.
        setStarText(evaluateData.getRelation_type(),star_text_one,star_text_two,star_text_three);
    }

    private SpannableString getCommentStyle(String pName,String comment){
        // "理财师" is three characters, so the blue span starts at index 3 and ends after the name:
        // for the name "ab" it covers indices 3–5.
        SpannableString sp = new SpannableString("理财师" + pName + " 回复:" + comment);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_586c95)), 3, ("理财师" + pName).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    protected abstract void loadData();

    /**
     * Receives the rating's id from the model when the reply button is tapped.
     */
    protected abstract void replyOnClicke(String gradeCmn_id);

    /**
     * relationType comes from the loaded model, separate from the relation_type intent extra.
     */
    protected abstract void setStarText(int relationType,TextView star_text_one,TextView star_text_two,TextView star_text_three);
}
