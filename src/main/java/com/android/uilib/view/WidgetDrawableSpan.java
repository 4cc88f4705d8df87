/*
 * Turns an arbitrary view into an inline image for spannable text. On the first request the view
 * is measured at its natural size, laid out and painted into a bitmap, which becomes the drawable
 * aligned to the line bottom. The drawable is cached, so later changes to the view are not shown.
 */
package com.android.uilib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A span drawn as a view (for example a word in a rounded box); {@link #getString()} gives the
 * view's text back.
 */
public class WidgetDrawableSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final View mView;
    private Drawable mDrawable;

    public WidgetDrawableSpan(Context context, View view) {
        super(ALIGN_BOTTOM);
        mContext = context;
        mView = view;
    }

    /** The text of the view, or "" when it shows none. */
    public String getString() {
        return mView instanceof TextView ? ((TextView) mView).getText().toString() : "";
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            // UNSPECIFIED lets the view take its own wrap size. The 1px floor below keeps
            // createBitmap from failing for a view that measures empty.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(spec, spec);
            int width = Math.max(1, mView.getMeasuredWidth());
            int height = Math.max(1, mView.getMeasuredHeight());
            mView.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mView.draw(new Canvas(bitmap));
            mDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
            mDrawable.setBounds(0, 0, width, height);
        }
        return mDrawable;
    }
}
