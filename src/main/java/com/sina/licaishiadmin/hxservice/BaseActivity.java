/*
 * Gives activities a shared frame. onCreate records screen size, inflater, image loader and
 * application, and setContentView wraps each layout in a base layout with an optional 50dp banner
 * chosen by hasBanner. The base layout holds progress, content, reload and empty areas, and the
 * show and dismiss helpers switch which of them is visible. Navigation calls add fixed transition
 * animations, and one progress dialog is created lazily and reused. setContentView needs the
 * inflater set in onCreate, so it must run after super.onCreate.
 */
package com.sina.licaishiadmin.hxservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.util.BitmapUtils;

public abstract class BaseActivity extends Activity {

	protected LayoutInflater mInflater;
	public int screenWidth;
	public int screenHeight;
	protected RelativeLayout mBannerLayout;
	protected FrameLayout mAllContentLayout;


	protected LCSApp mApplication;
	
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the display size in pixels; for example, a 1080x1920 screen gives screenWidth 1080
		// and screenHeight 1920.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		mInflater = getLayoutInflater();
		
		imageLoader = ImageLoader.getInstance();

		mApplication = LCSApp.getInstance();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The base layout is set first, and then layoutResID is inflated into its
		// base_content_layout, so findViewById reaches views from both.
		super.setContentView(R.layout.base_activity_layout);
		mInflater.inflate(layoutResID,
				(ViewGroup) findViewById(R.id.base_content_layout));
		
		mBannerLayout = (RelativeLayout) findViewById(R.id.base_banner_layout);
		mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
		mBannerLayout.setVisibility(hasBanner()?View.VISIBLE:View.GONE);

		mBannerLayout.setBackgroundResource(R.drawable.user_logo_bg);

		// Banner height and content top padding use the same value, 50dp in pixels, so content
		// starts just below the banner; without a banner both are 0.
		mBannerLayout.getLayoutParams().height = hasBanner()?BitmapUtils.dip2px(this, 50):0;
		int topPadding = hasBanner()?BitmapUtils.dip2px(this, 50):0;
		mAllContentLayout.setPadding(0, topPadding, 0, 0);

		// initBannerBar runs only after the banner views exist, so subclasses can look them up
		// there.
		if(hasBanner()) {
			initBannerBar();
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Without a banner the title is dropped; super.setTitle is never called.
		if(hasBanner()) {
			TextView titleText = (TextView)findViewById(R.id.base_banner_title_text);
			titleText.setText(title);
		}
	}
	
	/**
	 * This is queried several times in setContentView, so it has to return the same value each
	 * time for the banner and padding to agree.
	 */
	protected abstract boolean hasBanner();
	protected abstract void initBannerBar();
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Replaces the default transition with the activity_in_right_left_anim and
		// activity_none_anim pair.
		overridePendingTransition(R.anim.activity_in_right_left_anim,R.anim.activity_none_anim);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_in_right_left_anim,R.anim.activity_none_anim);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Closing uses the reverse pair: activity_none_anim and activity_out_left_right_anim.
		overridePendingTransition(R.anim.activity_none_anim,R.anim.activity_out_left_right_anim);
	}
	
	public int getBannerHeight() {
		// A height of 0 occurs before layout or when there is no banner; either way the method
		// returns 50dp in pixels.
		if(mBannerLayout.getHeight() == 0) {
			return BitmapUtils.dip2px(getApplicationContext(),50);
		} else {
			return mBannerLayout.getHeight();
		}
	}
	/**
	 * Created on first use and then reused for the life of the activity.
	 */
	ProgressDialog mProgressDialog;
	public void showProgressDialog(){
		// If the dialog is already showing, the method returns at once, so repeated calls don't
		// stack.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		}else{
			if(mProgressDialog.isShowing()){
				return;
			}
		}
		try{
			// The custom layout is set after show and replaces the dialog's default content; any
			// exception is printed and ignored.
			mProgressDialog.show();
			mProgressDialog.setContentView(R.layout.progress_bar_layout);
		}catch(Exception e){
            e.printStackTrace();
		}
	}
	public void dismissProgressDialog(){
		// Does nothing if the dialog was never created or is already hidden.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			try{
				mProgressDialog.dismiss();
			}catch(Exception e){
                e.printStackTrace();
			}
		}

	}

	//显示容器内的加载进度
	public void showContainerLoadProgress() {
		View progressLayout = findViewById(R.id.base_progress_layout);
		View contentLayout = findViewById(R.id.base_content_layout);
		View reloadLayout = findViewById(R.id.base_reload_layout);
		View emptyLayout = findViewById(R.id.base_empty_layout);
		// Any of the four areas may be missing from the layout, so each is null-checked; nothing
		// changes unless the progress area exists.
		if(progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
			if(contentLayout != null) {
				contentLayout.setVisibility(View.GONE);
			}
			if(reloadLayout != null) {
				reloadLayout.setVisibility(View.GONE);
			}
			if(emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}

	public void dismissContainerLoadProgress() {
		View progressLayout = findViewById(R.id.base_progress_layout);
		View contentLayout = findViewById(R.id.base_content_layout);
		View reloadLayout = findViewById(R.id.base_reload_layout);
		View emptyLayout = findViewById(R.id.base_empty_layout);
		// Hides progress and reveals content, again only when the progress area exists.
		if(progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
			if(contentLayout != null) {
				contentLayout.setVisibility(View.VISIBLE);
			}
			if(reloadLayout != null) {
				reloadLayout.setVisibility(View.GONE);
			}
			if(emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
	public void showReloadLayout(View.OnClickListener onClickListener) {
		View progressLayout = findViewById(R.id.base_progress_layout);
		View contentLayout = findViewById(R.id.base_content_layout);
		View reloadLayout = findViewById(R.id.base_reload_layout);
		View emptyLayout = findViewById(R.id.base_empty_layout);
		// Acts only when the reload area exists; the button's listener is replaced on every call.
		if(reloadLayout != null) {
			reloadLayout.setVisibility(View.VISIBLE);
			if(contentLayout != null) {
				contentLayout.setVisibility(View.GONE);
			}
			if(progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if(emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			// The reload area must contain base_reload_button, because the lookup result is used
			// without a check.
			View reloadButton = reloadLayout.findViewById(R.id.base_reload_button);
			reloadButton.setOnClickListener(onClickListener);
		}
	}

	public void showEmptyLayout(String sting) {
		View progressLayout = findViewById(R.id.base_progress_layout);
		View contentLayout = findViewById(R.id.base_content_layout);
		View reloadLayout = findViewById(R.id.base_reload_layout);
		View emptyLayout = findViewById(R.id.base_empty_layout);
		if(emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
			// The empty area must contain listview_empty_text, which receives the given string.
			TextView emptyText = (TextView)emptyLayout.findViewById(R.id.listview_empty_text);
			emptyText.setText(sting);
			if(progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if(contentLayout != null) {
				contentLayout.setVisibility(View.GONE);
			}
			if(reloadLayout != null) {
				reloadLayout.setVisibility(View.GONE);
			}

		}
	}

	//隐藏软键盘
	public void hiddenKeyboard() {
		// When nothing has focus, getCurrentFocus returns null, and the resulting exception is
		// swallowed, so the call does nothing.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){

		}
	}
	public void showSoftInput(EditText editText) {
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is up hides
		// it.
		editText.requestFocus();
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
