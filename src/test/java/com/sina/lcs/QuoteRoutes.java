/*
 * Seeds ARouter's route cache in the app's shared preferences with two route classes and the
 * current version name and code, then reruns LogisticsCenter.init so the routes are loaded from
 * that cache. It then checks that LcsQuotationHttpServiceHelper can reach its quotation service.
 * If the existing singleton was built before the routes were loaded, a new helper is made through
 * the private constructor. Call init after the application has started and before any quote screen
 * opens.
 */
package com.sina.lcs;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

/**
 * ARouter's routes as an installed app has them: ARouter reads its route classes from its cache
 * when the app's version is unchanged (Robolectric has no dex for it to scan), so the quote
 * screens find the app's service at /lcs/quotation/helpservice. (Until StartHarness carries the
 * same seeding.)
 */
public final class QuoteRoutes {

    private QuoteRoutes() {
    }

    public static void init(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        Set<String> routes = new HashSet<>();
        routes.add("com.alibaba.android.arouter.routes.ARouter$$Root$$licaishiadmin");
        routes.add("com.alibaba.android.arouter.routes.ARouter$$Group$$lcs");
        // commit writes synchronously, unlike apply, so the cache is in place before
        // LogisticsCenter.init reads it on the next statement.
        app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit()
                .putStringSet("ROUTER_MAP", routes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        // The application's start (LCSApp -> LcsQuotationInitHelper.init) ran ARouter.init before
        // the cache held the routes; load them as that start does on an installed app.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            // The helper was made before the routes were known (an earlier test in this JVM).
            Constructor<LcsQuotationHttpServiceHelper> c = LcsQuotationHttpServiceHelper.class.getDeclaredConstructor();
            c.setAccessible(true);
            // Holder.INSTANCE is overwritten with a helper built now that the routes are loaded;
            // the check below calls getInstance again to confirm it.
            LcsQuotationHttpServiceHelper.Holder.INSTANCE = c.newInstance();
        }
        // If even a fresh helper finds no service, init throws, so the calling test fails in setup
        // rather than on a later screen.
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            throw new IllegalStateException("no quote service at /lcs/quotation/helpservice");
        }
    }
}
