/*
 * Supplies the fragment_video layout to BaseFragment; its onCreate, initData and reloadData add no
 * behaviour of their own.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;

import com.sina.licaishiadmin.R;

public class VideoFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void reloadData() {

    }

}
