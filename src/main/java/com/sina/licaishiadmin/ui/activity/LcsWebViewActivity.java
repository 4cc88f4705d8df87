package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.BaseWebViewFragment;
import com.sina.licaishilibrary.model.MLcsModel;

/**
 * 理财师网页: hosts {@link BaseWebViewFragment} on one of the planner H5 pages - extra "type"
 * 1 the planner's card (名片), 2 completing the planner profile (完善资料), or extra "MLcsModel"
 * a planner's home page.
 */
public class LcsWebViewActivity extends BaseActionBarActivity {

    private static final String H5_BASE = "http://wap.planner.example/wap/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_web_view);
        String url;
        MLcsModel planner = (MLcsModel) getIntent().getSerializableExtra("MLcsModel");
        if (planner != null) {
            setTitle(planner.name);
            url = H5_BASE + "planner?p_uid=" + planner.p_uid;
        } else if (getIntent().getIntExtra("type", 0) == 2) {
            setTitle(R.string.tv_lcs_web_complete_info);
            url = H5_BASE + "plannerApply";
        } else {
            setTitle(R.string.tv_lcs_web_card);
            url = H5_BASE + "plannerCard";
        }
        if (savedInstanceState == null) {
            BaseWebViewFragment fragment = new BaseWebViewFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putBoolean("immediatelyLoadUrl", true);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_lcs_web_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
