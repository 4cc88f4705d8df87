/*
 * Robolectric tests that start the app already logged in and check what the home tab does next.
 * setUp builds a fresh StartHarness for every test, grants permissions and marks the privacy terms
 * agreed. startLoggedIn then stores a token, launches and follows into MainActivity. Tests about
 * the server's pop-up first set the home-guide preference flag to false, so the first-visit guide
 * does not show in its place. guideShowing finds the guide dialog among the home tab's child
 * fragments and keeps it in the guide field for the layout checks that follow; tearDown closes the
 * harness.
 */
package com.sina.licaishiadmin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.dialog.HomePageGuideDialogFragment;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.activity.UserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home tab's own jobs for a returning planner: the dynamics and live-preview pages, the
 * pop-ups the home tab decides to show, the planner's own page and the résumé edit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    /**
     * Package prefix joined with simple class names to compare against h.currentName().
     */
    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";
    /** A planner the stand-in server has a pop-up guide for (accounts.properties). */
    private static final String TOKEN_WITH_GUIDE = "local-token-13700000000";

    /**
     * Created anew in setUp for every test; it stays null only if the constructor threw, which is
     * why tearDown checks before closing.
     */
    private StartHarness h;
    /** The home guide found showing by guideShowing(). */
    private Fragment guide;

    @Before
    public void setUp() throws Exception {
        // Permissions and the privacy agreement are set before any test launches, so every launch
        // starts from that state.
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    private void startLoggedIn(String token) {
        // The token must be stored before launch so the launch finds it; the assert fails early if
        // the start did not route into MainActivity.
        StartHarness.storeToken(token);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    /** 动态 shows the planner's dynamics from the server. */
    @Test
    public void dynamicsPageListsDynamics() {
        startLoggedIn(StartHarness.TOKEN);
        Screens.tap(h, "动态");
        // Tapping 动态 must move vp_service to page index 1; the text check then proves that page
        // loaded the server's dynamics.
        assertEquals(1, ((ViewPager) h.current().findViewById(R.id.vp_service)).getCurrentItem());
        Screens.assertShows(h, "今天大盘缩量震荡，耐心等待方向选择。");
    }

    /** 预告 shows the planner's live previews from the server. */
    @Test
    public void previewsPageListsLivePreviews() {
        startLoggedIn(StartHarness.TOKEN);
        Screens.tap(h, "预告");
        // 预告 sits at page index 3 of the same ViewPager.
        assertEquals(3, ((ViewPager) h.current().findViewById(R.id.vp_service)).getCurrentItem());
        Screens.assertShows(h, "明日早盘策略");
    }

    /** The first visit shows the guide to the own page once; later visits don't. */
    @Test
    public void homeGuideShowsOnFirstVisitOnly() {
        startLoggedIn(StartHarness.TOKEN);
        assertTrue(guideShowing());
        // getParam is read with a default of true, so reading false proves the app wrote the flag
        // after showing the guide once.
        assertFalse((Boolean) SharedPreferencesUtil.getParam(StartHarness.app(), "key_show_home_page_guide", true));
        // the guide's 设置 word shows where the picture's touch test reads its button (lower right)
        View card = guide.getView();
        TextView setting = card.findViewById(R.id.tv_home_guide_setting);
        View iv = card.findViewById(R.id.iv);
        assertEquals("设置", setting.getText().toString());
        // Views only get positions after a layout pass, so the test waits for a non-zero size
        // before reading left/right/top/bottom.
        assertTrue(h.settleUntil(() -> setting.getWidth() > 0 && setting.getHeight() > 0));
        float d = iv.getResources().getDisplayMetrics().density;
        // fx and fy scale iv's actual size against a fixed dp size; e.g. with density 2 and iv 713
        // px wide, fx = 713 / 713 = 1.
        float fx = iv.getWidth() / (356.5f * d), fy = iv.getHeight() / (176.5f * d);
        float x = (setting.getLeft() + setting.getRight()) / 2f, y = (setting.getTop() + setting.getBottom()) / 2f;
        // With that example the centre x must fall between 713 − 199 = 514 and 713 − 49 = 664 px,
        // the picture's lower-right button area.
        assertTrue(x >= iv.getWidth() - 99.5f * d * fx && x <= iv.getWidth() - 24.5f * d * fx);
        assertTrue(y >= iv.getHeight() - 54 * d * fy && y <= iv.getHeight() - 24 * d * fy);
    }

    /** The server's pop-up shows its text; its button goes where it says and is reported read. */
    @Test
    public void serverPopUpShowsAndItsButtonActs() {
        // Turning off the first-visit guide leaves the server's pop-up as the only dialog to
        // expect.
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_home_page_guide", false);
        startLoggedIn(TOKEN_WITH_GUIDE);
        // The pop-up appears only after the server answers, so the test settles until a dialog
        // exists.
        assertTrue(h.settleUntil(() -> h.dialog() != null));
        assertFalse(guideShowing());
        assertTrue(h.texts().contains("你有新的粉丝留言"));
        h.clickText("去看看");
        // The messages tab becoming selected shows the 去看看 button followed its target.
        assertTrue(h.settleUntil(() -> h.current().findViewById(R.id.tv_main_tab_msg).isSelected()));
        // The first clientGuideSetRead request must carry the pop-up's g_id and which button was
        // clicked.
        Map<String, String> read = h.server.requests("apic1/clientGuideSetRead").get(0);
        assertEquals("g88", read.get("g_id"));
        assertEquals("btn_r", read.get("click_position"));
    }

    /** Turned (the screen recreated) while the server's pop-up shows: the app goes on, showing the pop-up once, with its text. */
    @Test
    public void serverPopUpSurvivesTurning() {
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_home_page_guide", false);
        startLoggedIn(TOKEN_WITH_GUIDE);
        assertTrue(h.settleUntil(() -> h.dialog() != null));
        // recreate rebuilds the activity; counting every still-showing dialog catches a pop-up
        // shown again after recreation, which would make the count 2.
        h.current().recreate();
        h.settle();
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(StartHarness.textsOf(dialog.getWindow().getDecorView()));
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("你有新的粉丝留言"));
    }

    /** The avatar opens the planner's own page with the server's details, under the logged-in planner's name. */
    @Test
    public void avatarOpensOwnPage() {
        startLoggedIn(StartHarness.TOKEN);
        // Even with no picture set, the avatar must hold a placeholder drawable.
        assertNotNull("the avatar with no picture shows its placeholder", ((ImageView) h.view(R.id.iv_avatar)).getDrawable());
        h.click(R.id.iv_avatar);
        h.followNext();
        assertEquals(ACTIVITY + "UserPageActivity", h.currentName());
        Screens.assertShows(h, "本地理财师");
        Screens.assertShows(h, "十年A股实战经验，擅长消费与科技成长股");
        Screens.assertShows(h, "审核中");
    }

    /** The résumé page: edit, submit, and the change reaches the server. */
    @Test
    public void resumeEditReachesServer() {
        StartHarness.storeToken(StartHarness.TOKEN);
        // Starts UserMainActivity directly, without the launch path, with the token already
        // stored.
        h.start(new Intent(StartHarness.app(), UserMainActivity.class));
        Screens.assertShows(h, "复旦大学金融学硕士");
        h.clickText("编辑");
        h.type(R.id.edt_education, "北京大学经济学博士");
        h.clickText("提交");
        // Exactly one update request must be sent; it carries the edited education and also the
        // unchanged position.
        List<Map<String, String>> sent = h.server.requests("admin/plannerUpdateInfo");
        assertEquals(1, sent.size());
        assertEquals("北京大学经济学博士", sent.get(0).get("education"));
        assertEquals("本地证券投资顾问", sent.get(0).get("position"));
        assertEquals("提交审核成功", StartHarness.latestToastText());
    }

    /** The résumé's header shows its close and settings above the résumé; 关闭 closes the page. */
    @Test
    public void resumeHeaderShowsCloseAndSettingsAtTop() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent(StartHarness.app(), UserMainActivity.class));
        Screens.assertShows(h, "复旦大学金融学硕士");
        int[] close = new int[2];
        int[] setting = new int[2];
        int[] resume = new int[2];
        // getLocationInWindow fills [x, y]; a smaller y means higher on the screen.
        h.view(R.id.iv_close).getLocationInWindow(close);
        h.view(R.id.iv_setting).getLocationInWindow(setting);
        h.view(R.id.fl_container).getLocationInWindow(resume);
        assertTrue(close[1] < resume[1] && setting[1] < resume[1] && setting[0] > close[0]);
        assertNotNull(((ImageView) h.view(R.id.iv_setting)).getDrawable());
        h.click(R.id.iv_close);
        // isFinishing becomes true as soon as 关闭 calls finish.
        assertTrue(h.current().isFinishing());
    }

    /** A tab's pages know when it is shown: the messages tab starts hidden, the home tab is hidden under 股票. */
    @Test
    public void tabsAreVisibleOnlyWhileShown() {
        SharedPreferencesUtil.setParam(StartHarness.app(), "key_show_home_page_guide", false);
        startLoggedIn(StartHarness.TOKEN);
        // The messages tab was never selected, so its fragment's user-visible hint is false.
        assertFalse(tab("main_tab_msg").getUserVisibleHint());
        h.click(R.id.tv_main_tab_stock);
        assertFalse(tab("main_tab_home").getUserVisibleHint());
        assertTrue(tab("main_tab_stock").getUserVisibleHint());
        h.click(R.id.tv_main_tab_msg);
        assertTrue(tab("main_tab_msg").getUserVisibleHint());
        assertFalse(tab("main_tab_stock").getUserVisibleHint());
    }

    private Fragment tab(String tag) {
        // Returns null when no fragment has that tag.
        return ((FragmentActivity) h.current()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean guideShowing() {
        Fragment home = ((FragmentActivity) h.current()).getSupportFragmentManager().findFragmentByTag("main_tab_home");
        assertNotNull(home);
        // Returns at the first guide fragment whose dialog exists and is showing; a dismissed
        // guide does not count.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomePageGuideDialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                guide = f;
                return true;
            }
        }
        return false;
    }
}
