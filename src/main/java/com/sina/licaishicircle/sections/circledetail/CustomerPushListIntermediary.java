/*
 * Binds a mixed list of pushable content items (packages, viewpoints, plans, questions, courses
 * and silk items) into a RecyclerView where one row at a time can be selected. getItemViewType
 * maps each item's model class to a type code from 1 to 6. getViewHolder inflates the layout and
 * holder for that code, and onBindViewHolder fills the holder through its setViewData.
 * onBindViewHolder then stamps the row container with a SparseArray tag that holds the position
 * and whether that row is the selected one. onClick reads the tag, reports the toggle to the
 * CheckListener, updates check_position and asks the adapter to rebind the affected rows, while
 * refreshData clears the selection whenever the data is replaced.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MAskModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.NumberUtil;
import com.pelrezo.framework.util.StringUtil;
import com.pelrezo.framework.util.TimeTools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class CustomerPushListIntermediary extends BaseIntermediary<Object> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private CheckListener mCheckListener;

    /**
     * Adapter position of the selected row, or -1 when none is selected. onBindViewHolder reads it
     * to draw the selected look, and onClick writes it; being a single int, it lets at most one
     * position match.
     */
    private int check_position = -1;
    private ImageLoader imageLoader;
    /**
     * Keys into the SparseArray tag on each row container. CHECK_POSITION holds the bind-time
     * adapter position, and CHECK_STATUS holds whether that row was the selected one when it was
     * bound.
     */
    public static final int CHECK_POSITION = 1;
    public static final int CHECK_STATUS = 2;
    public static final int COUPON_STATUS = 3;

    /**
     * Caches the inflater for getViewHolder and the shared image loader instance that the course,
     * silk and package holders use to load their pictures.
     */
    public CustomerPushListIntermediary(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * The listener is optional; onClick checks for null before calling it.
     */
    public void setCheckListener(CheckListener checkListener) {
        this.mCheckListener = checkListener;
    }

    @Override
    public void refreshData(Collection<?> data) {
        super.refreshData(data);
        check_position = -1;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        PushBaseViewHolder holder = null;
        switch (viewType) {
            case 1://package
                holder = new CustomerPushPkgHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_pkg, parent, false));
                break;
            case 2://viewpoint
                holder = new CustomerPushViewpointHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_view, parent, false));
                break;
            case 3://planner
                holder = new CustomerPushPlanHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_plan, parent, false));
                break;
            case 4://ask
                holder = new CustomerPushAskHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_ask, parent, false));
                break;
            case 5://course
                holder = new CustomerPushCourseHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_course, parent, false));
                break;
            case 6://silk
                holder = new CustomerPushSilkHolder(
                        mInflater.inflate(R.layout.lcs_circle_item_push_silk, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof MViewBaseModel) {
            return 2;
        } else if (object instanceof MPlanBaseModel) {
            return 3;
        } else if (object instanceof MPackageBaseModel) {
            return 1;
        } else if (object instanceof MAskModel) {
            return 4;
        } else if (object instanceof MCourseModel) {
            return 5;
        } else if (object instanceof MSilkModel) {
            return 6;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast to the base holder is made up front so the selection drawing after the switch
        // can run for every type without knowing the concrete holder.
        PushBaseViewHolder holder = (PushBaseViewHolder) viewHolder;
        int viewType = getItemViewType(position);
        Object object = getItem(position);
        // A new tag is built on every bind, so a recycled container never keeps the position or
        // state of the row it showed before.
        SparseArray<Object> tag = new SparseArray<>();
        switch (viewType) {
            case 1://package
                CustomerPushPkgHolder pkgHolder = (CustomerPushPkgHolder) viewHolder;
                pkgHolder.setViewData((MPackageBaseModel) object);
                break;
            case 2://viewpoint
                CustomerPushViewpointHolder viewHolder1 = (CustomerPushViewpointHolder) viewHolder;
                viewHolder1.setViewData((MViewBaseModel) object);
                break;
            case 3://planner
                CustomerPushPlanHolder planHolder = (CustomerPushPlanHolder) viewHolder;
                planHolder.setViewData((MPlanerModel) object);
                break;
            case 4://ask
                CustomerPushAskHolder askHolder = (CustomerPushAskHolder) viewHolder;
                askHolder.setViewData((MAskModel) object);
                break;
            case 5://course
                CustomerPushCourseHolder courseHolder = (CustomerPushCourseHolder) viewHolder;
                courseHolder.setViewData((MCourseModel) object);
                break;
            case 6://silk
                CustomerPushSilkHolder silkHolder = (CustomerPushSilkHolder) viewHolder;
                silkHolder.setViewData((MSilkModel) object);
                break;
        }
        // onClick relies on the position stored here, so whenever the selection changes, the
        // affected rows have to be rebound to refresh their tags; onClick does this through
        // notifyItemChanged.
        tag.put(CHECK_POSITION, position);
        // Both branches set the icon visibility and the background explicitly, because holders are
        // recycled and could otherwise carry the selected look over from another row.
        if (position == check_position) {
            tag.put(CHECK_STATUS, true);
            holder.iv_select_status.setVisibility(View.VISIBLE);
            holder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_pressed);

        } else {
            tag.put(CHECK_STATUS, false);
            holder.iv_select_status.setVisibility(View.GONE);
            holder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_normal);
        }
        holder.fl_container.setTag(tag);
        // The adapter itself is the click listener for every row; it tells rows apart only through
        // the tag set above.
        holder.fl_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The old value is saved before check_position changes, so the previously selected row can
        // be rebound to its unselected look.
        int lastCheckPosition = check_position;

        SparseArray<Object> mTag = (SparseArray<Object>) v.getTag();
        int position = (int) mTag.get(CHECK_POSITION);
        boolean mFlag = (boolean) mTag.get(CHECK_STATUS);

        // The listener runs before check_position changes and receives the new state, which is the
        // inverse of the state stored at bind time.
        if (mCheckListener != null) {
            mCheckListener.check(getItem(position), !mFlag, position);
        }

        if (mFlag) {
            check_position = -1;
        } else {
            check_position = position;
            // The old row needs rebinding only when a different row becomes selected. When a row
            // is deselected, the old row is this same row, and the next call rebinds it.
            mAdapter.notifyItemChanged(lastCheckPosition, 1);
        }
        mAdapter.notifyItemChanged(position, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the tapped item, its new checked state and its adapter position.
     */
    public interface CheckListener {
        void check(Object obj, boolean checked, int position);
    }


    /**
     * Shared base for all item holders: every item layout must contain fl_container and
     * iv_select_status, because onBindViewHolder draws the selection state on them for every type.
     */
    private class PushBaseViewHolder extends RecyclerView.ViewHolder {
        public View fl_container;
        public ImageView iv_select_status;

        public PushBaseViewHolder(View itemView) {
            super(itemView);
            fl_container = itemView.findViewById(R.id.fl_container);
            iv_select_status = (ImageView) itemView.findViewById(R.id.iv_select_status);
        }
    }


    public class CustomerPushViewpointHolder extends PushBaseViewHolder {
        public TextView tv_viewpoint_title;
        public TextView tv_viewpoint_content;
        public TextView tv_package_name;
        public ImageView iv_viewpoint_type;
        public TextView tv_viewpoint_time;
        public Space space;

        public CustomerPushViewpointHolder(View itemView) {
            super(itemView);
            tv_viewpoint_title = (TextView) itemView.findViewById(R.id.tv_viewpoint_title);
            tv_viewpoint_content = (TextView) itemView.findViewById(R.id.tv_viewpoint_content);
            tv_package_name = (TextView) itemView.findViewById(R.id.tv_package_name);
            iv_viewpoint_type = (ImageView) itemView.findViewById(R.id.iv_viewpoint_type);
            tv_viewpoint_time = (TextView) itemView.findViewById(R.id.tv_viewpoint_time);
            space = (Space) itemView.findViewById(R.id.space);
            // The spacer is made visible once, when the holder is created, and is not touched
            // during binding.
            space.setVisibility(View.VISIBLE);
        }

        /**
         * The type string is first mapped to a flag from 0 to 2, and the flag then picks the
         * content text and the icon. For example, type "2" with an empty summary shows the default
         * audio text and the record icon. A type string other than "1", "2" or "3" leaves the flag
         * at -1, so the content text and icon image keep whatever this holder showed last.
         */
        public void setViewData(MViewBaseModel model) {
            String title = model.title;
            String summary = model.summary;
            String pkg_name = model.pkg_name;
            String type = model.type;
            String p_time = model.p_time;

            tv_viewpoint_title.setText(title);
            tv_package_name.setText(pkg_name);
            // The icon is shown by default and hidden only for type "1", which shows the summary
            // alone.
            iv_viewpoint_type.setVisibility(View.VISIBLE);

            int typeFlag = -1;
            switch (type) {
                case "1":
                    typeFlag = 0;
                    break;
                case "2":
                    typeFlag = 1;
                    break;
                case "3":
                    typeFlag = 2;
                    break;
            }

            switch (typeFlag) {
                case 0:
                    tv_viewpoint_content.setText(summary);
                    iv_viewpoint_type.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_viewpoint_content.setText(TextUtils.isEmpty(summary) ? mContext.getString(R.string.tv_audio_default_text)
                            : summary);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_record);
                    break;
                case 2:
                    tv_viewpoint_content.setText(TextUtils.isEmpty(summary) ? mContext.getString(R.string.tv_video_default_text)
                            : summary);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_video);
                    break;
            }
            tv_viewpoint_time.setText(DateUtils.formatOtherTime(p_time));
        }
    }

    private class CustomerPushPlanHolder extends PushBaseViewHolder {
        public TextView tv_plan_title;
        public TextView tv_plan_status;
        public TextView tv_plan_content_one;
        public TextView tv_plan_content_two;
        public TextView tv_plan_run_time;

        public CustomerPushPlanHolder(View itemView) {
            super(itemView);
            tv_plan_title = (TextView) itemView.findViewById(R.id.tv_plan_title);
            tv_plan_status = (TextView) itemView.findViewById(R.id.tv_plan_status);
            tv_plan_content_one = (TextView) itemView.findViewById(R.id.tv_plan_content_one);
            tv_plan_content_two = (TextView) itemView.findViewById(R.id.tv_plan_content_two);
            tv_plan_run_time = (TextView) itemView.findViewById(R.id.tv_plan_run_time);
        }


        /**
         * A null model returns early and leaves the previous contents in place. The ratio fields
         * are multiplied by 100 to get percentages; for example, a curr_ror of 0.1234 becomes
         * 12.34 and is shown as "12.34%". The status code chooses the status tag and what the two
         * content lines show. A status outside 2 to 7 leaves the status tag and both content lines
         * as they were.
         */
        public void setViewData(MPlanerModel planerModel) {
            if (planerModel == null) {
                return;
            }
            String name = planerModel.getName();
            int status = planerModel.getStatus();
            String startDate = planerModel.getStart_date();
            String endDate = planerModel.getEnd_date();
            float targetRor = planerModel.getTarget_ror() * 100;
            float currRor = planerModel.getCurr_ror() * 100;
            int run_days = planerModel.getRun_days();
            float hs300 = planerModel.getHs300() * 100;
            float historyRor = planerModel.getHistory_year_ror() * 100;
            // The pattern always gives two decimals, so 5 becomes "5.00" and -3.456 becomes
            // "-3.46". It is used for every percentage here except the history figure.
            DecimalFormat df = new DecimalFormat("0.00");
            tv_plan_title.setText(name);
            tv_plan_run_time.setText(mContext.getString(R.string.tv_run_days, startDate, endDate));

            String target;
            String hs;
            String history;
            String current;
            String rel;
            switch (status) {
                case 3://running
                    tv_plan_status.setBackgroundResource(R.drawable.tag_red_light_bg);
                    tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_running_red)));
                    // A value of zero or more picks the red string resource and a negative value
                    // picks the green one, so exactly 0 is shown in red. The same sign test is
                    // repeated for every figure in this method.
                    if (currRor >= 0) {
                        String currentPersent = df.format(currRor) + "%";
                        current = mContext.getString(R.string.tv_current_red, currentPersent);
                        tv_plan_content_one.setText(Html.fromHtml(current));
                    } else {
                        String currentPersent = df.format(currRor) + "%";
                        current = mContext.getString(R.string.tv_current_green, currentPersent);
                        tv_plan_content_one.setText(Html.fromHtml(current));
                    }
                    if (hs300 >= 0) {
                        String hsPersent = df.format(hs300) + "%";
                        hs = mContext.getString(R.string.tv_hs300_red, hsPersent);
                        tv_plan_content_two.setText(Html.fromHtml(hs));
                    } else {
                        String hsPersent = df.format(hs300) + "%";
                        hs = mContext.getString(R.string.tv_hs300_green, hsPersent);
                        tv_plan_content_two.setText(Html.fromHtml(hs));
                    }

                    break;
                case 2://going to run
                    tv_plan_status.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_going_to_run_yellow)));
                    if (targetRor >= 0) {
                        String targetPersent = df.format(targetRor) + "%";
                        target = mContext.getString(R.string.tv_target_red, targetPersent);
                        tv_plan_content_one.setText(Html.fromHtml(target));
                    } else {
                        String targetPersent = df.format(targetRor) + "%";
                        target = mContext.getString(R.string.tv_target_green, targetPersent);
                        tv_plan_content_one.setText(Html.fromHtml(target));
                    }
                    if (historyRor >= 0) {
                        // The history figure goes through NumberUtil.formatFloatToInt instead of
                        // the two-decimal pattern, so it is shown as a whole-number percentage.
                        String historyPersent = NumberUtil.formatFloatToInt(historyRor) + "%";
                        history = mContext.getString(R.string.tv_history_persent_red, historyPersent);
                        tv_plan_content_two.setText(Html.fromHtml(history));
                    } else {
                        String historyPersent = NumberUtil.formatFloatToInt(historyRor) + "%";
                        history = mContext.getString(R.string.tv_history_persent_green, historyPersent);
                        tv_plan_content_two.setText(Html.fromHtml(history));
                    }
                    break;
                case 4://finished
                case 5:
                case 6:
                case 7:
                    // Status 4 differs from 5 to 7 only in the colour and text of the status tag;
                    // all four show the realised return and the number of run days.
                    if (status == 4) {
                        tv_plan_status.setBackgroundResource(R.drawable.tag_purple_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_finished_purple)));
                    } else {
                        tv_plan_status.setBackgroundResource(R.drawable.tag_grey_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_gray)));
                    }
                    if (currRor >= 0) {
                        String realTime = df.format(currRor) + "%";
                        rel = mContext.getString(R.string.tv_real_red, realTime);
                        tv_plan_content_one.setText(Html.fromHtml(rel));
                    } else {
                        String realTime = df.format(currRor) + "%";
                        rel = mContext.getString(R.string.tv_real_green, realTime);
                        tv_plan_content_one.setText(Html.fromHtml(rel));
                    }
                    // The day count is turned into a string because the format resource receives
                    // it as text.
                    String runDay = mContext.getString(R.string.tv_plan_run_days, run_days + "");
                    tv_plan_content_two.setText(Html.fromHtml(runDay));
                    break;
            }
        }
    }


    private class CustomerPushAskHolder extends PushBaseViewHolder {
        private TextView tv_ask_content;
        private TextView tv_ask_summary;
        private TextView tv_time;

        public CustomerPushAskHolder(View itemView) {
            super(itemView);
            tv_ask_content = (TextView) itemView.findViewById(R.id.tv_ask_content);
            tv_ask_summary = (TextView) itemView.findViewById(R.id.tv_ask_summary);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * When there is no answer, the summary is set to empty text so that a recycled row does
         * not keep an answer from another question. The time shown is the model's answer_time.
         */
        private void setViewData(MAskModel model) {
            tv_ask_content.setText(model.content);
            MAskModel answer = model.answer_info;
            if (answer != null) {
                tv_ask_summary.setText(answer.summary);
            } else {
                tv_ask_summary.setText("");
            }
            tv_time.setText(DateUtils.formatOtherTime(model.answer_time));
        }
    }

    private class CustomerPushCourseHolder extends PushBaseViewHolder {
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_time;
        private ImageView ivCourse;

        public CustomerPushCourseHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_course_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_course_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ivCourse = (ImageView) itemView.findViewById(R.id.iv_tag);
        }

        private void setViewData(MCourseModel model) {
            tv_title.setText(model.getTitle());
            // The last-update time is formatted by DateUtils.CourseformatTime, and a fixed escaped
            // suffix is appended to it.
            tv_time.setText(DateUtils.CourseformatTime(model.getLast_utime())
                    + "\u66f4\u65b0");
            imageLoader.displayImage(model.getImage(), ivCourse, FConstants.no_radius_options);

            String price = model.getSubscription_price();
            // Only the exact string "0.00" counts as free; a price such as "0" or "0.0" falls into
            // the paid branch. The free branch shows a fixed label on a gradient background with
            // 4dp of side padding.
            if ("0.00".equals(price)) {
                tv_price.setText("\u514d\u8d39");
                tv_price.setTextColor(Color.parseColor("#ffffff"));
                tv_price.setBackgroundResource(R.drawable.shape_gradient_ff4941);
                tv_price.setPadding(dp2px(4), 0, dp2px(4), 0);
            } else {
                // The paid branch keeps only the part of the price before the first dot, behind a
                // currency prefix, so "199.90" becomes the prefix plus "199" and "50" stays "50".
                // The padding is reset to 0 because a recycled holder may still have the padding
                // set by the free branch.
                price = "\u00a5" + (price.contains(".") ? price.substring(0, price.indexOf(".")) : price);
                tv_price.setText(price);
                tv_price.setTextColor(Color.parseColor("#ff484a"));
                tv_price.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_price.setPadding(0, 0, 0, 0);
            }
        }
    }


    private class CustomerPushSilkHolder extends PushBaseViewHolder {
        private TextView tv_silk_content;
        private TextView tv_silk_summary;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_status;
        private ImageView ivCourse;

        public CustomerPushSilkHolder(View itemView) {
            super(itemView);
            tv_silk_content = (TextView) itemView.findViewById(R.id.tv_silk_title);
            tv_silk_summary = (TextView) itemView.findViewById(R.id.tv_silk_summary);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_price = (TextView) itemView.findViewById(R.id.tv_silk_price);
            tv_status = (TextView) itemView.findViewById(R.id.tv_circle_detail_item_plan_status);
            ivCourse = (ImageView) itemView.findViewById(R.id.iv_tag);
        }


        /**
         * TimeTools.TimeForCourse turns the system, start and end times into a status label, which
         * is compared against three escaped labels. Two of the branches show a day count: for a
         * row that is running it counts to the end time, and for a pre-sale row it counts to the
         * start time. The price uses the same rule as the course holder, without the style
         * changes.
         */
        private void setViewData(MSilkModel model) {
            tv_silk_content.setText(model.getTitle());
            tv_silk_summary.setText(model.getSummary());
            imageLoader.displayImage(model.getImage(), ivCourse, FConstants.no_radius_options);
            String status = TimeTools.TimeForCourse(model.getSys_time(), model.getStart_time(), model.getEnd_time());
            if ("\u5f00\u8bfe\u4e2d".equals(status)) {
                tv_time.setVisibility(View.VISIBLE);
                tv_status.setText("\u66f4\u65b0\u4e2d");
                tv_status.setBackgroundResource(R.drawable.tag_61d4ff_bg);
                // The dates are parsed as yyyy-MM-dd, so only the leading date part of each string
                // counts, and DateFormat.parse ignores any text after it.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date end = null;
                Date now = null;
                try {
                    end = timeFormat.parse(model.getEnd_time());
                    now = timeFormat.parse(model.getSys_time());
                    long endTime = end.getTime();
                    long nowTime = now.getTime();
                    // 24 * 60 * 60 * 1000 is 86,400,000 and fits in an int. The millisecond
                    // difference is a long, and the division drops any part of a day; for example,
                    // 259,200,000 ms gives 3.
                    int between = (int) ((endTime - nowTime) / (24 * 60 * 60 * 1000));
                    // A difference of zero whole days is shown as 1, so the label never reads
                    // zero.
                    if (between == 0) {
                        between = 1;
                    }
                    tv_time.setText(between + "\u5929\u540e\u7ed3\u675f");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if ("\u9884\u552e\u4e2d".equals(status)) {
                tv_time.setVisibility(View.VISIBLE);
                tv_status.setText("\u9884\u552e\u4e2d");
                tv_status.setBackgroundResource(R.drawable.tag_ff484a_bg);
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null;
                Date now = null;
                try {
                    start = timeFormat.parse(model.getStart_time());
                    now = timeFormat.parse(model.getSys_time());
                    long startTime = start.getTime();
                    long nowTime = now.getTime();
                    int between = (int) ((startTime - nowTime) / (24 * 60 * 60 * 1000));
                    if (between == 0) {
                        between = 1;
                    }
                    tv_time.setText(between + "\u5929\u540e\u542f\u52a8");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("\u5df2\u7ed3\u8bfe".equals(status)) {
                tv_status.setText("\u5df2\u7ed3\u675f");
                tv_status.setBackgroundResource(R.drawable.tag_cccccc_bg);
                tv_time.setVisibility(View.INVISIBLE);
            } else {
                // An unrecognised status shows a "--" placeholder in place of the day count and
                // leaves tv_status as it was.
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("--\u5929\u540e\u542f\u52a8");
            }
            String price = model.getSubscription_price();
            if ("0.00".equals(price)) {
                tv_price.setText("\u514d\u8d39");
            } else {
                price = "\u00a5" + (price.contains(".") ? price.substring(0, price.indexOf(".")) : price);
                tv_price.setText(price);
            }
        }
    }


    private class CustomerPushPkgHolder extends PushBaseViewHolder {
        private ImageView iv_pkg_img;
        private TextView tv_pkg_name, tv_operation_time, tv_sub_price, tv_position_one, tv_position_two;

        public CustomerPushPkgHolder(View itemView) {
            super(itemView);
            iv_pkg_img = (ImageView) itemView.findViewById(R.id.iv_pkg_img);
            tv_pkg_name = (TextView) itemView.findViewById(R.id.tv_pkg_name);
            tv_operation_time = (TextView) itemView.findViewById(R.id.tv_operation_time);
            tv_sub_price = (TextView) itemView.findViewById(R.id.tv_sub_price);
            tv_position_one = (TextView) itemView.findViewById(R.id.tv_position_one);
            tv_position_two = (TextView) itemView.findViewById(R.id.tv_position_two);
        }

        /**
         * The image path is appended to a fixed base URL before loading. The update time is
         * formatted by DateUtils.formatMsgTime behind an escaped label.
         */
        public void setViewData(MPackageBaseModel model) {
            String url3 = "http://images.example/200/" + model.image;
            imageLoader.displayImage(url3, iv_pkg_img, Constants.lcs_circle_options_0c0c0);

            tv_pkg_name.setText(model.title);
            String dateTime = "\u66f4\u65b0\u65f6\u95f4: "
                    + DateUtils.formatMsgTime(mContext, model.view_time);
            tv_operation_time.setText(dateTime);
            String position_one;
            String position_two;
            // The app source decides the first figure: sources 3 and 4 show hot_num, and every
            // other source shows getFollowNum().
            if (ModuleProtocolUtils.getAppSource(mContext) == 3
                    || ModuleProtocolUtils.getAppSource(mContext) == 4) {
                position_one = "\u4eba\u6c14: "
                        + StringUtil.stringToColor("" + model.hot_num, "#333333");
            } else {
                position_one = "\u5173\u6ce8: "
                        + StringUtil.stringToColor("" + model.getFollowNum(), "#333333");
            }
            // Each number is passed through StringUtil.stringToColor with #333333 and joined to an
            // escaped label, and the combined string is rendered with Html.fromHtml below.
            position_two = "\u89c2\u70b9: " + StringUtil.stringToColor(model.view_num + "\u6761",
                    "#333333");
            tv_position_one.setText(Html.fromHtml(position_one));
            tv_position_two.setText(Html.fromHtml(position_two));

        }
    }


    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel. For example, 4dp at density 3.0 gives 12.5, which becomes 12.
     */
    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
