/*
 * Evaluation detail list built on the library's EvaluateDetailFragment, which supplies the list
 * view, swipe layout, page counter and filter fields such as type, relation_id, u_type and
 * grade_type. getAdapter creates the GeneralEvaluateAdapter, and the other overrides depend on it
 * existing. Every load path goes through getDataFromNet, which requests 15 items per page. It
 * resets page to 1 on a refresh and advances page after each non-empty result. Tapping a row opens
 * GeneralEvaluateItemDetailActivity, and changeAdapterItem marks one row as changed by its
 * gradeCmn_id.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.EvaluateApi;
import com.sina.licaishiadmin.ui.activity.GeneralEvaluateItemDetailActivity;
import com.sina.licaishiadmin.ui.adapter.GeneralEvaluateAdapter;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.model.EvaluatePageDataModel;
import com.sina.licaishilibrary.ui.fragment.EvaluateDetailFragment;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

/**
 * 评价明细
 */
public class GeneralEvaluateDetailFragment extends EvaluateDetailFragment {

    /**
     * Set only in getAdapter; clicks and changeAdapterItem use it, so the base class must have
     * called getAdapter first.
     */
    GeneralEvaluateAdapter mAdapter;

    @Override
    protected ListBaseAdapter getAdapter() {
        mAdapter = new GeneralEvaluateAdapter(getActivity(), u_type, false);
        return mAdapter;
    }

    @Override
    protected void listViewOnItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        EvaluateDetailItemModel item = mAdapter.getItem(position);

        // The detail screen receives the row's gradeCmn_id plus the inherited relation_type and
        // u_type.
        Intent intent = new Intent(getActivity(), GeneralEvaluateItemDetailActivity.class);
        intent.putExtra("gradeCmn_id", item.getGradeCmn_id());
        intent.putExtra("relation_type", relation_type);
        LogUtil.debug("u_type:  " + u_type);
        intent.putExtra("u_type", u_type);
        startActivity(intent);
    }


    @Override
    protected void changeAdapterItem(String gradeCmn_id) {
        // An empty id is ignored; otherwise the adapter records the id and redraws its rows.
        if (!TextUtils.isEmpty(gradeCmn_id)) {
            mAdapter.setChange_id(gradeCmn_id);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void loadData(boolean showLoading) {
        // A refresh from page 1; the caller decides whether the progress bar shows.
        getDataFromNet(true, showLoading);
    }


    @Override
    public void loadMore() {
        // Appends the next page with no progress bar and without resetting page.
        getDataFromNet(false, false);
    }


    @Override
    public void reloadData() {
        getDataFromNet(true, true);
    }


    /**
     * isref resets page to 1 and, with isLoading, shows the progress bar. A load-more keeps the
     * current page. Each request asks for 15 items.
     */
    public void getDataFromNet(final boolean isref, final boolean isLoading) {
        LogUtil.debug(".......0009999  " + grade_type);
        if (isref) {
            if (isLoading) {
                showProgressBar();
            }
            page = 1;
        }
        EvaluateApi.getEvaluateDetailList(GeneralEvaluateDetailFragment.class.getSimpleName(),
                type, relation_id, u_type,
                grade_type, page, 15, new UIDataListener<EvaluateModel>() {

                    @Override
                    public void onSuccess(EvaluateModel model) {
                        dismissProgressBar();
                        LogUtil.debug("--------" + (model != null ? model.getMsg() : null));
                        if (model != null && model.getData() != null) {
                            // Only code 0 counts as success; any other code shows the "网络异常" empty
                            // layout.
                            if (model.getCode() == 0) {
                                EvaluatePageDataModel page_data = model.getData().getPage_data();
                                if (page_data != null) {
                                    List<EvaluateDetailItemModel> data = page_data.getData();
                                    if (data != null && data.size() > 0) {
                                        LogUtil.debug(".............0000000000   " + grade_type + "  :  "
                                                + data.size());
                                        // page advances only after a non-empty result. For
                                        // example, a refresh requests page 1, page becomes 2, and
                                        // the next loadMore requests page 2.
                                        page++;
                                        setData(data, isref, isLoading);
                                        if (mSwipeRefreshLayout.isRefreshing()){
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    } else {
                                        // An empty page tells the list that loading has finished.
                                        // The "暂无评价" layout appears only if nothing has been
                                        // loaded yet, while page is still 1 or less.
                                        listView.loadFinish();
                                        if (page <= 1) {
                                            showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                                        }

                                    }
                                } else {
                                    LogUtil.debug(".............111111111   " + grade_type);
                                    // A response without page data always shows the empty layout,
                                    // whatever page was requested.
                                    showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                                }

                            } else {
                                showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
                            }

                            if (mSwipeRefreshLayout.isRefreshing()){
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // Any failure, including a load-more, ends list loading and shows the
                        // network-error layout with a tap-to-refresh hint.
                        listView.loadFinish();
                        LogUtil.debug("-----------" + status);
                        showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
                        dismissProgressBar();
                        if (mSwipeRefreshLayout.isRefreshing()){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


}
