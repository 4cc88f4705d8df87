/*
 * Carries a debug flag, a live title and a circle string. All three are set together in the
 * constructor, and each can be replaced later through its setter.
 */
package com.sina.licaishicircle.model;

public class ScreenModel extends MBaseModel {

    private String mCircleStrings;
    private String mLiveTitle;
    private boolean isDebug;

    /**
     * The argument order (debug flag, live title, circle string) differs from the field order.
     * Swapping the two String arguments still compiles, so call sites need care.
     */
    public ScreenModel(boolean isDebug, String mLiveTitle, String mCircleStrings){
        this.isDebug = isDebug;
        this.mLiveTitle = mLiveTitle;
        this.mCircleStrings = mCircleStrings;
    }


    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getmLiveTitle() {
        return mLiveTitle;
    }

    public void setmLiveTitle(String mLiveTitle) {
        this.mLiveTitle = mLiveTitle;
    }

    public String getmCircleStrings() {
        return mCircleStrings;
    }

    public void setmCircleStrings(String mCircleStrings) {
        this.mCircleStrings = mCircleStrings;
    }

}
