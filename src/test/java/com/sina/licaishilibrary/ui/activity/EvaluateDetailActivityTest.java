package com.sina.licaishilibrary.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateRelation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The evaluation screen a user opens on a bought package: score header, "去评价" button and one tab
 * per evaluation list; a "com.change.TAB_DATA" broadcast reloads it on the tab it names.
 * (The app's own subclass is not in the code; a minimal one stands in here, answering loadData
 * with the server's summary.)
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDetailActivityTest {

    public static class PackageEvaluateActivity extends EvaluateDetailActivity {
        int loads;

        @Override
        protected void loadData() {
            loads++;
            Gson gson = new Gson();
            EvaluateDetailModel summary = gson.fromJson("{\"good_rate\":0.876,\"score1_avg\":4.5,\"score2_avg\":5,"
                    + "\"score3_avg\":4,\"is_buy\":1,\"is_comment\":0}", EvaluateDetailModel.class);
            EvaluateRelation relation = gson.fromJson("{\"relation_name\":\"价值成长组合\"}", EvaluateRelation.class);
            setViewTopData(summary, relation);
        }

        @Override
        protected Map<CharSequence, Fragment> getTabTitleAndFragment() {
            Map<CharSequence, Fragment> tabs = new LinkedHashMap<>();
            tabs.put(setTabTitleStyle("好评", "12"), new Fragment());
            tabs.put(setTabTitleStyle("差评", "1"), new Fragment());
            return tabs;
        }

        @Override
        protected void evaluateRule() {
        }

        @Override
        protected void relationNameClick() {
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onReceiverMessageEvent(MessageEvent event) {
        }

        @Override
        public void reloadData() {
            loadData();
        }
    }

    @Test
    public void showsScoresAndTabsAndReloadsOnTheTabABroadcastNames() {
        ActivityController<PackageEvaluateActivity> controller = Robolectric.buildActivity(PackageEvaluateActivity.class,
                new Intent().putExtra("type", 1).putExtra("relation_id", "88").putExtra("u_type", 1));
        controller.get().setTheme(com.sina.licaishiadmin.R.style.AppTheme_NoActionBar);
        PackageEvaluateActivity activity = controller.setup().get();

        assertEquals("是否赚到钱", ((TextView) activity.findViewById(R.id.star_text_one)).getText().toString());
        assertEquals("4.5", ((TextView) activity.findViewById(R.id.evaluate_txt_one)).getText().toString());
        assertEquals("价值成长组合", ((TextView) activity.findViewById(R.id.pkg_name)).getText().toString());
        TextView evaluate = activity.findViewById(R.id.iv_evaluate);
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        assertEquals("去评价", evaluate.getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("好评\n12", pager.getAdapter().getPageTitle(0).toString());

        activity.sendBroadcast(new Intent("com.change.TAB_DATA").putExtra("tab_index", 1));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, activity.loads);
        assertEquals(1, pager.getCurrentItem());
        // the header is rebuilt, not stacked
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ll_topic)).getChildCount());
    }
}
