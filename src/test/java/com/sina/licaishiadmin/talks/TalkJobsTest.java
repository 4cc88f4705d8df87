package com.sina.licaishiadmin.talks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.activity.BestViewActivity;
import com.sina.licaishiadmin.ui.fragment.AnsweredFragment;
import com.sina.licaishiadmin.ui.fragment.GraphicInteractFragment;
import com.sina.licaishiadmin.ui.fragment.GraphicLiveFragment;
import com.sina.licaishiadmin.ui.fragment.LiveVideoListFragment;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishilibrary.model.MTalkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Questions, talks, the text live room and the detail pages, as a planner meets them on the
 * stand-in API server. The planner 13600000000 has a home pop-up waiting (去回答: my questions,
 * 看热门说说: the hot talks), the way ServiceFragment reaches those screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TalkJobsTest {

    private static final String ACTIVITY = "com.sina.licaishiadmin.ui.activity.";
    private static final String PLANNER_WITH_POPUP = "local-token-13600000000";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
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

    /** 去回答 -> a question to me -> answered; after a pull it is in the 已回答 list. */
    @Test
    public void answerQuestionFromHomePopup() throws Exception {
        Activity myAsk = openMyAsk();
        clickRow("贵州茅台现在这个位置能不能加仓？");
        h.followNext();
        h.type(R.id.et_answer, "短期估值合理，可以分批加仓。");
        h.click(R.id.btn_commit);
        h.followNext();
        assertEquals("回答成功", StartHarness.latestToastText());
        assertEquals(myAsk, h.current());
        Map<String, String> sent = h.server.requests("admin2/apic1/askSaveAnswer").get(0);
        assertEquals("3101", sent.get("q_id"));
        assertEquals("短期估值合理，可以分批加仓。", sent.get("content"));

        clickRow("已回答");
        View answered = fragment(AnsweredFragment.class).getView();
        assertFalse(StartHarness.textsOf(answered).contains("贵州茅台现在这个位置能不能加仓？"));
        h.pullToRefresh(answered.findViewById(R.id.swip_refresh));
        assertTrue(StartHarness.textsOf(answered).contains("贵州茅台现在这个位置能不能加仓？"));
    }

    /** An empty answer is refused on the screen: nothing is sent. */
    @Test
    public void emptyAnswerIsRefused() {
        openMyAsk();
        clickRow("贵州茅台现在这个位置能不能加仓？");
        h.followNext();
        Activity answer = h.current();
        h.type(R.id.et_answer, "   ");
        h.click(R.id.btn_commit);
        assertEquals("回答内容不能为空", StartHarness.latestToastText());
        assertFalse(answer.isFinishing());
        assertTrue(h.server.requests("admin2/apic1/askSaveAnswer").isEmpty());
    }

    /** 看热门说说 -> a talk: it and its replies show, newest first; a comment reaches the server and heads the list. */
    @Test
    public void commentOnHotTalkFromHomePopup() throws Exception {
        launch(PLANNER_WITH_POPUP);
        h.clickText("看热门说说");
        h.followNext();
        assertEquals(ACTIVITY + "HotTalkListActivity", h.currentName());
        clickRow("年末这波行情怎么看？消费和科技哪个弹性更大？");
        h.followNext();
        assertEquals(ACTIVITY + "TalkDetailActivity", h.currentName());
        assertTrue(screenTexts().contains("短期看科技弹性更大，中长期消费更稳。"));
        assertInOrder("稳健派老李", "08:40", "张老师", "08:25");

        h.type(R.id.et_talk_content, "我更看好消费的确定性。");
        h.click(R.id.tv_talk_send);
        assertEquals("说说成功！", StartHarness.latestToastText());
        Map<String, String> sent = h.server.requests("apic1/viewComment").get(0);
        assertEquals("80002", sent.get("v_id"));
        assertEquals("我更看好消费的确定性。", sent.get("content"));
        assertInOrder("刚刚", "稳健派老李", "08:40", "张老师", "08:25");
        assertTrue(screenTexts().contains("我更看好消费的确定性。"));
        assertEquals("3", ((TextView) h.view(R.id.tv_talk_comment)).getText().toString());

        // Reopened, the talk still holds the reply and counts it; the hot list's row, refreshed, too.
        h.current().finish();
        h.follow();
        clickRow("年末这波行情怎么看？消费和科技哪个弹性更大？");
        h.followNext();
        assertInOrder("我更看好消费的确定性。", "同意，我也在分批布局消费龙头。", "短期看科技弹性更大，中长期消费更稳。");
        assertInOrder("刚刚", "08:40", "08:25");
        assertEquals("3", ((TextView) h.view(R.id.tv_talk_comment)).getText().toString());
        h.current().finish();
        h.follow();
        h.pullToRefresh(h.view(R.id.swipe_hot_talk));
        View row = StartHarness.findText(h.current().getWindow().getDecorView(), "年末这波行情怎么看？消费和科技哪个弹性更大？");
        while (row.findViewById(R.id.tv_talk_comment) == null) row = (View) row.getParent();
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_talk_comment)).getText().toString());
        assertTrue(StartHarness.textsOf(row).contains("我更看好消费的确定性。"));
    }

    /** A hot talk the server sends without a type still opens its detail and takes a praise. */
    @Test
    public void hotTalkWithoutTypeOpensAndTakesPraise() {
        launch(PLANNER_WITH_POPUP);
        h.clickText("看热门说说");
        h.followNext();
        ListView list = h.current().findViewById(R.id.lv_hot_talk);
        ((MTalkModel) list.getAdapter().getItem(0)).setCmn_type(null);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        h.settle();
        clickRow("年末这波行情怎么看？消费和科技哪个弹性更大？");
        h.followNext();
        assertEquals(ACTIVITY + "TalkDetailActivity", h.currentName());
        h.current().finish();
        h.follow();
        ((ListView) h.current().findViewById(R.id.lv_hot_talk)).getChildAt(0).findViewById(R.id.tv_talk_upvote).performClick();
        h.settle();
        assertEquals("7001", h.server.requests("apic1/planCommentParise").get(0).get("cmn_id"));
    }

    /** A send again within 5 seconds is refused with a hint on the talk screen open now, also on a reopened one. */
    @Test
    public void tooFrequentCommentHintShowsOnReopenedTalk() {
        launch(PLANNER_WITH_POPUP);
        h.clickText("看热门说说");
        h.followNext();
        clickRow("年末这波行情怎么看？消费和科技哪个弹性更大？");
        h.followNext();
        h.type(R.id.et_talk_content, "我更看好消费的确定性。");
        h.click(R.id.tv_talk_send);
        h.click(R.id.tv_talk_send);
        assertTrue(screenTexts().contains("评论过于频繁，请稍后再试！"));
        h.current().finish();
        h.follow();
        clickRow("年末这波行情怎么看？消费和科技哪个弹性更大？");
        h.followNext();
        h.click(R.id.tv_talk_send);
        assertTrue(screenTexts().contains("评论过于频繁，请稍后再试！"));
    }

    /**
     * The live list (LiveVideoListFragment: nothing in the app hosts it, so a bare activity does)
     * -> a text live: its posts show, the 互动 tab shows the viewers' comments, and a post sent
     * from there reaches the server and shows in the live.
     */
    @Test
    public void textLiveRoom() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent(StartHarness.app(), LiveListHost.class));
        clickRow("今日盘中直播");
        h.followNext();
        assertEquals(ACTIVITY + "GraphicLiveActivity", h.currentName());
        View live = fragment(GraphicLiveFragment.class).getView();
        assertTrue(StartHarness.textsOf(live).contains("午盘前注意控制仓位，不追高。"));
        // a text post reads as a row: the avatar beside the name, time and text, inside the row's padding
        View text = StartHarness.findText(live, "午盘前注意控制仓位，不追高。");
        View row = text;
        while (row.findViewById(R.id.iv_avatar) == null) {
            row = (View) row.getParent();
        }
        View avatar = row.findViewById(R.id.iv_avatar);
        int[] a = new int[2], n = new int[2], t = new int[2];
        avatar.getLocationInWindow(a);
        StartHarness.findText(row, "张老师").getLocationInWindow(n);
        text.getLocationInWindow(t);
        assertTrue(n[0] >= a[0] + avatar.getWidth() && n[1] < a[1] + avatar.getHeight());
        assertTrue(t[0] >= a[0] + avatar.getWidth() && t[1] > n[1]);
        assertTrue(row.getPaddingLeft() > 0 && row.getPaddingTop() > 0);
        // a posted picture takes its box's 180dp width and the height its shape asks, not a 40dp thumbnail
        View picture = live.findViewById(R.id.iv_picture);
        float dp = picture.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(180 * dp), picture.getWidth());
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() >= 100 * dp);

        clickRow("互动");
        assertTrue(StartHarness.textsOf(fragment(GraphicInteractFragment.class).getView()).contains("今天的仓位建议是多少？"));
        h.type(R.id.et_content, "下午关注券商板块的异动。");
        h.click(R.id.btn_send);
        Map<String, String> sent = h.server.requests("app/balaComment").get(0);
        assertEquals("6001", sent.get("relation_id"));
        assertEquals("下午关注券商板块的异动。", sent.get("content"));
        assertTrue(StartHarness.textsOf(live).contains("下午关注券商板块的异动。"));
    }

    /** A viewpoint of the home tab's list opens its detail: the text and its comments. */
    @Test
    public void viewpointDetailFromHomeList() {
        launch(StartHarness.TOKEN);
        assertTrue(h.settleUntil(() -> screenTexts().contains("年末行情的三条主线")));
        clickRow("年末行情的三条主线");
        h.followNext();
        assertEquals(ACTIVITY + "DetailActivity", h.currentName());
        assertTrue(h.settleUntil(() -> screenTexts().contains("第二条主线是科技自主")));
        assertTrue(screenTexts().contains("观点很清晰，高股息这条线我一直拿着。"));
    }

    /** The best viewpoints (BestViewActivity, which nothing in the app opens) list from the server. */
    @Test
    public void bestViewsList() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent(StartHarness.app(), BestViewActivity.class));
        assertTrue(h.settleUntil(() -> screenTexts().contains("明年A股的三个确定性机会")));
        assertTrue(screenTexts().contains("黄金的长期逻辑没有变"));
    }

    /** Once the start has kept the push client id, tapping a best viewpoint first asks the user (a dialog). */
    @Test
    public void bestViewTapAfterPushRegistrationAsksFirst() {
        LcsSharedPreferenceUtil.writeCID("0123456789abcdef0123456789abcdef", StartHarness.app());
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent(StartHarness.app(), BestViewActivity.class));
        assertTrue(h.settleUntil(() -> screenTexts().contains("明年A股的三个确定性机会")));
        h.touch(h.rowOf("明年A股的三个确定性机会"));
        assertTrue(h.dialog() != null);
    }

    /** Hosts the live list as a screen would. */
    public static class LiveListHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.custom);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new LiveVideoListFragment()).commitNow();
        }
    }

    private void launch(String token) {
        StartHarness.storeToken(token);
        h.launch();
        h.followNext();
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    private Activity openMyAsk() {
        launch(PLANNER_WITH_POPUP);
        h.clickText("去回答");
        h.followNext();
        assertEquals(ACTIVITY + "MyAskActivity", h.currentName());
        return h.current();
    }

    /** Taps the row (the nearest view with a click listener) holding this text. */
    private void clickRow(String text) {
        View view = StartHarness.findText(h.current().getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new IllegalStateException("no row \"" + text + "\" on " + h.currentName() + ": " + screenTexts());
        }
        view.performClick();
        h.settle();
    }


    private Fragment fragment(Class<? extends Fragment> type) {
        List<Fragment> fragments = ((FragmentActivity) h.current()).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " on " + h.currentName());
    }

    /** Asserts these texts show in the current activity's window in this order. */
    private void assertInOrder(String... texts) {
        String screen = screenTexts();
        for (int i = 1; i < texts.length; i++) {
            assertTrue(screen, screen.indexOf(texts[i - 1]) >= 0 && screen.indexOf(texts[i - 1]) < screen.indexOf(texts[i]));
        }
    }

    /** The texts shown in the current activity's own window. */
    private String screenTexts() {
        return StartHarness.windowTexts(h.current());
    }
}
