package com.sina.licaishiadmin.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The main tabs' own jobs, as a returning planner meets them from the launcher against the
 * stand-in API server: the home tab's viewpoint list, publishing a viewpoint from "+", the
 * messages list, posting a dynamic (and the empty one refused), the statistics tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        StartHarness.agreedToPrivacyBefore();
        StartHarness.storeToken(StartHarness.TOKEN);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** The home tab opens on the planner's viewpoints, as the server lists them. */
    @Test
    public void homeTabListsViewpoints() {
        assertTrue(h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains("年末行情的三条主线")));
        assertTrue(StartHarness.windowTexts(h.current()).contains("如何看待本周的缩量调整"));
    }

    /** "+" then 观点 opens the editor; a published viewpoint is saved as published on the server. */
    @Test
    public void publishViewpointFromPlus() {
        h.click(R.id.tv_main_tab_add);
        h.followNext();
        assertEquals(ACTIVITY + "AddViewActivity", h.currentName());
        h.click(R.id.lin_view);
        h.followNext();
        Activity editor = h.current();
        assertEquals(ACTIVITY + "PostViewpointActivity", h.currentName());

        h.type(R.id.et_view_title, "周五收评");
        h.type(R.id.et_view_content, "尾盘资金回流，下周关注量能。");
        h.click(R.id.tv_publish);
        assertTrue(h.settleUntil(editor::isFinishing));
        List<Map<String, String>> saved = h.server.posts("admin2/apic1/saveView");
        assertEquals(1, saved.size());
        assertEquals("周五收评", saved.get(0).get("title"));
        assertEquals("publish", saved.get(0).get("sbt_type"));
    }

    /**
     * The home tab's 发观点 offers the planner's packages; the one picked takes the viewpoint, which
     * shows in the list on the way back.
     */
    @Test
    public void createViewpointPicksAPackage() {
        assertTrue(h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains("年末行情的三条主线")));
        h.click(R.id.lay_create_view);
        h.touch(StartHarness.findText(h.topView(), "A股实战策略"));
        h.followNext();
        Activity editor = h.current();
        assertEquals(ACTIVITY + "PostViewpointActivity", h.currentName());
        h.type(R.id.et_view_title, "下周关注券商");
        h.type(R.id.et_view_content, "成交放量，券商弹性大。");
        h.click(R.id.tv_publish);
        assertTrue(h.settleUntil(editor::isFinishing));
        assertEquals("5001", h.server.posts("admin2/apic1/saveView").get(0).get("pkg_id"));
        h.follow();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
        // it is in the 观点 list, once
        assertTrue(h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains("下周关注券商")));
        assertEquals(1, StartHarness.windowTexts(h.current()).split("下周关注券商", -1).length - 1);
    }

    /** The messages tab lists the message kinds from the server. */
    @Test
    public void messagesTabListsMessages() {
        h.click(R.id.tv_main_tab_msg);
        assertTrue(h.settleUntil(() -> StartHarness.windowTexts(h.current()).contains("用户小王评论了你的观点《年末行情的三条主线》")));
    }

    /** "+" then 文字动态: a text dynamic is posted and the editor closes. */
    @Test
    public void postTextDynamic() {
        Activity editor = openDynamicEditor();
        h.type(R.id.et_content, "今天的盘面很健康");
        h.click(R.id.tv_send);
        assertTrue(h.settleUntil(editor::isFinishing));
        assertEquals("今天的盘面很健康", h.server.requests("admin2/apic1/saveDynamic").get(0).get("content"));
    }

    /** An empty dynamic is refused on the screen: nothing is sent. */
    @Test
    public void emptyDynamicIsRefused() {
        Activity editor = openDynamicEditor();
        h.type(R.id.et_content, "   ");
        h.click(R.id.tv_send);
        assertEquals("动态内容不能为空", StartHarness.latestToastText());
        assertFalse(editor.isFinishing());
        assertTrue(h.server.requests("admin2/apic1/saveDynamic").isEmpty());
    }

    /** The statistics tab shows the last 7 days' numbers from the server. */
    @Test
    public void statisticsTabShowsSevenDayNumbers() {
        h.click(R.id.tv_main_tab_statistics);
        assertTrue(h.settleUntil(() -> "5".contentEquals(((TextView) h.current().findViewById(R.id.tv_dynamic)).getText())));
        assertEquals("1280", ((TextView) h.current().findViewById(R.id.tv_attention_current)).getText().toString());
        assertEquals("960", ((TextView) h.current().findViewById(R.id.tv_live_video)).getText().toString());
    }

    private Activity openDynamicEditor() {
        h.click(R.id.tv_main_tab_add);
        h.followNext();
        h.click(R.id.lin_text);
        h.followNext();
        assertEquals(ACTIVITY + "SendConditionActivity", h.currentName());
        return h.current();
    }
}
