package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.CustomerFragment;

/**
 * 客户管理: the screen that shows CustomerFragment (the customer groups). Its action bar carries
 * the fragment's two click targets, 群发 (ll_push) and 推送历史 (ll_push_history).
 */
public class CustomerActivity extends BaseActionBarActivity {

    private CustomerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        fragment = (CustomerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_customer_container);
        if (fragment == null) {
            fragment = new CustomerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_customer_container, fragment).commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addEntry(menu, R.id.ll_push, R.string.tv_push_mass);
        addEntry(menu, R.id.ll_push_history, R.string.tv_push_history);
        return true;
    }

    private void addEntry(Menu menu, int id, int title) {
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_customer_menu_entry, null);
        entry.setId(id);
        entry.setText(title);
        entry.setOnClickListener(fragment);
        menu.add(Menu.NONE, id, Menu.NONE, title).setActionView(entry).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void reloadData() {
        fragment.reloadData();
    }
}
