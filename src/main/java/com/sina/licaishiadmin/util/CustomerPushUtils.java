/*
 * Renders group push messages and their attachments into list view holders, and checks whether a
 * push may be entered or sent. Each render method that takes a VMCustomerPushModel first fills the
 * shared text part through renderTextData. It then passes the attached viewpoint, plan or coupon
 * model to the matching overload, which leaves the holder alone when that model is null. Group
 * labels, star counts, red-dot flags and remaining push times are read from and written to state
 * held by LCSApp, so every reader of that state sees the changes. Group type numbers 0 to 7 also
 * serve as indexes into titleArray.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.constants.Constants;
import com.sina.licaishiadmin.model.MAdminCouponModel;
import com.sina.licaishiadmin.model.MCustomerPushConfigModel;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.model.VMCustomerPushModel;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushBaseHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushCouponHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushPlanHolder;
import com.sina.licaishiadmin.ui.viewHolder.CustomerPushViewpointHolder;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群发消息工具类
 */
public class CustomerPushUtils {

    /**
     * Prompt strings indexed by the selectedType of whetherToPush: 0 no group chosen, 1 empty
     * content, then 2 viewpoint, 3 plan and 4 coupon not chosen. The order must stay in step with
     * those type codes.
     */
    private static int[] emptyArray = {R.string.tv_choose_group_hint, R.string.tv_input_hint,
            R.string.tv_choose_viewpoint_hint, R.string.tv_choose_plan_hint, R.string.tv_choose_coupon_hint};

    /**
     * Group labels indexed by a group's type, so the entry order must match the type codes. Type 0
     * is the all-customers group and 7 is the help entry that reformPushCustomer appends. Index 1
     * is also the fallback label in setCustomerType.
     */
    public static final int[] titleArray = {R.string.tv_all_customer_no_num, R.string.tv_unknown,
            R.string.tv_star_customer_no_num, R.string.tv_potential_customer_no_num, R.string.tv_paid_customer_no_num,
            R.string.tv_not_renewed_customer_no_num, R.string.tv_loss_customer_no_num, R.string.tv_help};

    /**
     * 推送内容
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param pushModel mode
     */
    public static void renderTextData(Context context, CustomerPushBaseHolder holder, VMCustomerPushModel pushModel) {
        int grpId = pushModel.getGrp_id();
        String createTime = pushModel.getC_time();
        String content = pushModel.getContent();
        int totalRead = pushModel.getTotal_read();
        // The push model is attached as the tag of the content layout, so code that only holds
        // that view can read back the push it shows.
        holder.ll_content.setTag(pushModel);

        holder.tv_push_time.setText(DateUtils.formatOtherTime(createTime));
        holder.tv_content.setText(content);
        // INVISIBLE rather than GONE keeps the read count's space in the layout when the count is
        // zero; the text is still set on the next line either way.
        holder.tv_check_num.setVisibility(totalRead == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.tv_check_num.setText(context.getString(R.string.tv_check_num, totalRead));

        // The group label is found by group id in the app-wide group list and shown without an
        // icon.
        setCustomerType(context, grpId, holder.tv_customer_type, false);
    }

    /**
     * 渲染观点
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param pushModel mode
     */
    public static void renderViewpointData(Context context, CustomerPushViewpointHolder holder, VMCustomerPushModel pushModel) {
        // 设置文字
        renderTextData(context, holder, pushModel);
        // 渲染观点
        renderViewpointData(context, holder, pushModel.getPush_view());
    }

    /**
     * 渲染观点
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param viewModel mode
     */
    public static void renderViewpointData(Context context, CustomerPushViewpointHolder holder, MViewBaseModel viewModel) {
        // A null viewpoint leaves every viewpoint view on the holder as it was.
        if (viewModel != null) {
            String title = viewModel.getTitle();
            String summary = viewModel.getSummary();
            String pkgName = viewModel.getPkg_name();
            String type = viewModel.getType();
            String createTime = viewModel.getC_time();
            holder.tv_viewpoint_title.setText(title);
            holder.tv_package_name.setText(pkgName);

            // 显示文字类型图标
            holder.iv_viewpoint_type.setVisibility(View.VISIBLE);
            // The icon is made VISIBLE just before this switch, so a recycled holder that a text
            // viewpoint hid shows it again. Type "1" hides it; "2" and "3" show the audio or video
            // icon and use a default caption when the summary is empty. Any other type leaves the
            // content text and icon image as an earlier bind set them.
            switch (type) {
                case "1":
                    holder.tv_viewpoint_content.setText(summary);
                    holder.iv_viewpoint_type.setVisibility(View.GONE);
                    break;
                case "2":
                    summary = TextUtils.isEmpty(summary) ? context.getString(R.string.tv_audio_default_text) : summary;
                    holder.tv_viewpoint_content.setText(summary);
                    holder.iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_record);
                    break;
                case "3":
                    summary = TextUtils.isEmpty(summary) ? context.getString(R.string.tv_video_default_text) : summary;
                    holder.tv_viewpoint_content.setText(summary);
                    holder.iv_viewpoint_type.setImageResource(R.drawable.icon_view_video);
                    break;
            }

            // 设置时间
            holder.tv_viewpoint_time.setText(DateUtils.formatOtherTime(createTime));
        }
    }

