/*
 * Exercises the evaluation screens of a plan through StartHarness against its test server.
 * openEvaluations starts the list activity directly for plan 88 with a user type, then waits for a
 * known evaluation, so tests can open it as the planner (2) or as a buyer (1). From there the
 * tests follow the reply and submit flows and check the form fields the server recorded. They also
 * read layout and drawn pixels: row grouping through parents, a reply entry's height, and the tab
 * line's colour from a rendered bitmap.
 */
package com.sina.licaishiadmin.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.activity.GeneralEvaluateDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/**
 * The evaluations of a plan against the stand-in API server, from the main screen: the list
 * (GeneralEvaluateDetailActivity, opened as a "评价了您的计划" notice would open it), an
 * evaluation's detail, the planner's reply, and an evaluation submitted from the list's 去评价.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EvaluationJobsTest {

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
        // Every test starts on MainActivity as a returning planner and opens the evaluation list
        // from it.
        assertEquals(ACTIVITY + "MainActivity", h.currentName());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** The planner opens an evaluation from the list and replies: the reply reaches the server and shows. */
    @Test
    public void plannerRepliesToAnEvaluation() {
        openEvaluations(2);
        assertTrue(h.texts().contains("价值成长组合"));
        // A tab's text carries its label and count on two lines, so the match includes the
        // newline.
        assertTrue(h.texts().contains("全部\n2"));
        assertTrue(h.texts().contains("好评\n2"));
        // the summary: each label beside its stars and value
        String[] labels = {"是否赚到钱", "服务态度", "是否有帮助"};
        // Row i is made of the label, star bar and value views that share the same suffix.
        int[][] ids = {{R.id.star_text_one, R.id.star_bar_one, R.id.evaluate_txt_one},
                {R.id.star_text_two, R.id.star_bar_two, R.id.evaluate_txt_two},
                {R.id.star_text_three, R.id.star_bar_three, R.id.evaluate_txt_three}};
        for (int i = 0; i < 3; i++) {
            // The label's parent is the row. The star bar must share that parent, and the row's
            // texts must be exactly the label then the value, each ending in a newline, so no
            // other text sits in the row.
            View row = (View) h.view(ids[i][0]).getParent();
            assertSame(row, h.view(ids[i][1]).getParent());
            assertEquals(labels[i] + "\n" + ((TextView) h.view(ids[i][2])).getText() + "\n", StartHarness.textsOf(row));
        }
        ListView list = h.view(R.id.evaluate_list);
        // the unreplied evaluation's row shows its 回复评价 entry
        View replyEntry = list.getChildAt(0).findViewById(R.id.reply_evaluate_layout);
        assertEquals("回复评价\n", StartHarness.textsOf(replyEntry));
        assertTrue(replyEntry.getHeight() > 0);
        // performItemClick goes through the ListView's own item listener, as a tap on the row
        // would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        h.followNext();
        assertEquals(ACTIVITY + "GeneralEvaluateItemDetailActivity", h.currentName());
        assertTrue(h.settleUntil(() -> h.texts().contains("回复财友的评价")));
        assertTrue(h.texts().contains("观点及时，跟着操作赚到了。"));

        h.click(R.id.reply_tv);
        h.followNext();
        Activity reply = h.current();
        assertEquals(ACTIVITY + "ViewReplyEvaluateActivity", h.currentName());
        h.type(R.id.et_reply, "谢谢认可，继续关注组合调仓");
        h.click(R.id.btn_reply);
        assertTrue(h.settleUntil(reply::isFinishing));
        List<Map<String, String>> sent = h.server.requests("apic1/replyGradeComment");
        // gradeCmn_id is the id of the evaluation just opened, taken from the server data.
        assertEquals("5001", sent.get(0).get("gradeCmn_id"));
        assertEquals("谢谢认可，继续关注组合调仓", sent.get(0).get("reply"));

        // follow() moves back to the detail the reply screen returns to, where settleUntil waits
        // for the reply line to show.
        h.follow();
        assertEquals(ACTIVITY + "GeneralEvaluateItemDetailActivity", h.currentName());
        assertTrue(h.settleUntil(() -> h.texts().contains("理财师张老师 回复:谢谢认可，继续关注组合调仓")));
        assertTrue(h.texts().contains("已回复财友评价"));
    }

    /** A buyer's 去评价: an empty evaluation is refused, a written one reaches the server. */
    @Test
    public void evaluationIsSubmitted() {
        Activity submit = openSubmitScreen();
        assertEquals(ACTIVITY + "GeneralEvaluateSubmitActivity", h.currentName());
        assertTrue(h.texts().contains("您是否赚到钱了"));

        // Submitting before anything is typed is refused with a toast, and no request is sent.
        h.click(R.id.btn_submit);
        assertEquals("内容不能为空", StartHarness.latestToastText());
        assertTrue(h.server.requests("apic1/saveGradeComment").isEmpty());

        rate(4, 5, 3);
        h.type(R.id.et_evaluate, "调仓提示很及时");
        h.click(R.id.btn_submit);
        assertTrue(h.settleUntil(submit::isFinishing));
        Map<String, String> sent = h.server.requests("apic1/saveGradeComment").get(0);
        assertEquals("调仓提示很及时", sent.get("content"));
        // relation_id comes from the intent extra that openEvaluations set.
        assertEquals("88", sent.get("relation_id"));
        // The ratings are floats and reach the server formatted as 4.0, 5.0 and 3.0.
        assertEquals("4.0", sent.get("score_1"));
        assertEquals("5.0", sent.get("score_2"));
        assertEquals("3.0", sent.get("score_3"));
        assertEquals("评价成功", StartHarness.latestToastText());
    }

    /** A submitted evaluation shows on the list it was made from, and heads the plan's evaluations when they are opened again. */
    @Test
    public void submittedEvaluationIsListed() {
        Activity submit = openSubmitScreen();
        h.type(R.id.et_evaluate, "止盈点位给得准");
        h.click(R.id.btn_submit);
        assertTrue(h.settleUntil(submit::isFinishing));
        // follow() returns to the buyer's list that the submit screen came from, which must now
        // count three.
        h.follow();
        assertEquals(ACTIVITY + "GeneralEvaluateDetailActivity", h.currentName());
        assertTrue(h.texts().toString(), h.settleUntil(() -> h.texts().contains("止盈点位给得准") && h.texts().contains("全部\n3")));
        // Opened again as the planner, the list must also show the new text.
        openEvaluations(2);
        assertTrue(h.texts().toString(), h.texts().contains("止盈点位给得准"));
    }

    /**
     * A submitted evaluation is listed with the stars it was given (the mean of its scores) and counted in 全部 and 好评;
     * the red line marks the selected tab and moves to 好评 when it is tapped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submittedEvaluationKeepsItsStarsAndIsCounted() {
        // The native graphics mode on this test lets lineUnder read real pixels from a drawn
        // bitmap.
        Activity submit = openSubmitScreen();
        rate(4, 5, 3);
        h.type(R.id.et_evaluate, "仓位建议很稳");
        h.click(R.id.btn_submit);
        assertTrue(h.settleUntil(submit::isFinishing));
        openEvaluations(2);
        assertTrue(h.texts().toString(), h.texts().contains("全部\n3") && h.texts().contains("好评\n3"));
        // The text's own view holds no star bar, so the walk goes up to the first view that has
        // star_bar inside it, the row.
        View row = StartHarness.findText(h.current().getWindow().getDecorView(), "仓位建议很稳");
        while (row.findViewById(R.id.star_bar) == null) {
            row = (View) row.getParent();
        }
        // The row's rating is the mean of the three scores: (4 + 5 + 3) / 3 = 4.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.star_bar)).getRating(), 0.01f);

        // A tab's text view sits inside the tab view, whose parent is the strip that lineUnder
        // samples.
        View all = (View) StartHarness.findText(h.current().getWindow().getDecorView(), "全部\n3").getParent();
        View good = (View) StartHarness.findText(h.current().getWindow().getDecorView(), "好评\n3").getParent();
        // getColor(int) gives the resolved colour int, which is compared with the drawn pixel.
        int red = h.current().getResources().getColor(R.color.color_lcs_red);
        assertEquals(red, lineUnder(all));
        assertNotEquals(red, lineUnder(good));
        // The tap must move the red line off the first tab and onto this one.
        good.performClick();
        h.settle();
        assertEquals(red, lineUnder(good));
        assertNotEquals(red, lineUnder(all));
    }

    /** The colour drawn on the bottom row of the tab strip under the middle of this tab (after a first frame, in which the pager settles). */
    private int lineUnder(View tab) {
        View window = h.current().getWindow().getDecorView();
        // The whole window is drawn into one bitmap, so the strip's position must be taken in
        // window coordinates.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        window.draw(new Canvas(bitmap));
        // The tab's parent is the strip, and the strip's bottom row lies at its window y plus its
        // height minus one.
        View strip = (View) tab.getParent();
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        // x is the middle of the tab: strip x + tab left + half the tab width. For a tab at left 0
        // with width 180 in a strip at x 0, the pixel is at x 90.
        return bitmap.getPixel(at[0] + tab.getLeft() + tab.getWidth() / 2, at[1] + strip.getHeight() - 1);
    }

    /** A buyer's 去评价 on plan 88's evaluations: the submit screen. */
    private Activity openSubmitScreen() {
        // u_type 1 gives the buyer's view, which has the iv_evaluate button.
        openEvaluations(1);
        h.click(R.id.iv_evaluate);
        h.followNext();
        return h.current();
    }

    /** The three star bars of the submit screen, in order. */
    private void rate(float one, float two, float three) {
        ((RatingBar) h.view(R.id.star_bar_one)).setRating(one);
        ((RatingBar) h.view(R.id.star_bar_two)).setRating(two);
        ((RatingBar) h.view(R.id.star_bar_three)).setRating(three);
    }

    /** The evaluations of plan 88 as the planner (u_type 2) or a buyer (u_type 1) sees them. */
    private void openEvaluations(int uType) {
        Activity main = h.current();
        // Started straight from the main screen with the extras a notice would carry; relation_id
        // names the plan, and u_type picks whose view is shown.
        main.startActivity(new Intent(main, GeneralEvaluateDetailActivity.class)
                .putExtra("type", 1).putExtra("relation_id", "88").putExtra("u_type", uType));
        h.followNext();
        assertEquals(ACTIVITY + "GeneralEvaluateDetailActivity", h.currentName());
        // This evaluation is in the server's data, so its text shows once the list has loaded.
        assertTrue(h.settleUntil(() -> h.texts().contains("观点及时，跟着操作赚到了。")));
    }
}
