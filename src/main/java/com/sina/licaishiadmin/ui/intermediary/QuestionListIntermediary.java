/*
 * Binds question detail models into RecyclerView rows in one of two modes fixed at construction:
 * ordinary questions, where tapping a row opens the answer screen, and grab questions, where
 * tapping first asks the server to claim the question. setAdapter must run before refreshData or
 * addData, because both change the question list and then notify that adapter. onBindViewHolder
 * picks each row's labels, counters, ratings and icons from the model's flags, and only the
 * "AnsweredFragment" tag adds the answered-state views. When the server accepts a grab, a dialog
 * lets the user answer now or release the claim. The not-reply button only forwards the row to an
 * optional Handler.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsAnswerQuestionModel;
import com.sina.licaishiadmin.ui.activity.AnswerActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表intermediary
 */
public class QuestionListIntermediary implements IRecyclerViewIntermediary {

    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Backing list read by every count and bind call; refreshData may swap in the caller's own
     * list object instead of copying into this one.
     */
    public List<MAskDetailModel> questions;
    private LayoutInflater mInflater;
    private final ImageLoader imageLoader;
    private Context context;
    /**
     * Receiver for not-reply clicks; it stays null with the three-argument constructor, and then
     * tv_unanswer gets no listener.
     */
    private Handler handler;
    //区分抢答和非抢答的类型
    private int questionType;
    public final static int MY_ASK = 0;
    public final static int GRAB_ASK = 1;
    /**
     * Last grab response, overwritten on each success and read straight away to choose between the
     * dialog and a toast.
     */
    private MLcsAnswerQuestionModel answerQuestionModel;
    /**
     * Screen tag compared with "AnsweredFragment" during binding and passed to AnswerActivity
     * together with q_id from ordinary rows.
     */
    private String tag;

    /**
     * Variant without a Handler, so rows bound through it never wire the not-reply button.
     */
    public QuestionListIntermediary(Context context, int questionType, String tag) {
        this.context = context;
        this.questions = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.questionType = questionType;
        this.tag = tag;
    }

    public QuestionListIntermediary(Context context, int questionType, Handler handler, String tag) {
        this.context = context;
        this.questions = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.questionType = questionType;
        this.handler = handler;
        this.tag = tag;
    }


