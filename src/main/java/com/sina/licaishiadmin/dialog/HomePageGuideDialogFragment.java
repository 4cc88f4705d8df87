/*
 * Shows a full-screen guide image as a dialog and turns touch releases into actions: a release
 * inside a small box near the image's bottom-right corner opens UserPageActivity, and every
 * release, in the box or not, on the image or the backdrop, dismisses the dialog. The box is
 * computed from the image's measured size, so it scales with the image. Each lifecycle method
 * wraps its super call in paired NBS tracing calls carrying the class name.
 */
package com.sina.licaishiadmin.dialog;

import android.content.Intent;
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
import com.sina.licaishiadmin.ui.activity.UserPageActivity;

/**
 * 我的主页下引导用户设置发言权限的弹框
 */
public class HomePageGuideDialogFragment extends DialogFragment {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen style applies to it.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_full_style);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment", container);
        View v = inflater.inflate(R.layout.dialog_fragment_home_page_guide, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ImageView) view.findViewById(R.id.iv)).setOnTouchListener((v, event) -> {
            // Only the release acts; returning true for every event, including the press, keeps
            // the following events coming to this listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                final float density = v.getResources().getDisplayMetrics().density;
                // fx and fy compare the view's pixel size with 356.5 by 176.5 dp; e.g. density 2,
                // width 1426 px and height 706 px give fx = 1426 / 713 = 2.0 and fy = 706 / 353 =
                // 2.0.
                float fx = (float) (v.getWidth() / (356.5 * density));
                float fy = (float) (v.getHeight() / (176.5 * density));
                // Box edges in pixels: with the values above, right = 1426 - 24.5*2*2 = 1328 and
                // bottom = 706 - 24*2*2 = 610.
                int right = (int) (v.getWidth() - 24.5 * density * fx);
                int bottom = (int) (v.getHeight() - 24 * density * fy);
                float clickBtnWd=75 * density * fx;
                float clickBtnHt=30 * density * fy;
                // The box extends left and up from those edges: 75*2*2 = 300 wide and 30*2*2 = 120
                // high, so x runs 1028 to 1328 and y 490 to 610, bounds inclusive.
                int rightStart = (int) (right - clickBtnWd);
                int bottomStart = (int) (bottom-clickBtnHt);
                float x = event.getX();
                float y = event.getY();
                if (x >= rightStart && x <= right && y >= bottomStart && y <= bottom) {
                    //跳去设置
                    Intent intent = new Intent(getContext(), UserPageActivity.class);
                    v.getContext().startActivity(intent);
                }
                // Dismissal follows either branch; the allowing-state-loss variant does not throw
                // when the host state has already been saved.
                dismissAllowingStateLoss();
            }
            return true;
        });

        // Touches consumed by the image listener stop there, so this one sees only the area around
        // the image, where a release just closes the dialog.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissAllowingStateLoss();
            }
            return true;
        });
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
        super.onStart();
        // No dialog means nothing to size; the end marker is still reported on each early return
        // so session start and end stay paired.
        if (getDialog() == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
            return;
        }
        // Runs after super.onStart, which shows the dialog, and stretches its window to fill the
        // parent in both directions.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
