/*
 * Stores the Application and debug flag, starts ARouter, and lazily builds a single helper that
 * looks up the ILcsQuotationService provider. init must run before the first getInstance call. The
 * Holder instance is created when Holder is first used, and the constructor throws if no
 * Application has been stored by then.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 行情共用服务
 */
public class LcsQuotationHttpServiceHelper {

    private static Application mApplication;
    private static boolean isDebug;

    public static void init(Application application, boolean isDebug) {
        LcsQuotationHttpServiceHelper.mApplication = application;
        LcsQuotationHttpServiceHelper.isDebug = isDebug;
        initRouter();
    }

    public static LcsQuotationHttpServiceHelper getInstance() {
        return Holder.INSTANCE;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Runs once, during Holder's class initialization. An exception thrown here fails that
     * initialization, so any later getInstance call fails as well.
     */
    private LcsQuotationHttpServiceHelper() {
        if (mApplication == null) {
            throw new NullPointerException("请先调用 #LcsQuotationHttpServiceHelper.init()");
        }
        initService();
    }

    /**
     * 路由设置
     */
    private static void initRouter() {
        // Logging and debug mode are turned on before ARouter.init so they apply from the start.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(mApplication);
    }

    private ILcsQuotationService lcsQuotationService;
    /**
     * 公用服务
     */
    private void initService() {
        // The lookup runs once per helper, so getLcsQuotationService returns the same provider
        // object for the helper's whole life.
        lcsQuotationService = (ILcsQuotationService)
                ARouter.getInstance().build("/lcs/quotation/helpservice").navigation();
    }

    public ILcsQuotationService getLcsQuotationService() {
        return lcsQuotationService;
    }

    public static class Holder {
        public static LcsQuotationHttpServiceHelper INSTANCE = new LcsQuotationHttpServiceHelper();
    }
}
