/*
 * Runs a popup for editing indicator parameters. initView inflates the subclass layout once and
 * wires the confirm, cancel and reset buttons, plus an optional toolbar back arrow and right text.
 * It then lets the subclass bind its own widgets through init, and finally applies ThemeConfig
 * colours and rounded backgrounds. Confirm and cancel clicks go through an inner
 * android.database.Observable that calls each registered IndexSettingObserver with this adapter,
 * while reset goes straight to the subclass. Subclasses supply the layout and the value handling,
 * and may report the changed index to an OnIndexSettingChangedListener.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.SystemUtils;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public abstract class IndexSettingBaseAdapter {

    protected View indexSettingView;
    protected int background;
    /**
     * Holds the confirm and cancel observers; android.database.Observable rejects a null observer
     * or one already registered, so each observer can be added only once.
     */
    private final IndexSettingObservable observable = new IndexSettingObservable();
    /**
     * Set on the first initView call so later calls return at once, without inflating a second
     * view or stacking click listeners.
     */
    private boolean initialed;
    protected Context context;

    protected String categoryID;
    protected LineType lineType;
    protected String indexName;

    /**
     * Optional callback; the subclasses call it with indexName after confirm has stored new
     * values, and they skip it when it is null.
     */
    protected OnIndexSettingChangedListener onIndexSettingChangedListener;
    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener mOnIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = mOnIndexSettingChangedListener;
    }

    public interface OnIndexSettingChangedListener{
        void onIndexSettingChanged(String indexName);
    }

    /**
     * Returns null until initView has run, because the view is only created there.
     */
    public final View getView() {
        return indexSettingView;
    }

    public IndexSettingBaseAdapter(Context context, String indexName, String categoryId, LineType lineType) {
        this.context = context;
        this.indexName = indexName;
        this.categoryID = categoryId;
        this.lineType = lineType;
    }

    public void initView() {
        if (initialed) {
            return;
        }
        initialed = true;

        // The subclass init called below reads indexSettingView, so this inflate must happen
        // first.
        indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        Button btnConfim = (Button) indexSettingView.findViewById(R.id.btn_confirm);
        btnConfim.setOnClickListener(v -> notifyConfirmClicked());
        Button btnCancel = (Button) indexSettingView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> notifyCancelClicked());

        Button btnReset = (Button) indexSettingView.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(v -> resetIndexSetting());

        // Toolbar widgets may be absent from a layout, hence the null checks; the back arrow
        // confirms rather than cancels, and the right text resets like the reset button.
        ImageView popupToolbarBack = (ImageView) indexSettingView.findViewById(R.id.popup_toobar_back);
        if (popupToolbarBack != null) {
            popupToolbarBack.setOnClickListener(v -> notifyConfirmClicked());
        }

        TextView popupToolbarRightText = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_right_text);
        if (popupToolbarRightText != null) {
            popupToolbarRightText.setOnClickListener(v -> {
                resetIndexSetting();
            });
        }

        // Runs after the shared buttons are wired but before theme styling, so the subclass sees a
        // fully inflated view and the shared colours are applied last.
        init();

        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        indexSettingView.setBackgroundColor(indexSetting.background);
        TextView tvIndexName = (TextView) indexSettingView.findViewById(R.id.tv_index_name);
        tvIndexName.setTextColor(indexSetting.index_name_color);

        // One corner radius shared by the reset, confirm and cancel backgrounds.
        float roundRectRadius = SystemUtils.dp2px(context, 5);

        PaintDrawable resetBtnDrawable = new PaintDrawable(indexSetting.reset_btn_background);
        resetBtnDrawable.setCornerRadius(roundRectRadius);
        btnReset.setBackgroundDrawable(resetBtnDrawable);
        btnReset.setTextColor(indexSetting.reset_btn_color);

        PaintDrawable confirmBtnDrawable = new PaintDrawable(indexSetting.confirm_btn_background);
        confirmBtnDrawable.setCornerRadius(roundRectRadius);
        btnConfim.setBackgroundDrawable(confirmBtnDrawable);
        btnConfim.setTextColor(indexSetting.confirm_btn_color);

        PaintDrawable cancelBtnDrawable = new PaintDrawable(indexSetting.cancel_btn_background);
        cancelBtnDrawable.setCornerRadius(roundRectRadius);
        btnCancel.setBackgroundDrawable(cancelBtnDrawable);
        btnCancel.setTextColor(indexSetting.cancel_btn_color);
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void registerObserver(IndexSettingObserver o) {
        observable.registerObserver(o);
    }

    public void unregisterObserver(IndexSettingObserver o) {
        observable.unregisterObserver(o);
    }

    /**
     * Public so callers other than the confirm button and the back arrow can start the same
     * observer round.
     */
    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    public void notifyCancelClicked() {
        observable.onCancelClicked();
    }

    /**
     * Walks mObservers by index in registration order and calls each one on the thread that called
     * the notify method.
     */
    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {

        public void onConfirmClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }

        public void onCancelClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }

    }

    /**
     * Lets the inner observable hand the outer adapter, not itself, to each observer.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    /** 初始化view */
    protected abstract void init();
    /** 获取layout */
    protected abstract int getLayoutRes();
    /** 更新界面配置值 */
    public abstract void updateIndexValuesFromConfig();
    /** 恢复默认设计值 */
    protected abstract void resetIndexSetting();

    public interface IndexSettingObserver {
        void onConfirmClicked(IndexSettingBaseAdapter indexSettingView);
        void onCancelClicked(IndexSettingBaseAdapter indexSettingView);
    }

}
