/*
 * Hosts a WebView that loads a local HTML page from the app's assets, with JavaScript enabled and
 * caching off. The page's script can call into Java through a JSApi object registered under the
 * name "android". The chrome client overrides the alert, confirm, prompt and progress callbacks,
 * and each one passes straight to WebChromeClient's default behaviour.
 */
package cn.com.galvevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class unzipActivity extends Activity {
	WebView mWebView;
    private final String unzipUrl = "file:///android_asset/unzip/unzip.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unzip);
		
		initView();
	}

	private void initView(){
		mWebView = (WebView)findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setDrawingCacheEnabled(false);
		// LOAD_NO_CACHE makes every load skip the cache and read the page fresh.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.setWebChromeClient(mWebChromeClient);
		mWebView.loadUrl(unzipUrl);
		// Exposed to page script as window.android; only methods annotated @JavascriptInterface,
		// here getMessage, can be called from it.
		mWebView.addJavascriptInterface(new JSApi(), "android");
	}
	
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	

	WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};
	
	class JSApi {


		/**
		 * Called from page script with a string argument; the WebView invokes it on a background
		 * thread, not the UI thread.
		 */
		@JavascriptInterface
		public void getMessage(final String value) {
		}


	}
}
