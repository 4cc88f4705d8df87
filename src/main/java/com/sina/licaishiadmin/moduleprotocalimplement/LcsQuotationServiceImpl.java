package com.sina.licaishiadmin.moduleprotocalimplement;

import android.content.Context;
import android.view.View;

import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.util.LcsUtil;

import java.util.HashMap;

/**
 * What the quote screens ask of the app (ARouter "/lcs/quotation/helpservice", registered in
 * com.alibaba.android.arouter.routes): the app's request parameters and headers, the planner's
 * id, and the banner links.
 */
public class LcsQuotationServiceImpl implements ILcsQuotationService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public HashMap<String, String> getCommenParams() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public HashMap<String, String> getHeaderParams() {
        HashMap<String, String> headers = new HashMap<>();
        if (LCSApp.commenHeader != null && LCSApp.commenHeader.getHeaders() != null) {
            headers.putAll(LCSApp.commenHeader.getHeaders());
        }
        return headers;
    }

    /** No discover settings are kept by this app. */
    @Override
    public String getdiscoverConfig() {
        return "";
    }

    @Override
    public String getUserId() {
        return LcsUtil.getUId(context);
    }

    @Override
    public void setBannerClick(View view, String link) {
        view.setOnClickListener(v -> LcsQuotationNavigatorImpl.openLink(v.getContext(), link));
    }

    /** Buying and selling is not offered in the planner app. */
    @Override
    public boolean hasBsPermission() {
        return false;
    }

    @Override
    public int getTargetApp() {
        return LCS_APP;
    }
}
