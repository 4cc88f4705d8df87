package com.android.uilib.widget.observablescrollview;

/**
 * Which way the user was scrolling when the finger left the screen.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
