package com.sina.licaishi.commonuilib.view.listeners;

import android.view.View;

/**
 * Callbacks from ScrollViewObservingChildView; onVisible and onInvisible fire only on a change of
 * state.
 */
public interface OnViewVisibleStatusChangeListener {

	/**
	 * 当view不可见时
	 * @param view
	 */
    void onInvisible(View view);

	/**
	 * 当view可见时
	 * @param view
	 */
   void onVisible(View view);

	/**
	 * 当view被移除时
	 * @param view
	 */
	void onRemove(View view);
	/**
	 * 当子view被设置为gone时
	 * @param view
	 */
	void onSetChildViewGone(View view);
}
