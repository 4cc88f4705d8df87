package com.android.uilib.widget.likeButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A like (star) toggle: a tap flips the liked state, shows it through the selected state of the
 * image (a selector drawable picks the on / off art) and tells the OnLikeListener. While disabled
 * a tap does nothing.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {

    private boolean isLiked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
        setSelected(liked);
    }

    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        setLiked(!isLiked);
        if (onLikeListener != null) {
            onLikeListener.liked(this, isLiked);
        }
    }
}
