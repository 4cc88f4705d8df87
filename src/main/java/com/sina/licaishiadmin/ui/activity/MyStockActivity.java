/*
 * Hosts the watch-list fragment in a plain AppCompatActivity, not BaseActionBarActivity, so there
 * is no action-bar title. The container FrameLayout is built in code and given a resource id so
 * the transaction can target it.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.lcs.quotation.optional.ui.tab.MyStockTabFragment;
import com.sina.licaishiadmin.R;

/**
 * The planner's watch list on a screen of its own (opened from the circle room's stock button):
 * it holds the same watch-list page as the stock tab.
 */
public class MyStockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.quote_my_stock_container);
        setContentView(container);
        // Only on a first creation; after a recreate the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quote_my_stock_container, new MyStockTabFragment())
                    .commit();
        }
    }
}
