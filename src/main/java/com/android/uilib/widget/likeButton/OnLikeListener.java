package com.android.uilib.widget.likeButton;

/**
 * Told when the user taps a LikeButton; isLiked is the state the tap switched it to.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton, boolean isLiked);
}
