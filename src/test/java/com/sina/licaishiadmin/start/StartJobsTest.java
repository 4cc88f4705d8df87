/*
 * Drives the app's first screens under Robolectric, from the launcher through the privacy notice
 * and the logins to the main screen, its tabs and the logout. Each test gets a new StartHarness in
 * setUp, with permissions granted, and tearDown closes it, so no server or stored state carries
 * over. StartHarness's static helpers set the stored preconditions, such as agreeing to the
 * privacy notice or keeping a token, before the test launches, because the launcher reads them at
 * start. Tests then click and type, follow the screens that were started, and assert on the
 * current activity's class name, the stored token and the requests the server recorded. Some tests
 * skip the launcher and start one screen directly by component name.
 */
package com.sina.licaishiadmin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sina.licaishiadmin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The start's jobs, run from the manifest's launcher against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Package prefix of the app's activities: a test appends a simple class name and compares the
     * result with the full class name of the current or started activity.
     */
    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when @Before throws, so h can still be null here; the guard keeps
        // a NullPointerException from hiding the setUp failure.
        if (h != null) {
            h.close();
        }
    }

    /** First start: the privacy notice must be read to the end before agreeing leads to the login. */
    @Test
    public void firstStartShowsPrivacyDialogThenLogin() {
        h.launch();
        assertNotNull("privacy dialog", h.dialog());
        // The first confirm comes before any scrolling, so the test expects only the slide tip: no
        // activity has been started yet.
        h.click(R.id.mBtnConfirm);
        assertEquals(View.VISIBLE, h.view(R.id.tv_slide_tips).getVisibility());
        assertNull(StartHarness.peekStarted());

        ScrollView scroll = h.view(R.id.interactive_scroll_view);
        // Scrolling by the full height of the scroll view's only child reaches the end of the
        // notice; settle lets the scroll be handled before the second confirm.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        h.settle();
        h.click(R.id.mBtnConfirm);
        h.followNext();
        assertEquals(ACTIVITY + "LoginSelectActivity", h.currentName());
    }

    /** Refusing the notice is not accepted: a notice says so and the privacy dialog comes back. */
    @Test
    public void refusingPrivacyShowsItAgain() {
        h.launch();
        h.click(R.id.mBtnCancel);
        assertTrue(h.texts().contains("拒绝授权，将无法使用该产品"));
        // Dismissing the refusal notice by its button text leaves the privacy dialog showing
        // again, with its confirm button, and still nothing started.
        h.clickText("确定");
        assertNotNull(h.dialog());
        assertNotNull("privacy dialog again", h.view(R.id.mBtnConfirm));
        assertNull(StartHarness.peekStarted());
    }

    /** SMS login: the one-key login is unavailable here, so the code login opens; the code logs in. */
    @Test
    public void smsCodeLoginReachesMainScreen() {
        StartHarness.agreedToPrivacyBefore();
        h.launch();
        h.followNext();
        h.click(R.id.tv_login_phone);
        h.followNext();
        assertEquals(ACTIVITY + "LoginCodeActivity", h.currentName());

        h.click(R.id.v_radio);
        h.type(R.id.et_login_phone, StartHarness.PHONE);
        h.click(R.id.tv_get_code);
        // Polls until the server has recorded a code request for PHONE, so the code is typed only
        // after that request has gone out.
        assertTrue(h.settleUntil(() -> h.server.codeRequests().contains(StartHarness.PHONE)));
        h.type(R.id.et_login_code, StartHarness.CODE);
        h.click(R.id.btn_login);
        h.followNext();

        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        assertEquals(StartHarness.TOKEN, StartHarness.storedToken());
    }

    /**
     * A wrong SMS code is refused with the server's message and keeps the user on the login; the
     * login button can then be tapped again, without retyping the code.
     */
    @Test
    public void wrongSmsCodeIsRefused() {
        // Opens the code login directly, so no privacy agreement or stored token is set up first.
        h.start(new Intent().setComponent(new ComponentName(StartHarness.PACKAGE, ACTIVITY + "LoginCodeActivity")));
        h.click(R.id.v_radio);
        h.type(R.id.et_login_phone, StartHarness.PHONE);
        h.type(R.id.et_login_code, "000000");
        h.click(R.id.btn_login);

        assertTrue(h.settleUntil(() -> "验证码错误".equals(StartHarness.latestToastText())));
        // Nothing started and no token stored shows that the refused login changed no state.
        assertNull(StartHarness.peekStarted());
        assertNull(StartHarness.storedToken());

        h.touch(h.view(R.id.btn_login));
        // A second recorded adminPhoneLogin request, reaching 2, proves the button took the new
        // touch after the failure and that the typed code was kept.
        assertTrue(h.settleUntil(() -> h.server.requests("admin/adminPhoneLogin").size() == 2));
    }

    /** A returning user with a stored token goes straight to the main screen. */
    @Test
    public void storedTokenGoesStraightToMainScreen() {
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        assertNull(h.dialog());
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    /** A logged-in account that is not a planner (-1002) goes to the verification screen. */
    @Test
    public void nonPlannerGoesToVerification() {
        StartHarness.agreedToPrivacyBefore();
        // The same token the SMS test below ends up storing for 13900000000, so both routes reach
        // LcsVerifyActivity with that account.
        StartHarness.storeToken("local-token-13900000000");
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "LcsVerifyActivity", h.currentName());
    }

    /** The tabs: TabId picks the first one shown, the bar switches, "+" opens the quick publish. */
    @Test
    public void switchingTabs() {
        StartHarness.storeToken(StartHarness.TOKEN);
        // TabId 1 makes the message tab, tagged main_tab_msg, the first one shown.
        h.start(new Intent().setComponent(new ComponentName(StartHarness.PACKAGE, ACTIVITY + "MainActivity"))
                .putExtra("TabId", 1));
        FragmentActivity main = (FragmentActivity) h.current();
        assertTrue(shown(main, "main_tab_msg"));

        h.click(R.id.tv_main_tab_stock);
        assertTrue(shown(main, "main_tab_stock"));
        assertTrue(!shown(main, "main_tab_msg"));

        h.click(R.id.tv_main_tab_add);
        // peekStarted reads the started intent without following it, so the main activity stays
        // current for the tab check that follows.
        Intent add = StartHarness.peekStarted();
        assertNotNull(add);
        assertEquals(ACTIVITY + "AddViewActivity", add.getComponent().getClassName());
        assertTrue("the + tab is not a page", shown(main, "main_tab_stock"));
    }

    /** Logging out from the settings forgets the token and returns to the login. */
    @Test
    public void logoutReturnsToLogin() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent().setComponent(new ComponentName(StartHarness.PACKAGE, ACTIVITY + "SettingsActivity")));
        h.click(R.id.tv_logout);
        // The confirm text is read from the current activity's resources, so it matches the
        // dialog's button in whatever locale the test runs.
        h.clickText(h.current().getString(R.string.ok));
        h.followNext();

        assertEquals(ACTIVITY + "LoginSelectActivity", h.currentName());
        assertNull(StartHarness.storedToken());
    }

    /**
     * True only when the tagged fragment exists, is added and is not hidden: a tab's fragment kept
     * in the manager but hidden counts as not shown.
     */
    private static boolean shown(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** A phone that isn't a planner's logs in by SMS code (-1816) and is sent to the verification screen. */
    @Test
    public void nonPlannerSmsLoginGoesToVerification() {
        h.start(new Intent().setComponent(new ComponentName(StartHarness.PACKAGE, ACTIVITY + "LoginCodeActivity")));
        h.click(R.id.v_radio);
        h.type(R.id.et_login_phone, "13900000000");
        h.type(R.id.et_login_code, "654321");
        h.click(R.id.btn_login);
        h.followNext();

        assertEquals(ACTIVITY + "LcsVerifyActivity", h.currentName());
        // The token stored after this login is the one nonPlannerGoesToVerification stores by
        // hand.
        assertEquals("local-token-13900000000", StartHarness.storedToken());
    }
}
