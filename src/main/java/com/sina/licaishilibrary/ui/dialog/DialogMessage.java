/*
 * Holds a dialog together with the string content meant for it; both fields are public and also
 * reachable through plain getters and setters, with no checks.
 */
package com.sina.licaishilibrary.ui.dialog;

import com.sina.licaishilibrary.interf.CurrencyDialogInterf;

/**
 * 通用dialog及其内容
 */
public class DialogMessage {
	//弹出类型
	public CurrencyDialogInterf dialog;
	//接值
	public String dialog_content;
	public CurrencyDialogInterf getDialog() {
		return dialog;
	}
	public void setDialog(CurrencyDialogInterf dialog) {
		this.dialog = dialog;
	}
	public String getDialog_content() {
		return dialog_content;
	}
	public void setDialog_content(String dialog_content) {
		this.dialog_content = dialog_content;
	}
	
}
