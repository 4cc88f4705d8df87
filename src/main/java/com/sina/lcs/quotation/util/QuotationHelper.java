/*
 * Process-wide holder for the app context, a stock cache keyed by lower-cased market code, and two
 * callback interfaces that the host app implements and registers through the setters. Call init
 * first: getString needs the context, and getStock works on whichever map init supplied.
 * getStock(Stock) looks in the cache first, then in the local stock database, and otherwise saves
 * the given stock to the database and caches it. Provider and Navigator stay null until
 * setProvider and setNavigator are called, so callers of the getters must allow for null.
 */
package com.sina.lcs.quotation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is shared by the whole process; it is reached only through getInstance, since no
 * constructor is declared beyond the default one.
 */
public class QuotationHelper {

    private boolean isDebug;
    private Context context;
    /**
     * Starts as an empty map, and init swaps it out for the caller's map. Both getStock overloads
     * use the lower-cased market code as the key.
     */
    private HashMap<String, Stock> stocksCache = new HashMap<>();
    private Provider provider;
    private Navigator navigator;
    /**
     * Created lazily by getInstance. The second null check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    private static QuotationHelper instance;

    public static QuotationHelper getInstance() {
        if (instance == null) {
            synchronized (QuotationHelper.class) {
                if (instance == null) {
                    instance = new QuotationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The map is stored by reference, not copied, so the caller and this helper see each other's
     * puts. A null map makes every later getStock call throw.
     */
    public void init(Context context, HashMap<String, Stock> stocksCache) {
        this.context = context;
        this.stocksCache = stocksCache;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only reads the cache and never falls back to the database. The key is lower-cased, so "ABC"
     * and "abc" find the same entry. A null marketCode throws NullPointerException.
     */
    public Stock getStock(String marketCode) {
        return stocksCache.get(marketCode.toLowerCase());
    }

    /**
     * Synchronized so that two threads resolving the same uncached stock cannot both run the
     * database lookup and write. A cache miss takes one of three paths, and each path leaves an
     * entry in the cache.
     */
    public synchronized Stock getStock(Stock stock) {
        Stock result = stocksCache.get(stock.getMarketCode().toLowerCase());
        if (result == null) {
            // A database lookup needs both market and symbol. If either is null or empty, the
            // given stock is cached as it is and is not saved to the database.
            if (!Strings.isNullOrEmpty(stock.market) && !Strings.isNullOrEmpty(stock.symbol)) {
                result = FdzqDbHelper.getInstance().getStock(stock.getMarket(), stock.symbol); //从数据库中查询股票
                // The database hit is returned and the database row is what goes into the cache
                // under the row's key. A later cache hit therefore returns the row.
                if (result != null) {
                    stocksCache.put(result.getMarketCode().toLowerCase(), result);
                } else { //如果数据库中没有该股票数据，要存入数据库
                    // Saving the stock that was passed in means the next cache miss for it is
                    // answered by the database lookup above.
                    FdzqDbHelper.getInstance().saveOrUpdate(stock);
                    stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                    result = stock;
                }
            } else {
                stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                result = stock;
            }
        }
        return result;
    }


    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Resolves a resource id through the context given to init. Before init the context is null
     * and this call throws.
     */
    public String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Host-side queries about quote permissions and the optional-stock list. This module reaches
     * them through getProvider().
     */
    public interface Provider {

        boolean isChina();

        boolean isExistOptional(Stock stock);

        boolean canStoreQuote();

        boolean isLevel2();

        void storeOptional(Stock stock);

        boolean removeOptional(Stock stock);

        /**
         * Returns an RxJava Observable, so the answer may come asynchronously, and the caller must
         * subscribe to get it.
         */
        Observable<Boolean> isShowKp(Stock stock);
    }

    /**
     * Host-side hooks for opening screens, sharing, push guides, login state and analytics events,
     * reached through getNavigator(). Several methods come as overloads that differ only in their
     * extra arguments.
     */
    public interface Navigator {

        void addStock(Context context);

        void turnToSearchHomeActivity(Context context);

        void turnToSearchHomeActivity(Context context, String label);

        void turnToAiScoreActivity(Context context, String symbol, String name);

        void turntoLcsDetailActivity(Context context, String lcstoccode);

        void turntoPointDetailActivity(Context context, String ssoid, String name, int level);

        void turntoPointBagDetailActivity(Context context, String dabaoid);

        void turnToUserActivity(Activity context);

        void refreshUserAuth(Context context, String invitetoken, String jumptype);

        boolean isNeedShowPushGuide(Context context);

        /**
         * The dialog made here is the one that showPushGuideDialog takes as its third argument.
         */
        DialogFragment createPushGuideDialog(Context context);

        void showPushGuideDialog(Context context, FragmentManager fragmentManager, DialogFragment pushGuideDialogFragment);

        void setChooseStockAndHotStockPermission(String starttime);

        boolean hasChooseStockAndHotStockPermission(String endtime);

        void share(Context context, String title, String subTitle, String url, String typePath, String type);

        void turnToCourseDetailActivity(Context context, String goodstockid);

        void buriedPoint(Context context, String event);

        String getMainModuleAppVersion(Context context);

        boolean isLogin(Context context);

        boolean isToBindPhone(Context context);

        boolean isToLogin(Context context);

        boolean hasGKPPermission();

        boolean isShowTodayReady(Context context);

        void turnToTodayReadyActivity(Context context);

        String isDiagnosis(Context context);

        void turnToTrendForceastActivity(Activity context, int fromDiagnosisJump);

        void turnToAiTrendActivity(Activity context, int fromDiagnosisJump);
        void turnToAiTrendNewActivity(Activity context);

        void turnToAIandTrendNewActivity(Context context);

        String getUserImageUrl(Context context);

        void turnToMyStockNews(Context context);

        void turnToMyStockAnno(Context context);

        void setBannerClickListener(Context context, View view, final String linkUrl);

        void turnToBannerClick(Context context, Bundle extras, int pos, String btnType);

        void turnToLinkDetailActivity(Context context, String linkUrl);

        void turnToLinkDetailActivity(Context context, String linkUrl, boolean welcomeUrl);

        void turnToLinkDetailActivity(Context context, Map<String, Object> map);

        void turnToLinkDetailActivity(Context context, String linkUrl, boolean article, boolean habit);

        void startPushSetting(Context context);

        String getDeviceId();

        void turnToLcsHomeActivityWithQuestions(Context context, String appid, String code, String status, String[] questions, boolean isCategory);

        void turnToLcsHomeActivityWithQuestions(Context context, String fromActivity, String appid, String[] questions, boolean isCategory);

        void toQuestionAtctivity(Context context, Map map);

        void turnToSimulateAmongActivity(Context context, String pid);

        void turnToSimulateAmongActivity(Context context, int lookflag, String from_json);

        void toTradeActivity(Context context, String market, String symbol);

        void turnToIntegralStoreActivity(Context context);

        void turnToStockImportByImageActivity(Context context);

        void showSimilarSearch(Activity activity,int type);

        List<String> getCustomStocks(Activity activity);

        List<String> getDefaultGourpSymbols(Context context);

        void shareChooseStockBitmap(Activity activity, int type, Bitmap bitmap);

        void toWebActivity(Context context, String url, String title);

        void setNoLongerRemindTrue(Context context);

        void share(Context context, Bitmap bitmap);

        void turnToMockMarketActivity(Context context);

        void setWebProtocol(boolean oldVesion, Activity activity, WebView webView, String url);

        void showSimilarAndWX(Activity activity, String symbol);

        void shareBitmap(Activity activity, Bitmap bitmap);
    }


}