    /**
     * 优惠券
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param pushModel model
     */
    public static void renderCouponData(Context context, CustomerPushCouponHolder holder, VMCustomerPushModel pushModel) {
        // 设置文字
        renderTextData(context, holder, pushModel);
        // 优惠券
        renderCouponData(context, holder, pushModel.getPush_coupon());
    }

    /**
     * 推送优惠券
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param couponModel mode
     * @return 开始时间与系统时间的比较结果；model为null时返回-2
     */
    public static int renderCouponData(Context context, CustomerPushCouponHolder holder, MAdminCouponModel couponModel) {
        // 开始时间与系统时间的比较结果，model为null时为-2
        int isExpired = -2;
        // With a null coupon the holder is left untouched and the method returns -2.
        if (couponModel != null) {
            String type = couponModel.getType();
            String price = couponModel.getPrice();
            String amount = couponModel.getAmount();
            String startTime = couponModel.getStart_time();
            String endTime = couponModel.getValidity_date();
            String sysTime = LCSApp.getInstance().getSys_time();
            startTime = DateUtils.format2Y_M_D(startTime);
            endTime = DateUtils.format2Y_M_D(endTime);
            // The comparison uses the raw start time, because startTime was reformatted for
            // display on the line above. The result picks the icon colour below and is also
            // returned to the caller.
            isExpired = DateUtils.compareTime(couponModel.getStart_time(), sysTime);

            /* 根据比较结果显示红色或者灰色 */
            holder.tv_coupon_status.setVisibility(View.GONE);
            // The status label was hidden just above so a recycled holder starts clean. Results 0
            // and -1 get the red icon, 1 shows the status label with a gray icon, and any other
            // value gets only the gray icon.
            switch (isExpired) {
                case 0:
                case -1:
                    holder.iv_icon_left.setImageResource(R.drawable.icon_coupon_left_red);
                    break;
                case 1:
                    holder.tv_coupon_status.setVisibility(View.VISIBLE);
                    holder.iv_icon_left.setImageResource(R.drawable.icon_coupon_left_gray);
                    break;
                default:
                    holder.iv_icon_left.setImageResource(R.drawable.icon_coupon_left_gray);
                    break;
            }

            /* 设置数据 */
            holder.tv_coupon_money.setText("" + NumberUtils.formatFloatToInt(price));
            // The amount string is put into the total-count text as given; the dates on the next
            // line are the display-formatted start and end.
            holder.tv_coupon_num.setText(context.getString(R.string.tv_total_coupon_num, amount));
            holder.tv_expired_time.setText(context.getString(R.string.tv_expired_time, startTime, endTime));
            // The coupon type code picks the title and description: "10" ask, "21" package, "30"
            // plan. Any other code leaves whatever text the holder had.
            switch (type) {
                case "10":
                    holder.tv_coupon_type.setText(R.string.tv_coupon_title_ask);
                    holder.tv_coupon_content.setText(R.string.tv_coupon_content_ask);
                    break;
                case "21":
                    holder.tv_coupon_type.setText(R.string.tv_coupon_title_package);
                    holder.tv_coupon_content.setText(R.string.tv_coupon_content_package);
                    break;
                case "30":
                    holder.tv_coupon_type.setText(R.string.tv_coupon_title_plan);
                    holder.tv_coupon_content.setText(R.string.tv_coupon_content_plan);
                    break;
            }
        }

        // Either -2 for no coupon, or the value returned by DateUtils.compareTime.
        return isExpired;
    }

    /**
     * 内容
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param pushModel mode
     */
    public static void renderPlanData(Context context, CustomerPushPlanHolder holder, VMCustomerPushModel pushModel) {
        // 设置文字
        renderTextData(context, holder, pushModel);
        // 计划
        renderPlanData(context, holder, pushModel.getPush_plan());
    }

