/*
 * Listener with three drawing callbacks: a first draw with sizes, a custom-width draw, and an
 * outside draw.
 */
package com.sina.lcs.interfaces;

public interface OnDrawListener {
    void onFirstDraw(int screenWidth, int viewHeight);
    void onCustomDraw(int firstW, int secondW);
    void onOutDraw();
}
