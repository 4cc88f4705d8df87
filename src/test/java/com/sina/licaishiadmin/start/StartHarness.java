package com.sina.licaishiadmin.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.alibaba.android.arouter.utils.Consts;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsUtil;

import com.pelrezo.framework.network.httpserver.HostFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric the way a user meets it: the stand-in API server on 127.0.0.1,
 * the app's host setting pointed at it, the permissions granted, the launcher from the manifest,
 * and each activity the app starts brought up in turn.
 */
public class StartHarness implements Closeable {

    public static final String PACKAGE = "com.sina.licaishiadmin";
    /** The phone and SMS code the stand-in server's data knows (stubs/server/data/accounts.properties). */
    public static final String PHONE = "13800000000";
    public static final String CODE = "123456";
    public static final String TOKEN = "local-token-13800000000";

    public static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    public final StubServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Activity current;
    /** The host setting is process-wide: close() puts back what it was, for the tests that follow. */
    private final int previousEnv;
    private final String previousLocalHost;

    public StartHarness() throws IOException {
        previousEnv = AppHostHelper.INSTANCE.getAppEnv();
        previousLocalHost = HostFactory.INSTANCE.getLOCAL_HOST();
        server = new StubServer(Integer.getInteger("stub.port", 0), StubServer.defaultDataDir()).start();
        useLocalServer(server.host());
        seedRoutes();
        introSeen(true);
        // animations at scale 0, as a device with them turned off: endless ones (a chart's pulse) end at once
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    /**
     * Whether the intro pages (GuideActivity, shown once on a first start) were seen; they count as
     * seen unless a test clears this.
     */
    public static void introSeen(boolean seen) {
        LcsSharedPreferenceUtil.setGuidePageShow(app(), seen);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app's one host setting: env APP_LOCAL with this server's address
     * (AppHostHelper.setAppEnv / setLocalHost).
     */
    public static void useLocalServer(String host) {
        AppHostHelper.INSTANCE.setAppEnv(HostFactoryKtKt.APP_LOCAL);
        AppHostHelper.INSTANCE.setLocalHost(host);
    }

    /**
     * ARouter's route table as an installed app keeps it: ARouter finds the route classes
     * (com.alibaba.android.arouter.routes.*) by scanning the APK's dex, which Robolectric has not,
     * and otherwise, for a version it has seen, reads their names from its cache (SP_AROUTER_CACHE).
     * This fills that cache with the route classes of the build and loads the table again, so the
     * services looked up by path (LcsQuotationHttpServiceHelper's) are found.
     */
    public static void seedRoutes() {
        Application app = app();
        Set<String> routes = new HashSet<>();
        URL dir = StartHarness.class.getClassLoader().getResource(Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/'));
        String[] files;
        try {
            files = dir == null ? null : new File(dir.toURI()).list();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(".class")) {
                    routes.add(Consts.ROUTE_ROOT_PAKCAGE + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
            LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        } catch (PackageManager.NameNotFoundException | HandlerException e) {
            throw new IllegalStateException("ARouter's route table", e);
        }
    }

    /** Keeps a login token as the login screens do (AccessTokenKeeper). */
    public static void storeToken(String token) {
        AccessTokenKeeper.writeAccessToken(app(), token);
    }

    /** The token the app reads as logged in (LcsUtil.getOauthToken), or null. */
    public static String storedToken() {
        return LcsUtil.getOauthToken(app());
    }

    /** A returning user has agreed to the privacy notice before (LcsSharedPreferenceUtil). */
    public static void agreedToPrivacyBefore() {
        LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(app(), "2");
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true); // 显示在其他应用的上层, for the screen-record live's tools
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        if (intent == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        return start(intent);
    }

    /** Starts one activity with this intent (its component names the class). */
    public Activity start(Intent intent) {
        return start(intent, -1);
    }

    /** Starts one activity; a requestCode of 0 or more hands its result back to the one below. */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                closeAll();
            } else if (current != null && current.isFinishing()) {
                closeTop(false);
            } else if (current != null) {
                controllers.get(controllers.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            requestCodes.add(requestCode);
            current = controller.get();
            settle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + intent.getComponent(), e);
        }
    }

    /**
     * Closes the finished activity on top and, if it was started for a result, hands its result
     * to the activity below (onActivityResult), which is then the current one.
     */
    private void closeTop(boolean backToBelow) {
        int top = controllers.size() - 1;
        ActivityController<? extends Activity> last = controllers.remove(top);
        int requestCode = requestCodes.remove(top);
        Activity finished = last.get();
        last.pause();
        current = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
        if (current != null && requestCode >= 0) {
            shadowOf(current).callOnActivityResult(requestCode,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        // As Android does: going back, the one below is resumed before the finished one is stopped
        // and destroyed.
        if (backToBelow && current != null) {
            controllers.get(controllers.size() - 1).resume();
        }
        last.stop().destroy();
    }

    /** The request code the app started this intent with (-1: not for a result). */
    private int requestCodeOf(Intent started) {
        if (current == null) {
            return -1;
        }
        if ((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // As Android does: the result goes where the starting activity's own result was to go.
            return requestCodes.get(requestCodes.size() - 1);
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(current).getNextStartedActivityForResult()) != null) {
            if (forResult.intent == started) {
                return forResult.requestCode;
            }
        }
        return -1;
    }

    /**
     * Lets the app run: the main looper, its delayed posts (the clock moves on) and the replies from
     * the server, for about a second and a half.
     */
    public void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause(30);
        }
    }

    /** The list row (a RecyclerView's child) on the current screen that shows this text. */
    public View rowOf(String text) {
        View row = findText(current.getWindow().getDecorView(), text);
        assertTrue("no row " + text, row != null);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Presses and lifts a finger on the middle of this view, through its window. */
    public void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Pulls the list down as a finger does. Robolectric draws no frames, so the spinner's settle
     * animation, which ends by calling the refresh listener, doesn't run: the test calls it.
     */
    public void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** Runs the app until the condition holds (at most ~10 s of wall time). */
    public boolean settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Brings up each activity the app has started since, in order, and goes back past the ones
     * that have finished (their results handed back); returns the one now on top.
     */
    public Activity follow() {
        while (true) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                int requestCode = requestCodeOf(next);
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    start(next, requestCode);
                }
                continue;
            }
            if (current != null && current.isFinishing() && controllers.size() > 1) {
                closeTop(true);
                settle();
                continue;
            }
            return current;
        }
    }

