/*
 * Shows a stock-picking entry card whose background, animation and counter are resized to the
 * screen width, and whose taps open the bound model's link page. bind stores the model and writes
 * its click count. The shared tap handler reads that stored model, so taps do nothing until a
 * model with a non-empty URL is bound. An optional outside listener is notified after navigation,
 * and hide and show toggle only the content frame.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockSelectorModel;
import com.sina.lcs.quotation.util.QuotationHelper;

public class StockSelectorVH extends RecyclerView.ViewHolder {

    private FrameLayout fl_content;
    private TextView tvNum;
    private StockSelectorModel model;
    /**
     * Extra callback run after navigation; stays null unless set.
     */
    private View.OnClickListener onClickStockSelectorBtnListener;
    public StockSelectorVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_selector, parent, false));
        ImageView iv_bg = itemView.findViewById(R.id.iv_bg);
        LottieAnimationView lottieView = itemView.findViewById(R.id.lottie);
        tvNum = itemView.findViewById(R.id.tv_num);
        RelativeLayout rlNum = itemView.findViewById(R.id.rl_num);
        fl_content = itemView.findViewById(R.id.fl_content);

        // scale = density * 368 / screen width in pixels, so dividing a pixel size by it fits a
        // size laid out for a 368dp-wide screen to the real width. Density 3 on a 1080-pixel
        // screen gives 1104 / 1080 ≈ 1.022, so a 300-pixel width becomes 293.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, parent.getResources().getDisplayMetrics());
        scale = (368 * scale) / parent.getResources().getDisplayMetrics().widthPixels;
        scaleSize(iv_bg, scale);
        scaleSize(lottieView, scale);
        scaleMargin(lottieView, scale, 1);
        scaleMargin(rlNum, scale, 1);

        int[] locationLottie = new int[2];
        lottieView.getLocationInWindow(locationLottie);
        lottieView.setX(locationLottie[0]);
        lottieView.setY(locationLottie[1]);



        View.OnClickListener onClickListener = view -> {
            // With no model bound or an empty URL, the tap is ignored: no event is reported and
            // nothing opens.
            if (model == null || TextUtils.isEmpty(model.getUrl())){
                return;
            }

            LcsEventClick lcsEventClick1 = (LcsEventClick) new LcsEventClick().eventName("行情页_指标选股");
            LcsReporter.report(lcsEventClick1.isFirst());
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(view.getContext(), model.getUrl(), true);
            // The outside listener runs after the navigation call, and only when a URL was
            // present.
            if (onClickStockSelectorBtnListener !=null){
                onClickStockSelectorBtnListener.onClick(view);
            }
        };
        lottieView.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);
    }

    public void setOnClickStockSelectorBtnListener(View.OnClickListener onClickStockSelectorBtnListener) {
        this.onClickStockSelectorBtnListener = onClickStockSelectorBtnListener;
    }

    public void hide() {
        fl_content.setVisibility(View.GONE);
    }

    public void show() {
        fl_content.setVisibility(View.VISIBLE);
    }

    private void scaleSize(View view, float scale) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Assumes fixed pixel sizes in the layout; the compound division casts back to int,
        // truncating toward zero.
        layoutParams.width /= scale;
        layoutParams.height /= scale;
        view.setLayoutParams(layoutParams);
    }

    /**
     * fields picks margins by code: 0 left, 1 top, 2 right, 3 bottom, and other codes are ignored.
     * Views whose params are not FrameLayout.LayoutParams are left untouched.
     */
    private void scaleMargin(View view, float scale, int... fields) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
            for (int field : fields) {
                switch(field) {
                    case 0:
                        layoutParams1.leftMargin /= scale;
                        break;
                    case 1:
                        layoutParams1.topMargin /= scale;
                        break;
                    case 2:
                        layoutParams1.rightMargin /= scale;
                        break;
                    case 3:
                        layoutParams1.bottomMargin /= scale;
                        break;
                }
            }
            view.setLayoutParams(layoutParams1);
        }
    }

    public void bind(StockSelectorModel model){
        // Stored before the null check, so binding null also disables taps, while the counter
        // keeps its previous text.
        this.model = model;
        if (model ==null){
            return;
        }

        tvNum.setText(Integer.toString(model.getClick_num()));
    }
}
