package com.sina.licaishiadmin.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.protocal.LcsWebViewProtocol;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内网页：打开 extra "base_url"（经主机设置改写），网页里的 JS 调用交给 LcsWebViewProtocol（来自链接页）。
 * Extras: "title" 标题栏文字（网页给出标题时替换它，"titleForce" 为 true 则不换）；"summary" 分享摘要；
 * "isShowShare" 是否有分享（默认有，网页可让它隐藏）；"type" 页面类型，交给协议；"hasSearch"、"isClose" 由网页协议处理。
 * 返回键先在网页里后退。
 */
public class LinkDetailActivity extends BaseShareActivity {

    private static final int MENU_SHARE = 1;
    /** The share sheet with the link entries (copy link, refresh). */
    private static final int SHARE_TYPE_LINK = 1;

    protected WebView webView;
    protected String baseUrl;
    private boolean showShare;
    private boolean titleForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_web);
        webView = (WebView) findViewById(R.id.wv_link);
        baseUrl = getIntent().getStringExtra("base_url");
        showShare = getIntent().getBooleanExtra("isShowShare", true);
        titleForce = getIntent().getBooleanExtra("titleForce", false);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // H5ControllerActivity's link jump hands the title on as "titleEtf"
            title = getIntent().getStringExtra("titleEtf");
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        Bundle shareData = new Bundle();
        shareData.putString("url", baseUrl);
        // the card of a page opened by address only shows the address until the page gives its title
        shareData.putString("title", TextUtils.isEmpty(title) ? baseUrl : title);
        shareData.putString("summary", getIntent().getStringExtra("summary"));
        setShare_data(shareData);

        LcsWebViewProtocol.SettingWebView(webView);
        LcsWebViewProtocol protocol = new LcsWebViewProtocol(this, new ProtocolListener());
        protocol.setFrom(LcsWebViewProtocol.FROM_LINK_WEB);
        protocol.setWebViewListener(new LcsWebViewProtocol.WebViewListenerImpl() {
            @Override
            public void setTitle(String pageTitle) {
                if (!titleForce && !TextUtils.isEmpty(pageTitle)) {
                    LinkDetailActivity.this.setTitle(pageTitle);
                    shareData.putString("title", pageTitle);
                }
            }

            @Override
            public void hideShare() {
                showShare = false;
                invalidateOptionsMenu();
            }
        });
        protocol.setupWithWebView(webView, getIntent().getStringExtra("type"));
        if (!TextUtils.isEmpty(baseUrl)) {
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(baseUrl));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showShare) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.admin_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            createShareDialog(SHARE_TYPE_LINK);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** What the page asks of the screen: share through this screen's share sheet. */
    private class ProtocolListener implements LcsWebViewProtocol.LcsWebViewProtocolListener {
        @Override
        public void setReportParam(Object reportParam) {
        }

        @Override
        public void showProgressBar() {
        }

        @Override
        public void setToken(int token) {
        }

        @Override
        public void showEmptyLayout(String msg) {
        }

        @Override
        public void dismissProgressBar() {
        }

        @Override
        public void sendMessage(boolean isWeChat, boolean isWeibo) {
            LinkDetailActivity.this.sendMessage(isWeChat, isWeibo);
        }

        @Override
        public void sendLinkMessage(boolean isWeChat, boolean isWeibo) {
            LinkDetailActivity.this.sendMessage(isWeChat, isWeibo);
        }

        @Override
        public void shareLinkByWechat(Context context, Boolean isSession, Bitmap bitmap) {
            shareByWechat(context, !isSession, bitmap);
        }

        @Override
        public void setCallReloadStockstatus(String callback) {
        }

        @Override
        public void hideStatusBar() {
        }

        @Override
        public void createShareDialog(boolean isWechat, boolean isWeibo) {
            LinkDetailActivity.this.createShareDialog(SHARE_TYPE_LINK);
        }
    }
}
