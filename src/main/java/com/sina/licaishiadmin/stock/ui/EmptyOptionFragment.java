/*
 * Supplies only the fragment_empty_stock layout; both data hooks are empty, so this fragment loads
 * and reloads nothing.
 */
package com.sina.licaishiadmin.stock.ui;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;

/**
 * @description: 自选股票为空
 */
public class EmptyOptionFragment extends BaseFragment {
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
