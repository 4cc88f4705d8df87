/*
 * Binds a circle message that shares a course package and shows its title, summary, price, a
 * status tag and a countdown in days. TimeTools.TimeForCourse compares the system, start and end
 * times and returns a status string. renderData uses that string to choose the tag text, the tag
 * background and the countdown. Countdowns parse the times as yyyy-MM-dd and count whole days
 * between them. Taps are instrumented but open nothing, and long presses go to the base listener.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.pelrezo.framework.util.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleDetailSilkViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailSilkViewHolder(Context context, int itemViewId, ViewGroup parent) {
        super(context, itemViewId, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude rootView = (RelativeInclude) mItemView;
            rootView.setAnchorLayoutId(R.id.fl_circle_detail_content);
            rootView.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude rootView = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        rootView.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        rootView.setCustomLayoutId(R.id.layout_circle_detail_item_silk_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler only records enter and exit with the instrumentation; no
                // navigation happens for this card.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model == null) {
            return;
        }

        setText(R.id.tv_circle_detail_item_type, "锦囊");
        MSilkModel silkModel = model.getDiscussion_silk();
        // With no course model, only the type label is updated; price, status and countdown keep
        // their earlier values.
        if (silkModel == null) {
            return;
        }
        getView(R.id.rl_circle_detail_item_card).setTag(silkModel);
        setText(R.id.tv_circle_detail_item_title, silkModel.getTitle());
        TextView timeCourse = (TextView) getView(R.id.time_course);
        TextView priceCourse = (TextView) getView(R.id.price_course);
        TextView summaryCourse = (TextView) getView(R.id.tv_summary);
        summaryCourse.setText(silkModel.getSummary());

        //设置价格
        String nrPrice;
        // Only the exact string "0.00" counts as free; the paid branch keeps the part before the
        // dot, so "199.00" shows as "¥199" and a price without a dot is shown whole.
        if ("0.00".equals(silkModel.getSubscription_price())) {
            nrPrice = "免费";
            priceCourse.setText(nrPrice);
        } else {
            // The split is on a literal dot, because split takes a regex in which a bare dot
            // matches any character.
            nrPrice = "¥" + silkModel.getSubscription_price().split("\\.")[0];
            priceCourse.setText(nrPrice);
        }

        // The returned status is matched against three exact strings below. Any other value falls
        // to the final branch.
        String courseStatus = TimeTools.TimeForCourse(silkModel.getSys_time(), silkModel.getStart_time(), silkModel.getEnd_time());


        if ("开课中".equals(courseStatus)) {
            timeCourse.setVisibility(View.VISIBLE);
            // While the course is in session, the tag marks it as updating and the countdown runs
            // to the end time.
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
            setText(R.id.tv_circle_detail_item_plan_status, "更新中");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_61d4ff_bg);
            // parse reads only the leading yyyy-MM-dd and ignores any text after it, so both
            // values fall at the start of their days.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date endTime, currentTime;
            try {
                endTime = mSimpleDateFormat.parse(silkModel.getEnd_time());
                currentTime = mSimpleDateFormat.parse(silkModel.getSys_time());
                long time = endTime.getTime() - currentTime.getTime();
                // Integer division truncates toward zero. An end date three days after the system
                // date gives 3, and the same date gives 0, which is shown as 1 below.
                int days = (int) (time / (1000 * 60 * 60 * 24));
                if (days == 0){
                    days = 1;
                }
                String nrTime = days + "天后结束";
                timeCourse.setText(nrTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if ("预售中".equals(courseStatus)) {
            timeCourse.setVisibility(View.VISIBLE);
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
            setText(R.id.tv_circle_detail_item_plan_status, "预售中");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_ff484a_bg);
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startTime, currentTime;
            try {
                startTime = mSimpleDateFormat.parse(silkModel.getStart_time());
                currentTime = mSimpleDateFormat.parse(silkModel.getSys_time());
                long time = startTime.getTime() - currentTime.getTime();
                int days = (int) (time / (1000 * 60 * 60 * 24));
                if (days == 0){
                    days = 1;
                }
                String nrTime = days + "天后启动";
                timeCourse.setText(nrTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("已结课".equals(courseStatus)) {
            setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
            setText(R.id.tv_circle_detail_item_plan_status, "已结束");
            setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_cccccc_bg);
            timeCourse.setVisibility(View.INVISIBLE);
        } else {
            timeCourse.setVisibility(View.VISIBLE);
            timeCourse.setText("--天后启动");
        }
    }
}
