/*
 * Shows a full-screen dialog fragment that displays an account string passed in its arguments,
 * with a cancel icon and an open button. Each of the three show entry points reports a visit event
 * through LcsReporter before showing. The open button reports a click event, hands the account to
 * the listener and then dismisses. onViewCreated stores the account in a field that the open click
 * reads later, and window sizing and tracing follow the same pattern as
 * LiveAdvanceNoticeDialogFragment.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishi.commonuilib.R;

public class LiveSubscribedDialogFragment extends AppCompatDialogFragment{

    /**
     * Filled in onViewCreated from KEY_ACCOUNT and kept so the open click can pass it on. It stays
     * null when there are no arguments or the key is absent.
     */
    private String account = null;
    private DialogFragmentListener dialogFragmentListener;
    /**
     * Read with getString, so the caller must store a String under this key. A CharSequence that
     * is not a String would read as null.
     */
    public static final String KEY_ACCOUNT = "key_account";
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.full_dialog_fragment_style);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
        super.onStart();
        // safety check
        if (getDialog() == null){
            // Each early return calls fragmentStartEnd so it pairs with fragmentSessionStarted
            // above.
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
            return;
        }
        Window window = getDialog().getWindow();
        if (window==null){
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
            return;
        }
        // Only reached when both the dialog and its window exist. The window is widened to
        // MATCH_PARENT in both directions, and setAttributes applies the change.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment", container);
        // attachToRoot is false; the dialog fragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_fragment_live_subscribed,container,false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_wx_account = view.findViewById(R.id.tv_wx_account);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView tv_open_wx = view.findViewById(R.id.tv_open_wx);

        Bundle arguments = getArguments();
        if (arguments!=null){
            account = arguments.getString(KEY_ACCOUNT);
        }
        // A null or empty account leaves whatever text the layout sets, instead of clearing it.
        if (!TextUtils.isEmpty(account)){
            tv_wx_account.setText(account);
        }

        // Cancel only closes the dialog; it does not call the listener or report an event.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The order is: report the click, pass the account (possibly null or empty) to the
        // listener, then dismiss with state loss allowed.
        tv_open_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LcsReporter.report(new LcsEventClick()
                        .eventName("直播预约成功弹窗_去微信"));
                if (dialogFragmentListener!=null){
                    dialogFragmentListener.onOpenWX(account);
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The visit is reported before super.show. That means it is sent even if showing then fails,
     * for example when the manager throws because it has already saved its state.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        reportVisitEvent();
        return super.show(transaction, tag);
    }

    /**
     * Same reporting as the transaction overload, so every public show path counts one visit per
     * call.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        reportVisitEvent();
        super.show(manager, tag);
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        reportVisitEvent();
        super.showNow(manager, tag);
    }

    /**
     * Called only from the show overrides, not from lifecycle methods. A fragment that the manager
     * restores after recreation therefore does not report a second visit.
     */
    private void reportVisitEvent(){
        LcsReporter.report(new LcsEventVisit()
                .eventName("直播预约成功弹窗"));
    }

    /**
     * The open click reads this field at click time, so the listener can be set before or after
     * showing.
     */
    public void setDialogFragmentListener(DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * onOpenWX receives the account exactly as read from the arguments, which may be null or
     * empty.
     */
    public interface DialogFragmentListener{
        void onOpenWX(String account);
    }
}
