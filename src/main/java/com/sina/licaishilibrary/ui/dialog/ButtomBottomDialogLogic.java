/*
 * Fills a two-button bottom dialog from a JSON string, reading each key with has() and getString()
 * rather than the base class helper. After the dialog's views exist, logic() runs the base image
 * and close-icon setup. It then writes the title, summary and both button labels, stores each
 * button's type and value, and attaches listeners last. A tap on either button passes the stored
 * value and type to the registered callback with the code 1, then closes the dialog. An absent key
 * leaves the matching text unchanged and the matching field null.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.json.JSONException;

public class ButtomBottomDialogLogic extends CurrencyDialogLogic {
	/********* 左button的类型和值 *****************/
	private String bt_l_type;
	private String bt_l_value;
	
	/********* 右button的类型和值 *****************/
	private String bt_r_type;
	private String bt_r_value;
	
	private String title;
	private String summary;
	
	/**
	 * Assigned by setLeftButtonText and setRightButtonText; setListenser uses them without a null
	 * check, so those setters have to run first.
	 */
	TextView tv_leftbt;
	TextView tv_rightbt;
	
	public ButtomBottomDialogLogic(String jsonstr) {
		super(jsonstr);
		dialog = new CurrencyBottomButtonDialog();
	}
	
	/**
	 * Each key is read only when present, so a missing key leaves its field null and the callback
	 * then receives null for that value or type.
	 */
	public void setButtonTypeAndValue(){

		/********* 左button的类型和值 *****************/
		if (jsonObject != null && jsonObject.has("btn_l_type")) {
			try {
				bt_l_type = jsonObject.getString("btn_l_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject != null && jsonObject.has("btn_l_value")) {
			try {
				bt_l_value = jsonObject.getString("btn_l_value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/********* 右button的类型和值 *****************/
		if (jsonObject != null && jsonObject.has("btn_r_type")) {
			try {
				bt_r_type = jsonObject.getString("btn_r_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject != null && jsonObject.has("btn_r_value")) {
			try {
				bt_r_value = jsonObject.getString("btn_r_value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		/********* title和content的值 *****************/
		if (jsonObject != null && jsonObject.has("title")) {
			try {
				title = jsonObject.getString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (jsonObject != null && jsonObject.has("summary")) {
			try {
				summary = jsonObject.getString("summary");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The jsonObject != null checks cover a constructor whose JSON failed to parse, which leaves
	 * the field null.
	 */
	public void setTitle() {
		TextView tv_title = dialog.getTitleTV();
		
		if (jsonObject != null
				&& jsonObject.has("title")) {
			try {
				String title = jsonObject.getString("title");
				tv_title.setText(title);;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setContent() {
		TextView tv_content = dialog.getContentTV();
		
		if (jsonObject != null
				&& jsonObject.has("summary")) {
			try {
				String content = jsonObject.getString("summary");
				tv_content.setText(content);;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * tv_leftbt is assigned before the key check, so the button still gets a listener when "btn_l"
	 * is absent.
	 */
	public void setLeftButtonText() {
		tv_leftbt = dialog.getLeftButton();
		
		if (jsonObject != null
				&& jsonObject.has("btn_l")) {
			try {
				String left = jsonObject.getString("btn_l");
				tv_leftbt.setText(left);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setRightButtonText() {
		tv_rightbt = dialog.getRightButton();
		
		if (jsonObject != null
				&& jsonObject.has("btn_r")) {
			try {
				String right = jsonObject.getString("btn_r");
				tv_rightbt.setText(right);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Both buttons are always labelled and wired here, with no "btn_num" handling; setListenser
	 * must stay after the two text setters.
	 */
	public void logic(){
		super.logic();
		setTitle();
		setContent();
		setLeftButtonText();
		setRightButtonText();
		setButtonTypeAndValue();
		setListenser();
	};
	

	@Override
	public void setTopImage() {
		super.setTopImage();
	}
	
	public void setListenser(){
		/********************************* bottom 左 右 button 点击 监听  *****************************************/
		tv_leftbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Both buttons report which as 1, so the callback can tell them apart only by
				// value and type.
				listenser.clikecallback(bt_l_value, bt_l_type, 1);
				dialog.closeDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		tv_rightbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				listenser.clikecallback(bt_r_value, bt_r_type, 1);
				dialog.closeDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

}
