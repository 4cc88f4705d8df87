/*
 * Integer codes for a pager's scroll state: idle, dragging, or settling.
 */
package com.sina.licaishi.commonuilib.indicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
