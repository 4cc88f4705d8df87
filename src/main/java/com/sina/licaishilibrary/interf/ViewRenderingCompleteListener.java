/*
 * Single-method callback for signalling that view rendering has finished.
 */
package com.sina.licaishilibrary.interf;

public interface ViewRenderingCompleteListener {
    void renderingComplete();
}
