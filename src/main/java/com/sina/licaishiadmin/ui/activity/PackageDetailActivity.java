/*
 * Fetches one package's detail through PkgApi.getPkgInfo and fills three header views and a plain
 * list of viewpoint titles. Two lists move in step: mViews keeps the models and mAdapter shows
 * their titles, so a row position indexes both. The click handler relies on this to open the
 * matching viewpoint. reloadData repeats the same fetch and replaces both lists.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.PkgApi;
import com.sina.licaishiadmin.model.VMPackageDetailModel;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 观点包详情: one viewpoint package (extra "pkg_id"): its title, summary and counts, then its
 * viewpoints (first page); a tapped viewpoint opens its detail.
 */
public class PackageDetailActivity extends BaseActionBarActivity {

    private String pkgId;
    private TextView tvTitle;
    private TextView tvSummary;
    private TextView tvNums;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to mAdapter's strings: index i holds the model whose title is row i. Both are
     * cleared and filled together in onSuccess.
     */
    private final List<MViewBaseModel> mViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);
        setTitle(R.string.tv_package_detail_title);
        // Null when the extra is missing; it is passed to the request unchanged.
        pkgId = getIntent().getStringExtra("pkg_id");
        tvTitle = (TextView) findViewById(R.id.tv_pkg_detail_title);
        tvSummary = (TextView) findViewById(R.id.tv_pkg_detail_summary);
        tvNums = (TextView) findViewById(R.id.tv_pkg_detail_nums);
        ListView listView = (ListView) findViewById(R.id.lv_pkg_detail_views);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtils.turn2ViewDtailActivity(PackageDetailActivity.this, mViews.get(position));
            }
        });
        loadData();
    }

    private void loadData() {
        // Shown before the request and dismissed in both callbacks, so a failed load does not
        // leave the spinner up.
        showProgressBar();
        PkgApi.getPkgInfo(PackageDetailActivity.class.getSimpleName(), pkgId, 0, 1, new UIDataListener<VMPackageDetailModel>() {
            @Override
            public void onSuccess(VMPackageDetailModel detail) {
                dismissProgressBar();
                MPkgBaseModel pkg = detail.getPkg_info();
                // A missing package block leaves the header texts as they were, while the list
                // below is still replaced.
                if (pkg != null) {
                    tvTitle.setText(pkg.getTitle());
                    tvSummary.setText(pkg.getSummary());
                    // The count text is formatted from the subscriber number first, then the view
                    // number.
                    tvNums.setText(getString(R.string.tv_package_detail_nums, pkg.getSub_num(), pkg.view_num));
                }
                // Both lists are emptied before refilling, so a reload never duplicates rows. A
                // response without a view list leaves the list empty.
                mViews.clear();
                mAdapter.clear();
                if (detail.getView_list() != null && detail.getView_list().data != null) {
                    for (MViewBaseModel view : detail.getView_list().data) {
                        mViews.add(view);
                        mAdapter.add(view.title);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressBar();
                // The server's message is shown as is; the earlier header and list stay on screen.
                ToastUtil.showMessage(PackageDetailActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
