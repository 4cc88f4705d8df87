/*
 * Bottom popup that shows a symbol's web page in a FixedWebView beneath the layout's title row,
 * with a cancel icon that dismisses it. The constructor detaches the web view from its inflated
 * parent, wires the web protocol through the navigator, loads the page built from the symbol, then
 * re-adds the view at match-parent size below tv_title. The built URL is kept in a field so
 * loadUrl can load it again later, while reload and clearWebCache act on the current page and its
 * cache.
 */
package com.sina.lcs.quotation.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.pelrezo.framework.network.httpserver.AppHostHelper;

public class MiracleBandPop extends PopupWindow {

    private FixedWebView webView;
    private String url;

    public MiracleBandPop(Activity activity, String title, String symbol, boolean isFundType) {
        super(activity);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_miracle_band, null);

        webView = contentView.findViewById(R.id.web_view);
        ViewParent parent = webView.getParent();
        // A view that already has a parent cannot be added to another one, so removing it here
        // lets addView below put it back with new layout params.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        QuotationHelper.getInstance().getNavigator()
                .setWebProtocol(true,
                        activity, webView, null);

        url = "http://quote.example/FE_vue_wap/magicBand.html#/index?symbol=" + symbol;

        webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
        webView.setLayoutParams(layoutParams);

        contentView.addView(webView);

        ImageView iv_cancel = contentView.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener((v) -> {
            dismiss();
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        if (isFundType){
            // The height is converted from dp to pixels and truncated: at density 3.0, 280 dp
            // gives 840 px for fund types and 520 dp gives 1560 px otherwise.
            this.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, activity.getResources().getDisplayMetrics()));
        } else {
            this.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 520, activity.getResources().getDisplayMetrics()));
        }
        this.setOutsideTouchable(false);
        this.setFocusable(true);

        this.setAnimationStyle(R.style.bottom_pop_style);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
    }

    public void clearWebCache() {
        if (null != webView) {
            webView.clearCache(true);
        }
    }

    public void loadUrl() {
        if (null != webView)
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
    }

    public void reload() {
        if (null != webView)
            webView.reload();
    }
}
