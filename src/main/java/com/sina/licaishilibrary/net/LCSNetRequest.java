/*
 * Builds a request on the framework's NetRequest with a fixed accessory chain: a GsonAccessory for
 * the given type, LCSResponseAccessory to unwrap the server envelope, and, for Activity contexts,
 * a loading accessory that starts disabled. Fluent methods then lazily install one swipe-refresh
 * or empty-layout accessory each. requestUrl resolves relative paths against the module's base url
 * and appends common query parameters.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.net.core.BaseNetRequest;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.plugins.GsonAccessory;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class LCSNetRequest<T> extends NetRequest<T> {

    private LCSLoadingAccessory mLoadingAccessory;
    private LCSEmptyLayoutAccessory mEmptyLayoutAccessory;
    private LCSSwipeRefreshAccessory mSwipeRefreshAccessory;

    /**
     * Constructs and immediately calls request(callback), so fluent settings applied to the
     * returned object come after the request has been issued.
     */
    public static <K> LCSNetRequest getRequest(Context context, String url, Map<String, String> params, Type type, LCSNetRequest.OnNetCallback<K> callback) {
        LCSNetRequest request = new LCSNetRequest(context, url, params, type);
        request.request(callback);
        return request;
    }

    @Deprecated
    public static <K> LCSNetRequest getRequest(Context context, String url, Map<String, String> params, Type type, NetRequest.OnNetCallback<K> callback) {
        LCSNetRequest request = new LCSNetRequest(context, url, params, type);
        request.request(callback);
        return request;
    }

    public LCSNetRequest(Context context, String url, Map<String, String> params, Type type) {
        super(context, url, params);

        // Installed in this order: GsonAccessory, then LCSResponseAccessory; the loading
        // accessory, when present, follows them.
        installAccessory(new GsonAccessory(type));
        installAccessory(new LCSResponseAccessory());

        // Non-Activity contexts get no loading accessory, which makes showLoading a no-op for
        // them.
        if (getContext() instanceof Activity) {
            mLoadingAccessory = new LCSLoadingAccessory((Activity) getContext());
            mLoadingAccessory.setShowLoading(false);
            installAccessory(mLoadingAccessory);
        }
    }

    public void request(LCSNetRequest.OnNetCallback<T> callback) {
        // The double cast through the raw callback type is unchecked; it lets the narrower
        // LCSNetRequest callback pass to the superclass signature.
        super.request((BaseNetRequest.OnNetCallback<BaseNetRequest<T>>) (BaseNetRequest.OnNetCallback) callback);
    }

    /**
     * 这种类型的参数 只能用于迁移历史版本代码完成编译，diff新开发代码禁止包含NetRequest类型的参数
     * @param callback
     */
    @Deprecated
    @Override
    public void request(NetRequest.OnNetCallback<T> callback) {
        super.request((BaseNetRequest.OnNetCallback) callback);
    }

    public Map<String, String> requestHeader() {
        return ModuleProtocolUtils.getHeader(getContext()).getHeaders();
    }

    public String requestUrl() {
        // Precondition: mUrl must be non-empty, otherwise an AssertionError is thrown.
        if (TextUtils.isEmpty(mUrl)) {
            throw new AssertionError(" Request url can not be empty");
        }
        Uri.Builder builder;
        // A prefix of http covers https too; anything else is appended to the base url, e.g.
        // "/api/x" becomes base url + "/api/x".
        if (mUrl.startsWith("http") || mUrl.startsWith("https")) {
            // "http" or "https"
            builder = Uri.parse(mUrl).buildUpon();
        } else {
            builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(getContext()) + mUrl).buildUpon();
        }

        CommonModuleProtocol protocol = ModuleProtocolUtils.getCommonModuleProtocol(getContext());
        // Without a protocol or common params the url is returned with no extra query parameters.
        if (null == protocol) {
            return builder.toString();
        }
        // App sources 3 and 4 skip the common parameters; every other source gets each entry
        // appended as a query parameter.
        if (!isOrg()) {
            // 原来的接口需要添加urlBuilder
            Map<String, String> params = protocol.getCommenParams();
            if (null == params) {
                return builder.toString();
            }
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    private boolean isOrg() {
        return ModuleProtocolUtils.getAppSource(getContext()) == 3 ||
                ModuleProtocolUtils.getAppSource(getContext()) == 4;
    }

    public Map<String, String> requestParams() {
        return super.requestParams();
    }

    public LCSNetRequest showLoading(boolean isShowLoading) {
        if (mLoadingAccessory != null) {
            mLoadingAccessory.setShowLoading(isShowLoading);
        }
        return this;
    }

    public LCSNetRequest setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Only one swipe accessory is installed per request; later calls just swap the layout. The
        // layout must be non-null.
        if (mSwipeRefreshAccessory == null) {
            mSwipeRefreshAccessory = new LCSSwipeRefreshAccessory();
            installAccessory(mSwipeRefreshAccessory);
        }

        mSwipeRefreshAccessory.setSwipeRefreshLayout(swipeRefreshLayout);
        // Replaces any existing refresh listener; a pull refresh turns the dialog off and restarts
        // this request, leaving the layout's spinner as the indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading(false);
                start();
            }
        });

        return this;
    }

    public LCSNetRequest showEmptyLayout() {
        return showEmptyLayout(null);
    }

    public LCSNetRequest showEmptyLayout(String reason) {
        // Installed once; calling again only replaces the reason and reload listener.
        if (mEmptyLayoutAccessory == null) {
            mEmptyLayoutAccessory = new LCSEmptyLayoutAccessory();
            installAccessory(mEmptyLayoutAccessory);
        }

        mEmptyLayoutAccessory.showEmptyLayout(reason, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reload turns the loading dialog back on before restarting the request.
                showLoading(true);
                start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return this;
    }

    /**
     * Narrows the framework callback so it receives LCSNetRequest<T> rather than the base request
     * type.
     */
    public interface OnNetCallback<T> extends BaseNetRequest.OnNetCallback<LCSNetRequest<T>> {

    }
}
