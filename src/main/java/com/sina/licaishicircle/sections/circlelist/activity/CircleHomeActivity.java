/*
 * Hosts the circle home screen by titling the bar and placing a new CircleFragment into the
 * layout's lay_root container; reloadData does nothing.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;

public class CircleHomeActivity extends BaseActionBarActivity {
    BaseFragment baseFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_test_circlehome);
        setTitle("圈子首页");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        baseFragment = new CircleFragment();
        // replace removes any fragment already in lay_root. commit is asynchronous, so the
        // fragment attaches after onCreate returns, and a recreated activity adds a fresh
        // instance.
        transaction.replace(R.id.lay_root, baseFragment).commit();
    }

    @Override
    public void reloadData() {

    }

}
