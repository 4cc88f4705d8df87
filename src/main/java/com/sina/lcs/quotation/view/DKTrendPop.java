/*
 * Bottom popup that embeds a WebView supplied by the caller under the title of the pop_dk_trend
 * layout. It is full width and 280dp tall in landscape or 520dp in portrait. Building it sends one
 * count request for the stock code, and `dismiss` cancels that request if it is still running. The
 * close icon reports a click event, named for landscape or portrait, and then closes the popup.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.disposables.Disposable;

public class DKTrendPop extends PopupWindow {
    private Disposable subscription;
    public DKTrendPop(Context context, WebView webView, String stockName, String stockCode, boolean isLandscape, boolean isHKUS) {
        super(context);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_dk_trend, null);
        // A view can have only one parent, and `addView` throws for a child that already has one,
        // so the WebView is detached from wherever it was shown before.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        // -1 is `MATCH_PARENT` for both width and height. `BELOW` keeps the web content under the
        // title view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, R.id.tv_title);
        webView.setLayoutParams(params);
        viewGroup.addView(webView);
        ImageView imageView = viewGroup.findViewById(R.id.iv_cancel);
        imageView.setOnClickListener(v -> {
            LcsReporter.report(new LcsEventClick().eventName(isLandscape ? "个股详情页_横屏_多空趋势_关闭" :"个股详情页_竖屏_多空趋势_关闭")
                        .stockName(stockName).symbo(stockCode));
            dismiss();
        });
        setContentView(viewGroup);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (isLandscape) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
            setHeight(height);
        } else {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 520, context.getResources().getDisplayMetrics());
            setHeight(height);
        }
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
        realTimeCount(stockCode);
    }

    /**
     * After the window closes, the request is disposed if still active, so its handlers do not run
     * once the popup is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
    }

    /**
     * Both the result and any error are ignored. The `Disposable` is kept only so `dismiss` can
     * cancel the request.
     */
    private void realTimeCount(String stockCode){
        subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).
                realTimeCount("多空趋势", stockCode)
                .subscribe(fdResult -> {}, throwable -> {});
    }
}
