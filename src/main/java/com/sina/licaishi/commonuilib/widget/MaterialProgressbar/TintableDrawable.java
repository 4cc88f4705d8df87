package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * An interface that specifies a drawable can be tinted with a color, a color list or a tint mode.
 *
 */
public interface TintableDrawable {

    /**
     * These signatures match Drawable's own tint methods.
     */
    void setTintList(ColorStateList tint);

    void setTint(int tint);

    void setTintMode(PorterDuff.Mode tintMode);

}
