/*
 * Renders service notifications as list rows, turning each item's JSON payload into highlighted
 * HTML text chosen by its numeric type. getView parses the content_client JSON and builds the text
 * for plan audit, plan rating, viewpoint-package audit, viewpoint-package rating and the two
 * live-stream reminders. It then hands everything to setNotificationState, which shows or hides
 * the time header, sets the text and label, and attaches a click listener. A click posts a Message
 * to the Handler given to the constructor, carrying the item's type and model. Rows are recycled
 * through a NotificationHolder stored as the view tag.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MLcsMsgInfoModel;
import com.sina.licaishiadmin.util.LcsUtil;
import com.pelrezo.framework.util.DataUtil;
import com.pelrezo.framework.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items come from ListBaseAdapter through getItem, and setNotificationState also reads the item
 * before the current one to decide whether to show the time header.
 */
public class MsgServiceNotificationAdapter extends ListBaseAdapter<MLcsMsgInfoModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives one Message for each row click, so it must be non-null before any row can be
     * clicked.
     */
    private Handler mHandler;

    //计划审核状态
    public static final int INDEX_PLAN_AUDIT_STATUS = 15;
    //计划评价
    public static final int INDEX_PLAN_EVALUATE = 17;
    //观点包审核状态
    public static final int INDEX_VIEW_AUDIT_STATUS = 18;
    //观点包评价
    public static final int INDEX_VIEW_EVALUATE = 19;
    //预告直播
    public static final int INDEX_LIVE_VIDEO_NOTIFICATION = 21;
    //直播状态
    public static final int INDEX_CIRCLE_LIVE_STATUS = 25;

    /**
     * Only stores its arguments; the inflater is taken from the given context once and reused for
     * every new row.
     */
    public MsgServiceNotificationAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationHolder holder;

        // A new row view is inflated and its child views are looked up only once. Recycled views
        // reuse the holder from their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new NotificationHolder();
            convertView = mInflater.inflate(R.layout.item_msg_service_notification, null);

            holder.mNotificationTimeLineTextView = (TextView) convertView.findViewById(R.id.tv_service_notification_time_line);
            holder.mNotificationContentTextView = (TextView) convertView.findViewById(R.id.tv_service_notification_content);
            holder.mNotificationTypeTextView = (TextView) convertView.findViewById(R.id.tv_service_notification_type);
            holder.mNotificationLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_service_notification_item);

            // The holder must be set as the tag here, because the else branch casts the tag back
            // to NotificationHolder.
            convertView.setTag(holder);
        } else {
            holder = (NotificationHolder) convertView.getTag();
        }

        // If the item is null, nothing is rebound and a recycled view is returned still showing
        // the previous item's content.
        MLcsMsgInfoModel mLcsMsgInfoModel = getItem(position);
        if(mLcsMsgInfoModel != null){
            String msgTime = mLcsMsgInfoModel.getC_time();
            String notificationContent = mLcsMsgInfoModel.getContent_client();
            try {
                // Content that can't be parsed as a JSON object throws JSONException, which skips
                // all binding for this row (see the catch below).
                JSONObject obj = new JSONObject(notificationContent);
                StringBuilder messageContent = new StringBuilder();
                // A missing or non-numeric type becomes -1. That matches no case, so the row is
                // bound with no text and no label.
                int msgType =StringUtil.isNumber(mLcsMsgInfoModel.getType()) ? Integer.valueOf(mLcsMsgInfoModel.getType()) : -1;

                switch (msgType) {
                    // Plan audit: the highlighted plan name is wrapped in 《》 and is empty when
                    // pln_name is missing or JSON null.
                    case INDEX_PLAN_AUDIT_STATUS:
                        String plnName = "";
                        if(obj.has("pln_name") && !obj.isNull("pln_name")){
                            plnName = obj.optString("pln_name");
                        }
                        // With no status key, messageContent stays empty, but the row still gets
                        // the "计划通知" label and a click listener.
                        if(obj.has("status")){
                            int status = obj.optInt("status");
                            switch (status){
                                // A missing start_date gives an empty highlighted date, and a
                                // missing days gives 0. For example, days 5 renders "…距离运行还有"
                                // followed by a highlighted "5" and "天！".
                                case 2://审核通过,开始计时
                                    String startTime = "";
                                    int days = 0;
                                    if(obj.has("start_date") && !obj.isNull("start_date")){
                                        startTime = obj.optString("start_date");
                                    }
                                    if(obj.has("days") && !obj.isNull("days")){
                                        days = obj.optInt("days");
                                    }
                                    messageContent.append("您的计划 ");
                                    // Each highlighted piece goes through StringUtil.stringToColor
                                    // with the same colour string, and the whole text is later
                                    // parsed by Html.fromHtml.
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append("审核通过，将于");
                                    messageContent.append(StringUtil.stringToColor(startTime, "#586c95"));
                                    messageContent.append("开始运行，距离运行还有");
                                    messageContent.append(StringUtil.stringToColor(days + "",  "#586c95"));
                                    messageContent.append("天！");
                                    break;
                                case 3: // 开始运行
                                    messageContent.append("您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 今天开始运行，期待您的操作哦！");
                                    break;
                                case -4: // 未通过
                                    String auditReason = "";
                                    if(obj.has("audit_reason") && !obj.isNull("audit_reason")){
                                        auditReason = obj.optString("audit_reason");
                                    }
                                    messageContent.append("您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append("由于“");
                                    messageContent.append(StringUtil.stringToColor(auditReason, "#586c95"));
                                    messageContent.append("”，没有审核通过，请到电脑网页端重新创建！");
                                    break;
                                case 4://达到目标收益
                                    messageContent.append("恭喜！您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 已达到目标收益，您可以继续操作创造更高收益，也可以终止计划哦~");
                                    break;
                                case -99://即将到期
                                    String endTime = "";
                                    if(obj.has("end_date") && !obj.isNull("end_date")){
                                        endTime = obj.optString("end_date");
                                    }
                                    messageContent.append("您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 将于");
                                    messageContent.append(StringUtil.stringToColor(endTime, "#586c95"));
                                    messageContent.append("到期，请安排好您的操作哦~");
                                    break;
                                case 5: //运行时间到期,目标未达成
                                    messageContent.append("您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 运行时间已到期，目标未达成，期待您下一期计划的表现哦！");
                                    break;
                                case 6: //触及止损线，已终止
                                    messageContent.append("抱歉，您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 由于触及止损线已被终止，期待您下一期计划的表现哦！");
                                    break;
                                case 7://到期未达成目标收益，已冻结
                                    messageContent.append("抱歉，您的计划 ");
                                    messageContent.append(StringUtil.stringToColor("《" + plnName + "》", "#586c95"));
                                    messageContent.append(" 由于到期未达成目标收益，已被冻结不能继续操作，期待您下一期计划的表现哦！");
                                    break;
                                // Any other status leaves the text empty, while the label and
                                // click handling still apply.
                                default:
                                    break;
                            }
                        }
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "计划通知", msgType, messageContent);

                        break;
                    case INDEX_PLAN_EVALUATE: {
                        // The type defaults to -1 when missing; only type 3 produces text, and
                        // every other value binds an empty message.
                        int evaluateType = obj.optInt("type", -1);
                        StringBuilder userNames = new StringBuilder();
                        // Keeps at most the first two names, joined by "、", and deletes the
                        // separator appended last. Trace for ["a","b","c"]: i=0 gives "a、"; i=1
                        // gives "a、b、", which is trimmed to "a、b" and the loop stops. For ["a"],
                        // "a、" is trimmed to "a" because the length is 1. An empty array leaves
                        // the builder empty.
                        if (obj.optJSONArray("u_names") != null) {
                            JSONArray jsonArray = obj.optJSONArray("u_names");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                userNames.append(jsonArray.getString(i)).append("、");
                                if (i == 1 || 1 == jsonArray.length()) {
                                    userNames.delete(userNames.length() - 1, userNames.length());
                                    break;
                                }
                            }
                        }
                        int userNumber = 0;
                        if (obj.has("u_num")) {
                            // getInt throws JSONException when u_num can't be read as an int,
                            // which jumps to the catch and leaves the row unbound.
                            userNumber = obj.getInt("u_num");
                        }
                        String planName = "";
                        if (obj.has("plan_name")) {
                            planName = obj.optString("plan_name");
                        }
                        // 评价
                        if (3 == evaluateType) {
                            messageContent.append(StringUtil.stringToColor(userNames.toString(), "#586c95"));
                            messageContent.append("等").append(StringUtil.stringToColor(userNumber + "个人","#586c95"));
                            messageContent.append("评价了您的计划");
                            messageContent.append(StringUtil.stringToColor("《" + planName + "》", "#586c95"));
                            messageContent.append("快去查看吧~");
                        }
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "计划通知", msgType, messageContent);
                    }
                    break;
                    case INDEX_CIRCLE_LIVE_STATUS:
                        // optString returns an empty string for a missing key, so absent fields
                        // appear as empty highlighted segments rather than failing.
                        String titleName = obj.optString("title");
                        String restTime = obj.optString("rest_min");
                        String circleId = obj.optString("circle_id");
                        messageContent.append("您的直播 ");
                        messageContent.append(StringUtil.stringToColor(titleName, "#586c95"));
                        messageContent.append("将于");
                        messageContent.append(StringUtil.stringToColor(restTime, "#586c95"));
                        messageContent.append("后开始，请做好直播相关准备~");
                        // Writes circle_id back onto the shared model, so the Handler receives it
                        // through msg.obj when this row is clicked. It is only set once the row
                        // has been bound at least once.
                        mLcsMsgInfoModel.circle_id = circleId;
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "直播通知", msgType, messageContent);
                        break;
                    case INDEX_LIVE_VIDEO_NOTIFICATION: //预告直播
                        String content = obj.optString("content");
                        // Unlike the circle case, which shows rest_min as sent, this value gets
                        // "分钟" appended here.
                        String liveTime = obj.optString("rest_minute");
                        messageContent.append("您的预告直播 ");
                        messageContent.append(StringUtil.stringToColor("《" + content + "》", "#586c95"));
                        messageContent.append("将于");
                        messageContent.append(StringUtil.stringToColor(liveTime + "分钟", "#586c95"));
                        messageContent.append("后开始，请做好直播相关准备~");
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "直播通知", msgType, messageContent);
                        break;
                    // The block only builds text when "status" is present. Without it the row is
                    // bound with its label and no text.
                    case INDEX_VIEW_AUDIT_STATUS: {
                        if (obj.has("status")) {
                            String pkgName = "";
                            if(obj.has("pkg_name") && !obj.isNull("pkg_name")){
                                pkgName = obj.optString("pkg_name");
                            }
                            int status = obj.optInt("status");
                            messageContent.append("您的观点包 ");
                            messageContent.append(StringUtil.stringToColor("《" + pkgName + "》",  "#586c95"));
                            switch (status) {
                                // Status 0 means approved. Any status other than 0 or -3 leaves
                                // only the prefix "您的观点包 《name》" as the text.
                                case 0:
                                    messageContent.append(" 审核通过，快去发表一篇观点吧！");
                                    break;
                                case -3:
                                    String reason = "";
                                    if(obj.has("reason") && !obj.isNull("reason")){
                                        reason = obj.optString("reason");
                                    }
                                    messageContent.append(" 由于“");
                                    messageContent.append(StringUtil.stringToColor(reason, "#586c95"));
                                    messageContent.append("”，没有审核通过，请到电脑网页端重新申请！");
                                    break;
                                default:
                                    break;
                            }
                            setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "观点通知", msgType, messageContent);
                            // This break leaves the outer switch, so the call after this if-block
                            // runs only when status is absent, and a row is never bound twice.
                            break;
                        }
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "观点通知", msgType, messageContent);
                    }
                    break;
                    case INDEX_VIEW_EVALUATE: // 观点评价
                        // Uses the same two-name joining as the plan rating case, but userName
                        // stays empty when u_names is missing or not an array.
                        int evaluateType = obj.optInt("type", -1);
                        String userName = "";
                        StringBuilder userNames = new StringBuilder();
                        if (obj.optJSONArray("u_names") != null) {
                            JSONArray jsonArray = obj.optJSONArray("u_names");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                userNames.append(jsonArray.getString(i)).append("、");
                                if (i == 1 || 1 == jsonArray.length()) {
                                    userNames.delete(userNames.length() - 1, userNames.length());
                                    break;
                                }
                            }
                            userName = userNames.toString();
                        }

                        int userCount = 0;
                        if(obj.has("u_num")){
                            userCount = obj.getInt("u_num");
                        }
                        String viewName = "";
                        if (obj.has("pkg_name")) {
                            viewName = obj.optString("pkg_name");
                        }
                        // Only rating type 3 appends text. Any other type binds the row with an
                        // empty message under the "观点通知" label.
                        switch (evaluateType) {
                            case 3: // 评价
                                messageContent.append(StringUtil.stringToColor(userName, "#586c95"));
                                messageContent.append("等").append(StringUtil.stringToColor(userCount + "个人", "#586c95"));
                                messageContent.append("评价了您的观点包");
                                messageContent.append(StringUtil.stringToColor("《" + viewName + "》", "#586c95"));
                                messageContent.append("快去查看吧~");
                                break;
                        }
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "观点通知", msgType, messageContent);
                        break;
                    default:
                        // Unknown types still get a time header and click listener, but their
                        // label and text are empty.
                        setNotificationState(position, holder, mLcsMsgInfoModel, msgTime, "", msgType, messageContent);
                        break;
                }

            } catch (JSONException e) {
                // The exception is only printed. The row keeps whatever a recycled view last
                // showed, and its old click listener stays attached.
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * 设置系统消息显示状态，时间，内容,type
     */
    private void setNotificationState(int position, NotificationHolder holder, MLcsMsgInfoModel msgInfoModel, String msgTime,
                                      String notificationType, int msgType, StringBuilder messageContent) {

        // The first row always shows its time header, since it has no earlier item to compare
        // against.
        if (position == 0) {
            holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
            holder.mNotificationTimeLineTextView.setText(DataUtil.formatMsgTime(msgTime));
        } else {
            String lastTime = getItem(position - 1).getC_time();
            // When compareMsgTime returns true for this item's time and the previous item's time,
            // the header is hidden, so consecutive messages share one time line.
            if (LcsUtil.compareMsgTime(msgTime, lastTime)) {
                holder.mNotificationTimeLineTextView.setVisibility(View.GONE);
            } else {
                holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
                holder.mNotificationTimeLineTextView.setText(DataUtil.formatMsgTime(msgTime));
            }
        }

        // The built string is parsed as HTML, so the segments produced by stringToColor render
        // with their markup applied instead of as raw text.
        holder.mNotificationContentTextView.setText(Html.fromHtml(messageContent.toString()));
        holder.mNotificationTypeTextView.setText(notificationType);
        // A fresh listener replaces the old one on every bind, so a recycled row always reports
        // the item it currently shows.
        holder.mNotificationLinearLayout.setOnClickListener(new UserClickListener(msgInfoModel, msgType));
    }

    /**
     * Forwards row clicks to the adapter's Handler, which can dispatch on the same INDEX constants
     * this adapter uses for the type.
     */
    private class UserClickListener implements View.OnClickListener {

        private MLcsMsgInfoModel msgModel;
        private int index;

        public UserClickListener(MLcsMsgInfoModel msgInfoModel, int msgType) {
            this.msgModel = msgInfoModel;
            this.index = msgType;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit instrumentation calls bracket the message dispatch, so the exit
            // call must stay after sendMessage.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Message msg = new Message();
            // what carries the parsed item type, -1 when the type wasn't numeric, and obj carries
            // the model, including any circle_id set while binding.
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    /**
     * Holds the four child views looked up when the row was inflated; it is stored as the row's
     * tag and reused when the row is recycled.
     */
    private class NotificationHolder {
        TextView mNotificationTimeLineTextView;
        TextView mNotificationContentTextView;
        TextView mNotificationTypeTextView;
        LinearLayout mNotificationLinearLayout;
    }
}
