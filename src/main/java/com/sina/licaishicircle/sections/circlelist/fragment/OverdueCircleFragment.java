/*
 * Uses the same list layout as the joined-circle screen, but it loads no data and does nothing on
 * reload.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseFragment;

public class OverdueCircleFragment extends BaseFragment {

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void reloadData() {
    }
}
