/*
 * Uses the same fragment_empty_stock layout as EmptyOptionFragment and, like it, loads and reloads
 * nothing.
 */
package com.sina.licaishiadmin.stock.ui;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;

/**
 * @description: 行情界面的空bUi
 */
public class EmptyQuoteFragment extends BaseFragment {
    @Override
    public void reloadData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_empty_stock;
    }

    @Override
    public void initData() {

    }
}
