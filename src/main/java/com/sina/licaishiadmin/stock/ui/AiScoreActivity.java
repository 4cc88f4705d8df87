/*
 * Shows a stock page in the web view inherited from LinkDetailActivity and builds a share snapshot
 * of it. onCreate sets the title, starts the web view in software rendering and prepares two
 * toolbar icons. The share icon does nothing until providerStockInfo has stored a URL, and that
 * call also moves the web view to hardware rendering 500 ms later. On share, the page is scrolled
 * to the top, captured 200 ms later, cropped, and passed to showShareDialog. Lifecycle overrides
 * wrap their super calls in tracing instrumentation.
 */
package com.sina.licaishiadmin.stock.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.activity.LinkDetailActivity;

public class AiScoreActivity extends LinkDetailActivity {

    public NBSTraceUnit _nbs_trace;
    private String stockName;
    /**
     * Set only by providerStockInfo; while it is null the share click returns at once.
     */
    private String url;
    private DialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("知了股票");
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        // Converts 10 dp and 18 dp to pixels; at a density of 3.0 these give 30 and 54 px,
        // truncated by the int cast.
        int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        int actionBarVerticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_helper);
        imageView.setLayoutParams(params);
        imageView.setPadding(leftPadding, actionBarVerticalPadding, leftPadding, actionBarVerticalPadding);
        ImageView shareImage = new ImageView(this);
        shareImage.setImageResource(R.drawable.share_icon_black);
        shareImage.setLayoutParams(params);
        // Tints the share icon opaque white, with alpha and all three colour channels at 0xFF.
        shareImage.setColorFilter(0xFFFFFFFF);
        shareImage.setPadding(leftPadding, 0, leftPadding, 0);
        // Initial name from the launching intent; providerStockInfo may overwrite it.
        stockName = getIntent().getStringExtra("stock_name");
        shareImage.setOnClickListener(view -> {
            if (url == null) {
                return;
            }
            // Scrolls to the top and waits 200 ms before capturing, so the capture is taken after
            // the scroll.
            webView.scrollTo(0, 0);
            webView.postDelayed(() -> {
                // Turning the drawing cache off discards any earlier cached bitmap, so enabling it
                // again makes getDrawingCache render the current content.
                webView.setDrawingCacheEnabled(false);
                webView.setDrawingCacheEnabled(true);
                Bitmap bitmap = webView.getDrawingCache();
                // Skips 56 dp plus the status bar height at the top; at density 3.0 with a 72 px
                // status bar this is 168 + 72 = 240 px.
                int topHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                        getResources().getDisplayMetrics()) + StatusBarUtil.getStatusBarHeight(this));
                // Crop height is 80% of the width, cut down to fit below topHeight: a width of
                // 1080 gives 864, and with a 1000 px tall bitmap 240 + 864 > 1000, so height
                // becomes 760.
                int height = (int) (webView.getWidth() * 0.8);
                height = topHeight + height > bitmap.getHeight() ? bitmap.getHeight() - topHeight : height;
                bitmap = Bitmap.createBitmap(bitmap, 0, topHeight, webView.getWidth(), height);
                showShareDialog(bitmap);
            }, 200);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showShareDialog(Bitmap bitmap) {
    }

    /**
     * Stores the name and URL used by the share action and, when the web view exists, switches it
     * to a hardware layer 500 ms later; the field is checked again when the delayed task runs.
     */
    public void providerStockInfo(String name, String stockId, String cmd, String url) {
        this.stockName = name;
        this.url = url;
        if (webView != null) {
            webView.postDelayed(() -> {
                if (webView != null) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
