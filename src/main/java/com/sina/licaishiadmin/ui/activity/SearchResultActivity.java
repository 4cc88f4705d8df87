/*
 * Shows a search box above a SearchResultFragment. The keyword and symbol from the launching
 * intent seed the box, the fragment's arguments and the static now_symbol. Later searches, from
 * the keyboard's search action or the search button, go to the fragment through reSearch. The
 * fragment is created only on a fresh start; after recreation the restored one is looked up again.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.SearchResultFragment;

/**
 * 搜索结果页: a search box over SearchResultFragment. Opened with an optional "keyword" (searched
 * at once) and "symbol" (the stock the bottom menu acts on).
 */
public class SearchResultActivity extends BaseActionBarActivity {

    /**
     * The stock currently shown: its name and symbol, read by the result fragment's menu.
     */
    public static String now_name;
    /**
     * Static, so it outlives this screen; onCreate overwrites it from the intent each time,
     * possibly with null.
     */
    public static String now_symbol;

    private EditText et_search;
    private SearchResultFragment searchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.search_result_title);

        String keyword = getIntent().getStringExtra("keyword");
        now_symbol = getIntent().getStringExtra("symbol");
        // Cleared so that a name left by an earlier screen does not pair with the new symbol.
        now_name = null;

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setText(keyword);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one here would stack a second copy; the existing one is found by its container id
        // instead.
        if (savedInstanceState == null) {
            searchResultFragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putString("keyword", keyword);
            args.putString("symbol", now_symbol);
            searchResultFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_result_container, searchResultFragment).commit();
        } else {
            searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.search_result_container);
        }
    }

    private void search() {
        // Blank or all-space input, or a fragment not yet found, does nothing, so the current
        // results stay.
        String keyword = et_search.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && searchResultFragment != null) {
            searchResultFragment.reSearch(keyword);
        }
    }

    @Override
    public void reloadData() {
    }
}
