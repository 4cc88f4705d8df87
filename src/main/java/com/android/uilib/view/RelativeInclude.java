/*
 * Moves one descendant of this layout into another descendant that acts as its container. The two
 * are found by ids that callers may set in either order. Each setter retries the move, so it
 * happens as soon as the second id arrives. The lookup only finds views already inflated under
 * this layout.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A row frame that holds a slot (the anchor, a ViewGroup) and a piece of content declared
 * elsewhere in it: once both ids are set, the content is moved into the slot. The chat rows use
 * it to put a message's body into the left or right bubble of the shared row layout.
 */
public class RelativeInclude extends RelativeLayout {

    private int mAnchorLayoutId = View.NO_ID;
    private int mCustomLayoutId = View.NO_ID;

    public RelativeInclude(Context context) {
        super(context);
    }

    public RelativeInclude(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeInclude(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnchorLayoutId(int anchorLayoutId) {
        mAnchorLayoutId = anchorLayoutId;
        include();
    }

    public void setCustomLayoutId(int customLayoutId) {
        mCustomLayoutId = customLayoutId;
        include();
    }

    private void include() {
        if (mAnchorLayoutId == View.NO_ID || mCustomLayoutId == View.NO_ID) {
            return;
        }
        View anchor = findViewById(mAnchorLayoutId);
        View custom = findViewById(mCustomLayoutId);
        // Nothing happens unless the anchor is a ViewGroup and the content exists. The parent
        // check makes repeated calls harmless once the content has moved.
        if (!(anchor instanceof ViewGroup) || custom == null || custom.getParent() == anchor) {
            return;
        }
        // The view must leave its current parent first, because addView refuses a child that
        // already has one. Only width and height carry over, so margins and RelativeLayout rules
        // are dropped. Missing params become wrap_content.
        ViewGroup.LayoutParams lp = custom.getLayoutParams();
        ((ViewGroup) custom.getParent()).removeView(custom);
        ((ViewGroup) anchor).addView(custom, new ViewGroup.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