    public void setAdapter(RecyclerViewHeaderFooterAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * After clearing the old list, a non-null argument itself becomes the backing list; a null
     * argument just leaves the list empty. Both paths notify the adapter, so setAdapter must
     * already have run.
     */
    public void refreshData(List<MAskDetailModel> questions) {
        this.questions.clear();
        if (questions != null)
            this.questions = questions;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current; a null argument is ignored and triggers no refresh.
     */
    public void addData(List<MAskDetailModel> questions) {
        if (null != questions) {
            this.questions.addAll(questions);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int view_type) {
        // Every position reports view type 0, so this one layout serves all rows.
        return new QustionListHolder(mInflater.inflate(R.layout.ask_content_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MAskDetailModel askModel = questions.get(position);
        QustionListHolder holder = (QustionListHolder) viewHolder;
        // Grab mode shows the grab label and a claimed-answer counter, and never offers not-reply.
        if (questionType == GRAB_ASK) {
            holder.tv_answer.setText(R.string.tv_grap_answer);
            holder.tv_ask_num.setVisibility(View.VISIBLE);
            holder.tv_unanswer.setVisibility(View.GONE);
            // The counter appears only for paid grab questions; a status below 3 shows zero,
            // otherwise the answer count, e.g. status 4 with 2 answers shows "2/3".
            if (askModel.getIs_grab() == 1 && "1".equals(askModel.getIs_price())) {
                int grap_answer_num;
                int q_status;
                q_status = askModel.getStatus();
                if (q_status < 3) {
                    grap_answer_num = 0;
                } else {
                    grap_answer_num = askModel.getAnswer_num();
                }
                String answer_num = grap_answer_num + "/3";
                holder.tv_ask_num.setText(answer_num);
            } else {
                holder.tv_ask_num.setVisibility(View.GONE);
            }

        } else {
            // Ordinary mode hides the counter and offers not-reply only when is_price is not "1".
            holder.tv_answer.setText(R.string.tv_answer);
            holder.tv_ask_num.setVisibility(View.GONE);
            if ("1".equals(askModel.getIs_price()))
                holder.tv_unanswer.setVisibility(View.GONE);
            else
                holder.tv_unanswer.setVisibility(View.VISIBLE);
        }
        String content = askModel.getContent();
        if (null != content) {
            holder.tv_ask_content.setText(content);
        }
        String c_time = askModel.getC_time();//时间
        if (null != c_time) {
            holder.tv_ask_time.setText(DateUtils.formatOtherTime(c_time));
        }
        // The int cast drops any fraction, so 12.8 shows as 12 and a price below 1 takes the free
        // branch.
        int price = (int) askModel.getPrice();//价格
        // A nonzero price puts "￥" first and then the digits, styled over their full length, e.g.
        // 50 gives "￥50"; zero shows "免费" with its two characters in the smaller style.
        if (price != 0) {
            String price_str = String.valueOf(price);
            holder.tv_price.setText("￥");
            LcsUtil.appendDiffStyleText(context, price_str, holder.tv_price, R.style.lcs_red_20_style, 0, price_str.length());
        } else {
            holder.tv_price.setText("");
            LcsUtil.appendDiffStyleText(context, "免费", holder.tv_price, R.style.lcs_red_16_style, 0, 2);
        }

        /**
        //是否匿名
         **/
        if (askModel.getIs_anonymous().equals("0")) {//非匿名
            MUserModel user_info = askModel.getUser_info();
            if (null != user_info) {
                String image = user_info.getImage();//头像
                if (null != image) {
                    imageLoader.displayImage(image, holder.iv_user_avatar, FConstants.radiu_90_options);
                }
                String name = user_info.getName();//姓名
                if (null != name) {
                    holder.tv_user_name.setText(name);
                }
            }
        } else if (askModel.getIs_anonymous().equals("1")) {//匿名
            holder.iv_user_avatar.setImageResource(R.drawable.avatar_default);
            holder.tv_user_name.setText(R.string.anonymous_customer);
        }
        int ind_id = askModel.getInd_id();//所在行业id
        String proName = IndType.getName(ind_id);//所在行业名称
        holder.tv_ask_type.setText(proName);

        // Answered rows first hide all five answered-state views and then turn on only those the
        // model supports, so a recycled holder keeps none of them from an earlier row.
        if (null != tag && "AnsweredFragment".equals(tag)) {
            holder.tv_answer.setVisibility(View.GONE);
            holder.tv_unanswer.setVisibility(View.GONE);
            holder.tv_unlock_num.setVisibility(View.GONE);
            holder.item_rating.setVisibility(View.GONE);
            holder.iv_unaccept.setVisibility(View.GONE);
            if (askModel.getAnswer_info() != null) {
                // Paid answer content shows the unlock count when one is given; unpaid content
                // shows the public-answer text instead.
                if (!TextUtils.isEmpty(askModel.getAnswer_info().getContent_pay())) {//解锁数
                    if (!TextUtils.isEmpty(askModel.getAnswer_info().getUnlock_num())) {
                        holder.tv_unlock_num.setText(Html.fromHtml(context.getString(R.string.tv_unlock_num, askModel.getAnswer_info().getUnlock_num())));
                        holder.tv_unlock_num.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_unlock_num.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_unlock_num.setText(Html.fromHtml(context.getString(R.string.tv_unlock_num_pub)));
                    holder.tv_unlock_num.setVisibility(View.VISIBLE);
                }

                // A rating appears only when is_score is "1" and the score is a non-negative whole
                // number; negative, empty or non-numeric scores hide it.
                if ("1".equals(askModel.getIs_score())) {//评分显示
                    if (askModel.getAnswer_info() != null && !TextUtils.isEmpty(askModel.getAnswer_info().getScore())
                            && TextUtils.isDigitsOnly(askModel.getAnswer_info().getScore())) {
                        if (Integer.parseInt(askModel.getAnswer_info().getScore()) >= 0) {
                            holder.item_rating.setRating(Float.valueOf(askModel.getAnswer_info().getScore()));
                            holder.item_rating.setVisibility(View.VISIBLE);
                        } else {
                            holder.item_rating.setVisibility(View.GONE);
                        }
                    } else {
                        holder.item_rating.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_rating.setVisibility(View.GONE);
                }
            }
            // For confirmed paid grab questions, the accepted icon appears when the signed-in
            // adviser's s_uid equals p_uid, and the not-accepted icon otherwise.
            if (askModel.getIs_grab() == 1 && "1".equals(askModel.getIs_price()) && askModel.getIs_confirm() == 1) {//抢答
                if (LcsUtil.getLcsInfo(context).getS_uid().equals(askModel.getP_uid())) {
                    holder.iv_unaccept.setImageResource(R.drawable.icon_ask_accept);
                    holder.iv_unaccept.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_unaccept.setImageResource(R.drawable.icon_ask_unaccept);
                    holder.iv_unaccept.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_unaccept.setVisibility(View.GONE);
            }
        }
        //回答未回复的内容
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (questionType == GRAB_ASK) {
                    grapQuestion(askModel);
                } else {
                    Bundle params = new Bundle();
                    params.putString("q_id", askModel.getQ_id());
                    params.putString("tag", tag);
                    ActivityUtils.toNextActivity(context, AnswerActivity.class, params);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //不回复
        if (handler != null)
            holder.tv_unanswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = askModel;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
    }

    /**
     * 抢答问题
     *
     * @param ask
     */
    private void grapQuestion(final MAskModel ask) {

        final String q_id = ask.getQ_id();
        // A response code of 0 opens the confirmation dialog; any other code, or a request
        // failure, shows the server or error message as a toast.
        AskApi.grapQuestion(QuestionListIntermediary.class.getSimpleName(), q_id, new UIDataListener<MLcsAnswerQuestionModel>() {
            @Override
            public void onSuccess(MLcsAnswerQuestionModel response) {
                answerQuestionModel = response;
                if (answerQuestionModel.getCode() == 0) {
                    showGrapDialog(ask);
                } else {
                    ToastUtil.showMessage(context, answerQuestionModel.getMsg());
                }

            }

            @Override
            public void onFailure(int status, String errMsg) {
                ToastUtil.showMessage(context, errMsg);
            }
        });

    }


    /**
     * 显示抢答dialog
     *
     * @param ask
     */
    private void showGrapDialog(final MAskModel ask) {
        final MaterialDialog grapDialog = new MaterialDialog(context);
        grapDialog.setTitle(R.string.wranning);
        // The message depends on whether is_price is "0". The positive button opens AnswerActivity
        // with q_id only and no tag, the negative one releases the claim, and each dismisses the
        // dialog after acting.
        grapDialog.setMessage(ask.getIs_price().equals("0") ? R.string.grap_dialog_msg_a_quarter : R.string.grap_dialog_msg_two_quarter);
        grapDialog.setPositiveButton(R.string.answer_at_once, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                bundle.putString("q_id", ask.getQ_id());
                ActivityUtils.toNextActivity(context, AnswerActivity.class, bundle);
                grapDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        grapDialog.setNegativeButton(R.string.answer_wait, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancelGrabQuestion(ask);
                grapDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        grapDialog.show();

    }

    /**
     * 取消当前问题下的抢答问题的抢答状态
     *
     * @param ask
     */
    private void cancelGrabQuestion(MAskModel ask) {
        // Both callbacks are empty, so the user gets no feedback on whether the release succeeded.
        AskApi.cancelGrab(QuestionListIntermediary.class.getSimpleName(), ask.getQ_id(), new UIDataListener<MLcsAnswerQuestionModel>() {
            @Override
            public void onSuccess(MLcsAnswerQuestionModel response) {
            }

            @Override
            public void onFailure(int status, String errMsg) {

            }
        });
    }


    /**
     * Looks up each row view once; the rating bar starts hidden and only the answered-state branch
     * can show it.
     */
    private class QustionListHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iv_user_avatar;// 头像
        public TextView tv_user_name;// 姓名
        public TextView tv_ask_time;// 问题发布的时间
        public TextView tv_ask_content;//问题的内容
        public TextView tv_price;//问题的价格
        public TextView tv_ask_type;//提问那些题材的
        public TextView tv_answer;//进入回答或者抢答页面
        public TextView tv_unanswer;//不回复
        public TextView tv_ask_num;
        public TextView tv_unlock_num;// 解锁数
        public RatingBar item_rating;//评分
        public ImageView iv_unaccept;//是否已经被采纳



        public QustionListHolder(View holder_view) {
            super(holder_view);
            itemView = holder_view;
            iv_user_avatar = (ImageView) holder_view.findViewById(R.id.iv_user_avatar);
            tv_user_name = (TextView) holder_view.findViewById(R.id.tv_user_name);
            tv_ask_time = (TextView) holder_view.findViewById(R.id.tv_ask_time);
            tv_ask_content = (TextView) holder_view.findViewById(R.id.tv_ask_content);
            tv_price = (TextView) holder_view.findViewById(R.id.tv_price);
            tv_ask_type = (TextView) holder_view.findViewById(R.id.tv_ask_type);
            tv_answer = (TextView) holder_view.findViewById(R.id.tv_answer);
            tv_unanswer = (TextView) holder_view.findViewById(R.id.tv_unanswer);
            tv_ask_num = (TextView) holder_view.findViewById(R.id.tv_ask_num);
            tv_unlock_num = (TextView) holder_view.findViewById(R.id.tv_unlock_num);
            item_rating = (RatingBar) holder_view.findViewById(R.id.item_rating);
            iv_unaccept = (ImageView) holder_view.findViewById(R.id.iv_unaccept);
            item_rating.setVisibility(View.GONE);
        }
    }
}
