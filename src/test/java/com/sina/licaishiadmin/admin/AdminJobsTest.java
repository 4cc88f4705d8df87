package com.sina.licaishiadmin.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.api.UserApi;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.model.VMBaseViewModel;
import com.sina.licaishiadmin.model.VMDynamicViewModel;
import com.sina.licaishiadmin.start.StartHarness;
import com.sina.licaishiadmin.ui.activity.PostViewpointActivity;
import com.sina.licaishiadmin.ui.activity.SendConditionActivity;
import com.sina.licaishiadmin.ui.fragment.StatisticFragment;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The main tabs' own jobs, run against the stand-in API server as a logged-in planner: the
 * statistics tab, publishing a viewpoint, posting a dynamic (and the empty one refused).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        StartHarness.grantPermissions();
        // Logged in as the start does it: the token kept, then the planner's info fetched and kept.
        StartHarness.storeToken(StartHarness.TOKEN);
        UserApi.getUserInfo("test", new UIDataListener<MLcsModel>() {
            @Override
            public void onSuccess(MLcsModel model) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        assertTrue("planner info", h.settleUntil(() -> LcsUtil.getLcsInfo(StartHarness.app()) != null));
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /** The statistics tab shows the last 7 days' numbers from the server. */
    @Test
    public void statisticsTabShowsSevenDayNumbers() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StatisticFragment()).commitNow();
        TextView dynamic = host.findViewById(R.id.tv_dynamic);
        assertTrue(h.settleUntil(() -> "5".contentEquals(dynamic.getText())));
        assertEquals("1280", ((TextView) host.findViewById(R.id.tv_attention_current)).getText().toString());
        assertEquals("960", ((TextView) host.findViewById(R.id.tv_live_video)).getText().toString());
        assertEquals("数据更新于 2026-12-12 08:00", ((TextView) host.findViewById(R.id.tv_time)).getText().toString());
    }

    /** A published viewpoint comes back to the caller and heads the planner's viewpoint list. */
    @Test
    public void publishedViewpointHeadsTheList() {
        Activity editor = h.start(new Intent(StartHarness.app(), PostViewpointActivity.class));
        h.type(R.id.et_view_title, "周五收评");
        h.type(R.id.et_view_content, "尾盘资金回流，下周关注量能。");
        h.click(R.id.tv_publish);
        assertTrue(h.settleUntil(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        MViewDraftModel draft = (MViewDraftModel) shadowOf(editor).getResultIntent().getSerializableExtra("viewpointModel");
        assertEquals("周五收评", draft.getTitle());

        AtomicReference<VMBaseViewModel> list = new AtomicReference<>();
        ViewApi.getPlannerViewList("test", 1, 10, listener(list));
        assertTrue(h.settleUntil(() -> list.get() != null));
        assertEquals("周五收评", list.get().data.get(0).getTitle());
        assertEquals(String.valueOf(draft.getV_id()), list.get().data.get(0).getV_id());
    }

    /** A text dynamic is posted and heads the dynamics list. */
    @Test
    public void postedDynamicHeadsTheList() {
        Activity editor = h.start(new Intent(StartHarness.app(), SendConditionActivity.class));
        h.type(R.id.et_content, "今天的盘面很健康");
        h.click(R.id.tv_send);
        assertTrue(h.settleUntil(editor::isFinishing));

        AtomicReference<VMDynamicViewModel> list = new AtomicReference<>();
        LCSApi.getDynamicList("test", "", 1, listener(list));
        assertTrue(h.settleUntil(() -> list.get() != null));
        assertEquals("今天的盘面很健康", list.get().getData().get(0).getContent());
    }

    /** An empty dynamic is refused on the screen: nothing is sent. */
    @Test
    public void emptyDynamicIsRefused() {
        Activity editor = h.start(new Intent(StartHarness.app(), SendConditionActivity.class));
        h.type(R.id.et_content, "   ");
        h.click(R.id.tv_send);
        assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(h.server.posts("admin2/apic1/saveDynamic").isEmpty());
    }

    private static <T> UIDataListener<T> listener(AtomicReference<T> into) {
        return new UIDataListener<T>() {
            @Override
            public void onSuccess(T t) {
                into.set(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
    }
}
