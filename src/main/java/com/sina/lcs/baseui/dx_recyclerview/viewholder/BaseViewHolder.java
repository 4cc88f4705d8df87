/*
 * Caches the child views of one list item by id, so repeated lookups while binding avoid searching
 * the item's view tree again; the text and image setters go through that cache.
 */
package com.sina.lcs.baseui.dx_recyclerview.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 通过ViewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A miss triggers findViewById and stores the result, even null, but a stored null reads
        // back as a miss, so an id absent from the item is searched again each time.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }

    /**
     * @description 设置TextView的text
     */
    public void setText(int viewId, int text) {
        TextView tv = null;
        // Any failure, whether a missing view, a view of another type or an error from setText, is
        // rethrown as RuntimeException without the original cause.
        try {
            tv = (TextView) getView(viewId);
            // Here text is a string resource id, not a number to display.
            tv.setText(text);
        } catch (Exception e) {
            throw new RuntimeException("TextView is null");
        }

    }

    /**
     * @description 设置TextView的text
     */
    public void setText(int viewId, String text) {
        TextView tv = null;
        try {
            tv = (TextView) getView(viewId);
            tv.setText(text);
        } catch (Exception e) {
            throw new RuntimeException("TextView is null");
        }
    }

    /**
     * @description 设置ImageView的src
     */
    public void setImageResource(int viewId, int resId) {
        ImageView iv = null;
        try {
            iv = (ImageView) getView(viewId);
            iv.setImageResource(resId);
        } catch (Exception e) {
            throw new RuntimeException("ImageView is null");
        }

    }

    public View getConvertView() {
        return mConvertView;
    }
}
