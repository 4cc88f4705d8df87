/*
 * Base class for dialog logic: it parses the JSON string, holds the dialog, image loader and click
 * callback, and supplies the shared top-image and close-icon setup. showDialog() registers a
 * rendering-complete listener and then shows the dialog. When the views are ready, that listener
 * runs logic() if jsonObject is set and its text isn't empty; otherwise it only wires the close
 * icon. logic() creates the image loader, reads "url", loads or hides the top image and wires the
 * close icon. Subclasses override logic(), call super first, and fill in the empty text and
 * listener hooks.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.assist.FailReason;
import com.nostra13.sinaimageloader.core.listener.ImageLoadingListener;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.DialogLogicInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CurrencyDialogLogic implements DialogLogicInterf{
	
	public CurrencyDialogInterf dialog;
	/**
	 * Must be set through setBottomButtonClickeListenser before a tap, because the subclasses'
	 * click handlers call it directly.
	 */
	public BottomButtonOnClickListenser listenser;  //点击回调
	public ImageLoader imageLoader;
	public JSONObject jsonObject;
	/**
	 * Codes passed as the which argument of clikecallback, telling the left button, right button
	 * and top image apart.
	 */
	public static final int LEFT_BT = 790;
	public static final int RIGHT_BT = 744;
	public static final int IMAGE = 923;
	public String url;
	
	/**
	 * On malformed input the exception is printed and jsonObject stays null, so showDialog's
	 * listener only wires the close icon.
	 */
	public CurrencyDialogLogic(String jsonstring){
		try {
			jsonObject = new JSONObject(jsonstring);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/********************************* close的图片  点击 监听  *****************************************/
	public void setCloseButton(){
		dialog.getCloseIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dialog.closeDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
	/********************************* top image loader  *****************************************/
	public void setTopImage(){
		// Sets the loader's default listener, so the top image view becomes visible when a load
		// completes.
		imageLoader.setDefaultLoadingListener(new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				if(dialog.getTopImageView() != null){
					dialog.getTopImageView().setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
			
		String url = (String) getValueByJsonKey(jsonObject, "img",String.class);
		
		// Hides the whole image layout when "img" is missing or empty (the helper returns "" then)
		// or when there is no image view.
		if(TextUtils.isEmpty(url) || dialog.getTopImageView() == null){
			if(dialog.getTopImageLayout() != null){
				dialog.getTopImageLayout().setVisibility(View.GONE);
			}
		}else{
			imageLoader.displayImage(url, dialog.getTopImageView());
		}
	}
	
	public void showDialog(FragmentManager fragmentManager){
		dialog.setViewRenderingCompleteListener(new ViewRenderingCompleteListener() {
			@Override
			public void renderingComplete() {
				if(jsonObject != null 
						&& ! TextUtils.isEmpty(NBSJSONObjectInstrumentation.toString(jsonObject))){
					logic();
				}else{
					setCloseButton();
				}
				
			}
		});
		dialog.showDialog(fragmentManager);
		
	}
	
	
	public void logic(){
		// Needs the dialog's activity, which is present while renderingComplete runs inside
		// onCreateView.
		imageLoader = SinaLcsUtil.initImageLoader(dialog.getCurrActivity());
		if (jsonObject != null
				&& jsonObject.has("url")) {
			try {
				url = jsonObject.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		setTopImage();
		setCloseButton();
	}; 

	
	public void setListenser(){
		
	};
	
	public void setTitle() {
		
	}

	public void setContent() {
		
	}

	public void setLeftButtonText() {

	}

	public void setRightButtonText() {
	
	}
	
	public void closeDialog(){
		dialog.closeDialog();
	}
	
	/**
	 * Returns the raw JSON value cast to T when the key exists and isn't JSON null; otherwise it
	 * returns a new instance from clazz's no-argument constructor, e.g. "" for String.class. The
	 * cast is unchecked, so a stored number such as 5 requested as String fails with
	 * ClassCastException at the caller's assignment.
	 */
	public <T> T getValueByJsonKey(JSONObject json, String key, Class<T> clazz) {
		Object o = null;
		if (json.has(key) && !json.isNull(key)) {
			try{
				o = json.get(key);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if (o == null) {
			try {
				// If the no-argument constructor can't be used, o stays null and null is returned.
				o = (T) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return (T) o;
	}
	
	public void setBottomButtonClickeListenser(BottomButtonOnClickListenser listenser){
		this.listenser = listenser;
	}
	
	/**
	 * Receives the tapped element's value, type and a which code when a bottom button or the top
	 * image is clicked.
	 */
	public static interface BottomButtonOnClickListenser{
		public void clikecallback(String value, String type, int which);
	}
	
}
