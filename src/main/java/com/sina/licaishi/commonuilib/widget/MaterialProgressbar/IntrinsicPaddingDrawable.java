package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

/**
 * An interface that specifies whether this drawable should use its intrinsic padding provided by
 * system or not to make sure it can properly fill the bounds of a containing View.
 *
 */
public interface IntrinsicPaddingDrawable {

    /**
     * Returns whether intrinsic padding will be used or not.
     *
     * @return whether intrinsic padding will be used.
     */
    boolean getUseIntrinsicPadding();

    /**
     * Set whether the drawable will use its intrinsic padding to fill the bounds of a
     * containing View.
     *
     * @param use true to use intrinsic padding and false to not.
     */
    void setUseIntrinsicPadding(boolean use);

}
