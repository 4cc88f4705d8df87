/*
 * Binds question-message rows for a ListView. Each item carries a JSON string in content_client,
 * which getView parses on every bind. The JSON status field picks the layout: "1" shows a priced
 * question with its industry, "4" a follow-up question, and "6" a rating with its reason. Each
 * bind also sets a root click listener that opens AnswerActivity with the status and a question
 * id. Row views are reused through an AskViewHolder stored in the row's tag.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.ui.activity.AnswerActivity;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgAskAdapter extends ListBaseAdapter<MLcsMsgInfoModel>
{
    /**
     * The inflater and the ImageLoader singleton are fetched once in the constructor and reused
     * for every row.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader mImageLoader;
    public MsgAskAdapter(Context context)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        AskViewHolder holder;

        // A new row is inflated only when there is no recycled view. The holder goes into the
        // view's tag, so a recycled row gets its holder back without new findViewById calls.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.ask_content_layout, null);
            holder = new AskViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AskViewHolder) convertView.getTag();
        }

        MLcsMsgInfoModel item = getItem(position);
        String content_client = item.getContent_client();

        // Declared final so the click listener created below can capture it as a fallback id.
        final String relation_id = item.getRelation_id();

        // Only JSONException is caught. If content_client cannot be parsed, the trace is printed
        // and the row is returned without being rebound.
        try
        {
            JSONObject jo = new JSONObject(content_client);
            // optString returns an empty string for a missing key, so a JSON without status
            // matches none of the switch cases.
            final String q_id = jo.optString("q_id");
            final String status = jo.optString("status");

            String u_name = jo.optString("u_name");
            String u_image = jo.optString("u_image");
            String time = jo.optString("time");
            String curStatus = jo.optString("cur_status");


            // An empty image URL gets the default avatar. Without this, a recycled row would keep
            // the previous user's avatar.
            if (!StringUtil.isEmpty(u_image)) {
                mImageLoader.displayImage(u_image, holder.iv_user_avatar, FConstants.radiu_90_options);
            } else {
                holder.iv_user_avatar.setImageResource(R.drawable.avatar_default);
            }

            // A JSON null comes back from optString as the text "null", so that text is treated as
            // a missing name too.
            if (StringUtil.isEmpty(u_name) || "null".equals(u_name)) {
                u_name = "匿名用户";
            }

            holder.tv_user_name.setText(u_name);
            holder.tv_ask_time.setText(DateUtils.formatMsgTime(mContext, time));


            // Each case sets visibility for the price, divider, type and rating views, because a
            // recycled row may still show another status's layout.
            switch (status)
            {
                case "1":
                    String msgask_content = jo.optString("content");
                    String price = jo.optString("price");
                    String industry = jo.optString("industry");

                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.top_div.setVisibility(View.VISIBLE);
                    holder.tv_ask_type.setVisibility(View.VISIBLE);
                    holder.item_rating.setVisibility(View.GONE);

                    holder.tv_ask_content.setText(msgask_content);

                    // The price is parsed as a float and truncated toward zero. For example,
                    // "12.8" gives 12, so the row shows ￥ followed by "12.8" in the red 20 style,
                    // while "0.5" gives 0 and the row shows the free label instead.
                    int intPrice = 0;
                    if (!StringUtil.isEmpty(price))
                    {
                        intPrice = (int)Float.valueOf(price).floatValue();
                    }

                    if (intPrice != 0)
                    {
                        holder.tv_price.setText("￥");
                        LcsUtil.appendDiffStyleText(mContext, price, holder.tv_price, R.style.lcs_red_20_style, 0, price.length());
                    }
                    else
                    {
                        holder.tv_price.setText("");
                        // The free label is two characters long, so the style span covers offsets
                        // 0 to 2.
                        LcsUtil.appendDiffStyleText(mContext, "免费", holder.tv_price, R.style.lcs_red_16_style, 0, 2);
                    }

                    // An empty industry falls back to a fixed other-finance label.
                    if (StringUtil.isEmpty(industry))
                    {
                        holder.tv_ask_type.setText("其他理财");
                    }
                    else
                    {
                        holder.tv_ask_type.setText(industry);
                    }

                    // The answer label shows only when cur_status matches this row's status ("1"
                    // here, "4" in the follow-up case); otherwise the check label shows.
                    if (!StringUtil.isEmpty(curStatus) && curStatus.equals("1"))
                    {
                        holder.tv_answer.setText(R.string.tv_answer);
                    }
                    else
                    {
                        holder.tv_answer.setText(R.string.tv_check);
                    }

                    break;

                case "4":
                    String add_content = jo.optString("add_content");

                    holder.tv_price.setVisibility(View.GONE);
                    holder.top_div.setVisibility(View.GONE);
                    holder.tv_ask_type.setVisibility(View.VISIBLE);
                    holder.item_rating.setVisibility(View.GONE);

                    // Follow-up rows use a fixed follow-up label in the type view and show
                    // add_content as the body text.
                    holder.tv_ask_type.setText(R.string.tv_ask_closely);
                    holder.tv_ask_content.setText(add_content);

                    if (!StringUtil.isEmpty(curStatus) && curStatus.equals("4"))
                    {
                        holder.tv_answer.setText(R.string.tv_answer);
                    }
                    else
                    {
                        holder.tv_answer.setText(R.string.tv_check);
                    }

                    break;
                case "6":
                    String score = jo.optString("score");
                    String score_reason = jo.optString("score_reason");

                    // Rating rows hide the price, divider and type views and show only the
                    // RatingBar with the score reason.
                    holder.tv_price.setVisibility(View.GONE);
                    holder.top_div.setVisibility(View.GONE);
                    holder.tv_ask_type.setVisibility(View.GONE);
                    holder.item_rating.setVisibility(View.VISIBLE);

                    // A missing or non-numeric score is shown as a rating of 0.
                    holder.item_rating.setRating((float) jo.optDouble("score", 0));
                    holder.tv_ask_content.setText(score_reason);
                    // Rating rows always get the check label, whatever cur_status holds.
                    holder.tv_answer.setText(R.string.tv_check);
                    break;
            }

            // A new listener is created on every bind, so a recycled row always opens the question
            // it currently shows.
            holder.lay_root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Bundle bundle = new Bundle();
                    bundle.putString("status", status);
                    // An empty q_id in the JSON falls back to the item's relation_id, so
                    // AnswerActivity always receives some q_id key.
                    if (!StringUtil.isEmpty(q_id))
                    {
                        bundle.putString("q_id", q_id);
                    }
                    else
                    {
                        bundle.putString("q_id", relation_id);
                    }

                    ActivityUtils.toNextActivity(mContext, AnswerActivity.class, bundle);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Holds the row's view references so getView can rebind a recycled row without looking them up
     * again.
     */
    private class AskViewHolder
    {
        public ImageView iv_user_avatar;
        public TextView tv_user_name;
        public TextView tv_ask_time;
        public TextView tv_ask_content;
        public TextView tv_price;
        public TextView tv_ask_type;
        public TextView tv_answer;

        public View top_div;
        public View lay_root;

        public RatingBar item_rating;

        public AskViewHolder(View v)
        {
            iv_user_avatar = (ImageView) v.findViewById(R.id.iv_user_avatar);
            tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            tv_ask_time = (TextView) v.findViewById(R.id.tv_ask_time);
            tv_ask_content = (TextView) v.findViewById(R.id.tv_ask_content);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_ask_type = (TextView) v.findViewById(R.id.tv_ask_type);
            tv_answer = (TextView) v.findViewById(R.id.tv_answer);

            top_div = v.findViewById(R.id.top_div);

            item_rating = (RatingBar) v.findViewById(R.id.item_rating);
            lay_root = v.findViewById(R.id.lay_root);
        }

    }

}
