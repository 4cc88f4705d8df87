/*
 * Shows a brief play-or-pause icon over the video each time the controller reports a double tap.
 * The icon is chosen from the controller's playing state, made visible, scaled with the zoom_out
 * animation and hidden again when the animation ends. Drawable ids come from layout attributes, a
 * constructor flag or setDrawableResource, and fall back to built-in drawables when the
 * useDefaultDrawable flag is true. reset hides the view and subscribes it to the controller's
 * double-tap events, and hide unsubscribes it, so reset must run before onDoubleTouch is ever
 * called.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.video_playersdkv2.R;

/**
 * 
 * <pre>
 * 说明：
 * 双击效果组件，结合VDVideoViewController使用。
 * 原理：通过响应onDoubleTouch事件显示动画。
 *     
 * 使用方法：
 *   1.该类继承自ImageView，通过setDrawableResource或
 *     android:background=""引入资源图。
 *     useDefaultDrawable默认为true，则不需setDrawableResource。
 *   2.双击时根据播放状态切换背景图，并播放zoom_out动画，结束后隐藏。
 *   3.reset()时注册双击监听，hide()时取消监听。
 * 
 * </pre>
 */
public class VDVideoDoubleTapPlayView extends ImageView implements
		VDBaseWidget, VDVideoViewListeners.OnVideoDoubleTapListener {
	private Context mContext = null;
	private int mDefaultPlayBackId = R.drawable.play_ctrl_play;
	private int mDefaultPauseBackId = R.drawable.play_ctrl_pause;
	/**
	 * -1 means no drawable is chosen; every background change is guarded by an id > 0 check, so an
	 * unset id leaves the current background untouched.
	 */
	private int mPlayBackId = -1;
	private int mPauseBackId = -1;
	private boolean mUseDefault = true;

	/**
	 * Leaves both ids at -1, so onDoubleTouch changes no background until setDrawableResource is
	 * called.
	 */
	public VDVideoDoubleTapPlayView(Context context) {
		super(context);
		mContext = context;
		this.registerListeners();
	}

	public VDVideoDoubleTapPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// useDefaultDrawable is read first because it decides the fallback for the styleable
		// lookups below.
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { R.attr.useDefaultDrawable });
		if (null != a) {
			mUseDefault = a.getBoolean(0, mUseDefault);
			a.recycle();
		}

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.VDVideoDoubleTapPlayView);
		if (null != array) {
			// With the flag on, a missing attribute falls back to the built-in play or pause
			// drawable; with it off, the id stays -1.
			if (mUseDefault) {
				mPlayBackId = array.getResourceId(
						R.styleable.VDVideoDoubleTapPlayView_playBackground,
						mDefaultPlayBackId);
				mPauseBackId = array.getResourceId(
						R.styleable.VDVideoDoubleTapPlayView_pauseBackground,
						mDefaultPauseBackId);
			} else {
				mPlayBackId = array.getResourceId(
						R.styleable.VDVideoDoubleTapPlayView_playBackground,
						mPlayBackId);
				mPauseBackId = array.getResourceId(
						R.styleable.VDVideoDoubleTapPlayView_pauseBackground,
						mPauseBackId);
			}
			array.recycle();
		}

		// The initial background is always the play drawable, whatever the playback state.
		if (mPlayBackId > 0) {
			this.setBackgroundResource(mPlayBackId);
		}
		this.registerListeners();
	}

	public VDVideoDoubleTapPlayView(Context context, boolean usedefault) {
		super(context);
		mContext = context;
		mUseDefault = usedefault;
		if (mUseDefault) {
			mPlayBackId = mDefaultPlayBackId;
			mPauseBackId = mDefaultPauseBackId;
			this.setBackgroundResource(mDefaultPlayBackId);
		}
		this.registerListeners();
	}

	/**
	 * 功能描述: 设置双击动画效果的所有图片资源，包括播放、暂停图片效果
	 * */
	public void setDrawableResource(int playId, int pauseId) {
		// Ids of zero or less fall back to the default play and pause drawables, so both fields
		// end up positive after this call.
		mPlayBackId = playId > 0 ? playId : mDefaultPlayBackId;
		mPauseBackId = pauseId > 0 ? pauseId : mDefaultPauseBackId;

		// 设置当前操作的初始背景图片
		VDVideoViewController controller = VDVideoViewController
				.getInstance(getContext());
		// A null controller counts as not playing, so the pause drawable is shown.
		if (null != controller && controller.getIsPlaying()) {
			if (mPlayBackId > 0) {
				this.setBackgroundResource(mPlayBackId);
			}
		} else {
			if (mPauseBackId > 0) {
				this.setBackgroundResource(mPauseBackId);
			}
		}
	}

	@Override
	public void reset() {
		Log.i("VDVideoDoubleTapPlayVie", "reset");
		// Starts hidden; onDoubleTouch makes it visible only for the length of the animation.
		this.setVisibility(View.GONE);

		// 监听双击事件
		VDVideoViewController controller = VDVideoViewController
				.getInstance(getContext());
		if (null != controller) {
			controller.addOnVideoDoubleTapListener(this);
		}
	}

	@Override
	public void hide() {
		Log.i("VDVideoDoubleTapPlayVie", "hide");
		// 取消双击事件监听
		VDVideoViewController controller = VDVideoViewController
				.getInstance(getContext());
		if (null != controller) {
			controller.removeOnVideoDoubleTapListener(this);
		}
	}

	@Override
	public void onDoubleTouch() {
		Log.i("VDVideoDoubleTapPlayVie", "onDoubleTouch");
		// 设置当前操作的初始背景图片
		VDVideoViewController controller = VDVideoViewController
				.getInstance(getContext());
		// Playing selects the play drawable; paused, or no controller, selects the pause drawable.
		if (null != controller && controller.getIsPlaying()) {
			if (mPlayBackId > 0) {
				this.setBackgroundResource(mPlayBackId);
			}
		} else {
			if (mPauseBackId > 0) {
				this.setBackgroundResource(mPauseBackId);
			}
		}

		// A fresh animation is loaded for every double tap, and startAnimation replaces any zoom
		// still running from an earlier tap.
		Animation zoomout = AnimationUtils.loadAnimation(mContext,
				R.anim.zoom_out);
		zoomout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation is cleared before hiding, so the view is left without an active
				// animation and can be shown again cleanly on the next tap.
				clearAnimation();

				VDVideoDoubleTapPlayView.this.setVisibility(View.GONE);
			}
		});

		// The view must be visible before the animation starts, because a GONE view is not drawn.
		this.setVisibility(View.VISIBLE);
		this.startAnimation(zoomout);
	}

	// PRIVATE-METHODS---------------------------->
	private void registerListeners() {

	}
}
