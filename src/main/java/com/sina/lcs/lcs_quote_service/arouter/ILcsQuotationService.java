/*
 * Defines an ARouter provider that the host app implements to give the quote module request
 * parameters, headers, discovery config, the user id, banner click handling, trade permission and
 * which app it runs in.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface ILcsQuotationService extends IProvider {
    /**
     * These are the two values getTargetApp returns.
     */
    int LCS_APP = 0;
    int LCS_APP_VIP = 1;

    HashMap<String, String> getCommenParams();

    HashMap<String, String> getHeaderParams();

    String getdiscoverConfig();

    String getUserId();

    /**
     * banner点击
     *
     * @param link  点击链接
     */
    void setBannerClick(View view, String link);

    /**
     * 是否有买卖权限
     */
    boolean hasBsPermission();

    /**
     * 所属app
     *
     * LCS_APP 或 LCS_APP_VIP
     */
    int getTargetApp();
}
