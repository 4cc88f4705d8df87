/*
 * Runs one combined search for a keyword and lists the hits in a vertical LinearLayout: planner
 * rows first, then viewpoint rows, then question rows. The keyword comes from the "keyword"
 * argument in initData, or from reSearch, which replaces it. reloadData and the reload button both
 * repeat search with the current keyword. The owning SearchResultFragment and its menu view arrive
 * through the two setters. Without both of them, showResult never asks the parent to show its
 * menu.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi_library.model.VMSearchModel;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.ui.view.SearchAskLayout;
import com.sina.licaishiadmin.ui.view.SearchLcsLayout;
import com.sina.licaishiadmin.ui.view.SearchViewLayout;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;

/**
 * 搜索结果（全部）：the planners, viewpoints and questions found for the keyword, one row view
 * each, under the result screen's bottom menu.
 */
public class SearchAllFragment extends BaseFragment {

    /**
     * The current search term. It stays null until the argument or reSearch supplies one, and
     * search shows the input prompt while it is empty.
     */
    private String keyword;
    private View menu_layout;
    private SearchResultFragment searchParentFragment;
    private LinearLayout lay_search_all;

    public void setMenu_layout(View menu_layout) {
        this.menu_layout = menu_layout;
    }

    public void setSearchParentFragment(SearchResultFragment searchParentFragment) {
        this.searchParentFragment = searchParentFragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.search_all_fragment;
    }

    @Override
    public void initData() {
        lay_search_all = (LinearLayout) findViewById(R.id.lay_search_all);
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
        }
        search();
    }

    @Override
    public void reloadData() {
        search();
    }

    /**
     * Runs the search again in place for a new keyword; an empty keyword changes nothing.
     */
    public void reSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            search();
        }
    }

    private void search() {
        if (TextUtils.isEmpty(keyword)) {
            showEmptyLayout("请输入搜索内容");
            return;
        }
        showProgressBar();
        // Every search sends the same literal values after the keyword. The reply arrives as
        // Object and is cast to VMSearchModel in onSuccess.
        LCSApi.searchNew(SearchAllFragment.class.getSimpleName(), keyword, 1, 0, null, 0, "", new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                // Callbacks may fire after the fragment is detached. isAdded stops them before the
                // progress bar or result rows are touched.
                if (!isAdded()) {
                    return;
                }
                dismissProgressBar();
                showResult((VMSearchModel) response);
            }

            @Override
            public void onFailure(int failCode, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissProgressBar();
                // The reload layout's click runs search again with the same keyword.
                showReloadLayout(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search();
                    }
                });
            }
        });
    }

    private void showResult(VMSearchModel model) {
        // Clearing first makes a reSearch replace the earlier rows instead of adding to them. Each
        // of the three sections is skipped when the section or its data list is null.
        lay_search_all.removeAllViews();
        if (model.getPlanner() != null && model.getPlanner().getData() != null) {
            for (MUserModel user : model.getPlanner().getData()) {
                lay_search_all.addView(new SearchLcsLayout(getActivity(), user, keyword));
            }
        }
        if (model.getView() != null && model.getView().getData() != null) {
            for (MViewModel view : model.getView().getData()) {
                lay_search_all.addView(new SearchViewLayout(getActivity(), view));
            }
        }
        if (model.getAsk() != null && model.getAsk().getData() != null) {
            for (MAskModel ask : model.getAsk().getData()) {
                lay_search_all.addView(new SearchAskLayout(getActivity(), ask));
            }
        }
        // The empty or content choice comes from the row count. For example, no planners, no
        // viewpoints and 2 questions give 2 children, so the content layout is shown.
        if (lay_search_all.getChildCount() == 0) {
            showEmptyLayout("没有找到相关内容");
        } else {
            showContentLayout();
        }
        // The bottom menu (ask, watch-list, buy, sell) belongs to the result screen; it shows once
        // there are results to act on.
        if (menu_layout != null && searchParentFragment != null && lay_search_all.getChildCount() > 0) {
            searchParentFragment.showMenuTab();
        }
    }
}
