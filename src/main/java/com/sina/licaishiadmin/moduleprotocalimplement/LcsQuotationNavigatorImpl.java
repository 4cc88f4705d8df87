/*
 * Implements the quote module's Navigator callbacks for the planner app, turning each request
 * either into an Intent for one of the app's own screens or into nothing. Links from banners, maps
 * and the several turnToLinkDetailActivity overloads all pass through openLink, which opens
 * LinkDetailActivity with the address under "base_url". The only state kept is the choose-stock
 * start time, written to a private SharedPreferences file through prefs() and read back later.
 * isToLogin, startPushSetting and openLink add FLAG_ACTIVITY_NEW_TASK for a non-Activity context,
 * because Android needs a new task to start an activity from outside an Activity.
 */
package com.sina.licaishiadmin.moduleprotocalimplement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelrezo.framework.util.AppEnvironment;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.SimilarActivity;
import com.sina.lcs.diagnose.AIandTrendNewActivity;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.stock.ui.AiScoreActivity;
import com.sina.licaishiadmin.stock.ui.StockImportByImageActivity;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;
import com.sina.licaishiadmin.ui.activity.LoginSelectActivity;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Where the quote screens lead inside the planner app: stock search, the AI score and diagnosis
 * pages, H5 pages, the picture import, and the login state. The user-side destinations of the
 * client app (courses, simulated trading, points store, planner pages, sharing) are not part of
 * this app, so those calls do nothing.
 */
public class LcsQuotationNavigatorImpl implements QuotationHelper.Navigator {

    /**
     * Name of the private preferences file, which holds only the choose-stock start time.
     */
    private static final String PREFS = "lcs_quotation_navigator";
    private static final String KEY_CHOOSE_STOCK_START = "choose_stock_start";

    @Override
    public void addStock(Context context) {
        // The add-stock and both search requests all land on the same search screen.
        context.startActivity(new Intent(context, SearchStockActivity.class));
    }

    @Override
    public void turnToSearchHomeActivity(Context context) {
        context.startActivity(new Intent(context, SearchStockActivity.class));
    }

    @Override
    public void turnToSearchHomeActivity(Context context, String label) {
        // label is not passed on, so every caller sees the plain search.
        context.startActivity(new Intent(context, SearchStockActivity.class));
    }

    /** The score page: its address comes as the second argument (investingStock.html), with the stock name. */
    @Override
    public void turnToAiScoreActivity(Context context, String symbol, String name) {
        Intent intent = new Intent(context, AiScoreActivity.class);
        // The address goes under "base_url", the same key that openLink uses for
        // LinkDetailActivity, and the name goes under "stock_name".
        intent.putExtra("base_url", symbol);
        intent.putExtra("stock_name", name);
        context.startActivity(intent);
    }

    /**
     * These methods return without opening anything; a caller expecting a new screen gets none,
     * and gets no error either.
     */
    @Override
    public void turntoLcsDetailActivity(Context context, String lcstoccode) {
    }

    @Override
    public void turntoPointDetailActivity(Context context, String ssoid, String name, int level) {
    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String dabaoid) {
    }

    @Override
    public void turnToUserActivity(Activity context) {
    }

    @Override
    public void refreshUserAuth(Context context, String invitetoken, String jumptype) {
    }

    /**
     * Always false, so the quote module never offers the guide; createPushGuideDialog also returns
     * null, which keeps showPushGuideDialog from showing anything.
     */
    @Override
    public boolean isNeedShowPushGuide(Context context) {
        return false;
    }

    @Override
    public DialogFragment createPushGuideDialog(Context context) {
        return null;
    }

    @Override
    public void showPushGuideDialog(Context context, FragmentManager fragmentManager, DialogFragment pushGuideDialogFragment) {
        // Guards against the null dialog that createPushGuideDialog returns here, since calling
        // show() on null would throw.
        if (pushGuideDialogFragment != null) {
            pushGuideDialogFragment.show(fragmentManager, "push_guide");
        }
    }

