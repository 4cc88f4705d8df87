/*
 * Shows a dialog with two title lines, an optional header image and a WeChat ID, and copies that
 * ID to the clipboard once it is known. setArguments caches the bundle into fields, and
 * onCreateView reads those fields, so arguments must be attached before the view is built. The ID
 * comes straight from the WX_CODE argument, or, when that is empty, from a server lookup by the
 * BID_CODE argument; with neither, only a failure toast appears. Three buttons close the dialog,
 * close it and then notify an optional listener, or open WeChat, and the lifecycle overrides wrap
 * their super calls in NBS tracing calls.
 */
package com.sina.lcs.quotation.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PopSimilarOrDiagnosisWindowFragment extends DialogFragment {

    /**
     * BID_CODE, the two title keys, POP_IMG_TITLE and WX_CODE are the argument keys that
     * setArguments reads.
     */
    public static String BID_CODE = "bid_code";
    public static String POP_TITLE1 = "title1";
    public static String POP_TITLE2 = "title2";
    public static String POP_IMG_TITLE = "img_pop_title";
    public static String WX_CODE = "wx_code";
    public static String JUMP_WX_ACTION = "jump_wx_action";
    public static String BID_CODE_SIMILAR = "110683";//相似策略
    public static String BID_CODE_DIGANOSISI = "110676";//诊股
    /**
     * The H5 pair carries the same codes as the pair above.
     */
    public static String BID_CODE_SIMILARH5 = "110683";//相似策略
    public static String BID_CODE_DIGANOSISIH5 = "110676";//诊股

    public NBSTraceUnit _nbs_trace;
    /**
     * Called only by the complete button, after the dialog has been dismissed; it may stay null.
     */
    private AlreadyDoneListener listener;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvWxCode;
    private ImageView imgTitle;
    private String title1;
    private String title2;
    private String wxCode;
    private String wxAction;
    private String bidCode;
    /**
     * Drawable resource for the header image; a missing key reads as -1, which keeps the image the
     * layout defines.
     */
    private int imgTitleId;

    public AlreadyDoneListener getListener() {
        return listener;
    }

    public void setListener(AlreadyDoneListener listener) {
        this.listener = listener;
    }

    public PopSimilarOrDiagnosisWindowFragment() {

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            wxCode = args.getString(WX_CODE);
            title1 = args.getString(POP_TITLE1);
            title2 = args.getString(POP_TITLE2);
            bidCode = args.getString(BID_CODE);
            imgTitleId = args.getInt(POP_IMG_TITLE, -1);
        } else {
            title1 = "添加微信";
            title2 = "领取更多福利";
            wxCode = "";
            bidCode = "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment", container);
        // This must run before the dialog's content is set, and DialogFragment sets that content
        // only after onCreateView returns, so this point is early enough.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            // A transparent window background means only the inflated layout is drawn, without the
            // default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final View view = inflater.inflate(R.layout.lcs_quotation_layout_similar_pop, null);
        // Taps outside the dialog do not close it; the back key is not affected by this setting.
        getDialog().setCanceledOnTouchOutside(false);
        tvTitle1 = (TextView) view.findViewById(R.id.tv_similar_title1);
        tvTitle2 = (TextView) view.findViewById(R.id.tv_similar_title2);
        tvWxCode = (TextView) view.findViewById(R.id.tv_pop_wx_code);
        imgTitle = (ImageView) view.findViewById(R.id.img_pop_title);
        tvTitle1.setText(title1);
        tvTitle2.setText(title2);
        if (imgTitleId != -1) {
            imgTitle.setImageResource(imgTitleId);
        }
        // There are three cases: a WX_CODE argument is shown at once, otherwise a bid code starts
        // a lookup, otherwise a toast reports the failure and the ID view stays as the layout has
        // it.
        if (TextUtils.isEmpty(wxCode)) {
            if (!TextUtils.isEmpty(bidCode)) {

                // The request runs on the io scheduler, delivers on the main thread and is
                // disposed with the fragment's lifecycle, so the callbacks below touch views on
                // the UI thread.
                RetrofitUtil.getApiServer(CommonApi.class, Domain.APIC1).queryH5WxCode(2, bidCode)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(
                                data -> {
                                    // A null response or null payload shows the failure toast; a
                                    // payload whose weixin field is empty leaves the ID view
                                    // unchanged without any message.
                                    if (view != null && data != null && data.getData() != null) {
                                        if (!TextUtils.isEmpty(data.getData().getWeixin())) {
                                            tvWxCode.setText(data.getData().getWeixin());
                                            tvWxCode.setVisibility(View.VISIBLE);
                                            // The response can arrive after the fragment has left
                                            // its activity; the ID is then shown but not copied.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Copies exactly the text just displayed, so the user
                                            // can paste the ID elsewhere.
                                            cmb.setText("" + tvWxCode.getText().toString());
                                        }
                                    } else {
                                        ToastUtil.showMessage("获取微信号失败");
                                    }

                                }, throwable -> {
                                    // Concatenating with an empty string turns a null message into
                                    // the text "null" instead of passing null to the toast.
                                    ToastUtil.showMessage(throwable.getMessage() + "");
                                });
            } else {
                ToastUtil.showMessage("获取微信号失败");
            }
        } else {
            // When the caller supplies the ID, it is shown and copied without any network request.
            tvWxCode.setText(wxCode);
            tvWxCode.setVisibility(View.VISIBLE);
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("" + tvWxCode.getText().toString());
        }
        // Dismisses first and then calls the listener, so the listener runs while the dialog is
        // already closing.
        view.findViewById(R.id.tv_pop_wx_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (listener != null) {
                    listener.alreadyDone();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.tv_pop_wx_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("weixin://"));
                final List<ResolveInfo> activities = v.getContext()
                        .getPackageManager().queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                boolean isIntent = activities.size() > 0;
                if (isIntent) {
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage("没有安装微信");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //收起弹出
        view.findViewById(R.id.img_similar_pop_close).setOnClickListener(new View.OnClickListener() {
            // Closes without calling the listener, unlike the complete button.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The NBS calls bracket each super call so the tracing agent sees the start and end of the
        // lifecycle step; the same pattern repeats in the overrides below.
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
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Callback for the complete button, which is the only place in this class that calls
     * alreadyDone.
     */
    public interface AlreadyDoneListener {
        void alreadyDone();
    }
}