    /** Runs the app until it starts another activity or closes this one, and brings up the next. */
    public Activity followNext() {
        settleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null || current.isFinishing());
        return follow();
    }

    /** Re-creates the activity on top as a configuration change does (its view models kept); returns the new one. */
    public Activity recreate() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.recreate();
        current = top.get();
        settle();
        return current;
    }

    public Activity current() {
        return current;
    }

    public String currentName() {
        return current == null ? null : current.getClass().getName();
    }

    /** The dialog showing on top, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view a user sees on top: the showing dialog's, else the activity's. */
    public View topView() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    public <T extends View> T view(int id) {
        T view = topView().findViewById(id);
        if (view == null) {
            view = current.findViewById(id);
        }
        return view;
    }

    public void click(int id) {
        View v = view(id);
        if (v == null) {
            throw new IllegalStateException("no view " + app().getResources().getResourceEntryName(id) + " on " + currentName());
        }
        v.performClick();
        settle();
    }

    /** The visible texts of the activity's own window (dialogs over it are left out), a line each. */
    public static String windowTexts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    /** The visible texts under this view, a line each. */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collectWindowTexts(view, out);
        return out.toString();
    }

    private static void collectWindowTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWindowTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view on the top window that shows this text. */
    public void clickText(String text) {
        View v = findText(topView(), text);
        if (v == null) {
            throw new IllegalStateException("no \"" + text + "\" on " + currentName() + ": " + texts());
        }
        v.performClick();
        settle();
    }

    /** The visible view under this one that shows exactly this text. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the app asked to start next, without bringing it up (null if none). */
    public static Intent peekStarted() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** The text of the last toast: the app's toasts show their message in a view (tv_msg). */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(com.pelrezo.framework.R.id.tv_msg);
            return text == null ? null : text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public void type(int id, String text) {
        EditText editText = view(id);
        editText.setText(text);
        settle();
    }

    /** The texts a user can read on the top window, in layout order (hints of empty fields in []). */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collectTexts(topView(), out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (tv.getHint() != null && tv.getHint().length() > 0) {
                out.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Draws what a user sees (the activity, and a showing dialog over it, dimmed) into a PNG.
     */
    public File screenshot(File dir, String name) throws IOException {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        View activityView = current.getWindow().getDecorView();
        layoutIfNeeded(activityView, dm.widthPixels, dm.heightPixels, true);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activityView.draw(canvas); // a first pass lets what settles while drawn (a tab strip's slide) come to rest
        canvas.drawColor(Color.WHITE);
        activityView.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            layoutIfNeeded(dialogView, dm.widthPixels, dm.heightPixels, false);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((dm.widthPixels - dialogView.getWidth()) / 2f, (dm.heightPixels - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void layoutIfNeeded(View view, int width, int height, boolean exact) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return;
        }
        int mode = exact ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity already finished by the app
            }
        }
        controllers.clear();
        requestCodes.clear();
        current = null;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        closeAll();
        server.stop();
        AppHostHelper.INSTANCE.setAppEnv(previousEnv);
        AppHostHelper.INSTANCE.setLocalHost(previousLocalHost);
    }
}
