/*
 * Shows a news or stock web page inside a fragment, sends in-page navigation through native
 * handlers, and previews PDFs by downloading them and opening a bundled viewer page. build puts
 * the start URL in the arguments, and the overridden setArguments copies it into baseUrl. The
 * first onCreateView inflates the layout and runs initView, which sets up the web view, installs
 * both clients and loads baseUrl through loadData. loadData records currUrl, and the visibility
 * reload, the error refresh and goBack all reuse it. A page prompt asking for a PDF preview calls
 * downloadFile, whose observer closes the dialog and loads the downloaded file into the viewer.
 */
package com.sina.lcs.quotation.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.api.DownLoadObserver;
import com.sina.lcs.quotation.api.DownloadInfo;
import com.sina.lcs.quotation.api.DownloadManager;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.ProgressLoadingDialog;
import com.android.uilib.view.ProgressLayout;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.StreamResetException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsWebViewFragment extends Fragment implements QuotationDetailFragment.NestedScrollListener {

    /**
     * Argument key that build writes and setArguments reads back into baseUrl.
     */
    public static final String WEB_URL = "web_url";
    public static final String ACTION_STOCK_MODULE_URI = ".fdzq.com/app-h5/module";
    /**
     * Substring that isContainsStockDetailUrl looks for. Outside WebViewActivity, a navigation to
     * a URL containing it opens a new WebViewActivity instead of loading in place.
     */
    public static final String ACTION_STOCK_NEWS_URI = "xlggwx.sinagp.com/gmg/gmg-app-h5/index.html";
    private WebView webView;
    protected View contentView;
    protected ProgressBar pb;
    protected ProgressLayout progressLayout;
    /**
     * Last non-empty URL given to loadData. It is reloaded on becoming visible or on refresh, and
     * goBack compares it with the previous history entry.
     */
    private String currUrl;
    /**
     * Start URL from the arguments; loadData compares currUrl with it to decide whether the host
     * shows its cancel image.
     */
    private String baseUrl;
    private DownloadManager downloadManager;
    /**
     * Created for a download and set to null on completion or error, so the next download builds a
     * new dialog.
     */
    private ProgressLoadingDialog progressLoadingDialog;

    /**
     * setArguments is overridden, so baseUrl is already set when this returns, before any view
     * exists.
     */
    public static NewsWebViewFragment build(String url) {
        NewsWebViewFragment fragment = new NewsWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(WEB_URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }
    public NBSTraceUnit _nbs_trace;
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment", container);
        // The view is inflated only once and kept in contentView, so a recreated fragment view
        // gets the same web view and history back, and initView does not run again.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), null);
            initView();
        }
        View localView = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        return localView;
    }

    private int getLayoutId() {
        // A WebViewActivity host gets the non-scrolling layout; every other host gets the default
        // one.
        if (getActivity() instanceof WebViewActivity) {
            return R.layout.lcs_quotation_fragment_web_no_scroll;
        }
        return R.layout.lcs_quotation_fragment_web;
    }

    @Override
    public void setArguments( Bundle args) {
        super.setArguments(args);
        // args must not be null, or this line throws NullPointerException. Every call overwrites
        // baseUrl, so replacing the arguments before initView changes the start URL.
        baseUrl = args.getString(WEB_URL);
    }

    private boolean isContainsStockDetailUrl(String url) {
        // url must not be null; any URL containing ACTION_STOCK_NEWS_URI anywhere matches.
        return url.contains(ACTION_STOCK_NEWS_URI);
    }

    private void initView() {
        webView = (WebView) contentView.findViewById(R.id.base_wb);
        progressLayout = (ProgressLayout) contentView.findViewById(R.id.progress_widget);
        pb = contentView.findViewById(R.id.pb);
        initProgressWidget();

        WebSettings webSettings = webView.getSettings();
        // Remote debugging of page contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true); // 设置适应Html5 重点是这个设置
        webSettings.setJavaScriptEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccessFromFileURLs(true);   //file域只能访问file域（本地pdf预览）
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);   //禁用file域访问其他域
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//初始将网页缩放到适合屏幕宽度
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Adds a suffix with the main module's app version to the engine's existing user agent
        // string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() +
                "\\lcs_caidao_android_" +
                QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(getContext()));
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        if (Build.VERSION.SDK_INT >= 21) {
            // compatibility mode: insecure scripts are blocked, insecure images and media still load
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressLayout.showError();
                pb.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return shouldLoading(view, uri, url);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldLoading(view, request.getUrl(), request.getUrl().toString());
            }

            // Returning false lets the web view load file URLs by itself. Every other URL returns
            // true and is handled here: the native jump scheme, links starting with weixin,
            // stock-detail links, and all remaining URLs, which go back through loadData into this
            // same view.
            private boolean shouldLoading(WebView view, Uri uri, String url) {
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return false;
                }
                if ("lcsjumpnative".equals(uri.getScheme())) {
                    // The params query value is URL-decoded and parsed as JSON. A missing value,
                    // bad JSON or a malformed type is caught and only printed, and the URL is
                    // still consumed.
                    String params = uri.getQueryParameter("params");
                    try {
                        params = URLDecoder.decode(params, "utf-8");
                        JSONObject jsonObject = new JSONObject(params);
                        String type = jsonObject.optString("type","");
                        toTypeActivity(type,jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                if (url.startsWith("weixin")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The intent starts only if an installed activity can handle it; otherwise a
                    // toast appears. In both cases the web view does not load the link.
                    boolean hasInstallWEB = getActivity().getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                    if (hasInstallWEB) {
                        startActivity(intent);
                    }else {
                        ToastUtil.showMessage("没有安装微信");
                    }
                    return true;
                }

                // This check is skipped when the fragment is detached or already inside
                // WebViewActivity, so a detail page there keeps loading in place.
                if (getActivity() != null && !(getActivity() instanceof WebViewActivity)) {
                    if (isContainsStockDetailUrl(url)) {
                        startActivity(WebViewActivity.build(getActivity(), url, "详情"));
                        return true;
                    }

                }
                // Loading through loadData instead of returning false keeps currUrl and the
                // cancel-image state in step with every in-page navigation.
                loadData(url);
                return true;
            }

            private void toTypeActivity(String type, JSONObject json) {
                // type must be two dot-separated integers. For example, "16.1" gives first 16 and
                // last 1, and opens json's link in a web activity. "16" alone throws a
                // RuntimeException, and non-numeric parts throw NumberFormatException;
                // shouldLoading's catch handles both. Other pairs do nothing.
                String[] param = type.split("\\.");
                if (param.length < 2) throw new RuntimeException("params is mError："+type);
                int first = Integer.parseInt(param[0]);
                int last = Integer.parseInt(param[1]);
                if ((first == 16) && (last == 1)) {
                    String link = json.optString("link");
                    QuotationHelper.getInstance().getNavigator().toWebActivity(getContext(),link,"公告");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress view and bar show on start, the content view on finish, and the
                // error view on a received error.
                progressLayout.showProgress();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressLayout.showContent();
                pb.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes the engine's loading progress straight to the horizontal bar.
                pb.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    String name = jsonObject.getString("name");
                    JSONObject jsonParam = jsonObject.getJSONObject("param");
                    String type = jsonParam.getString("type");
                    if ("NativeUniversalJump".equals(name)) {
                        if ("pdf_preview".equals(type)) {
                            String url = jsonParam.getString("url");
                            downloadFile(url);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }
        });

        // A start URL from the arguments loads right away; without one, loadUrl runs, and it does
        // nothing in this class.
        if (!TextUtils.isEmpty(baseUrl)) {
            loadData(baseUrl);
        } else {
            loadUrl();
        }
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
    }

    /**
     * Hook called whenever there is no URL to load; it is empty here, and subclasses may override
     * it.
     */
    public void loadUrl() {

    }

    protected void loadData( String url) {
        // Does nothing until initView has set webView. Once onDestroy nulls it, later calls do
        // nothing again.
        if (webView == null)
            return;
        if (!TextUtils.isEmpty(url)) {
            this.currUrl = url;
            // For example, with baseUrl A, loading link B shows the host's cancel image, and
            // loading A again hides it.
            showCancelBtn(!TextUtils.equals(baseUrl, currUrl));
            // Each URL passes through the host helper's interceptUrl before it loads.
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(url));
        } else {
            loadUrl();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, currUrl reloads through the same URL
        // interception, so the page is fetched again.
        if (isVisibleToUser && webView != null) {
            webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(currUrl));
        }
    }

    /**
     * One DownloadManager is reused, and any download in progress is cancelled before a new one
     * starts.
     */
    private void downloadFile( String url) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(getContext());
        } else {
            downloadManager.cancel();
        }

        if (progressLoadingDialog == null) {
            progressLoadingDialog = new ProgressLoadingDialog();
        }
        progressLoadingDialog.show(getFragmentManager(), getClass().getSimpleName());
        // Dismissing the dialog, by the user or in code, cancels the download through the same
        // manager.
        progressLoadingDialog.setOnDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (downloadManager != null)
                    downloadManager.cancel();
                return null;
            }
        });
        downloadManager.download(url, new DownLoadObserver() {

            @Override
            public void onNext( DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
            }

            @Override
            public void onComplete() {
                if (progressLoadingDialog != null) {
                    progressLoadingDialog.dismiss();
                    progressLoadingDialog = null;
                }

                // The path comes from the observer's downloadInfo and goes to the bundled viewer
                // page as its pdf query parameter.
                String path = downloadInfo.getDir() + "/" + downloadInfo.getFileName();
                webView.loadUrl("file:///android_asset/pdf-website/index.html?pdf=file://" + path);
            }

            @Override
            public void onError( Throwable e) {
                super.onError(e);
                e.printStackTrace();
                if (progressLoadingDialog != null) {
                    // Unlike onComplete's dismiss, this one allows state loss.
                    progressLoadingDialog.dismissAllowingStateLoss();
                    progressLoadingDialog = null;
                }

                // A StreamResetException ends silently once the dialog is closed; every other
                // error shows a retry toast.
                if (e instanceof StreamResetException) return;

                ToastUtil.showMessage("下载失败,请重试");
            }
        });
    }

    private void showCancelBtn(boolean show) {
        // Only a WebViewActivity host has the cancel image, so any other host or a detached
        // fragment is ignored.
        if (getActivity() == null)
            return;
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).setShowCancelImg(show);
        }
    }

    private void initProgressWidget() {
        // webView was assigned just before this call in initView. A refresh reloads currUrl, or
        // calls loadUrl when nothing has been loaded yet.
        if (webView == null)
            return;
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(currUrl)) {
                    loadUrl();
                } else if (webView != null) {
                    webView.loadUrl(AppHostHelper.INSTANCE.interceptUrl(currUrl));
                }
            }
        });
    }

    /**
     * Not a framework override: the host must forward key events here. Only the back key is
     * handled, and true means the web view used it.
     */
    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        //点返回键时判断是否能返回，不是直接返回到前一个activity
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return false;
    }

    /**
     * Steps back only when the previous history entry's URL differs from currUrl. For example,
     * with history [A, B] and currUrl B, it goes back to A and returns true. At index 0, or when
     * the previous entry equals currUrl, it returns false so the host handles back.
     */
    public boolean goBack() {
        //点返回键时判断是否能返回，不是直接返回到前一个activity
        if (webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > 0) {
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                if (!webHistoryItem.getUrl().equals(currUrl)) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and nulled, so loadData and refresh do nothing afterwards, and
        // a pending download is cancelled.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (downloadManager != null) {
            downloadManager.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void turnOnChildNestedScroll() {

    }

    @Override
    public void turnOffChildNestedScroll() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.NewsWebViewFragment");
    }
}
