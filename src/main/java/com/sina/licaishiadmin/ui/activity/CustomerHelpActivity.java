package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import com.sina.licaishiadmin.R;

/**
 * 使用帮助: the help entry (group type 7) of the customer management list. A fixed text that
 * explains the customer groups and how to push a message to them.
 */
public class CustomerHelpActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_help);
        setTitle(R.string.tv_help);
    }

    @Override
    public void reloadData() {

    }
}
