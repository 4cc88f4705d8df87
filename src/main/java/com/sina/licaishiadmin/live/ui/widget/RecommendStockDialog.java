/*
 * A single process-wide view that inflates a recommended-stock prompt and shows the current
 * stock's name in a coloured title. It forwards taps on the close, look-good and look-bad buttons
 * to RecommendStockManager, using the top activity and the stored stock symbol. The two buttons do
 * nothing until addShowData has stored a model with a non-empty symbol.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.live.RecommendStockManager;
import com.sina.licaishiadmin.live.model.RecommendStockModel;

public class RecommendStockDialog extends RelativeLayout {
    /**
     * Copied from the cover's layout params in init, so both stay 0 until getInstance first builds
     * the view.
     */
    public static int viewHeight;
    public static int viewWidth;
    /**
     * Created only once, so later getInstance calls ignore their context and return the view built
     * with the first one.
     */
    private static RecommendStockDialog instance;
    private Context mContext;
    private View mRecommendStockView;

    private RelativeLayout mCover;
    private TextView mTitleTv;
    private ImageView mCloseIv;
    private TextView mLookGoodTv;
    private TextView mLookBadTv;
    private RecommendStockModel mNowStockModel;

    private boolean isShowTips=false;

    private RecommendStockDialog(Context context) {
        super(context);
        this.mContext = context;

        init();
    }

    public static RecommendStockDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (RecommendStockDialog.class){
                if (instance == null) {
                    instance = new RecommendStockDialog(context);
                }
            }
        }
        return instance;
    }

    private void init() {
        // With attachToRoot true, the layout's children are added to this RelativeLayout and the
        // call returns this view itself, so the lookups below search its own subtree.
        mRecommendStockView = LayoutInflater.from(mContext).inflate(R.layout.recommend_stock_layout, this, true);
        mCover = mRecommendStockView.findViewById(R.id.recommend_stock_rl);
        mTitleTv = mRecommendStockView.findViewById(R.id.recommend_stock_title);
        mCloseIv = mRecommendStockView.findViewById(R.id.recommend_stock_close);
        mLookGoodTv = mRecommendStockView.findViewById(R.id.recommend_stock_look_good);
        mLookBadTv = mRecommendStockView.findViewById(R.id.recommend_stock_look_bad);

        viewWidth = mCover.getLayoutParams().width;
        viewHeight = mCover.getLayoutParams().height;

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every path out of a click handler must call onClickEventExit after the matching
                // enter call, which is why the early returns below repeat it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RecommendStockManager.close(LCSApp.getTopActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLookGoodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mNowStockModel == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // true marks the look-good choice and false at the other button the look-bad one,
                // and both send the stored stock symbol.
                RecommendStockManager.click(LCSApp.getTopActivity(),true,mNowStockModel.getStockSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLookBadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mNowStockModel == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                RecommendStockManager.click(LCSApp.getTopActivity(),false,mNowStockModel.getStockSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void addShowData(RecommendStockModel stockModel) {
        // A null model or an empty symbol returns at once, so the previous model and title stay as
        // they were.
        if (stockModel == null || TextUtils. isEmpty(stockModel.getStockSymbol())){
            return;
        }
        mNowStockModel  = stockModel;
        showContent();
    }

    /**
     * 显示内容
     */
    private void showContent() {
        if (mRecommendStockView == null){
            return;
        }
        // The stock name is wrapped in a font tag, which Html.fromHtml turns into a blue span; for
        // example, a name X shows as 「X」 in blue inside the surrounding hint text.
        String hintTitle="你刚才提到<font color=\"#2D83E0\">「"+mNowStockModel.getStockName()+"」</font>，点击按钮发送给用户";
        mTitleTv.setText(Html.fromHtml(hintTitle));
    }
}
