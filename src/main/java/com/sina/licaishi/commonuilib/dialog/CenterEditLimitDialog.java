/*
 * Shows a centered edit dialog with a title, a text field, and confirm, cancel and clear controls,
 * five sevenths of the screen wide. It differs from CenterEditDialog in two ways. The field gets a
 * length filter only when maxLength is above zero, so the default of -1 leaves input unlimited.
 * Typed text is also never rewritten; the watcher only toggles the clear icon. Clicks go through
 * onClick to OnCenterTitleItemCliclListener, which has to be set before sure or cancel is pressed.
 * setWindowAlpa dims the owning Activity's window.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.R;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CenterEditLimitDialog extends Dialog implements
        View.OnClickListener {

	private TextView textView_content;
	private TextView sure, cancel;
	private Context context;
	private String name = "", title = "",hiti="",editname="";
	private EditText editText;
	/**
	 * -1, 0 or any negative value means no length filter is applied.
	 */
	private int maxLength=-1;
	
	private OnCenterTitleItemCliclListener listener;
	private ImageView remove_text;

	public CenterEditLimitDialog(Context context, String title,String hiti,String name) {
		super(context,R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.hiti = hiti;
		this.name = name;
	}
	public CenterEditLimitDialog(Context context, String title,String hiti,String name,int maxLength) {
		super(context, R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.hiti = hiti;
		this.name = name;
		this.maxLength = maxLength;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.lcs_dialogedit_layout);

		// The cast needs an Activity context. The width math runs in integers, so 720 px * 5 / 7
		// gives 514 px.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth() *5/ 7; // 宽度设置为屏幕的5/7
		getWindow().setAttributes(p); // 设置生效
		setCanceledOnTouchOutside(true);

		textView_content = (TextView) findViewById(R.id.dialog_text);
		sure = (TextView) findViewById(R.id.dialog_sure);
		cancel = (TextView) findViewById(R.id.dialog_cancel);
		editText=(EditText) findViewById(R.id.edit_groupname);
		remove_text=(ImageView)findViewById(R.id.clear_edit);
		if (!"".equals(hiti)) {
			editText.setHint(hiti);
		}
		// An empty name leaves the field as the layout defines it; otherwise the cursor goes to
		// the end of the name, because the filter is not yet set.
		if (!"".equals(name)) {
			editText.setText(name);
			editText.setSelection(name.length());
		}
		if (maxLength>0) {
			// The limit counts characters, so a Chinese character and an ASCII letter each take
			// one slot here.
			InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(maxLength){} };  
			editText.setFilters(filters);  
		}

		editText.addTextChangedListener(new TextWatcher() {
			String imputtxt,str;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is visible only while the field has text.
				if (!TextUtils.isEmpty(s)) {
					remove_text.setVisibility(View.VISIBLE);
				}else if (TextUtils.isEmpty(s)) {
					remove_text.setVisibility(View.GONE);
				}
				imputtxt = editText.getText().toString();
				str = stringFilter(imputtxt);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});



		textView_content.setText(title);

		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		remove_text.setOnClickListener(this);
	}
	/**
	 * 截取字符串，如果超过十个字，只截取前十个字；一个汉字作为两个字
	 */

	private String getLimitSubstring(String s) {  
		// A character whose UTF-8 form is 3 bytes counts 2 and any other counts 1. The result
		// keeps only the prefix whose weighted total stays at or under 10. For "abcdefghij" plus
		// one 3-byte character, the total reaches 12 at index 10, so the first ten letters return.
		// Short input comes back whole.
		int count = 0;  
		String newstr = "";  
		int chars =s.length();
		for (int i = 0; i <chars; i++) {  
			String temp = s.substring(i, i + 1);  
			try {  
				byte[] b = temp.getBytes("utf-8");  
				if (b.length == 3) {  
					count += 2;  
				} else {  
					count++;  
				}  
				if (count > 10) {  
					newstr = s.substring(0, i);  
					break;  
				} else {  
					newstr = s;
				}  
			} catch (UnsupportedEncodingException e) {  
				e.printStackTrace();  
			}  
		}
		return newstr;  
	} 
	/** 
	 * 统计字符串中的中文字符的个数 
	 */  
	private int countChineseChar(CharSequence chinese) {  
		// Null or empty input returns 0 without scanning.
		if (TextUtils.isEmpty(chinese)) {  
			return 0;  
		}  

		int count = 0;  

		for (int i = 0; i < chinese.length(); i++) {  
			if (isChineseChar(chinese.charAt(i))) {  
				count++;  
			}  
		}  

		return count;  
	}  

	/** 
	 * 判断字符是否属于中文字符或中文标点所在的 Unicode 区块
	 */  
	public static boolean isChineseChar(final char c) {  
		final UnicodeBlock ub = Character.UnicodeBlock.of(c);  

		// Fullwidth forms and general punctuation also match, so fullwidth Latin letters and
		// dashes count as Chinese here.
		return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS  
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS  
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A  
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B  
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS  
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION;  

	}  
	/**
	 * 删选特殊字符只保留文字数字和中文
	 */
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]"; 
		Pattern p = Pattern.compile(regEx);   
		Matcher m = p.matcher(str);   
		return m.replaceAll("").trim();     
	}

	public void setOnCenterTitleItemClickListener(
			OnCenterTitleItemCliclListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The trimmed text is taken before branching, so sure gets the text without surrounding
		// spaces.
		editname=editText.getText().toString().trim();
		if (v == sure) {
			// Sure does not close the dialog; the listener must dismiss it when the input is
			// accepted.
			listener.sure(this, editText, v,editname);
		} else if (v == cancel) {
			// Cancel closes the dialog before the listener runs.
			this.dismiss();
			listener.cancel(this, v);
		}else if (v==remove_text) {
			editname="";
			editText.getText().clear();
			remove_text.setVisibility(View.GONE);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public interface OnCenterTitleItemCliclListener {
		void sure(CenterEditLimitDialog dialog, EditText textview, View v,String edname);

		void cancel(CenterEditLimitDialog dialog, View v);
	}
	/**
	 * 设置dialog背景
	 */
	public void setWindowAlpa(boolean show) {

		// Dims the Activity window behind the dialog: alpha goes from 1 to 0.5 over 400 ms when
		// show is true, and from 0.5 to 1 otherwise. It needs an Activity context and API 11 or
		// higher.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Window window = ((Activity) context).getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, lp.FLAG_DIM_BEHIND);
			ValueAnimator animator;
			if (show) {
				animator = ValueAnimator.ofFloat(1, 0.5F);
			} else {
				animator = ValueAnimator.ofFloat(0.5F, 1);
			}
			animator.setDuration(400);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alpa = (Float) animation.getAnimatedValue();
					lp.alpha = alpa;
					window.setAttributes(lp);
				}
			});
			animator.start();
		}
	}

}
