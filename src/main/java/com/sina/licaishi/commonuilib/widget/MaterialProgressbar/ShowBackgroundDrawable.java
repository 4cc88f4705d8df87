package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

/**
 * An interface that checks whether the background of this drawable should be shown or not.
 *
 */
public interface ShowBackgroundDrawable {

    /**
     * Returns whether the background of this drawable will be shown or not.
     *
     * @return whether the background of this drawable will be shown.
     */
    boolean getShowBackground();

    /**
     * Set whether the background of this drawable will be shown or not.
     *
     * @param show true to show the background and false to not.
     */
    void setShowBackground(boolean show);

}
