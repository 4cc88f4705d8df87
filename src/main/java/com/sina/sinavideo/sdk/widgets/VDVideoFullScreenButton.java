/*
 * Provides a button that only enters full screen. Each click asks the full-mode controller whether
 * full screen is already on, and if not, tells the video controller to switch to it; the button
 * never leaves full screen. The background comes from android:background, the constructor flag or
 * setDrawableResource, with a built-in drawable when useDefaultDrawable is true. reset and hide do
 * nothing, so the click listener set during construction stays active for the view's whole
 * lifetime.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.utils.VDVideoFullModeController;
import com.sina.video_playersdkv2.R;

/**
 * <pre>
 * 说明：
 * 全屏按钮组件，点击后若当前不是全屏则切换为全屏。
 * 
 * 使用说明：
 *  1.引入background或setDrawableResource()引入资源文件；
 *    如果useDefaultDrawable设置为true(默认)
 *    则不需要设置background即可;
 * 
 * </pre>
 */
public class VDVideoFullScreenButton extends ImageButton implements
		VDBaseWidget {
	
	private int mDefaultBackId = R.drawable.play_ctrl_fullscreen;
	/**
	 * -1 means no background is chosen; the constructors apply the id only when it is positive.
	 */
	private int mBackId = -1;
	private boolean mUseDefault = true; 
	
	public VDVideoFullScreenButton(Context context) {
		super(context);
		init();
	}

	public VDVideoFullScreenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.useDefaultDrawable});
		if(null != a) {
			mUseDefault = a.getBoolean(0, mUseDefault);
			a.recycle();
		}
				
		TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
		if(array != null) {
			if(mUseDefault) {
				// A missing android:background falls back to the built-in fullscreen drawable only
				// when the default flag is on.
				mBackId = array.getResourceId(0, mDefaultBackId);
			} else {
				mBackId = array.getResourceId(0, mBackId);
			}
			
			array.recycle();
		}
		
		if(mBackId > 0) {
			this.setBackgroundResource(mBackId);
		}
		init();
	}
	
	public VDVideoFullScreenButton(Context context, boolean useDefaultDrawable) {
		super(context);
		mUseDefault = useDefaultDrawable;
		if(mUseDefault) {
			mBackId = mDefaultBackId;
			this.setBackgroundResource(mDefaultBackId);
		}
		init();
	}
	
	public void setDrawableResource(int resId) {
		mUseDefault  = false;
		// A non-positive id keeps the previous one; for example, setDrawableResource(0) after
		// default setup leaves the fullscreen drawable in place.
		mBackId = resId > 0 ? resId : mBackId;
		this.setBackgroundResource(mBackId);
	}
	
	@Override
	public void reset() {
		
	}

	@Override
	public void hide() {
		
	}

	// PRIVATE-METHODS----------------------->
	private void init() {
		
		this.registerListeners();
	}
	
	private void registerListeners() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The instrumentation enter and exit calls bracket the whole handler and must stay
				// paired.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// State is read from the full-mode singleton but written through the view
				// controller; when the controller is null, the click has no effect.
				boolean isFullScreen = VDVideoFullModeController.getInstance().getIsFullScreen();
				if(!isFullScreen) {
					VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
					if(null != controller) {
						controller.setIsFullScreen(true);
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
}
