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

public class CenterEditDialog extends Dialog implements
        View.OnClickListener {

	private TextView textView_content;
	private TextView sure, cancel;
	private Context context;
	private String name = "", title = "",hiti="",editname="";
	private EditText editText;
	private int maxLenght=0;
	private OnCenterTitleItemCliclListener listener;
	private ImageView remove_text;

	public CenterEditDialog(Context context, String title,String hiti,String name) {
		super(context,R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.hiti = hiti;
		this.name = name;
	}
	public CenterEditDialog(Context context, String title,String hiti,String name,int maxLenght) {
		super(context, R.style.lcs_MyDialog);
		this.context = context;
		this.title = title;
		this.hiti = hiti;
		this.name = name;
		this.maxLenght = maxLenght;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.lcs_dialogedit_layout);

		// context must be an Activity or this cast throws. The multiply runs before the divide in
		// integer math, so a 1080 px wide display gives 1080*5/7 = 771 px.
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
		// An empty hiti or name leaves the layout's own hint or text in place.
		if (!"".equals(hiti)) {
			editText.setHint(hiti);
		}
		if (!"".equals(name)) {
			editText.setText(name);
			
		}
		// a holds the active length limit so the cursor below is never placed past it.
		int a=5;
		if (maxLenght>0) {
			InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(maxLenght) };  
			editText.setFilters(filters);
			a=maxLenght;
		}else {
			InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(5) };  
			editText.setFilters(filters);
		}
		//将光标放在位置上  
		if (!TextUtils.isEmpty(name)) {  
			// With the default limit 5, an 8-character name puts the cursor at 5 and a 3-character
			// name puts it at 3, its end.
			if (a < name.length()) {  
				editText.setSelection(a);  
			} else {  
				editText.setSelection(name.length());  
			}  
		} else {  
			editText.setSelection(0);  
		}  
		editText.addTextChangedListener(new TextWatcher() {
			String imputtxt,str;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear icon only while the field has text.
				if (!TextUtils.isEmpty(s)) {
					remove_text.setVisibility(View.VISIBLE);
				}else if (TextUtils.isEmpty(s)) {
					remove_text.setVisibility(View.GONE);
				}
				imputtxt = editText.getText().toString();
				// Filtering runs here and the result waits in str for afterTextChanged, which runs
				// after this callback.
				str = stringFilter(imputtxt);
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Rewrites only when the cut text differs from the typed text. setText calls this
				// watcher again, but on that pass the text already equals its own filtered and cut
				// form, so the loop stops. If filtering leaves nothing, as with "!!!", the typed
				// text stays as it is.
				if (!TextUtils.isEmpty(str)) {
					String limitstr = getLimitSubstring(str);
					if (!TextUtils.isEmpty(limitstr)&&!limitstr.equals(imputtxt)) {
						editText.setText(limitstr);
						// setText moves the cursor, so it is put back at the end of the new text.
						editText.setSelection(limitstr.length());
					}
				}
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
		// A character whose UTF-8 form is 3 bytes counts 2 and any other counts 1. The character
		// that pushes the total past 10 is dropped, along with everything after it. Six 3-byte
		// characters give 2, 4, 6, 8, 10, 12, so the loop breaks at the sixth and returns the
		// first five. Eleven ASCII letters return the first ten. Input that fits is returned
		// whole.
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
		// Null or empty input counts as zero.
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

		// Fullwidth forms and general punctuation also pass, so a fullwidth Latin letter or a dash
		// counts as Chinese here.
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
		// Everything outside the class is removed, spaces and punctuation included, so "ab c-1"
		// becomes "abc1". The pattern is compiled again on every call.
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
		// The trimmed text is read before branching, so sure gets it without leading or trailing
		// spaces.
		editname=editText.getText().toString().trim();
		if (v == sure) {
			// Sure leaves the dialog open; the listener decides whether to dismiss, for example
			// after checking edname.
			listener.sure(this, editText, v,editname);
		} else if (v == cancel) {
			// Cancel dismisses first, then notifies.
			this.dismiss();
			listener.cancel(this, v);
		}else if (v==remove_text) {
			// Clearing the field also fires the TextWatcher, which hides the icon as well.
			editname="";
			editText.getText().clear();
			remove_text.setVisibility(View.GONE);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public interface OnCenterTitleItemCliclListener {
		void sure(CenterEditDialog dialog, EditText textview, View v,String edname);

		void cancel(CenterEditDialog dialog, View v);
	}
/**
 * 设置dialog背景
 */
	public void setWindowAlpa(boolean show) {

		// Animates the Activity window's alpha, not the dialog's: from 1 to 0.5 over 400 ms when
		// show is true, and back to 1 otherwise. The attributes are written on every frame.
		// Nothing happens below API 11.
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
