/*
 * Callers get the launch intent from build(), which stores the address and title in the extras
 * that onCreate reads back. The back arrow walks the WebView's history before leaving, while the
 * close button leaves at once. Addresses pass through AppHostHelper.interceptUrl before loading,
 * and an empty or missing address loads nothing.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrezo.framework.network.httpserver.AppHostHelper;

/**
 * Plain page of the quote screens (news, announcements, links of the list headers): a title bar
 * and a WebView loading the given address.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    private WebView webView;

    public static Intent build(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_web_view);
        TextView title = findViewById(R.id.lcs_title);
        title.setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // WebView has script and DOM storage off by default, and pages that need script or
        // localStorage need both turned on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
        }
    }

    /** Shows the close button once the page has left its first address, so the user can leave at once. */
    public void setShowCancelImg(boolean show) {
        findViewById(R.id.web_close).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first pops the page history; the activity closes only when the WebView is on its
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its native resources; the field is set to null so a later
        // onBackPressed does not touch the destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