    /**
     * 渲染计划
     *
     * @param context 上下文
     * @param holder ViewHolder
     * @param planModel mode
     */
    public static void renderPlanData(Context context, CustomerPushPlanHolder holder, MPlanBaseModel planModel) {
        // A null plan leaves every plan view on the holder unchanged.
        if (planModel != null) {
            String name = planModel.getName();
            int status = planModel.getStatus();
            String startDate = planModel.getStart_date();
            String endDate = planModel.getEnd_date();
            // Every rate is multiplied by 100 for percent display. For example, a curr_ror of
            // 0.1234 becomes 12.34 and shows as "12.34%" through the "0.00" pattern.
            float targetROR = planModel.getTarget_ror() * 100;
            float currROR = planModel.getCurr_ror() * 100;
            int runDays = planModel.getRun_days();
            float hs300 = planModel.getHs300() * 100;
            float historyYearROR = planModel.getHistory_year_ror() * 100;
            // The pattern gives two fixed decimals, so -5.5 formats as "-5.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            holder.tv_plan_title.setText(name);
            holder.tv_plan_run_time.setText(context.getString(R.string.tv_run_days, startDate, endDate));
            // The status picks the tag style and which two figures are shown. Each figure uses the
            // red string variant when it is zero or above and the green one below zero. Status 3
            // shows the current return and hs300, 2 the target and history-year return, and 4 to 7
            // the real return and run days. Other statuses leave the tag and both content views as
            // they were.
            switch (status) {
                case 3:
                    holder.tv_plan_status.setBackgroundResource(R.drawable.tag_red_light_bg);
                    holder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.msg_plan_running_red)));
                    if (currROR >= 0) {
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_current_red, decimalFormat.format(currROR) + "%")));
                    } else {
                        // For example, a curr_ror of -0.0512 gives -5.12, which takes this green
                        // branch and shows "-5.12%".
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_current_green, decimalFormat.format(currROR) + "%")));
                    }
                    if (hs300 >= 0) {
                        holder.tv_plan_content_two.setText(Html.fromHtml(
                                context.getString(R.string.tv_hs300_red, decimalFormat.format(hs300) + "%")));
                    } else {
                        holder.tv_plan_content_two.setText(Html.fromHtml(
                                context.getString(R.string.tv_hs300_green, decimalFormat.format(hs300) + "%")));
                    }
                    break;
                case 2:
                    holder.tv_plan_status.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    holder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow)));
                    if (targetROR >= 0) {
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_target_red, decimalFormat.format(targetROR) + "%")));
                    } else {
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_target_green, decimalFormat.format(targetROR) + "%")));
                    }
                    // The history-year figure goes through NumberUtils.formatFloatToInt, not the
                    // two-decimal pattern used for the other rates.
                    if (historyYearROR >= 0) {
                        holder.tv_plan_content_two.setText(Html.fromHtml(
                                context.getString(R.string.tv_history_persent_red,
                                        NumberUtils.formatFloatToInt(historyYearROR) + "%")));
                    } else {
                        holder.tv_plan_content_two.setText(Html.fromHtml(
                                context.getString(R.string.tv_history_persent_green,
                                        NumberUtils.formatFloatToInt(historyYearROR) + "%")));
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // Status 4 gets the purple finished tag; statuses 5, 6 and 7 share the gray
                    // stopped tag.
                    if (status == 4) {
                        holder.tv_plan_status.setBackgroundResource(R.drawable.tag_purple_bg);
                        holder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.tv_plan_finished_purple)));
                    } else {
                        holder.tv_plan_status.setBackgroundResource(R.drawable.tag_grey_bg);
                        holder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.tv_plan_stop_gray)));
                    }
                    if (currROR >= 0) {
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_real_red, decimalFormat.format(currROR) + "%")));
                    } else {
                        holder.tv_plan_content_one.setText(Html.fromHtml(
                                context.getString(R.string.tv_real_green, decimalFormat.format(currROR) + "%")));
                    }
                    // Run days go into the format string as a whole number, with no sign-based
                    // colour choice.
                    holder.tv_plan_content_two.setText(Html.fromHtml(
                            context.getString(R.string.tv_plan_run_days, runDays)));
                    break;
            }
        }
    }

    /**
     * 设置顾客分组名称
     *
     * @param context  上下文
     * @param grpId group_id
     * @param textView view
     */
    public static void setCustomerType(Context context, int grpId, TextView textView, boolean isShowImage) {
        // Linear search of the app-wide group list for the first entry with this group id. A null
        // or empty list leaves groupModel null.
        VMCustomerGroupModel groupModel = null;
        if (LCSApp.getInstance().customerGroupModelList != null &&
                !LCSApp.getInstance().customerGroupModelList.isEmpty()) {
            for (VMCustomerGroupModel model : LCSApp.getInstance().customerGroupModelList) {
                if (model.getGrp_id() == grpId) {
                    groupModel = model;
                    break;
                }
            }
        }

        if (groupModel != null) {
            // The group's type indexes titleArray and, when isShowImage is set,
            // Constants.iconArray. Passing 0 as the left drawable clears any icon the TextView
            // had.
            textView.setText(CustomerPushUtils.titleArray[groupModel.getType()]);
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    isShowImage ? Constants.iconArray[groupModel.getType()] : 0, 0, 0, 0);
        } else {
            // With no matching group the label falls back to titleArray[1], and the compound
            // drawables are not changed.
            textView.setText(CustomerPushUtils.titleArray[1]);
        }
    }

    /**
     * 取出需要推送的顾客
     *
     * @param list list
     * @return list
     */
    public static List<VMCustomerGroupModel> extractPushCustomer(List<VMCustomerGroupModel> list) {
        // Builds a new list, so the input is not modified and the order is kept. For example,
        // [type 0 with 10 customers, type 2 with 0, type 3 with 5] yields only [type 3].
        List<VMCustomerGroupModel> targetList = new ArrayList<>();
        for (VMCustomerGroupModel groupModel : list) {
            // 过滤掉没有顾客的组
            if (groupModel.getCstm_total_num() == 0) {
                continue;
            }
            // 过滤掉全部顾客组，其余为需要群发的顾客
            if (groupModel.getType() == 0) {
                continue;
            }

            targetList.add(groupModel);
        }

        return targetList;
    }

    /**
     * 调整顾客顺序
     *
     * @param list list
     * @return list
     */
    public static List<VMCustomerGroupModel> reformPushCustomer(List<VMCustomerGroupModel> list) {
        // Reorders the given list in place and returns that same list; a null or empty list is
        // returned unchanged.
        if (list != null && !list.isEmpty()) {
            VMCustomerGroupModel allCustomer = null;
            Iterator<VMCustomerGroupModel> iterator = list.iterator();
            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                VMCustomerGroupModel customerGroupModel = iterator.next();
                if (customerGroupModel.getType() == 7){
                    // 去掉帮助类型
                    iterator.remove();
                }

                // If several type-0 entries exist, all of them are removed and only the last one
                // seen is added back.
                if (customerGroupModel.getType() == 0) {
                    allCustomer = customerGroupModel;
                    // 去掉所有顾客
                    iterator.remove();
                }
            }

            // 把所有顾客添加至末尾
            list.add(allCustomer);

            // 把帮助项添加至末尾
            VMCustomerGroupModel helpModel = new VMCustomerGroupModel();
            // A fresh help entry replaces any removed one and carries only its type. For example,
            // types [0, 2, 3, 7] become [2, 3, 0, 7], and running again on that result keeps the
            // same order.
            helpModel.setType(7);
            list.add(helpModel);
        }

        return list;
    }

    /**
     * 获取总的顾客数量
     *
     * @param list list
     * @return int
     */
    public static int getTotalCustomerNumber(List<VMCustomerGroupModel> list) {
        // The result is the customer count of the type-0 group, or of the last one if there are
        // several. With no such group, or a null or empty list, it is 0.
        int total = 0;
        if (list != null && !list.isEmpty()) {
            for (VMCustomerGroupModel model : list) {
                if (model.getType() == 0) {
                    total = model.getCstm_total_num();
                }
            }
        }

        return total;
    }

    /**
     * 抹掉顾客红点
     *
     * @param openGroupType 打开的顾客type
     */
    public static void eraseCustomerRed(int openGroupType) {
        if (LCSApp.getInstance().customerGroupModelList != null &&
                !LCSApp.getInstance().customerGroupModelList.isEmpty()) {
            // Only the first group of the given type has its red-dot flag cleared; with no match
            // or no list nothing changes.
            int targetPosition = -1;
            for (int index = 0; index < LCSApp.getInstance().customerGroupModelList.size(); index++) {
                if (LCSApp.getInstance().customerGroupModelList.get(index).getType() == openGroupType) {
                    targetPosition = index;
                    break;
                }
            }

            if (targetPosition != -1) {
                LCSApp.getInstance().customerGroupModelList.get(targetPosition).setIs_red(0);
            }
        }
    }

    /**
     * 是否允许进入推送
     *
     * @param context 上下文
     * @param pushConfigModel 配置
     * @param customerModelList 顾客list
     * @return true允许；false不允许
     */
    public static boolean whetherEnterPush(Context context, MCustomerPushConfigModel pushConfigModel,
                                           List<VMCustomerGroupModel> customerModelList) {
        // 是否冻结（0：未冻结；1：冻结）
        int isFreeze = pushConfigModel != null ? pushConfigModel.getIs_freeze() : 0;
        // A null config counts as not frozen with zero remaining times, so with customers present
        // it ends at the no-times-left prompt.
        int restTimes = pushConfigModel != null ? pushConfigModel.getRest_times() : 0;
        // The customer total comes from the type-0 group's count only, not from the sum of the
        // other groups.
        int totalCount = CustomerPushUtils.getTotalCustomerNumber(customerModelList);

        /* 不允许推送的情况 */
        if (isFreeze == 1){
            // 已经被冻结
            DialogUtil.showAlertDailog(context, R.string.wranning, R.string.tv_freeze_push_hint,
                    R.string.ok, 0, null);
            // The checks run in order: frozen, no customers, no times left. Only the first failing
            // check shows its alert. For example, a frozen account with zero customers sees only
            // the freeze hint.
            return false;
        } else if (totalCount == 0) {
            // 没有顾客
            DialogUtil.showAlertDailog(context, R.string.wranning,
                    R.string.tv_none_customer_hint, R.string.ok, 0, null);
            return false;
        } else if (restTimes == 0) {
            // 没次数
            DialogUtil.showAlertDailog(context, R.string.wranning,
                    R.string.tv_empty_push_times_hint, R.string.ok, 0, null);
            return false;
        }

        return true;
    }

    /**
     * 判断是否应该推送
     *
     * @param context 上下文
     * @param pushContent 输入的内容
     * @param selectedType 选择的类型（0：群组；1：文字；2：观点；3：计划；4：优惠券）
     * @param keyID 对应的keyID
     * @param isCheckCustomerGroup 是否已选择顾客组
     * @return true应该推送；false不应该推送
     */
    public static boolean whetherToPush(Context context, String pushContent,
                                        int selectedType, String keyID, boolean isCheckCustomerGroup) {
        // 推送内容为空
        if (TextUtils.isEmpty(pushContent)) {
            // Content is checked first, so an empty message shows only this toast even if the key
            // and group are also missing.
            ToastUtil.showMessage(context, emptyArray[1]);
            return false;
        }

        // keyID为空（观点、计划、优惠券）
        if (selectedType != 1 && TextUtils.isEmpty(keyID)) {
            // Text pushes (type 1) skip the key check. For 2, 3 and 4 the type itself indexes
            // emptyArray to pick the viewpoint, plan or coupon hint.
            ToastUtil.showMessage(context, emptyArray[selectedType]);
            return false;
        }

        // 没有选择顾客分组
        if (!isCheckCustomerGroup) {
            // The group check runs last, after content and key have passed.
            ToastUtil.showMessage(context, emptyArray[0]);
            return false;
        }

        return true;
    }

    /**
     * 设为星标用户
     */
    public static void starCustomer(boolean isStar) {
        if (LCSApp.getInstance().customerGroupModelList != null &&
                !LCSApp.getInstance().customerGroupModelList.isEmpty()) {
            // Counts the entries before the first type-2 group, so targetPosition ends as that
            // group's index. When no type-2 group exists it equals the list size and nothing is
            // changed.
            int targetPosition = 0;
            for (VMCustomerGroupModel model : LCSApp.getInstance().customerGroupModelList) {
                if (model.getType() == 2) {

                    break;
                } else {
                    targetPosition++;
                }
            }
            if (targetPosition < LCSApp.getInstance().customerGroupModelList.size()) {
                int num = LCSApp.getInstance().customerGroupModelList.get(targetPosition).getCstm_total_num();
                VMCustomerGroupModel model = LCSApp.getInstance().customerGroupModelList.get(targetPosition);
                // Starring adds one to that group's customer count and unstarring subtracts one.
                if (isStar) {
                    model.setCstm_total_num(num + 1);
                } else {
                    model.setCstm_total_num(num - 1);
                }
            }
        }
    }

    /**
     * 更新推送数量
     */
    public static void updatePushCount() {
        if (LCSApp.getInstance().pushConfigModel != null) {
            int restTimes = LCSApp.getInstance().pushConfigModel.getRest_times();
            // Decrements the remaining push times but not below zero: 3 becomes 2, and 0 stays 0.
            LCSApp.getInstance().pushConfigModel.setRest_times(restTimes == 0 ? 0 : restTimes - 1);
        }
    }
}
