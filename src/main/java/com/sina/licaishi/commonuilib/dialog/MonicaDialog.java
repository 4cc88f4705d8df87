/*
 * Builds a centered dialog with an optional title, subtitle and content and up to two buttons. The
 * constructor only stores the texts. onCreate, which runs when the dialog is first shown, inflates
 * the layout, hides each empty part and sets up the buttons from btnTexts. Button listeners can be
 * set before or after onCreate, and the getters return views that are null until onCreate has run.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.R;

public class MonicaDialog extends Dialog {

    private TextView mTv_title,mTv_subtitle,mTv_content,mBtn_left,mBtn_right;
    private View mDivider_h,mDivider_v;
    private String title, subtitle;
    private CharSequence content;
    private View.OnClickListener onClickLeftBtnListener,onClickRightBtnListener;

    /**
     * The array length decides the buttons in onCreate: 0 or null hides both buttons and dividers,
     * 1 shows only the left button, and 2 or more uses the first two entries.
     */
    private String[] btnTexts;

    /**
     * btnTexts可写0,1,2个参数
     */
    public MonicaDialog(Context context,String title,String subtitle,
            CharSequence content, String... btnTexts) {
        super(context, R.style.lcs_MyDialog);
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.btnTexts =btnTexts;
    }

    /**
     * Before onCreate the button is still null, so the listener is only stored and onCreate
     * attaches it. After onCreate it is attached at once.
     */
    public void setOnClickLeftBtnListener(View.OnClickListener onClickLeftBtnListener) {
        this.onClickLeftBtnListener = onClickLeftBtnListener;
        if(null != mBtn_left)
        mBtn_left.setOnClickListener(onClickLeftBtnListener);
    }

    /**
     * Same as the left setter; the right listener is only attached in onCreate when btnTexts has
     * two or more entries.
     */
    public void setOnClickRightBtnListener(View.OnClickListener onClickRightBtnListener) {
        this.onClickRightBtnListener = onClickRightBtnListener;
        if(null != mBtn_right)
        mBtn_right.setOnClickListener(onClickRightBtnListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null)
            window.setGravity(Gravity.CENTER);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_monica);

        if(null != window){
            WindowManager.LayoutParams layoutParams= window.getAttributes();
            // Integer math gives five sevenths of the screen width. For example, 1080 * 5 = 5400,
            // and 5400 / 7 = 771 pixels.
            layoutParams.width = (getContext().getResources().getDisplayMetrics().widthPixels * 5 / 7);
            getWindow().setAttributes(layoutParams);
        }

        mTv_title = findViewById(R.id.tv_title);
        mTv_subtitle = findViewById(R.id.tv_subtitle);
        mTv_content = findViewById(R.id.tv_content);
        mDivider_h = findViewById(R.id.divider_h);
        mBtn_left = findViewById(R.id.btn_left);
        mDivider_v = findViewById(R.id.divider_v);
        mBtn_right = findViewById(R.id.btn_right);


        // Set before the empty check, so selection and the settings below apply even when the
        // content view ends up hidden.
        mTv_content.setTextIsSelectable(true);

        if(TextUtils.isEmpty(content))
            mTv_content.setVisibility(View.GONE);
        else
        mTv_content.setText(content);

        // LinkMovementMethod makes link spans in the content clickable. The fully transparent
        // highlight color hides the tap highlight on those links.
        mTv_content.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_content.setHighlightColor(0x00000000);
        mTv_content.setLineSpacing(0, 1.2f);//调整行间距

        if(TextUtils.isEmpty(title))
            mTv_title.setVisibility(View.GONE);
        else
        mTv_title.setText(title);
        if(TextUtils.isEmpty(subtitle))
            mTv_subtitle.setVisibility(View.GONE);
        else
            mTv_subtitle.setText(subtitle);

        // Hiding both dividers with the buttons leaves only the text area visible.
        if(null == btnTexts || btnTexts.length == 0){
            mDivider_h.setVisibility(View.GONE);
            mDivider_v.setVisibility(View.GONE);
            mBtn_left.setVisibility(View.GONE);
            mBtn_right.setVisibility(View.GONE);
        }else if(btnTexts.length == 1){
            // With one text the vertical divider goes away along with the right button, and the
            // horizontal divider stays above the left button.
            mDivider_v.setVisibility(View.GONE);
            mBtn_right.setVisibility(View.GONE);
            mBtn_left.setText(btnTexts[0]);
            // The stored listener may still be null here, which leaves the button without a click
            // handler until a setter is called.
            mBtn_left.setOnClickListener(onClickLeftBtnListener);
        }else {
            // Entries after the second are ignored.
            mBtn_left.setText(btnTexts[0]);
            mBtn_right.setText(btnTexts[1]);
            mBtn_left.setOnClickListener(onClickLeftBtnListener);
            mBtn_right.setOnClickListener(onClickRightBtnListener);
        }
    }

    /**
     * The getters return null if called before onCreate has run.
     */
    public TextView getTvTitle() {
        return mTv_title;
    }

    public TextView getTvSubtitle() {
        return mTv_subtitle;
    }

    public TextView getTvContent() {
        return mTv_content;
    }

    public View getDivider_h() {
        return mDivider_h;
    }

    public TextView getBtnLeft() {
        return mBtn_left;
    }

    public View getDivider_v() {
        return mDivider_v;
    }

    public TextView getBtnRight() {
        return mBtn_right;
    }
}
