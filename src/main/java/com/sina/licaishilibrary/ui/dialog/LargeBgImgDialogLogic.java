/*
 * Fills and wires the large-image dialog. The constructor creates a CurrencyLargeBgImgDialog.
 * logic() runs the base logic, attaches the click listener to the top image, then reads img_type
 * and img_value from the JSON. A click passes the value, the type and code 923 to the inherited
 * listenser, then closes the dialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LargeBgImgDialogLogic extends CurrencyDialogLogic {
	private String img_value;

	private String img_type;

	public LargeBgImgDialogLogic(String content) {
		super(content);
		dialog = new CurrencyLargeBgImgDialog();
	}

	@Override
	public void logic() {
		super.logic();
		// getTopImageView must already be non-null here, which means the dialog's view has to be
		// created before logic() runs.
		setListenser();
		// The two fields are read after the listener is attached. This still works because the
		// click handler reads them only when a click happens.
		img_type = getValueByJsonKey(jsonObject, "img_type", String.class);
		img_value = getValueByJsonKey(jsonObject, "img_value", String.class);
	}

	@Override
	public void setListenser() {
		//顶部图片设置监听
		dialog.getTopImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NBSActionInstrumentation.onClickEventEnter(arg0, this);
				LargeBgImgDialogLogic.this.listenser.clikecallback(img_value,
						img_type, 923);
				LargeBgImgDialogLogic.this.dialog.closeDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
}
