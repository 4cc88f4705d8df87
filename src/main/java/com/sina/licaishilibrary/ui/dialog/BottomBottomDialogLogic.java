/*
 * Fills a bottom-button dialog from a JSON string and reports taps back to the caller. The
 * constructor parses the JSON through the base class and pairs it with a
 * CurrencyBottomButtonDialog. Once the dialog's views exist, logic() writes the title and summary
 * and shows one or two buttons according to "btn_num". It then reads each button's type and value,
 * plus the image's, and attaches click listeners. Each tap passes the stored value, type and a
 * LEFT_BT, RIGHT_BT or IMAGE code to the registered callback, then closes the dialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishilibrary.R;

import org.json.JSONException;

public class BottomBottomDialogLogic extends CurrencyDialogLogic {
	/********* 左button的类型和值 *****************/
	private String bt_l_type;
	private String bt_l_value;
	
	/********* 右button的类型和值 *****************/
	private String bt_r_type;
	private String bt_r_value;
	
	/**
	 * Type and value handed to the callback when the top image is tapped, read from "img_type" and
	 * "img_value".
	 */
	private String img_type;
	private String img_value;
	
	/**
	 * Stay null until setLeftButtonText or setRightButtonText runs; setListenser wires only the
	 * buttons assigned by then.
	 */
	TextView tv_leftbt;
	TextView tv_rightbt;
	
	public BottomBottomDialogLogic(String jsonstr) {
		super(jsonstr);
		dialog = new CurrencyBottomButtonDialog();
	}
	
	/**
	 * getValueByJsonKey gives a new String(), not null, for a missing or JSON-null key, so the
	 * callback always receives non-null strings from here.
	 */
	public void setButtonTypeAndValue(){

		bt_l_type = getValueByJsonKey(jsonObject,
				"btn_l_type", String.class);
		bt_l_value = getValueByJsonKey(jsonObject,
				"btn_l_value", String.class);
		bt_r_type = getValueByJsonKey(jsonObject,
				"btn_r_type", String.class);
		bt_r_value = getValueByJsonKey(jsonObject,
				"btn_r_value", String.class);

		img_type = getValueByJsonKey(jsonObject,
				"img_type", String.class);
		img_value = getValueByJsonKey(jsonObject,
				"img_value", String.class);

	}
	
	/**
	 * Runs after super.logic() inside logic(), when the inflated views exist; a missing "title"
	 * shows empty text.
	 */
	public void setTitle() {
		TextView tv_title = dialog.getTitleTV();
		String title = getValueByJsonKey(jsonObject, "title",
				String.class);
		tv_title.setText(title);
	}

	public void setContent() {
		TextView tv_content = dialog.getContentTV();
		String summary = getValueByJsonKey(jsonObject, "summary",
				String.class);
		tv_content.setText(summary);
	}

	public void setLeftButtonText() {
		tv_leftbt = dialog.getLeftButton();
		String text  = getValueByJsonKey(jsonObject, "btn_l",
				String.class);
		tv_leftbt.setText(text);
	}

	public void setRightButtonText() {
		tv_rightbt = dialog.getRightButton();
		String text  = getValueByJsonKey(jsonObject, "btn_r",
				String.class);
		tv_rightbt.setText(text);
	}
	
	/**
	 * Order matters: the base step loads the image and close icon, the text setters assign
	 * tv_leftbt and tv_rightbt, and setListenser must come last because it wires only the buttons
	 * already assigned.
	 */
	public void logic(){
		super.logic();
		setTitle();
		setContent();
		// Without "btn_num" neither button text is set, so tv_leftbt stays null and setListenser
		// wires neither button.
		if (jsonObject.has("btn_num")) {
			try {
				// Exactly 1 hides the right button and split line and turns the left label black;
				// any other count, e.g. 0 or 2, shows and labels both buttons.
				if(jsonObject.getInt("btn_num") == 1){
					dialog.getRightButton().setVisibility(View.GONE);
					dialog.getSplitLine().setVisibility(View.GONE);
					dialog.getLeftButton().setTextColor(dialog.getCurrActivity().getResources().getColor(R.color.black));
					setLeftButtonText();
				}else{
					dialog.getRightButton().setVisibility(View.VISIBLE);
					dialog.getSplitLine().setVisibility(View.VISIBLE);
					setLeftButtonText();
					setRightButtonText();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setButtonTypeAndValue();
		setListenser();
	};
	

	/**
	 * Base logic() calls setTopImage(), so dispatch reaches this override, which just runs the
	 * base version.
	 */
	@Override
	public void setTopImage() {
		super.setTopImage();
		
	}
	
	public void setListenser(){
		/********************************* bottom 左 右 button 点击 监听  *****************************************/
		if(tv_leftbt != null){
			tv_leftbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Reads the fields at tap time, so it reports what setButtonTypeAndValue
					// stored just before setListenser ran.
					listenser.clikecallback(bt_l_value, bt_l_type, LEFT_BT);
					dialog.closeDialog();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		
		if(tv_rightbt != null){
			tv_rightbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					listenser.clikecallback(bt_r_value, bt_r_type, RIGHT_BT);
					dialog.closeDialog();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		
		/********************************* bottom 上 image点击 监听  *****************************************/
		dialog.getTopImageView().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				listenser.clikecallback(img_value, img_type, IMAGE);
				dialog.closeDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
			
		});
	}
	
}
