/*
 * A TextView subclass that adds no behavior of its own; each constructor only passes its arguments
 * to the matching TextView constructor.
 */
package com.sina.licaishi_library.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMediumTextView extends TextView{
	
	public MyMediumTextView(Context context) {
		super(context);
	}
	
	public MyMediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyMediumTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
