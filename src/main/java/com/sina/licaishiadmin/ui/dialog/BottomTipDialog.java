/*
 * Bottom-sheet dialog that shows a title and a body text, with a close icon that dismisses it.
 * Builder stores both strings in a Bundle that becomes the fragment's arguments. onViewCreated
 * reads them back under the keys "title" and "content", so the two sides must use the same keys.
 * The other lifecycle overrides wrap the platform calls with tracing hooks placed before and after
 * super.
 */
package com.sina.licaishiadmin.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishiadmin.R;

/**
 * @Title: BottomTipDialog
 * @Description: 底部提示框
 */
public class BottomTipDialog extends BottomSheetDialogFragment {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment( getClass().getName() );
        super.onCreate( savedInstanceState );
        // The style is set here, before the dialog is built, so the custom bottom-sheet theme
        // applies.
        setStyle( DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme );
        NBSFragmentSession.fragmentOnCreateEnd( getClass().getName() );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.BottomTipDialog", container );
        View view = inflater.inflate( R.layout.dialog_bottom_tip, container, false );
        NBSFragmentSession.fragmentOnCreateViewEnd( getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.BottomTipDialog" );
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        TextView tvTitle = view.findViewById( R.id.tv_title );
        TextView tvContent = view.findViewById( R.id.tv_content );

        // getArguments() is read without a null check, so the dialog must come from Builder.create
        // or be given arguments some other way. A key that was never set yields null text.
        tvTitle.setText( getArguments().getString( "title" ) );
        tvContent.setText( getArguments().getString( "content" ) );

        // The close icon id comes from the library module's R class, not from this app's R class.
        view.findViewById( com.sina.licaishi_library.R.id.iv_close ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter( v, this );
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onPause() {
        // Pause is reported before super. Resume and start place a begin call before super and an
        // end call after it.
        NBSFragmentSession.getInstance().fragmentSessionPause( getClass().getName(), isVisible() );
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin( getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.BottomTipDialog" );
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd( getClass().getName(),
                "com.sina.licaishiadmin.ui.dialog.BottomTipDialog" );
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted( getClass().getName(), "com.sina.licaishiadmin.ui.dialog.BottomTipDialog" );
        super.onStart();
        NBSFragmentSession.fragmentStartEnd( getClass().getName(), "com.sina.licaishiadmin.ui.dialog.BottomTipDialog" );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint( isVisibleToUser, getClass().getName() );
        super.setUserVisibleHint( isVisibleToUser );
    }

    /**
     * 对话框的建造者模式
     */
    public static class Builder{
        /**
         * Collects the arguments. Each setter writes one key, and calling the same setter again
         * overwrites the earlier value.
         */
        Bundle mBundle = new Bundle();

        public Builder() {}

        public Builder setTitle(String title) {
            mBundle.putString( "title", title );
            return this;
        }

        public Builder setContent(String content) {
            mBundle.putString( "content",content );
            return this;
        }


        /**
         * Arguments stay with the fragment, so the title and content are available again if the
         * dialog is recreated from saved state.
         */
        public BottomTipDialog create() {
            BottomTipDialog dialog = new BottomTipDialog();
            dialog.setArguments( mBundle );
            return dialog;
        }
    }
}
