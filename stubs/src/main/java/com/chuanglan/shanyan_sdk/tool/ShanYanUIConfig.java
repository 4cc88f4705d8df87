// Stand-in for the ShanYan one-key login SDK: the auth page's look. No auth page is shown here, so
// the builder only accepts the settings.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShanYanUIConfig {
    private View mLoadingView;

    /**
     * Always null here, as no builder method sets the loading view; the real config returns the
     * view given to its builder.
     */
    public View getLoadingView() {
        return mLoadingView;
    }

    public static class Builder {
        private final ShanYanUIConfig mConfig = new ShanYanUIConfig();

        public Builder setNavColor(int color) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setAuthBGImgPath(Drawable drawable) { return this; }
        public Builder setNavReturnImgHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(Drawable drawable) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoOffsetY(int offsetY) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setNumFieldWidth(int width) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(Drawable drawable) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyOffsetX(int offsetX) { return this; }
        public Builder setPrivacyOffsetBottomY(int offsetY) { return this; }
        public Builder setUncheckedImgPath(Drawable drawable) { return this; }
        public Builder setCheckedImgPath(Drawable drawable) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder addCustomView(View view, boolean finishOnClick, boolean onNavBar, Object listener) { return this; }

        public ShanYanUIConfig build() {
            return mConfig;
        }
    }
}
