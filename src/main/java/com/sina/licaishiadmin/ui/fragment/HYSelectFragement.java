/*
 * Shows a blurred dialog with a grid of the user's ability industries. The grid slides up and
 * fades in on the first resume, and slides down and fades out when the close icon or the
 * background is tapped. Arguments supply the user model and a flag. onCreateView inflates the
 * layout, wires clicks and records the display height, which getObjectAnimation uses as the
 * off-screen offset. onResume builds the adapter and plays the enter animation once, and tapping a
 * grid item passes its position to turn2AskQuestionActivity before dismissing.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import com.android.uilib.widget.dialog.blurdialog.SupportBlurDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.adapter.HySelectedAdapter;
import com.sina.licaishilibrary.model.MUserModel;

/**
 * 选择行业弹层界面
 */
public class HYSelectFragement extends SupportBlurDialogFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    //全屏的根部局
    private FrameLayout hy_fl_root;
    private GridView gridView;
    private MUserModel userModel;
    /**
     * Read from the arguments; false when absent.
     */
    private boolean isBlined;
    private ImageView iv_close;
    //布数据的适配器
    private HySelectedAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class builds the dialog; only its window animation style is replaced here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //指定自己的动画 不指定有缺省动画
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.windowAnimations= R.style.HYDialogAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.HYSelectFragement", container);
        getArgumentData();
        // Inflated against container without attaching, so the root gets layout params suited to
        // container.
        View v = inflater.inflate(R.layout.hy_fragment_layout, container, false);
        hy_fl_root = (FrameLayout) v.findViewById(R.id.hy_fl_root);
        gridView = (GridView) v.findViewById(R.id.hy_gridview);
        // This id comes from the library module's resource class rather than this app's.
        iv_close = (ImageView) v.findViewById(com.sina.licaishi_library.R.id.iv_close);
        iv_close.setOnClickListener(this);
        // Taps on the background root are handled exactly like the close icon.
        hy_fl_root.setOnClickListener(this);
        //算出屏幕的高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full display height in pixels, used as the distance the grid travels from or to below
        // the screen.
        height = displayMetrics.heightPixels;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.HYSelectFragement");
        return v;
    }

    /**
     * Reads the arguments if present; with no bundle, userModel stays null and isBlined stays
     * false.
     */
    private void getArgumentData() {
        Bundle bundle =getArguments();
        if (bundle!=null){
            userModel = (MUserModel)bundle.getSerializable("userModel");
            isBlined = bundle.getBoolean("isBlined",false);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.HYSelectFragement");
        super.onResume();
        if (adapter == null) {
            // This needs userModel to be non-null, which holds only when the arguments carried it.
            adapter = new HySelectedAdapter(getActivity(),userModel.getAbility_industrys());
            gridView.setAdapter(adapter);
            // The enter animation lasts 700 ms: alpha 0 to 1 while the grid rises from the bottom.
            getObjectAnimation(gridView,false,700).start();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.HYSelectFragement");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Without a user model, a tap only closes the dialog.
                if(userModel!= null){
                    turn2AskQuestionActivity(position);
                }
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }
    public void turn2AskQuestionActivity(int position){
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //开始执行进度动画
        ObjectAnimator listoutAnimator = getObjectAnimation(gridView,true,300);
        listoutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        listoutAnimator.start();
        // dismiss is posted to the current thread's looper 200 ms later, so it runs while the 300
        // ms exit animation is still playing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },200);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Display height in pixels, set in onCreateView; it is 0 before then.
     */
    private int height;
    /**
     * Example with height 1920 for entering: translationY goes 1920 to -30 to 0, rising from
     * below, overshooting 30 px above its place and settling, while alpha goes 0 to 1. For
     * exiting, alpha goes 1 to 0 and translationY goes 0 to 1920 to 1920; with evenly spaced
     * keyframes the grid reaches the bottom at half the duration and holds there.
     */
    protected ObjectAnimator getObjectAnimation(View view,boolean isOut,int duration) {
        float alphaYFrom = 0;
        float alphaYTo = 1;
        float translationYFrom = height;
        float translationYToIn = -30;
        float translationYToOut = 0;
        if (isOut) {
            //退出
            alphaYFrom = 1;
            alphaYTo = 0;
            translationYFrom = 0;
            translationYToIn = height;
            translationYToOut = height;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", alphaYFrom, alphaYTo);
        PropertyValuesHolder holder1= PropertyValuesHolder.ofFloat("translationY", translationYFrom, translationYToIn, translationYToOut);
        ObjectAnimator listoutAnimator = ObjectAnimator.ofPropertyValuesHolder(gridView,holder,holder1);
        listoutAnimator.setDuration(duration).setInterpolator(new DecelerateInterpolator());
        listoutAnimator = ObjectAnimator.ofPropertyValuesHolder(gridView,holder,holder1);
        listoutAnimator.setDuration(duration);
        return listoutAnimator;
    }

    @Override
    public void onPause() {
        // The pause hook is told whether the fragment is still visible as it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.licaishiadmin.ui.fragment.HYSelectFragement");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishiadmin.ui.fragment.HYSelectFragement");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
