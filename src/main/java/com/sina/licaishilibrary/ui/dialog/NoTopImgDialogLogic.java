/*
 * Fills a CurrencyNoTopImgDialog from the inherited jsonObject and wires its buttons. logic() sets
 * the title from "title" and the body from "summary". It then uses "btn_num" to choose between one
 * or two buttons and their labels, and reads each button's action type and value. Finally it
 * attaches click listeners that pass value, type and a fixed code (790 left, 744 right) to
 * listenser and close the dialog. The listeners attach only to buttons whose label was set,
 * because the text setters are what store tv_leftbt and tv_rightbt. The dialog's views must exist
 * before logic() runs.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishilibrary.R;

import org.json.JSONException;

public class NoTopImgDialogLogic extends CurrencyDialogLogic {

	public NoTopImgDialogLogic(String content) {
		super(content);
		dialog = new CurrencyNoTopImgDialog();
	}

	// 弹出框的按钮上面的点击事件类型
	private String bt_l_type;
	private String bt_l_value;
	private String bt_r_type;
	private String bt_r_value;

	public void setButtonTypeAndValue() {
		bt_l_type = getValueByJsonKey(jsonObject, "btn_l_type", String.class);
		bt_l_value = getValueByJsonKey(jsonObject, "btn_l_value", String.class);
		bt_r_type = getValueByJsonKey(jsonObject, "btn_r_type", String.class);
		bt_r_value = getValueByJsonKey(jsonObject, "btn_r_value", String.class);
	}

	/**
	 * Stays null until setLeftButtonText runs. setListenser skips the left button in that case.
	 */
	TextView tv_leftbt;

	@Override
	public void setTitle() {
		String title = getValueByJsonKey(jsonObject, "title", String.class);
		dialog.getTitleTV().setText(title);
	}

	@Override
	public void setContent() {
		String content = getValueByJsonKey(jsonObject, "summary", String.class);
		dialog.getContentTV().setText(content);
	}

	@Override
	public void setLeftButtonText() {
		tv_leftbt = dialog.getLeftButton();
		String name = getValueByJsonKey(jsonObject, "btn_l", String.class);
		tv_leftbt.setText(name);
	}

	TextView tv_rightbt;

	@Override
	public void setRightButtonText() {
		tv_rightbt = dialog.getRightButton();
		String name = getValueByJsonKey(jsonObject, "btn_r", String.class);
		tv_rightbt.setText(name);
	}

	@Override
	public void logic() {
		super.logic();

		// 设置标题和内容文字
		setTitle();
		setContent();
		// 按钮个数可以动态配置
		if (jsonObject.has("btn_num")) {
			try {
				int btnnum = jsonObject.getInt("btn_num");
				// A value of 1 hides the right button and gives the left one the single-button red
				// background. Any other number, such as 0, 2 or 3, fills both labels.
				if (btnnum == 1) {
					dialog.getRightButton().setVisibility(View.GONE);
					dialog.getLeftButton()
							.setBackgroundDrawable(
									dialog.getCurrActivity()
											.getResources()
											.getDrawable(
													R.drawable.bg_notimg_one_bottom_button_radus_red));
					setLeftButtonText();
				} else {
					setLeftButtonText();
					setRightButtonText();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The types and values are read before the listeners are attached. The click handlers read
		// these fields only at click time.
		setButtonTypeAndValue();
		//这个两个按钮，设置监听
		setListenser();
	}

	@Override
	public void setTopImage() {
		// Defers entirely to the base class.
		super.setTopImage();
	}


	@Override
	public void setListenser() {

		// The null checks matter because the button fields are set only by the text setters, which
		// depend on "btn_num".
		if (tv_leftbt != null) {
			tv_leftbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NBSActionInstrumentation.onClickEventEnter(arg0, this);
					NoTopImgDialogLogic.this.listenser.clikecallback(bt_l_value,
							bt_l_type, 790);
					NoTopImgDialogLogic.this.dialog.closeDialog();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		if (tv_rightbt != null) {
			tv_rightbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NBSActionInstrumentation.onClickEventEnter(arg0, this);
					NoTopImgDialogLogic.this.listenser.clikecallback(
							bt_r_value, bt_r_type, 744);
					NoTopImgDialogLogic.this.dialog.closeDialog();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

	}

}
