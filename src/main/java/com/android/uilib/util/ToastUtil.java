/*
 * Shows a short toast centered on screen with a custom image-and-text view.
 */
package com.android.uilib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.uilib.R;

public class ToastUtil {


    /**
     * Overwritten on each showToast call with the latest toast's views.
     */
    private static CenterTextView textView_content;
    private static ImageView imageView;

    /**
     * 自定义的图片和文字，可以中间和下面文有图片
     *
     * @param context
     * @param msg
     * @param drawableId
     */
    public static void showToast(Context context, String msg, int drawableId) {
        // Inflates the layout and fills msg and drawableId before show(); drawableId must be a
        // valid drawable resource.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialogimage_layout, null);
        textView_content = (CenterTextView) view.findViewById(R.id.dialog_text);
        imageView = (ImageView) view.findViewById(R.id.dialog_image);
        Toast toast = new Toast(context);
        //设置toast会话出现的时间
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置toast会话出现在中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        textView_content.setText(msg);
        imageView.setImageResource(drawableId);
        toast.show();
    }


}
