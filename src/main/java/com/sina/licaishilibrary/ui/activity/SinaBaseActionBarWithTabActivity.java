/*
 * Base activity for screens with a toolbar and a tab strip. Either setContentView inflates the
 * subclass layout into a shared frame inside a base layout, makes the toolbar the support action
 * bar, and caches four state views: progress, content, reload and empty. The show methods switch
 * which of those state views is visible. Tapping the empty-state text returns to content and calls
 * the subclass's reloadData. Every activity start and finish gets a slide animation, the home
 * button hides the keyboard before finishing, and bus MessageEvents are forwarded on the main
 * thread to onReceiverMessageEvent.
 */
package com.sina.licaishilibrary.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;

/**
 * Subclasses must implement reloadData, which the empty-state tap triggers, and
 * onReceiverMessageEvent, which receives bus events.
 */
public abstract class SinaBaseActionBarWithTabActivity extends AppCompatActivity {
    protected LayoutInflater mInflater;
    protected ProgressDialog mProgressDialog;

    protected View base_progress_layout;

    protected View base_content_layout;
    protected View base_reload_layout;
    protected View base_empty_layout;

    protected FrameworkApp mApplication;
    protected FrameLayout mAllContentLayout;
    protected TextView tv_empty;
    public ImageLoader imageLoader;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Pixel size of the default display, read once in onCreate.
     */
    public int screenWidth, screenHeight;
    /**
     * True from onPause until the next onResume. It starts false, so the activity counts as
     * visible even before its first onResume.
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Both setContentView variants inflate through mInflater, so they only work after this
        // onCreate has run.
        mInflater = getLayoutInflater();
        mApplication = BaseApp.getInstance();

    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Variant that uses the no-scroll base layout. Unlike the single-argument version it caches
     * appBarLayout, and it leaves coordinatorLayout unset (null unless set earlier).
     */
    public void setContentView(int layoutId, boolean isNeedScoll) {
        super.setContentView(R.layout.base_actionbaractivity_with_tab_no_scroll_layout);
        // Attaches the subclass layout as a child of the shared frame, so the base toolbar, tabs
        // and state views stay around it.
        mInflater.inflate(layoutId, (ViewGroup) findViewById(R.id.base_all_content_layout_id));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        setSupportActionBar(toolbar);

        // get a reference to our ActionBar, let's name it actionBar
        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the background is applied only when a bar
        // exists.
        if(actionBar != null){
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine));
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The base layout must contain a tabLayout view, otherwise this line throws a
        // NullPointerException.
        tabLayout.setBackgroundResource(R.drawable.bg_mine);


        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        base_reload_layout = findViewById(R.id.base_reload_layout);
        base_empty_layout = findViewById(R.id.base_empty_layout);
        // The empty-state text is looked up inside the empty layout, so that layout must include
        // listview_empty_text.
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        // The tap first switches back to content and then asks the subclass to reload, so loading
        // starts with the content view showing.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showContentLayout();
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Default variant that uses the scrolling base layout. It also caches the
        // CoordinatorLayout root, which the two-argument version does not.
        super.setContentView(R.layout.base_actionbaractivity_with_tab_layout);
        mInflater.inflate(layoutResID, (ViewGroup) findViewById(R.id.base_all_content_layout_id));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get a reference to our ActionBar, let's name it actionBar
        final ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_mine));
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setBackgroundResource(R.drawable.bg_mine);

        base_progress_layout = findViewById(R.id.base_progress_layout);
        base_content_layout = findViewById(R.id.base_content_layout);
        base_reload_layout = findViewById(R.id.base_reload_layout);
        base_empty_layout = findViewById(R.id.base_empty_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.base_actionbar_root);
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showContentLayout();
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The instrumentation enter call is matched by an exit call on both branches before
        // returning.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        final int itemId_ = item.getItemId();
        // For the Up/home item, the keyboard is hidden before finish so the soft input does not
        // linger over the closing screen.
        if (itemId_ == android.R.id.home) {
            hiddenKeyboard();
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return handled;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition override is called right after super.startActivity so that it applies to
        // this launch: the new screen slides in from the right while this one stays still.
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }

    @Override
    public void finish() {
        super.finish();
        // Reverse of the start animation: this screen slides out to the right and the one beneath
        // does not move.
        overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    /**
     * Looks the four views up again by id instead of using the cached fields. If the reload layout
     * is absent, nothing changes. The reload button must exist inside that layout, and each call
     * replaces its listener.
     */
    public void showReloadLayout(View.OnClickListener onClickListener) {
        View base_progress_layout = findViewById(R.id.base_progress_layout);
        View base_content_layout = findViewById(R.id.base_content_layout);
        View base_reload_layout = findViewById(R.id.base_reload_layout);
        View base_empty_layout = findViewById(R.id.base_empty_layout);
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.VISIBLE);
            if (base_content_layout != null)
                base_content_layout.setVisibility(View.GONE);
            if (base_progress_layout != null)
                base_progress_layout.setVisibility(View.GONE);
            if (base_empty_layout != null)
                base_empty_layout.setVisibility(View.GONE);

            View btn = base_reload_layout.findViewById(R.id.base_reload_button);
            btn.setOnClickListener(onClickListener);
        }
    }

    /**
     * Uses the cached fields and acts only when content is GONE. For example, after
     * showEmptyLayout the content becomes visible and the others are hidden, but if content is
     * already visible, any other visible state view is left as it is.
     */
    public void showContentLayout() {
        if (base_content_layout != null && base_content_layout.getVisibility() == View.GONE) {
            base_content_layout.setVisibility(View.VISIBLE);
            if (base_progress_layout != null)
                base_progress_layout.setVisibility(View.GONE);
            if (base_empty_layout != null)
                base_empty_layout.setVisibility(View.GONE);
            if (base_reload_layout != null)
                base_reload_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty layout with the given text and hides the other three. If the empty layout is
     * missing, nothing changes.
     */
    public void showEmptyLayout(String emptyStr) {
        View base_progress_layout = findViewById(R.id.base_progress_layout);
        View base_content_layout = findViewById(R.id.base_content_layout);
        View base_reload_layout = findViewById(R.id.base_reload_layout);
        View base_empty_layout = findViewById(R.id.base_empty_layout);
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
            TextView tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
            tv_empty.setText(emptyStr);
            if (base_progress_layout != null)
                base_progress_layout.setVisibility(View.GONE);
            if (base_content_layout != null)
                base_content_layout.setVisibility(View.GONE);
            if (base_reload_layout != null)
                base_reload_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog through ProgressDialogUtil. The base_progress_layout view and the
     * mProgressDialog field are left untouched.
     */
    public void showProgressBar() {
        ProgressDialogUtil.showLoading(this);
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(this);
    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyboard() {
        // getCurrentFocus returns null when no view has focus. The resulting exception is caught
        // and ignored, so the keyboard simply stays as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(EditText view) {
        view.requestFocus();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so if it is already showing, this call can
        // hide it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Reads the platform's internal status bar dimension resource id by reflection and converts it
     * to pixels for this device. Any failure along the way falls back to 75 pixels.
     */
    private int getStatusBarHeight() {
        int height = 75;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id, which is read through its string form and then
            // resolved to a pixel size.
            int x = Integer.parseInt(field.get(obj).toString());
            height = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }
    /**
     * EventBus delivers MessageEvents to this method on the main thread, and only while this
     * instance is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onReceiverMessageEvent(event);
    }
    public abstract void onReceiverMessageEvent(MessageEvent event);
    public abstract void reloadData();

    /**
     * Reports the inverse of isPause, so it is true between onResume and onPause, and also before
     * the first pause.
     */
    public boolean isBaseActionBarActivityVisible(){
        return !isPause;
    }
}
