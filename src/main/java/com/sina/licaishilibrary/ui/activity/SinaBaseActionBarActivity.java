/*
 * Gives every screen the same frame. onCreate caches the display size, the inflater, the
 * application and the image loader. A subclass's setContentView call then swaps in the base
 * layout, puts the screen's layout inside it, installs the toolbar as the action bar and finds the
 * four state views. The show methods then switch those views so that exactly one is visible, while
 * the progress dialog is separate and goes through ProgressDialogUtil. Back navigation,
 * startActivity and finish all add the slide animations. setContentView must run before any show
 * method or toolbar use, because those fields stay null until then.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity of the app's screens: a toolbar with a back arrow over a content area that shows
 * the screen's layout, a progress view, an empty view or a reload view. Subclasses get EventBus
 * messages (when they register) and reload on a tap on the empty or reload view.
 */
public abstract class SinaBaseActionBarActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used by setContentView, so a subclass must call super.onCreate before
     * setContentView or the inflate has no inflater.
     */
    protected LayoutInflater mInflater;
    protected FrameworkApp mApplication;
    public ImageLoader imageLoader;
    public Toolbar toolbar;
    /**
     * Pixel size of the display from the resource display metrics, set only in onCreate.
     */
    public int screenWidth, screenHeight;

    protected View base_progress_layout;
    protected View base_content_layout;
    protected View base_reload_layout;
    protected View base_empty_layout;
    protected FrameLayout mAllContentLayout;

    /** True between onPause and onResume. */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar of the base layout is the action bar, so the window's own one is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        mInflater = getLayoutInflater();
        mApplication = BaseApp.getInstance();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume so that anything the resume triggers already sees the
        // activity as visible.
        isPause = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    public Context getContext() {
        return this;
    }

    /** The screen's layout goes into the base layout's content area, under the toolbar. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_actionbaractivity_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        // Inflating with a root attaches the screen's views straight to the content FrameLayout,
        // so its root takes FrameLayout layout params.
        mInflater.inflate(layoutResID, (ViewGroup) mAllContentLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar exists only in the base layout, so it can become the action bar only after
        // that layout is set; getSupportActionBar is still null-checked before the back arrow is
        // enabled.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        base_reload_layout = findViewById(R.id.base_reload_layout);
        base_empty_layout = findViewById(R.id.base_empty_layout);
        // A tap on the empty view returns to the content view and asks the subclass to reload;
        // showEmptyLayout with a listener replaces this handler, and the replacement stays for
        // later taps.
        base_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout();
                reloadData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow hides the keyboard first, then closes the screen with the exit
        // animation from finish.
        if (item.getItemId() == android.R.id.home) {
            hiddenKeyboard();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from this activity slides the new screen in from the right while this one
        // stays still; finish plays the reverse.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    /**
     * Makes shown the only visible state view and sets the others to GONE; views missing from the
     * layout are null and skipped, and a view not in the list hides all four.
     */
    private void showOnly(View shown) {
        View[] all = {base_content_layout, base_progress_layout, base_empty_layout, base_reload_layout};
        for (View v : all) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showContentLayout() {
        showOnly(base_content_layout);
    }

    public void showReloadLayout(View.OnClickListener onClickListener) {
        if (base_reload_layout == null) {
            return;
        }
        showOnly(base_reload_layout);
        // The listener goes on the reload button inside the view, not on the view itself, and is
        // set again on each call.
        base_reload_layout.findViewById(R.id.base_reload_button).setOnClickListener(onClickListener);
    }

    public void showEmptyLayout(String emptyStr) {
        showEmptyLayout(emptyStr, null, 0);
    }

    /** The empty view with its text, a second line and an image (0 keeps the default). */
    public void showEmptyLayout(String emptyStr, String secondStr, int imageRes) {
        if (base_empty_layout == null) {
            return;
        }
        showOnly(base_empty_layout);
        ((TextView) base_empty_layout.findViewById(R.id.listview_empty_text)).setText(emptyStr);
        TextView second = base_empty_layout.findViewById(R.id.listview_empty_subtext);
        second.setText(secondStr);
        // The second line is hidden for both null and "".
        second.setVisibility(TextUtils.isEmpty(secondStr) ? View.GONE : View.VISIBLE);
        // An imageRes of 0 leaves whatever image the empty view already had, including one set by
        // an earlier call.
        if (imageRes != 0) {
            ((ImageView) base_empty_layout.findViewById(R.id.listview_empty_image)).setImageResource(imageRes);
        }
    }

    /** The empty view with its text; a tap on it calls the listener instead of reloadData. */
    public void showEmptyLayout(String emptyStr, View.OnClickListener onClickListener) {
        showEmptyLayout(emptyStr);
        if (base_empty_layout != null) {
            base_empty_layout.setOnClickListener(onClickListener);
        }
    }

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }

    public void hiddenKeyboard() {
        // Hiding needs the window token of the focused view, so the call is skipped when nothing
        // has focus.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * EventBus delivers on the main thread whatever thread posted, so onReceiverMessageEvent may
     * touch views; events arrive only once something registers this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onReceiverMessageEvent(event);
    }

    public abstract void onReceiverMessageEvent(MessageEvent event);

    public abstract void reloadData();

    /**
     * False from onPause until the next onResume; before the first onResume it is true, as isPause
     * starts false.
     */
    public boolean isBaseActionBarActivityVisible() {
        return !isPause;
    }
}
