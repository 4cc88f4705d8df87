/*
 * Builds and shows a centered alert card drawn entirely in code: an optional title bar, up to two
 * text lines, an optional bottom button and an optional round close button below the card. Builder
 * collects texts, colors and flags. Each of its show methods creates an AmandaDialog holding the
 * chosen cancel and button listeners and passes itself to show(Context, Builder). That method puts
 * a CustomView into a new full-screen Dialog with a transparent window and wires the close and
 * bottom buttons to call their listener and then dismiss. CustomView creates child views only for
 * non-empty texts and places them by hand in onLayout.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 自定义提示弹窗
 */

public class AmandaDialog {
    /**
     * Card width as a share of the screen width; a 1080 px screen gives a 756 px card.
     */
    private static final float WIDTH_RATE = 0.7f;//宽度比例

    /**
     * Called before dismissal when the close button is tapped; may be null.
     */
    private OnCancelListener onCancelListener;

    /**
     * Called before dismissal when the bottom button is tapped; may be null.
     */
    private View.OnClickListener onBtnClickListener;

    /**
     * All constructors are private, so instances come only from Builder's show methods.
     */
    private AmandaDialog() {
    }

    private AmandaDialog(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    private AmandaDialog(OnCancelListener onCancelListener, View.OnClickListener onBtnClickListener) {
        this.onCancelListener = onCancelListener;
        this.onBtnClickListener = onBtnClickListener;
    }

    private AmandaDialog(View.OnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Fields are package-visible and read directly by show and CustomView; each setter returns the
     * builder for chaining.
     */
    public static class Builder {
        //默认属性，可手动设置
        String primaryContent;  //第一行的提示内容
        String secondContent;   //第二行的提示内容
        //参见Gravity，为0时使用默认对齐方式
        int primaryContentGravity = 0;
        int secondContentGravity = 0;
        /**
         * The title bar appears by default; an empty or null title removes it.
         */
        String title = "提示";   //顶部的标题标签
        /**
         * A null or empty button text removes both the button and the divider above it, and no
         * button listener is attached.
         */
        String btnText;  //底部的按钮

        int titleBackgroundColor = Color.parseColor("#f8f8f8");
        int primaryContentBackgroundColor = Color.WHITE;
        int secondContentBackgroundColor = Color.WHITE;
        int btnTxtColor = Color.parseColor("#F74143");
        int btnTxtBackgroundColor = Color.WHITE;

        /**
         * Governs only the drawn close button; the Dialog's own cancelable flag is not changed
         * here.
         */
        boolean canCancel = true;//能否手动取消

        public Builder setPrimaryContent(String content) {
            primaryContent = content;
            return this;
        }

        public Builder setSecondContent(String content) {
            secondContent = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setTitleBackgroundColor(int titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder setPrimaryContentBackgroundColor(int primaryContentBackgroundColor) {
            this.primaryContentBackgroundColor = primaryContentBackgroundColor;
            return this;
        }

        public Builder setSecondContentBackgroundColor(int secondContentBackgroundColor) {
            this.secondContentBackgroundColor = secondContentBackgroundColor;
            return this;
        }

        public Builder setBtnTxtColor(int btnTxtColor) {
            this.btnTxtColor = btnTxtColor;
            return this;
        }

        public Builder setBtnTxtBackgroundColor(int btnTxtBackgroundColor) {
            this.btnTxtBackgroundColor = btnTxtBackgroundColor;
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setPrimaryContentGravity(int primaryContentGravity) {
            this.primaryContentGravity = primaryContentGravity;
            return this;
        }

        public Builder setSecondContentGravity(int secondContentGravity) {
            this.secondContentGravity = secondContentGravity;
            return this;
        }


        /**
         * No listeners, so both buttons only dismiss.
         */
        public AmandaDialog show(Context context) {
            AmandaDialog dialog = new AmandaDialog();
            dialog.show(context, this);
            return dialog;
        }

        public AmandaDialog show(Context context, OnCancelListener onCancelListener) {
            AmandaDialog dialog = new AmandaDialog(onCancelListener);
            dialog.show(context, this);
            return dialog;
        }

        public AmandaDialog show(Context context, View.OnClickListener onBtnClickListener) {
            AmandaDialog dialog = new AmandaDialog(onBtnClickListener);
            dialog.show(context, this);
            return dialog;
        }

        public AmandaDialog show(Context context, OnCancelListener onCancelListener, View.OnClickListener onBtnClickListener) {
            AmandaDialog dialog = new AmandaDialog(onCancelListener, onBtnClickListener);
            dialog.show(context, this);
            return dialog;
        }
    }

    /**
     * Creates a new Dialog on each call, so calling show twice opens two dialogs.
     */
    public void show(Context context, Builder builder) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the rounded card and the close button
        // visible.
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomView view = new CustomView(context, builder);
        // cancel_view exists only when canCancel is set, the same condition CustomView uses to
        // create it.
        if (builder.canCancel) {
            view.cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onCancelListener != null)
                        onCancelListener.onCancel();
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // btnView exists only for non-empty button text, matching the check in CustomView.
        if (!TextUtils.isEmpty(builder.btnText)) {
            view.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onClick(v);
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // After the content is set, the window is made to match its parent so CustomView gets the
        // whole screen and centers the card in its own onLayout.
        dialog.show();
        dialog.setContentView(view);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * onLayout is overridden, so RelativeLayout's child rules are not used; the card and the close
     * button are placed by hand.
     */
    public static class CustomView extends RelativeLayout {
        TextView tv_title;//顶部标题
        TextView tv_primary_content;//第一行内容、
        TextView tv_second_content;//第二行内容、
        LinearLayout container;//白色背景
        TextView btnView;
        CancelView cancel_view;

        public CustomView(Context context, Builder builder) {
            super(context, null);
            // The color string's alpha byte is 00, so the full-screen backdrop is transparent.
            setBackgroundColor(Color.parseColor("#000000FF"));
            setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // 10 dp corner radius shared by the card, the title's top corners and the button's
            // bottom corners.
            float defult_ra = dip2px(10);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(defult_ra);
            gd.setColor(Color.WHITE);


            GradientDrawable titleContainerBackground = new GradientDrawable();
            // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the
            // top corners are rounded.
            titleContainerBackground.setCornerRadii(new float[]{defult_ra, defult_ra, defult_ra, defult_ra, 0, 0, 0, 0});
            titleContainerBackground.setColor(builder.titleBackgroundColor);

            container = new LinearLayout(context);
            // -2 is WRAP_CONTENT: the width is fixed to 70% of the screen and the height follows
            // the children.
            ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(
                    (int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATE),
                    -2);
            container.setLayoutParams(rllp);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackground(gd);
            if (!TextUtils.isEmpty(builder.title)) {
                tv_title = new TextView(context);
                tv_title.setTextColor(Color.parseColor("#333333"));
                tv_title.setTextSize(18);
                // Full width with a fixed 58 dp height.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, getResources().getDisplayMetrics()));
                tv_title.setLayoutParams(lp);
                tv_title.setGravity(Gravity.CENTER);
                tv_title.setBackground(titleContainerBackground);
                tv_title.setText(builder.title);
                container.addView(tv_title);
            }
            if (!TextUtils.isEmpty(builder.primaryContent)) {
                LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(-1, -2);
                primaryParams.topMargin = (int) dip2px(24);
                primaryParams.leftMargin = (int) dip2px(16);
                primaryParams.rightMargin = (int) dip2px(16);
                tv_primary_content = new TextView(context);
                tv_primary_content.setLayoutParams(primaryParams);
                tv_primary_content.setTextColor(Color.parseColor("#333333"));
                tv_primary_content.setTextSize(17);
                // 0 means unset; the primary line then falls back to centered.
                if (builder.primaryContentGravity != 0) {
                    tv_primary_content.setGravity(builder.primaryContentGravity);
                } else {
                    tv_primary_content.setGravity(Gravity.CENTER);
                }
                tv_primary_content.setBackgroundColor(builder.primaryContentBackgroundColor);
                tv_primary_content.setText(builder.primaryContent);
                container.addView(tv_primary_content);
            }

            if (!TextUtils.isEmpty(builder.secondContent)) {
                LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-1, -2);
                secondParams.topMargin = (int) dip2px(8);
                secondParams.leftMargin = (int) dip2px(16);
                secondParams.rightMargin = (int) dip2px(16);
                secondParams.bottomMargin = (int) dip2px(20);
                tv_second_content = new TextView(context);
                tv_second_content.setLayoutParams(secondParams);
                tv_second_content.setTextColor(Color.parseColor("#666666"));
                tv_second_content.setTextSize(14);
                tv_second_content.setLineSpacing(0, 1.2f);
                tv_second_content.setBackgroundColor(builder.secondContentBackgroundColor);
                tv_second_content.setText(builder.secondContent);
                // Long second text is capped at 237 dp and scrolls inside the TextView through the
                // movement method.
                tv_second_content.setMaxHeight((int) dip2px(237));
                tv_second_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Unlike the primary line, 0 keeps the TextView's own gravity.
                if (builder.secondContentGravity != 0) {
                    tv_second_content.setGravity(builder.secondContentGravity);
                }

                container.addView(tv_second_content);
            }

            if (!TextUtils.isEmpty(builder.btnText)) {
                View viewLine = new View(context);
                viewLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                // The divider is 2 raw pixels high, not 2 dp.
                LinearLayout.LayoutParams viewlinepParams = new LinearLayout.LayoutParams(-1, 2);
                viewLine.setLayoutParams(viewlinepParams);
                container.addView(viewLine);
                btnView = new TextView(context);
                btnView.setTextSize(17);
                btnView.setTextColor(builder.btnTxtColor);
                GradientDrawable gdBtn = new GradientDrawable();
                // Only the bottom two corners are rounded, matching the card's lower edge.
                gdBtn.setCornerRadii(new float[]{0, 0, 0, 0, defult_ra, defult_ra, defult_ra, defult_ra});
                gdBtn.setColor(builder.btnTxtBackgroundColor);
                btnView.setBackground(gdBtn);
                LinearLayout.LayoutParams btnParms = new LinearLayout.LayoutParams(-1, (int) dip2px(50));
                btnView.setLayoutParams(btnParms);
                btnView.setGravity(Gravity.CENTER);
                btnView.setText(builder.btnText);
                container.addView(btnView);
            }

            addView(container);
            // The close button is a separate child of the root, outside the white card.
            if (builder.canCancel) {
                cancel_view = new CancelView(context);
                ViewGroup.LayoutParams cvlp = new ViewGroup.LayoutParams((int) dip2px(34), (int) dip2px(34));
                cancel_view.setLayoutParams(cvlp);
                addView(cancel_view);
            }
        }

        /**
         * Converts dp to pixels with the screen density; at density 3, 34 dp is 102 px.
         */
        public float dip2px(int dip) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The shift by 1 halves the spare space to center the card; a 1080 px wide root and a
            // 756 px card give a left edge of 162.
            container.layout((getMeasuredWidth() - container.getMeasuredWidth()) >> 1,
                    (getMeasuredHeight() - container.getMeasuredHeight()) >> 1,
                    ((getMeasuredWidth() - container.getMeasuredWidth()) >> 1) + container.getMeasuredWidth(),
                    ((getMeasuredHeight() - container.getMeasuredHeight()) >> 1) + container.getMeasuredHeight());
            if (cancel_view != null) {
                // The close button is centered horizontally, 40 dp below the card's bottom edge,
                // and is skipped when canCancel was false.
                cancel_view.layout((getMeasuredWidth() - cancel_view.getMeasuredWidth()) >> 1,
                        container.getBottom() + (int) dip2px(40),
                        ((getMeasuredWidth() - cancel_view.getMeasuredWidth()) >> 1) + cancel_view.getMeasuredWidth(),
                        container.getBottom() + (int) dip2px(40) + cancel_view.getMeasuredHeight());
            }
        }

        /**
         * Draws a white outlined circle with an X inside, sized by its layout params.
         */
        public static class CancelView extends View {
            private Paint mPaint;

            public CancelView(Context context) {
                this(context, null);
            }

            public CancelView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public CancelView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStrokeWidth(3.0f);
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                int width = getWidth();
                int height = getHeight();
                // For a 102 px view the circle radius is 51 − 3 = 48, keeping the 3 px stroke
                // inside the bounds; the X runs from 25 to 77 on each axis.
                int radius = width >> 1;
                canvas.drawCircle(radius, height >> 1, radius - 3, mPaint);
                int x_m = width >> 2;
                int y_m = height >> 2;
                canvas.drawLine(x_m, y_m, width - x_m, height - y_m, mPaint);
                canvas.drawLine(x_m, height - y_m, width - x_m, y_m, mPaint);
                super.onDraw(canvas);
            }
        }
    }
}
