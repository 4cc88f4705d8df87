/*
 * Shows the seven-day statistics screen for the signed-in account. onViewCreated binds the help
 * icons and the number views, then calls loadData, whose success callback fills the views through
 * setModel from a two-dimensional StatisticModel grid and colours the update time through setTime.
 * onStart and onStop report a visit and a leave event for the page and share lcsTimeUtils, so the
 * leave event carries the time since the visit began. Most lifecycle overrides also call
 * NBSFragmentSession or NBSTraceEngine hooks around their super calls.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.model.StatisticModel;
import com.sina.licaishiadmin.model.StatisticResponse;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.sina.licaishiadmin.ui.dialog.BottomTipDialog;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

public class StatisticFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private TextView tv_dynamic;
    private TextView tv_view;
    private TextView tv_video;
    private TextView tv_attention_current;
    private TextView tv_attention_new;
    private TextView tv_attention_cancel;
    private TextView tv_visit;
    private TextView tv_comment;
    private TextView tv_agree;
    private TextView tv_live_word;
    private TextView tv_live_video;
    private RelativeLayout rl_live_video;
    private TextView tvTime;
    /**
     * Shared by onStart and onStop: startVisiting begins the timing and getVisitStringTime later
     * supplies the elapsed time for the leave event.
     */
    LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.StatisticFragment", container);
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself, and attaching here would add it twice.
        View view = inflater.inflate(R.layout.fragment_home_statistic, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.StatisticFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the host's support action bar when both the activity and the bar exist; a host
        // that is not an AppCompatActivity fails at the cast.
        initToolbar();
        view.findViewById(R.id.iv_help_content).setOnClickListener(this);
        view.findViewById(R.id.iv_help_attention).setOnClickListener(this);
        view.findViewById(R.id.iv_help_interaction).setOnClickListener(this);
        tv_dynamic = view.findViewById(R.id.tv_dynamic);
        tv_view = view.findViewById(R.id.tv_view);
        tv_video = view.findViewById(R.id.tv_video);
        tv_attention_current = view.findViewById(R.id.tv_attention_current);
        tv_attention_new = view.findViewById(R.id.tv_attention_new);
        tv_attention_cancel = view.findViewById(R.id.tv_attention_cancel);
        tv_visit = view.findViewById(R.id.tv_visit);
        tv_comment = view.findViewById(R.id.tv_comment);
        tv_agree = view.findViewById(R.id.tv_agree);
        tv_live_word = view.findViewById(R.id.tv_live_word);
        tv_live_video = view.findViewById(R.id.tv_live_video);
        rl_live_video = view.findViewById(R.id.rl_live_video);
        tvTime = view.findViewById(R.id.tv_time);
        // Runs only after every view field is bound, because the success callback writes into
        // those fields; each new view hierarchy fetches the data again.
        loadData();

    }

    private void initToolbar() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both strings start empty, so a click from any other id falls through the default case
        // and still opens the dialog with empty text.
        String title = "";
        String content = "";
        switch (view.getId()) {
            case R.id.iv_help_content:
                title = "近7日内容发布";
                content = "仅展示近7日数据\n动态：累计发布的动态条数\n观点：累计发布的观点条数\n视频：累计发布的视频条数";
                break;
            case R.id.iv_help_attention:
                title = "近7日用户关注";
                content = "仅展示近7日数据\n当前关注人数：当前实时关注人数\n新增关注人数：累计新增关注人数\n取消关注人数：累计取消关注人数\n主页访问人数：理财师个人主页累计访问人数";
                break;
            case R.id.iv_help_interaction:
                title = "近7日用户互动";
                content = "仅展示近7日数据\n评论数：累计用户对观点的评论数\n点赞数：累计用户对观点，视频，动态的点赞数\n文字直播观看人数：累计用户观看文字直播的人数\n视频直播观看人数：累计用户观看视频直播的人数";
                break;
            default:
                break;
        }
        new BottomTipDialog.Builder()
                .setTitle(title).setContent(content)
                .create()
                .show(getFragmentManager(), "");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.StatisticFragment");
        super.onStart();
        // The visit event sends the account's id and name from LcsUtil, and the timer started here
        // is read again in onStop.
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
        lcsTimeUtils.startVisiting();
        new LcsEventVisit().eventName("统计页").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.StatisticFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
        // remain carries the time measured since startVisiting in onStart, so the two events pair
        // up per visible session.
        new LcsEventLeave().eventName("统计页").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).remain(lcsTimeUtils.getVisitStringTime()).report();
    }

    private void loadData() {
        LCSApi.getStatisticData(getClass().getSimpleName(), new UIDataListener<StatisticResponse>() {
            @Override
            public void onSuccess(StatisticResponse dataResult) {
                // The grid rows match the help text: row 0 holds dynamic, view and video counts,
                // row 1 holds current, new and cancelled attention plus visits, and row 2 holds
                // comments, likes and the two live-viewer counts.
                if (dataResult != null && dataResult.getUser_data() != null) {
                    setModel(dataResult.getUser_data(), 0, 0, tv_dynamic);
                    setModel(dataResult.getUser_data(), 0, 1, tv_view);
                    setModel(dataResult.getUser_data(), 0, 2, tv_video);
                    setModel(dataResult.getUser_data(), 1, 0, tv_attention_current);
                    setModel(dataResult.getUser_data(), 1, 1, tv_attention_new);
                    setModel(dataResult.getUser_data(), 1, 2, tv_attention_cancel);
                    setModel(dataResult.getUser_data(), 1, 3, tv_visit);
                    setModel(dataResult.getUser_data(), 2, 0, tv_comment);
                    setModel(dataResult.getUser_data(), 2, 1, tv_agree);
                    setModel(dataResult.getUser_data(), 2, 2, tv_live_word);
                    setModel(dataResult.getUser_data(), 2, 3, tv_live_video);
                    // rl_live_video is shown or made invisible here, while setModel separately
                    // controls the text view's direct parent; when row 2 has four entries, both
                    // end up visible and the fourth number is shown.
                    if (dataResult.getUser_data().length >= 3 && dataResult.getUser_data()[2].length >= 3){
                        rl_live_video.setVisibility(View.VISIBLE);
                        setModel(dataResult.getUser_data(), 2, 3, tv_live_video);
                    }else{
                        rl_live_video.setVisibility(View.INVISIBLE);
                    }
                    // Runs only on a non-null response with user data, so the time label keeps its
                    // layout text otherwise.
                    setTime(dataResult.getUpdate_date_string(), dataResult.getUpdate_date_string_color());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the server message is shown as a toast and the views keep whatever
                // they held before.
                ToastUtil.showMessage(getContext(), message);
            }
        });
    }

    /**
     * When both indexes are in range, shows arrays[i][j].getNumber() and makes the text view's
     * parent visible; otherwise the whole parent becomes GONE so it takes no space. For example,
     * with a grid of two rows, i = 2 hides the cell, and a row of three entries with j = 3 hides
     * it too.
     */
    private void setModel(StatisticModel[][] arrays, int i, int j, TextView textView) {
        ViewGroup parent = (ViewGroup) textView.getParent();
        if (arrays != null && arrays.length > i) {
            if (arrays[i] != null && arrays[i].length > j) {
                parent.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(arrays[i][j].getNumber()));
            } else {
                parent.setVisibility(View.GONE);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the text from the first space to the end with the parsed colour. For "abc def",
     * indexOf returns 3 and the span covers " def", indexes 3 to 7. INCLUSIVE_EXCLUSIVE means text
     * inserted at the span's start takes the colour but text appended at the end does not.
     */
    private void setTime(String time, String color) {
        SpannableString spannableString = new SpannableString(time);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(colorSpan, time.indexOf(" "), time.length()
                , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTime.setText(spannableString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed after it, so the hooks bracket the
        // whole creation step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause hook runs before super and is passed whether the fragment is currently
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end hooks bracket super.onResume in the same way that onCreate and
        // onCreateView are bracketed.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.StatisticFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.StatisticFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to the session before the fragment itself records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
