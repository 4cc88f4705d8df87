/*
 * Shows an untitled dialog with a transparent background, inflated from a layout that holds a jump
 * text and a close icon. Taps are reported to a caller-supplied ClickListener as the strings
 * "CLOSE" or "H5". The caller sets the listener through setmListener before the user taps. Each
 * lifecycle override wraps its superclass call in NBS tracing begin and end calls keyed by the
 * class name, so each super call has to stay between its pair.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.R;

public class GKPMainFragment extends DialogFragment {

    public NBSTraceUnit _nbs_trace;

    private TextView tvMainKJump;
    private ImageView imgMainKJumpClose;

    /**
     * Null until setmListener is called, and both click handlers check it before use.
     */
    private ClickListener mListener;


    public interface ClickListener {
        void onClick(String type);
    }


    public void setmListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.GKPMainFragment", container);
        // Title removal has to be requested before the dialog's content is set, so it is done here
        // while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            // Colour 0 is fully transparent, so only the inflated layout is drawn and the default
            // dialog frame background is not.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.fragment_gkp_main_alert, null);
        // Touching outside does not close the dialog, so the close icon or the jump text are the
        // only ways out.
        getDialog().setCanceledOnTouchOutside(false);
        tvMainKJump = (TextView) view.findViewById(R.id.tv_main_k_jump);
        imgMainKJumpClose = (ImageView) view.findViewById(R.id.img_main_alert_close);

        // The close icon always dismisses, whether or not a listener was set.
        imgMainKJumpClose.setOnClickListener(view1 -> {
            if (mListener != null)
                mListener.onClick("CLOSE");
            dismiss();
        });

        // Dismissal sits inside the null check, so with no listener set this tap leaves the dialog
        // open.
        tvMainKJump.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onClick("H5");
                dismiss();
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the superclass work is counted between the
        // start and end calls.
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
                "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.GKPMainFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
