/*
 * A SmartRefreshLayout header built by composition rather than by subclassing a view. The
 * constructor inflates a layout holding a text view and a GiftView that plays a movie resource,
 * and getView hands that root to the refresh layout. onStateChanged sets the text for the pull,
 * release and refreshing or loading states. onInitialized keeps the kernel, so setPrimaryColors
 * can paint the root and also ask the kernel to draw the same background colour. A Runnable on a
 * Handler rewrites the text with one to three trailing dots and a count derived from the current
 * time, reposting itself each time.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrezo.framework.ui.widget.GiftView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.licaishi.commonuilib.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LcsRefreshHeaderView implements RefreshHeader{

    /**
     * Milliseconds between passes when the runnable reposts itself.
     */
    private final static int DELAYTIME = 200;
    private static String SHOWTEXT = "正在检索新浪全网海量大数据";
    private View rootView;
    private TextView refreshTxt;
    private GiftView giftView;
    private int mBackgroundColor;
    private RefreshKernel mRefreshKernel;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this header, and construction on a thread without a looper throws.
     */
    private Handler handler = new Handler();
    /**
     * Dot count for the next runnable pass; the wrap at the top of run keeps it in 1..3 when the
     * switch reads it.
     */
    private int count = 1;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // After pass 3, count becomes 4 and is reset to 1 on the next pass, giving the
            // sequence of one, two, three dots, then one again.
            if (count > 3) {
                count = 1;
            }
            switch (count) {
                case 1:
                    refreshTxt.setText("正在检索" + getBigDataCount() + "条新浪全网大数据.");
                    break;
                case 2:
                    refreshTxt.setText("正在检索" + getBigDataCount() + "条新浪全网大数据..");
                    break;
                case 3:
                    refreshTxt.setText("正在检索" + getBigDataCount() + "条新浪全网大数据...");
                    break;
            }


            count++;
            // Reposts itself, so once posted it runs every DELAYTIME ms until it is removed from
            // the handler.
            handler.postDelayed(runnable, DELAYTIME);

        }
    };

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {

        // Only the first colour is used, and a bitmap background is left in place; the colour is
        // kept in mBackgroundColor so onInitialized can pass it to the kernel if colours arrive
        // before initialization.
        if (colors.length > 0) {
            if (!(rootView.getBackground() instanceof BitmapDrawable)) {
                rootView.setBackgroundColor(mBackgroundColor = colors[0]);
                if (mRefreshKernel != null) {
                    mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
                }
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int i, int i1) {
        mRefreshKernel = kernel;
        // Passes the stored colour, which is still 0 if setPrimaryColors has not yet run.
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {


    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean b) {
        // Returning 0 lets the layout close the header with no extra delay after finishing.
        return 0;

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {
        // refreshState1 is the new state; refreshing and loading both show SHOWTEXT, and states
        // not listed keep the current text.
        switch (refreshState1) {
            case None:
            case PullDownToRefresh:
                refreshTxt.setText("下拉可以刷新");
                break;
            case Refreshing:
                refreshTxt.setText(SHOWTEXT);
                break;
            case ReleaseToRefresh:
                refreshTxt.setText("释放立即刷新");
                break;
            case Loading:
                refreshTxt.setText(SHOWTEXT);
                break;
            default:
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    public LcsRefreshHeaderView(Context context) {
        // Inflated with a null parent, so the refresh layout adds rootView to its own hierarchy
        // later.
        rootView = LayoutInflater.from(context).inflate(R.layout.lcs_refresh_header_layout, null);
        refreshTxt = rootView.findViewById(R.id.refreshText);
        giftView = rootView.findViewById(R.id.image);
        giftView.setMovieResource(R.drawable.lcs_refresh_header_icon);
    }

    /**
     * Formats the current time as the twelve digits yyyyMMddHHmm, parses them as a long and
     * triples it, then formats it with the default locale's grouping; for example 100000000000
     * gives 300,000,000,000 with comma grouping. A parse failure logs and yields "0". Twelve
     * digits times 3 stays well within long range.
     */
    private String getBigDataCount() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm");
        String time = sdf1.format(new Date());
        long i;
        try {
            i = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return NumberFormat.getInstance().format(i * 3);
    }
}
