/*
 * Operations a web view wrapper offers: loading content by URL or from an inline template,
 * installing settings and clients, scroll callbacks, registering prompt handlers, and teardown.
 * addJsPromptAction returns the wrapper so that registrations can be chained.
 */
package com.android.uilib.browser;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;

import java.util.List;

public interface IWebViewAbilityInter {

    void renderWebViewContentByNetUrl(String url);

    void renderWebViewContentByLocalTemplate(String baseUrl, String data, String miniType);

    void setWebSettings();

    void setWebClient();

    void setWebChromeClient();

    void setWebViewScrollCallbacksListener(ObservableScrollViewCallbacks scrollListener);

    IWebViewAbilityInter addJsPromptAction(IJsPromptActionInter action);

    void addJsPromptActionList(List<IJsPromptActionInter> list);

    void destroy();

    SinaWebView getSinaWebView();

}
