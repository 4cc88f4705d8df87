package com.sina.licaishiadmin.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMCustomerGroupModel;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.intermediary.CustomerPushChooseIntermediary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The planner's customers as a returning planner reaches them against the stand-in API server:
 * home tab avatar -> 我的主页 -> 客户管理 (the customer groups), a group's customers, a text push
 * to a group (and the push history it then heads, with its detail), a pushed coupon's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CustomerJobsTest {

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
        h.click(R.id.iv_avatar);
        h.followNext();
        assertEquals(ACTIVITY + "UserPageActivity", h.currentName());
        h.click(R.id.tv_customer_manage);
        h.followNext();
        assertEquals(ACTIVITY + "CustomerActivity", h.currentName());
        assertTrue(h.settleUntil(() -> h.texts().contains("星标客户（1）")));
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** 客户管理 lists the groups, each counting its customers; a group opens those customers. */
    @Test
    public void groupsListedAndAGroupOpensItsCustomers() {
        assertTrue(h.texts().contains("全部客户（4）"));
        clickRow("付费客户（2）");
        h.followNext();
        assertEquals(ACTIVITY + "CustomerListActivity", h.currentName());
        assertTrue(h.settleUntil(() -> h.texts().contains("稳健派老李")));
        assertTrue(h.texts().contains("投资者小王"));
        assertEquals(2, ((RecyclerView) h.view(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** 群发 -> 文字: the push reaches the server, then heads the push history and opens as its detail. */
    @Test
    public void textPushReachesServerAndHeadsHistory() {
        Activity compose = openTextPush();
        h.type(R.id.et_content, "周五收盘后有一场直播，欢迎来看");
        clickRow("星标客户（1）");
        shadowOf(compose).clickMenuItem(1);
        assertTrue(h.settleUntil(compose::isFinishing));
        List<Map<String, String>> sent = h.server.requests("admin2/apic1/pushCustomerMsg");
        assertEquals(1, sent.size());
        assertEquals("周五收盘后有一场直播，欢迎来看", sent.get(0).get("content"));
        assertEquals("102", sent.get(0).get("grp_id"));
        assertEquals("1", sent.get(0).get("type"));
        h.follow();
        assertEquals(ACTIVITY + "CustomerActivity", h.currentName());

        h.click(R.id.ll_push_history);
        h.followNext();
        assertEquals(ACTIVITY + "CustomerPushHistoryActivity", h.currentName());
        assertTrue(h.settleUntil(() -> h.texts().contains("周五收盘后有一场直播，欢迎来看")));
        List<String> texts = h.texts();
        assertTrue(texts.indexOf("周五收盘后有一场直播，欢迎来看") < texts.indexOf("明天早盘有重要数据公布，注意控制仓位。"));
        assertEquals("星标客户", texts.get(texts.indexOf("周五收盘后有一场直播，欢迎来看") - 2));
        // Read by 3 of 全部客户's 4 customers.
        assertTrue(texts.toString(), texts.contains("3人已查看") && !texts.contains("21人已查看"));

        clickRow("周五收盘后有一场直播，欢迎来看");
        h.followNext();
        assertEquals(ACTIVITY + "CustomerPushDetailActivity", h.currentName());
        assertTrue(h.texts().contains("文字推送详情"));
        assertTrue(h.texts().contains("周五收盘后有一场直播，欢迎来看"));
        // Sent to 星标客户's one customer, who is its only receiver (no reads yet: no figures line).
        assertTrue(h.texts().toString(), h.settleUntil(() -> h.texts().contains("投资者小王")));
        assertEquals(List.of("投资者小王", "A股", "新客户"), h.texts().subList(h.texts().indexOf("投资者小王"), h.texts().size()));
    }

    /** The compose screen refuses an empty text: nothing is sent and it stays open. */
    @Test
    public void emptyPushIsRefused() {
        Activity compose = openTextPush();
        h.type(R.id.et_content, "   ");
        clickRow("星标客户（1）");
        shadowOf(compose).clickMenuItem(1);
        assertEquals("请输入推送内容", StartHarness.latestToastText());
        assertFalse(compose.isFinishing());
        assertTrue(h.server.requests("admin2/apic1/pushCustomerMsg").isEmpty());
    }

    /** A coupon push in the history: its detail shows the coupon, which opens the coupon's detail. */
    @Test
    public void pushedCouponOpensItsDetail() {
        h.click(R.id.ll_push_history);
        h.followNext();
        assertTrue(h.settleUntil(() -> h.texts().contains("送你一张问答抵扣券，欢迎来提问。")));
        clickRow("送你一张问答抵扣券，欢迎来提问。");
        h.followNext();
        assertEquals(ACTIVITY + "CustomerPushDetailActivity", h.currentName());
        assertTrue(h.texts().contains("优惠券推送详情"));
        // Sent to the two customers of 潜在客户 (价值猎手, 基金新手小赵), not to 稳健派老李.
        assertTrue(h.texts().toString(), h.settleUntil(() -> h.texts().contains("价值猎手")));
        assertTrue(h.texts().toString(), h.texts().contains("推送2人，2人已查看，1人已领取，1人已使用"));
        assertTrue(h.texts().contains("基金新手小赵") && !h.texts().contains("稳健派老李"));
        clickRow("问股优惠券");
        h.followNext();
        assertEquals(ACTIVITY + "CouponDetailActivity", h.currentName());
        assertEquals("问股优惠券", text(R.id.tv_coupon_type));
        assertEquals("问答抵扣券", text(R.id.tv_coupon_service));
        assertEquals("10.00元", text(R.id.tv_coupon_value));
        assertEquals("12张", text(R.id.tv_coupon_fetch_amount));
        assertEquals("38张", text(R.id.tv_coupon_available_amount));
        assertEquals("2026-12-01 - 2026-12-31", text(R.id.tv_coupon_valid_date));
    }

    /** A group of type 1 bound into the row that showed 星标客户 shows no other group's label or count. */
    @Test
    public void typeOneGroupShowsNoOtherGroupsLabel() {
        openTextPush();
        RecyclerView list = h.view(R.id.recyclerview);
        CustomerPushChooseIntermediary groups = ReflectionHelpers.getField(list.getAdapter(), "mIntermediary");
        VMCustomerGroupModel typeOne = new VMCustomerGroupModel();
        typeOne.type = 1;
        typeOne.cstm_total_num = 3;
        groups.refreshData(List.of(typeOne));
        h.settle();
        assertFalse(h.texts().toString(), h.texts().stream().anyMatch(t -> t.contains("客户（")));
    }

    private Activity openTextPush() {
        h.click(R.id.ll_push);
        h.followNext();
        assertEquals(ACTIVITY + "CustomerPushTypeActivity", h.currentName());
        h.click(R.id.tv_text);
        h.followNext();
        assertEquals(ACTIVITY + "CustomerPushActivity", h.currentName());
        return h.current();
    }

    private String text(int id) {
        return ((TextView) h.view(id)).getText().toString();
    }

    /** Clicks the row (the nearest clickable view holding it) that shows this text. */
    private void clickRow(String text) {
        View view = StartHarness.findText(h.topView(), text);
        if (view == null) {
            throw new IllegalStateException("no \"" + text + "\" on " + h.currentName() + ": " + h.texts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        h.settle();
    }
}
