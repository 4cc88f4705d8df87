/*
 * Wraps each screen's content in a vertical layout topped by the shared toolbar, unless the
 * content already holds one of the known back-button or toolbar ids. Both setContentView overloads
 * end in the View one. It inflates the toolbar, keeps references to the toolbar and its title,
 * then calls onInitToolBar to wire back and search. setTitle copies the title into that toolbar.
 */
package com.sina.lcs.aquote.application;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the market screens: puts the common toolbar (back, title, search, right actions) above
 * the screen's content, unless the content has its own back button or toolbar. Subclasses set the title in
 * onInitToolBar and may show the search button (showSearchView), whose click goes to
 * onSearchClicked (the stock search by default).
 * Requests a screen adds to compositeDisposable end with the screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar commonToolbar;
    private TextView titleView;
    /**
     * clear() disposes the subscriptions it holds but leaves the container open to new ones.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent sends the layout through the View overload, so resource and
        // View content get the same toolbar check.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        if (view.findViewById(R.id.back) != null || view.findViewById(R.id.ic_back) != null
                || view.findViewById(R.id.iv_back) != null
                || view.findViewById(R.id.toolbar) != null) { // the screen draws its own title bar
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.lcs_quotation_common_toolbar, root, false);
        root.addView(toolbarView);
        // Height 0 with weight 1 lets the content fill whatever space the toolbar leaves.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        // These lookups only work after super.setContentView attaches the root; on screens with
        // their own bar, both fields stay null.
        commonToolbar = findViewById(R.id.common_toolbar);
        titleView = findViewById(R.id.common_toolbar_title);
        onInitToolBar(commonToolbar);
    }

    /** Hook for the subclass's title and actions; the base wires back and search. */
    protected void onInitToolBar(Toolbar toolbar) {
        // An override that skips super loses the back and search listeners.
        if (toolbar == null) return;
        View back = toolbar.findViewById(R.id.common_toolbar_back);
        if (back != null) back.setOnClickListener(v -> finish());
        View search = toolbar.findViewById(R.id.iv_circle_toolbar_search);
        if (search != null) search.setOnClickListener(v -> onSearchClicked());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null when the screen kept its own bar, so then only the window title
        // changes.
        if (titleView != null) titleView.setText(title);
    }

    /** Shows the search button of the toolbar. */
    public void showSearchView() {
        if (commonToolbar == null) return;
        View search = commonToolbar.findViewById(R.id.iv_circle_toolbar_search);
        if (search != null) search.setVisibility(View.VISIBLE);
    }

    protected void onSearchClicked() {
        // Default target of the search click; override it to send the click elsewhere.
        StockDetailNavHelper.startStockSearchActivity(this);
    }
}
