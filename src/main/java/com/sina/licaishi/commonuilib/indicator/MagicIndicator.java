/*
 * Frame layout that holds one IPagerNavigator and relays pager scroll, selection and scroll-state
 * events to it, doing nothing while none is set. setNavigator swaps navigators: it detaches the
 * old one and clears the child views. Only if the new navigator is a View does it add it full-size
 * and call onAttachToIndicator.
 */
package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // Instrumentation enter and exit calls bracket the dispatch to the navigator.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again does nothing, which avoids a detach and re-attach cycle.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromIndicator();
        }
        mNavigator = navigator;
        // This runs even for null or a non-View navigator, which is stored but gets no view and no
        // attach call.
        removeAllViews();
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            mNavigator.onAttachToIndicator();
        }
    }
}
