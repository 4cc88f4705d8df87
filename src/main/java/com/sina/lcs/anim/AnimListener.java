/*
 * Callback through which an animation asks its host view to redraw.
 */
package com.sina.lcs.anim;

public interface AnimListener {

    void notifyInvalidate();

}
