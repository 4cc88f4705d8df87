/*
 * A progress drawable base that uses intrinsic padding by default and redraws only when that
 * setting actually changes.
 */
package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

abstract class BaseProgressDrawable extends BasePaintDrawable implements IntrinsicPaddingDrawable {

    protected boolean mUseIntrinsicPadding;

    BaseProgressDrawable() {
        mUseIntrinsicPadding = true;
    }

    @Override
    public boolean getUseIntrinsicPadding() {
        return mUseIntrinsicPadding;
    }

    @Override
    public void setUseIntrinsicPadding(boolean use) {
        if (mUseIntrinsicPadding != use) {
            mUseIntrinsicPadding = use;
            invalidateSelf();
        }
    }

}
