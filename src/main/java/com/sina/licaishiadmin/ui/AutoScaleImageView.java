/*
 * An ImageView that can size itself to a fixed width-to-height ratio taken from the
 * AutoScaleImageView XML attribute. When the ratio is positive, the height is derived from the
 * measured width. Otherwise it measures like a plain ImageView.
 */
package com.sina.licaishiadmin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.licaishiadmin.R;

/**
 * 自动适应绘图比例ImageView,按设置的宽高比例根据宽度计算高度
 * 当whRate<=0,效果等同于imageview
 */
public class AutoScaleImageView extends AppCompatImageView {
    private float whRate = -1;//传入类型为浮点数，等同于imgw/imgh

    public AutoScaleImageView(Context context) {
        this(context, null);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AutoScaleImageView);
        // Index 0 is the first attribute in the styleable. The default of -1 keeps normal
        // measuring when the attribute is absent.
        whRate = a.getFloat(0, -1);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (whRate <= 0)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // Only the width spec's size is used. The height spec and both modes are ignored, so
            // the ratio always wins over the parent's height.
            int imgW = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width divided by the ratio, truncated. For example, width 300 with
            // whRate 1.5 gives height 200.
            int imgH = (int)(imgW / whRate);
            setMeasuredDimension(imgW, imgH);
        }

    }

}
