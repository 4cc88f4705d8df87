/*
 * Base for trade confirmation dialogs whose subclasses supply the layout, the setup run on each
 * show, and the request sent on confirm. On first show, onCreate builds the content and wires the
 * cancel and confirm views to onClick. Confirm shows a non-cancelable progress dialog and then
 * calls sendRequest. Cancel dismisses the dialog and reports false to the listener along with
 * dialogCode, and dismiss also closes the progress dialog.
 */
package com.sina.lcs.aquote.trade.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.quotation.R;

/**
 * 交易提示弹窗的基类，主要包含提示框的主要功能，包括提交时的进度框等
 * 所在的Context实现TradeDialogListener时，自动作为监听器
 */
public abstract class BaseTradeDialog extends Dialog implements View.OnClickListener {

    /** 区分不同的弹窗，当用户点击确定时，通过dialogCode来区分在哪个弹窗中点击的 */
    protected int dialogCode = -1;

    protected ProgressDialog progressDialog;

    protected TradeDialogListener tradeDialogListener;

    protected TextView leftView;
    protected TextView rightView;
    protected TextView titleView;

    public void setTradeDialogListener(TradeDialogListener tradeDialogListener) {
        this.tradeDialogListener = tradeDialogListener;
    }

    /**
     * The one-argument setter keeps the existing dialogCode, which stays -1 unless it is set here.
     */
    public void setTradeDialogListener(int dialogCode, TradeDialogListener tradeDialogListener) {
        this.dialogCode = dialogCode;
        this.tradeDialogListener = tradeDialogListener;
    }

    public BaseTradeDialog(Context context) {
        this(context, R.style.quote_trade_dialog);
    }

    private boolean overrideLayout = false;

    public BaseTradeDialog(Context context, boolean overrideLayout) {
        this(context, R.style.quote_trade_dialog);
        // Assigned after the delegated constructor returns; it is read only in onCreate, which
        // runs later, so the flag is set in time.
        this.overrideLayout = overrideLayout;
    }

    public BaseTradeDialog(Context context, int theme) {
        super(context, theme);

        // A hosting context that implements the listener is picked up automatically, and either
        // setter replaces it.
        if (context instanceof TradeDialogListener) {
            this.tradeDialogListener = (TradeDialogListener) context;
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.quote_committing));
        progressDialog.setCancelable(false);
    }

    protected abstract void sendRequest();

    protected abstract int getLayoutResource();

    protected abstract void initDialog();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features have to be requested before
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // By default the subclass layout is inflated into rl_container of the shared template;
        // with overrideLayout it becomes the whole content, so the title and button ids may be
        // missing.
        if (!overrideLayout) {
            setContentView(R.layout.quote_dialog_trade_template);
            FrameLayout rlContainer = findViewById(R.id.rl_container);
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), rlContainer);
        } else {
            setContentView(getLayoutResource());
        }

        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_confirm);
        leftView = findViewById(R.id.tv_cancel);

        // These null checks cover layouts that lack the button ids; titleView gets no such check
        // here.
        if (leftView != null) {
            leftView.setOnClickListener(this);
        }

        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick();
        } else if (v.getId() == R.id.tv_confirm) {
            onConfirmClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCancelClick() {
        dismiss();
        if (tradeDialogListener != null) {
            tradeDialogListener.onTradeOk(dialogCode, false);
        }
    }

    public void onConfirmClick() {
        progressDialog.show();
        sendRequest();
    }


    @Override
    public void show() {
        super.show();
        // Runs after super.show, which creates the dialog on first show, so initDialog can use the
        // views found in onCreate; it runs again on every later show.
        initDialog();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        progressDialog.dismiss();
    }

    public interface TradeDialogListener {
        void onTradeOk(int dialogCode, boolean ok);
    }
}
