/*
 * Edit form for the profile record passed as the "summary_ext" argument. Education, position,
 * certificate, book, prize and short summary fill EditTexts, and the custom entries fill a
 * RecyclerView through PlannerInfoAdapter. Submit hands the trimmed texts and the adapter's params
 * to the host UserMainActivity. Cancel asks for confirmation and then calls showContent(false) on
 * the host. The lifecycle overrides wrap each super call in NBS session calls and add no behaviour
 * of their own.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.SummaryExtModel;
import com.sina.licaishiadmin.ui.activity.UserMainActivity;
import com.sina.licaishiadmin.ui.adapter.PlannerInfoAdapter;

public class UserMainEditFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private EditText edtEdu;
    private EditText edtPos;
    private EditText edtCert;
    private EditText edtBook;
    private EditText edtPrize;
    private EditText edtSummary;
    private PlannerInfoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the inflation. The view is inflated with
        // attachToRoot false because the fragment manager attaches the returned view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment", container);
        View view = inflater.inflate(R.layout.fragment_user_main_edit, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up in onViewCreated so findViewById works on the view that has just
        // been inflated.
        initView(view);
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new PlannerInfoAdapter();
        // The adapter is attached before the model check, so the list is empty rather than unset
        // when no model is given.
        recyclerView.setAdapter(adapter);

        SummaryExtModel model = getArguments().getParcelable("summary_ext");
        // Without a model the method returns early. The edit fields stay unbound and submit and
        // cancel get no listeners, so this form cannot be submitted.
        if (model == null) {
            return;
        }

        // Custom entries live only in the adapter; their edited values come back through
        // adapter.getParams() on submit.
        adapter.refresh(model.getCustom());

        edtEdu = view.findViewById(R.id.edt_education);
        edtPos = view.findViewById(R.id.edt_position);
        edtCert = view.findViewById(R.id.edt_certificate);
        edtBook = view.findViewById(R.id.edt_book);
        edtPrize = view.findViewById(R.id.edt_prize);
        edtSummary = view.findViewById(R.id.edt_short_summary);

        edtEdu.setText(model.getEducation());
        edtPos.setText(model.getPosition());
        edtCert.setText(model.getCertificate());
        edtBook.setText(model.getBook());
        edtPrize.setText(model.getPrize());
        edtSummary.setText(model.getShort_summary());

        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The cast requires the host activity to be UserMainActivity; both the dialog callback and
        // the submit call use it.
        final UserMainActivity activity = (UserMainActivity) getActivity();
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // The dialog asks whether to give up editing the profile. Only the positive button
            // leaves the form; the negative listener is empty, so that button just closes the
            // dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage("确认放弃编辑个人履历吗?")
                    .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.showContent(false);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.tv_submit) {
            // Values are passed in a fixed order: education, position, certificate, book, prize,
            // short summary, then the custom params. The order must match the parameter order of
            // UserMainActivity.submit.
            activity.submit(edtEdu.getText().toString().trim(),
                    edtPos.getText().toString().trim(),
                    edtCert.getText().toString().trim(),
                    edtBook.getText().toString().trim(),
                    edtPrize.getText().toString().trim(),
                    edtSummary.getText().toString().trim(),
                    adapter.getParams());
        }
        // Reached on every click path, so each onClickEventEnter is paired with an exit.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the session end mark follows it; the other
        // lifecycle overrides below use the same begin, super, end order.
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
                "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.UserMainEditFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
