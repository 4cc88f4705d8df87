/*
 * Shows a full-screen dialog fragment with two lines of text from its arguments, a cancel icon and
 * a subscribe button. A caller puts CharSequence values under KEY_LINE1 and KEY_LINE2 in the
 * arguments and may register a DialogFragmentListener. onViewCreated fills the lines from those
 * arguments and routes both clicks to the listener. onStart stretches the dialog window once the
 * dialog exists, and each lifecycle override wraps its super call in NBSFragmentSession begin and
 * end calls keyed by the class name.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.R;

public class LiveAdvanceNoticeDialogFragment extends AppCompatDialogFragment{

    /**
     * Set only through setDialogFragmentListener and may stay null, so each click handler checks
     * it first. It is not saved with the fragment state, so a recreated fragment has no listener
     * until the setter is called again.
     */
    private DialogFragmentListener dialogFragmentListener;

    public NBSTraceUnit _nbs_trace;

    /**
     * Read with getCharSequence in onViewCreated, so the caller can store either a CharSequence or
     * a String under these keys.
     */
    public static final String KEY_LINE1 = "key_line1";
    public static final String KEY_LINE2 = "key_line2";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, so the created dialog uses this style.
        setStyle(STYLE_NORMAL, R.style.full_dialog_fragment_style);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        super.onStart();
        // safety check
        if (getDialog() == null){
            // Every early return still calls fragmentStartEnd, so it stays paired with the
            // fragmentSessionStarted call above.
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
            return;
        }
        Window window = getDialog().getWindow();
        if (window==null){
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
            return;
        }
        // Runs after super.onStart, when the dialog window exists. Width and height become
        // MATCH_PARENT, and setAttributes pushes the changed parameters back to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment", container);
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_fragment_live_advance_notice,container,false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView tv_subscribe = view.findViewById(R.id.tv_subscribe);
        TextView tv_line1 = view.findViewById(R.id.tv_line1);
        TextView tv_line2 = view.findViewById(R.id.tv_line2);

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);

        // Without arguments both lines keep the layout's own text. If one key is missing,
        // getCharSequence returns null and setText(null) shows that line empty.
        Bundle arguments = getArguments();
        if (arguments!=null){
            tv_line1.setText(arguments.getCharSequence(KEY_LINE1));
            tv_line2.setText(arguments.getCharSequence(KEY_LINE2));
        }

        // Cancel notifies the listener first and then closes. dismissAllowingStateLoss lets the
        // dismiss go through even after the host has saved its state.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialogFragmentListener!=null){
                    dialogFragmentListener.onClickCancel();
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Subscribe only notifies the listener and does not dismiss, so closing the dialog after a
        // subscribe is up to the listener.
        tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialogFragmentListener!=null){
                    dialogFragmentListener.onSubscribe();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Can be called before or after show, because the click handlers read the field at click time.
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
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.licaishi.commonuilib.dialog.LiveAdvanceNoticeDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * onClickCancel runs just before the dialog is dismissed, while onSubscribe leaves the dialog
     * open.
     */
    public interface DialogFragmentListener{
        void onClickCancel();
        void onSubscribe();
    }
}
