/*
 * An avatar view with two looks: a round image filling the group, and, in the live look, a red
 * border plus a small badge holding a Lottie animation at the bottom centre. The constructor
 * builds both children in code, converting dp sizes to pixels with the display density, and starts
 * in the live look. normalStatus removes the border and bottom margin and hides the badge.
 * liveStatus restores the same values the constructor set.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.licaishi.commonuilib.R;

public class LiveLottieImageViewGroup extends FrameLayout{
    private CircleImageView imageView;
    private RelativeLayout container;

    public LiveLottieImageViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public LiveLottieImageViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLottieImageViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density converts dp to pixels; at 2.0 the border is 4 px, the bottom margin 10 px, the
        // badge 32 px and the animation 20 px.
        float scale = context.getResources().getDisplayMetrics().density;

        imageView = new CircleImageView(context);
        imageView.setBorderColor(Color.parseColor("#F74143"));
        imageView.setBorderWidth((int) (2 * scale));
        imageView.setBorderOverlay(true);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 5 dp bottom margin leaves a strip under the avatar, so the 16 dp badge anchored to
        // the group's bottom edge hangs partly below the image.
        layoutParams.setMargins(0, 0, 0, (int) (5 * scale));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.avatar_default);

        container = new RelativeLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams((int) (16 * scale), (int) (16 * scale));
        containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(R.drawable.white_stroke_red_solid);
        LottieAnimationView lottieAnimationView;
        // Inflated without a parent so it can take RelativeLayout params and be centred in the
        // badge; the cast requires the layout's root to be a LottieAnimationView.
        lottieAnimationView=(LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.live_lottie_view,null,false);
        RelativeLayout.LayoutParams layoutParams1= new RelativeLayout.LayoutParams((int) (10 * scale), (int) (10 * scale));
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        lottieAnimationView.setLayoutParams(layoutParams1);
        // The image is added before the badge, and a FrameLayout draws later children on top, so
        // the badge covers the avatar's lower edge.
        addView(imageView);
        container.addView(lottieAnimationView);
        addView(container);
    }

    public CircleImageView getImageView() {
        return imageView;
    }

    /**
     * A border width and colour of 0 remove the border, zero margins let the image fill the whole
     * group, and GONE hides the badge and its animation.
     */
    public void normalStatus() {
        imageView.setBorderWidth(0);
        imageView.setBorderColor(0);
        ((LayoutParams)imageView.getLayoutParams()).setMargins(0,0,0,0);
        container.setVisibility(View.GONE);
    }

    public void liveStatus() {
        float scale = getResources().getDisplayMetrics().density;
        imageView.setBorderColor(Color.parseColor("#F74143"));
        imageView.setBorderWidth((int) (2 * scale));
        imageView.setBorderOverlay(true);
        // Reuses the current params and sets them back so that a new layout is requested with the
        // restored margin.
        FrameLayout.LayoutParams imageLayoutParams = (LayoutParams) imageView.getLayoutParams();
        imageLayoutParams.setMargins(0, 0, 0, (int) (5 * scale));
        imageView.setLayoutParams(imageLayoutParams);
        container.setVisibility(View.VISIBLE);
    }

}
