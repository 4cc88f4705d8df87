/*
 * Read-only view of the profile record from the "summary_ext" argument, with an audit status from
 * "audit_status". initView fills the fixed fields and up to four custom entries, hiding each row
 * whose value is empty through setModel. The audit status chooses the label text and decides
 * whether the edit button is enabled. An edit click reports an analytics event when the current
 * user's info is available, then asks the host UserMainActivity to switch to the edit content.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.SummaryExtModel;
import com.pelredex.LcsEventClick;
import com.sina.licaishiadmin.ui.activity.UserMainActivity;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;

import java.util.List;

public class UserMainInfoFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Must be non-null by the time initView runs, because its getters are called there without a
     * check.
     */
    private SummaryExtModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment", container);
        View view = inflater.inflate(R.layout.fragment_user_main_info, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment");
        return view;
    }

    /**
     * Read from the arguments; a missing key gives Bundle's default of 0, which initView shows as
     * approved.
     */
    private int auditStatus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both values are read before initView, which depends on them.
        model = getArguments().getParcelable("summary_ext");
        auditStatus = getArguments().getInt("audit_status");
        initView(view);
    }

    private void initView(View view) {
        TextView tvEdit = view.findViewById(R.id.tv_edit);
        TextView tvAudit = view.findViewById(R.id.tv_audit);

        TextView tvEdu = view.findViewById(R.id.tv_education);
        TextView tvPos = view.findViewById(R.id.tv_position);
        TextView tvCert = view.findViewById(R.id.tv_certificate);
        TextView tvBook = view.findViewById(R.id.tv_book);
        TextView tvPrize = view.findViewById(R.id.tv_prize);

        TextView tvCustom0 = view.findViewById(R.id.tv_custom0);
        TextView tvCustom1 = view.findViewById(R.id.tv_custom1);
        TextView tvCustom2 = view.findViewById(R.id.tv_custom2);
        TextView tvCustom3 = view.findViewById(R.id.tv_custom3);

        TextView tvSummary = view.findViewById(R.id.tv_short_summary);

        View edu = view.findViewById(R.id.rl_edu);
        View pos = view.findViewById(R.id.rl_pos);
        View cert = view.findViewById(R.id.rl_cert);
        View book = view.findViewById(R.id.rl_book);
        View prize = view.findViewById(R.id.rl_prize);
        View custom0 = view.findViewById(R.id.rl_custom0);
        View custom1 = view.findViewById(R.id.rl_custom1);
        View custom2 = view.findViewById(R.id.rl_custom2);
        View custom3 = view.findViewById(R.id.rl_custom3);
        View summary = view.findViewById(R.id.rl_summary);

        // Texts are set first. setModel then hides the rows whose value is null or empty.
        tvEdu.setText(model.getEducation());
        tvPos.setText(model.getPosition());
        tvCert.setText(model.getCertificate());
        tvBook.setText(model.getBook());
        tvPrize.setText(model.getPrize());
        tvSummary.setText(model.getShort_summary());

        setModel(model.getEducation(), tvEdu, edu);
        setModel(model.getPosition(), tvPos, pos);
        setModel(model.getCertificate(), tvCert, cert);
        setModel(model.getBook(), tvBook, book);
        setModel(model.getPrize(), tvPrize, prize);
        setModel(model.getShort_summary(), tvSummary, summary);

        // Only the first four custom entries are shown; any beyond index 3 are ignored. With a
        // list of two entries, slots 0 and 1 get text, while slots 2 and 3 stay null and their
        // rows are hidden.
        String custom_0 = null;
        String custom_1 = null;
        String custom_2 = null;
        String custom_3 = null;
        if (model.getCustom() != null && model.getCustom().size() > 0) {

            List<String> customs = model.getCustom();
            custom_0 = customs.get(0);
            if (customs.size() > 1) {
                custom_1 = customs.get(1);
            }
            if (customs.size() > 2) {
                custom_2 = customs.get(2);
            }
            if (customs.size() > 3) {
                custom_3 = customs.get(3);
            }

        }

        setModel(custom_0, tvCustom0, custom0);
        setModel(custom_1, tvCustom1, custom1);
        setModel(custom_2, tvCustom2, custom2);
        setModel(custom_3, tvCustom3, custom3);

        // -1 means pending review, and editing is disabled. -2 means rejected and 0 or any other
        // value means approved; in both cases editing is enabled.
        if (auditStatus == -1) {
            tvEdit.setEnabled(false);
            tvAudit.setText("待审核");
        } else if (auditStatus == -2) {
            tvAudit.setText("审核不通过");
            tvEdit.setEnabled(true);
        } else {
            tvAudit.setText("已通过");
            tvEdit.setEnabled(true);
        }

        tvEdit.setOnClickListener(this);
        tvAudit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_edit) {
            // The event is reported only when the stored user info exists, but the switch to the
            // edit content happens either way. The cast requires the host to be UserMainActivity.
            MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
            if (lcsInfo != null) {
                new LcsEventClick().eventName("个人中心页_编辑资料").lcsId(lcsInfo.getS_uid()).lcsName(lcsInfo.getName()).report();
            }
            ((UserMainActivity) getActivity()).showContent(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the row container v. Rows are only
     * ever hidden here, never shown again.
     */
    private void setModel(String t, TextView tv, View v) {
        if (TextUtils.isEmpty(t)) {
            v.setVisibility(View.GONE);
        } else {
            tv.setText(t);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing wraps super.onCreate, and the session hooks below wrap their super calls the
        // same way.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainInfoFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
