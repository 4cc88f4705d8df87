/*
 * Shows a full-screen guide image as a dialog that closes on touch: any touch on the image closes
 * it at once, while the backdrop waits for the finger to lift. Lifecycle methods wrap their super
 * calls in NBS tracing begin and end calls carrying the class name. A listener with a single
 * onClickBtn callback can be stored through its setter.
 */
package com.sina.licaishiadmin.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

public class LiveDebugingGuideDialogFragment extends DialogFragment {
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Set before the dialog is built so the full-screen style applies to it.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_full_style);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
        super.onStart();
        // Without a dialog there is nothing to size; the end marker is still reported on this and
        // the next early return so start and end stay paired.
        if (getDialog() == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
            return;
        }
        // After super.onStart has shown the dialog, its window is stretched to match the parent in
        // both directions.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment", container);
        View v = inflater.inflate(R.layout.live_debuging_guide_dialog_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //触摸图片即关闭弹窗
        ((ImageView) view.findViewById(R.id.iv)).setOnTouchListener((v, event) -> {
            // No action check here: the first event, normally the press, already dismisses.
            dismissAllowingStateLoss();
            // Returning true consumes the touch so it does not reach the backdrop listener.
            return true;
        });

        // Gets only touches outside the image; returning true on the press keeps the release
        // coming, and the release closes the dialog.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissAllowingStateLoss();
            }
            return true;
        });

    }

    /**
     * Stays null until the setter is called.
     */
    private LiveDebugingGuideDialogFragmentListener liveDebugingGuideDialogFragmentListener;

    public void setLiveDebugingGuideDialogFragmentListener(LiveDebugingGuideDialogFragmentListener liveDebugingGuideDialogFragmentListener) {
        this.liveDebugingGuideDialogFragmentListener = liveDebugingGuideDialogFragmentListener;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.LiveDebugingGuideDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * One-method callback a host can hand to the fragment through the setter.
     */
    public interface LiveDebugingGuideDialogFragmentListener {
        void onClickBtn();
    }
}