    @Override
    public void setChooseStockAndHotStockPermission(String starttime) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read straight after this sees the new start time.
        prefs().edit().putString(KEY_CHOOSE_STOCK_START, starttime).apply();
    }

    /** Granted once a start time has been stored. */
    @Override
    public boolean hasChooseStockAndHotStockPermission(String endtime) {
        // A missing key (the null default) and a stored empty value both count as no permission;
        // any non-empty start time grants it.
        return !TextUtils.isEmpty(prefs().getString(KEY_CHOOSE_STOCK_START, null));
    }

    @Override
    public void share(Context context, String title, String subTitle, String url, String typePath, String type) {
    }

    @Override
    public void turnToCourseDetailActivity(Context context, String goodstockid) {
    }

    @Override
    public void buriedPoint(Context context, String event) {
    }

    @Override
    public String getMainModuleAppVersion(Context context) {
        return AppEnvironment.getAppVersion(context);
    }

    /** Logged in means not a visitor, as the app's module protocol tells it. */
    @Override
    public boolean isLogin(Context context) {
        // isToLogin relies on this method, so both follow the same visitor check.
        return !LcsUtil.isVisitor(-1001);
    }

    @Override
    public boolean isToBindPhone(Context context) {
        return false;
    }

    /** Sends a visitor to the login and tells the caller to stop (true); false when logged in. */
    @Override
    public boolean isToLogin(Context context) {
        if (isLogin(context)) {
            return false;
        }
        Intent intent = new Intent(context, LoginSelectActivity.class);
        // An Application or Service context has no task of its own, so NEW_TASK is added or
        // startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean hasGKPPermission() {
        // Always false, so anything gated on hasGKPPermission stays closed.
        return false;
    }

    @Override
    public boolean isShowTodayReady(Context context) {
        return false;
    }

    @Override
    public void turnToTodayReadyActivity(Context context) {
    }

    @Override
    public String isDiagnosis(Context context) {
        // Returns an empty result rather than null, so callers can use string methods on it
        // without a null check.
        return "";
    }

    @Override
    public void turnToTrendForceastActivity(Activity context, int fromDiagnosisJump) {
        // All four trend and AI-trend requests open the same AIandTrendNewActivity;
        // fromDiagnosisJump is not passed on.
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    @Override
    public void turnToAiTrendActivity(Activity context, int fromDiagnosisJump) {
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    @Override
    public void turnToAiTrendNewActivity(Activity context) {
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    @Override
    public void turnToAIandTrendNewActivity(Context context) {
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    @Override
    public String getUserImageUrl(Context context) {
        // Gives null whenever getLcsInfo has no planner, so the quote module has to handle a null
        // avatar address.
        MLcsModel lcs = LcsUtil.getLcsInfo(context);
        return lcs == null ? null : lcs.image;
    }

    @Override
    public void turnToMyStockNews(Context context) {
    }

    @Override
    public void turnToMyStockAnno(Context context) {
    }

    @Override
    public void setBannerClickListener(Context context, View view, String linkUrl) {
        // The click uses the View's own context rather than the one passed in, so the link opens
        // from the screen that holds the banner; linkUrl is captured at the moment the listener is
        // set.
        view.setOnClickListener(v -> openLink(v.getContext(), linkUrl));
    }

    @Override
    public void turnToBannerClick(Context context, Bundle extras, int pos, String btnType) {
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String linkUrl) {
        // Every turnToLinkDetailActivity overload ignores its extra flags and goes through
        // openLink, so a null or empty link does nothing.
        openLink(context, linkUrl);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String linkUrl, boolean welcomeUrl) {
        openLink(context, linkUrl);
    }

    /** The address comes as "url" (or "link"). */
    @Override
    public void turnToLinkDetailActivity(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        // containsKey decides the choice, not the value, so a map whose "url" is null never falls
        // back to "link"; for example, {url=null, link=x} opens nothing.
        Object url = map.containsKey("url") ? map.get("url") : map.get("link");
        if (url != null) {
            // toString() lets a non-String value, such as a Uri or a number, serve as the address.
            openLink(context, url.toString());
        }
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String linkUrl, boolean article, boolean habit) {
        openLink(context, linkUrl);
    }

    @Override
    public void startPushSetting(Context context) {
        // Opens the system notification settings, and EXTRA_APP_PACKAGE picks this app's own page
        // there.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getDeviceId() {
        // Takes no context argument, so it depends on LCSApp.getInstance() being ready before the
        // quote module asks.
        return DeviceId.getDeviceId(LCSApp.getInstance());
    }

    /**
     * Question and simulated-trading requests return at once; nothing here records that they were
     * asked for.
     */
    @Override
    public void turnToLcsHomeActivityWithQuestions(Context context, String appid, String code, String status, String[] questions, boolean isCategory) {
    }

    @Override
    public void turnToLcsHomeActivityWithQuestions(Context context, String fromActivity, String appid, String[] questions, boolean isCategory) {
    }

    @Override
    public void toQuestionAtctivity(Context context, Map map) {
    }

    @Override
    public void turnToSimulateAmongActivity(Context context, String pid) {
    }

    @Override
    public void turnToSimulateAmongActivity(Context context, int lookflag, String from_json) {
    }

    @Override
    public void toTradeActivity(Context context, String market, String symbol) {
    }

    @Override
    public void turnToIntegralStoreActivity(Context context) {
    }

    @Override
    public void turnToStockImportByImageActivity(Context context) {
        // Starts the screen without NEW_TASK, so callers have to pass an Activity context.
        context.startActivity(new Intent(context, StockImportByImageActivity.class));
    }

    /** The stock search, whose chosen stock opens its own 相似K线 page. */
    @Override
    public void showSimilarSearch(Activity activity, int type) {
        // type is not passed on; only the SIMILAR flag tells SearchStockActivity to lead the
        // chosen stock to its similar-K-line page.
        activity.startActivity(new Intent(activity, SearchStockActivity.class).putExtra(SearchStockActivity.SIMILAR, true));
    }

    /** The watch list is kept by the quote module itself; nothing more is known here. */
    @Override
    public List<String> getCustomStocks(Activity activity) {
        // Returns a fresh empty list on every call, so a caller can add to it without touching any
        // shared list.
        return new ArrayList<>();
    }

    @Override
    public List<String> getDefaultGourpSymbols(Context context) {
        return new ArrayList<>();
    }

    @Override
    public void shareChooseStockBitmap(Activity activity, int type, Bitmap bitmap) {
    }

    @Override
    public void toWebActivity(Context context, String url, String title) {
        // WebViewActivity.build supplies the Intent for url and title; no NEW_TASK flag is added
        // here.
        context.startActivity(WebViewActivity.build(context, url, title));
    }

    @Override
    public void setNoLongerRemindTrue(Context context) {
    }

    @Override
    public void share(Context context, Bitmap bitmap) {
    }

    @Override
    public void turnToMockMarketActivity(Context context) {
    }

    @Override
    public void setWebProtocol(boolean oldVesion, Activity activity, WebView webView, String url) {
    }

    @Override
    public void showSimilarAndWX(Activity activity, String symbol) {
        Intent intent = new Intent(activity, SimilarActivity.class);
        // symbol goes under the key that SimilarActivity defines itself, so both sides agree on
        // the name.
        intent.putExtra(SimilarActivity.SYMBOL_EXTRA, symbol);
        activity.startActivity(intent);
    }

    @Override
    public void shareBitmap(Activity activity, Bitmap bitmap) {
    }

    private static SharedPreferences prefs() {
        // Looked up on every call through the application; Android caches SharedPreferences by
        // name, so repeated calls get the same instance.
        return LCSApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app's H5 screen, as ActivityUtils.turn2LinkDetailActivity opens it; nothing for an empty address. */
    static void openLink(Context context, String url) {
        // Guards against both a missing context and a null or empty link, so every caller can pass
        // raw values.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LinkDetailActivity.class).putExtra("base_url", url);
        // Needed because callers such as turnToLinkDetailActivity may pass an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
