package com.sina.licaishiadmin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages tab's rows each open that kind of message, listed as the server sends them:
 * comments, new followers, recommendations, the 理财妹 system messages (and her page), questions, news flash; a deleted row stays deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabListsTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";
    private static final String FRAGMENT_HOST = "com.sina.lcs.aquote.home.EmptyActivity";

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
        h.click(R.id.tv_main_tab_msg);
        Screens.assertShows(h, "新增关注");
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** The 评论 row's badge and the comments page's title count the same unread comments. */
    @Test
    public void commentsRowListsComments() {
        assertEquals("1", ((TextView) h.rowOf("评论").findViewById(R.id.tv_msg_unread)).getText().toString());
        open("评论", FRAGMENT_HOST);
        Screens.assertShows(h, "老师讲得很透彻，高股息这条线会持续到明年吗？");
        assertTrue(StartHarness.windowTexts(h.current()).contains("投资者小王"));
        assertEquals("评论（1)", ((TextView) h.view(R.id.tv_top_title)).getText().toString());
        // the row as laid out: avatar beside the name, the star beside 设为精选评论 and 回复 in one line
        View row = h.rowOf("投资者小王");
        assertTrue(x(row.findViewById(R.id.iv_avatar)) < x(StartHarness.findText(row, "投资者小王")));
        View star = row.findViewById(R.id.iv_comment_state);
        View starText = StartHarness.findText(row, "设为精选评论");
        View reply = StartHarness.findText(row, "回复");
        assertTrue(x(star) < x(starText) && x(starText) < x(reply));
        assertEquals(y(star) + star.getHeight() / 2, y(starText) + starText.getHeight() / 2, 2);
        assertEquals(y(starText) + starText.getHeight() / 2, y(reply) + reply.getHeight() / 2, 2);
        // the comments seen are read: back on the tab, its badge and the row's count drop
        h.current().finish();
        h.follow();
        TextView badge = h.current().findViewById(R.id.tv_main_msg_unread);
        assertTrue("badge " + badge.getText(), h.settleUntil(() -> "3".contentEquals(badge.getText())));
        assertFalse(h.rowOf("评论").findViewById(R.id.tv_msg_unread).isShown());
    }

    /** 回复 on a comment opens the input bar: 发送 shows its word, the emoticon button opens the emoticon panel and closes it. */
    @Test
    public void commentReplyBarTogglesTheEmoticonPanel() {
        open("评论", FRAGMENT_HOST);
        Screens.assertShows(h, "投资者小王");
        StartHarness.findText(h.rowOf("投资者小王"), "回复").performClick();
        h.settle();
        TextView send = h.view(R.id.btn_send);
        assertTrue(send.isShown() && send.getWidth() > 0);
        assertEquals("发送", send.getText().toString());
        // an empty reply can't be sent: 发送 waits for a word
        assertFalse(send.isEnabled());
        h.type(R.id.et_content, "谢谢关注");
        assertTrue(send.isEnabled());
        View smile = h.view(R.id.iv_emoticon);
        assertTrue(smile.isShown() && smile.getWidth() > 0 && smile.getHeight() > 0);
        View panel = h.view(R.id.ll_emoticon);
        assertFalse(panel.isShown());
        smile.performClick();
        h.settle();
        assertTrue(panel.isShown());
        // the panel holds the emoticon pages and their dots
        assertTrue(h.view(R.id.viewpager_emoticon).getParent() == panel && h.view(R.id.viewpager_emoticon).getHeight() > 0);
        h.settle();
        smile.performClick();
        h.settle();
        assertFalse(panel.isShown());
    }

    private static int x(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    private static int y(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** A comment's viewpoint opens its page, which hands the viewpoint to the app's router: the viewpoint's detail. */
    @Test
    public void commentsViewpointOpensTheViewpoint() throws Exception {
        open("评论", FRAGMENT_HOST);
        Screens.assertShows(h, "年末行情的三条主线");
        Screens.tap(h, "年末行情的三条主线");
        h.followNext();
        assertEquals(ACTIVITY + "LinkDetailActivity", h.currentName());
        com.tencent.smtt.sdk.WebView web = h.view(R.id.wv_link);
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertEquals(h.server.host() + "/wap/viewInfo?v_id=80002", url);
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("location.replace(\"http://wap.planner.example/wap/viewInfo\" + location.search)"));
        web.getWebViewClient().shouldOverrideUrlLoading(web, "http://wap.planner.example/wap/viewInfo?v_id=80002");
        h.followNext();
        assertEquals(ACTIVITY + "DetailActivity", h.currentName());
        Screens.assertShows(h, "年末行情的三条主线");
    }

    @Test
    public void followersRowListsFollowers() {
        open("新增关注", FRAGMENT_HOST);
        Screens.assertShows(h, "稳健派老李");
        assertTrue(StartHarness.windowTexts(h.current()).contains("价值猎手"));
        // the avatar beside the name, the time under it
        View row = h.rowOf("稳健派老李");
        View name = StartHarness.findText(row, "稳健派老李");
        assertTrue(x(row.findViewById(R.id.iv_avatar)) < x(name));
        assertEquals(x(name), x(row.findViewById(R.id.tv_time)));
        assertTabDropsAfterSeen("新增关注");
    }

    /** A planner nobody follows is told so on the followers page. */
    @Test
    public void followersRowWithNoFollowersSaysSo() {
        StartHarness.storeToken("local-token-13500000000");
        open("新增关注", FRAGMENT_HOST);
        Screens.assertShows(h, "暂无关注");
    }

    @Test
    public void recommendationsRowListsRecommendations() {
        open("推荐", FRAGMENT_HOST);
        Screens.assertShows(h, "你的动态被推荐到热门动态");
        assertTabDropsAfterSeen("推荐");
    }

    /** The list seen is read: back on the tab, its badge drops by the row's one unread and the row's count goes. */
    private void assertTabDropsAfterSeen(String row) {
        h.current().finish();
        h.follow();
        TextView badge = h.current().findViewById(R.id.tv_main_msg_unread);
        assertTrue("badge " + badge.getText(), h.settleUntil(() -> "3".contentEquals(badge.getText())));
        assertFalse(h.rowOf(row).findViewById(R.id.tv_msg_unread).isShown());
    }

    /** 理财妹's messages; her picture on a message opens her page with its notices. */
    @Test
    public void systemMessagesRowListsMessagesAndOpensHerPage() {
        open("理财小妹", ACTIVITY + "FinanceGirlMsgActivity");
        Screens.assertShows(h, "本周直播排期已更新，请及时查看并准备直播内容。");
        h.click(R.id.iv_finance_girl);
        h.followNext();
        assertEquals(ACTIVITY + "GirlFlexibleSpaceActivity", h.currentName());
        Screens.assertShows(h, "直播间新增连麦与图片讲解，欢迎体验。");
    }

    @Test
    public void newsFlashRowListsNews() {
        open("快讯", FRAGMENT_HOST);
        Screens.assertShows(h, "央行今日开展1000亿元逆回购操作，市场流动性保持合理充裕。");
    }

    /**
     * 待回答: 免费问题 lists the free question alone, 全部 both; the free question's 不回复 asks for a reason (确定/取消);
     * 确定 declines it and it leaves the list, and stays off after a pull.
     */
    @Test
    public void questionsRowListsQuestionsToAnswer() throws Exception {
        open("问答", ACTIVITY + "MyAskActivity");
        Screens.assertShows(h, "待回答");
        Screens.assertShows(h, "贵州茅台现在这个位置能不能加仓？");
        h.click(R.id.iv_filter);
        assertTrue(h.texts().toString(), h.texts().contains("免费问题"));
        h.clickText("免费问题");
        assertTrue(h.settleUntil(() -> !StartHarness.windowTexts(h.current()).contains("新能源基金亏了20%，应该止损还是继续定投？")));
        assertTrue(StartHarness.windowTexts(h.current()).contains("贵州茅台现在这个位置能不能加仓？"));
        List<Map<String, String>> asked = h.server.requests("admin2/apic1/questionList");
        assertEquals("0", asked.get(asked.size() - 1).get("is_price"));
        h.click(R.id.iv_filter);
        h.clickText("全部");
        Screens.assertShows(h, "新能源基金亏了20%，应该止损还是继续定投？");
        // a paid question shows its whole-yuan price, a free one 免费
        assertEquals("￥9", ((TextView) h.rowOf("新能源基金亏了20%，应该止损还是继续定投？").findViewById(R.id.tv_price)).getText().toString());
        assertEquals("免费", ((TextView) h.rowOf("贵州茅台现在这个位置能不能加仓？").findViewById(R.id.tv_price)).getText().toString());
        h.click(R.id.iv_filter);
        h.clickText("取消");
        TextView decline = h.rowOf("贵州茅台现在这个位置能不能加仓？").findViewById(R.id.tv_unanswer);
        assertEquals("不回复", decline.getText().toString());
        assertTrue(decline.isShown() && decline.getWidth() > 0);
        Screens.tap(h, "不回复");
        assertTrue(h.texts().toString(), h.texts().containsAll(Arrays.asList("确定", "取消")));
        h.clickText("确定");
        assertTrue(h.settleUntil(() -> !StartHarness.windowTexts(h.current()).contains("贵州茅台现在这个位置能不能加仓？")));
        assertEquals("3101", h.server.requests("admin2/apic1/noAnswer").get(0).get("q_id"));
        assertTrue(StartHarness.windowTexts(h.current()).contains("新能源基金亏了20%，应该止损还是继续定投？"));
        // pulled again, the declined question stays off
        View list = StartHarness.findText(h.current().getWindow().getDecorView(), "新能源基金亏了20%，应该止损还是继续定投？");
        while (!(list instanceof SwipeRefreshLayout)) {
            list = (View) list.getParent();
        }
        int pulls = h.server.requests("admin2/apic1/questionList").size();
        h.pullToRefresh((SwipeRefreshLayout) list);
        assertTrue(h.settleUntil(() -> h.server.requests("admin2/apic1/questionList").size() > pulls));
        Screens.assertShows(h, "新能源基金亏了20%，应该止损还是继续定投？");
        assertFalse(StartHarness.windowTexts(h.current()).contains("贵州茅台现在这个位置能不能加仓？"));
    }

    /** 删除 on a swiped row takes it off the list, and it stays off when the list loads again. */
    @Test
    public void deletedRowStaysDeleted() {
        StartHarness.findText(h.rowOf("推荐"), "删除").performClick();
        h.settle();
        assertFalse(Arrays.asList(StartHarness.windowTexts(h.current()).split("\n")).contains("推荐"));
        open("评论", FRAGMENT_HOST);
        h.current().finish();
        h.follow();
        Screens.assertShows(h, "新增关注");
        assertFalse(Arrays.asList(StartHarness.windowTexts(h.current()).split("\n")).contains("推荐"));
    }

    /** A row deleted before another row is pinned stays deleted when the list loads again. */
    @Test
    public void deletedRowStaysDeletedAfterPin() {
        StartHarness.findText(h.rowOf("推荐"), "删除").performClick();
        h.settle();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CIRCLE_STICK, "4"));
        h.settle();
        open("评论", FRAGMENT_HOST);
        h.current().finish();
        h.follow();
        Screens.assertShows(h, "新增关注");
        assertFalse(Arrays.asList(StartHarness.windowTexts(h.current()).split("\n")).contains("推荐"));
    }

    /** The tab's badge counts the rows' unread messages; a deleted row's go with it. */
    @Test
    public void badgeCountsUnreadMessages() {
        TextView badge = h.current().findViewById(R.id.tv_main_msg_unread);
        assertTrue(badge.isShown());
        assertEquals("4", badge.getText().toString());
        StartHarness.findText(h.rowOf("新增关注"), "删除").performClick();
        h.settle();
        assertEquals("3", badge.getText().toString());
    }

    /** 已回答: 抢答的问题 lists the grabbed question alone (its price in whole yuan), 问我的问题 those asked of me; an answered question shows its answer and no input. */
    @Test
    public void answeredQuestionShowsItsAnswer() {
        open("问答", ACTIVITY + "MyAskActivity");
        Screens.tap(h, "已回答");
        Screens.assertShows(h, "半导体板块回调到位了吗？");
        h.click(R.id.iv_filter);
        h.clickText("抢答的问题");
        assertTrue(h.settleUntil(() -> !StartHarness.windowTexts(h.current()).contains("银行股的高股息能持续吗？")));
        assertTrue(StartHarness.windowTexts(h.current()).contains("半导体板块回调到位了吗？"));
        assertEquals("￥19", ((TextView) h.rowOf("半导体板块回调到位了吗？").findViewById(R.id.tv_price)).getText().toString());
        h.click(R.id.iv_filter);
        h.clickText("问我的问题");
        Screens.assertShows(h, "银行股的高股息能持续吗？");
        assertFalse(StartHarness.windowTexts(h.current()).contains("半导体板块回调到位了吗？"));
        // a short question's row takes the list's width
        View row = h.rowOf("银行股的高股息能持续吗？");
        View list = (View) row.getParent();
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), row.getWidth());
        Screens.tap(h, "银行股的高股息能持续吗？");
        h.followNext();
        assertEquals(ACTIVITY + "AnswerActivity", h.currentName());
        Screens.assertShows(h, "银行股股息率稳定，但要关注息差收窄的影响，建议分批配置。");
        assertFalse(h.current().findViewById(R.id.et_answer).isShown());
        assertFalse(h.current().findViewById(R.id.btn_commit).isShown());
    }

    private void open(String row, String screen) {
        if (!StartHarness.windowTexts(h.current()).contains(row)) {
            // further down the list
            RecyclerView list = h.current().findViewById(R.id.swipe_recyclerview);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            h.settle();
        }
        h.touch(h.rowOf(row));
        h.followNext();
        assertEquals(screen, h.currentName());
    }
}
