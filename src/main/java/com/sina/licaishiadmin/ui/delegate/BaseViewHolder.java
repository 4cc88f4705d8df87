/*
 * Wraps a RecyclerView item view with a per-holder cache of child views and a set of setters. Each
 * setter looks up a child by ID and returns the holder, so calls can be chained. A holder is built
 * either around an existing view or by inflating a layout against the given parent without
 * attaching it. Every setter goes through getView, so a child is found with findViewById once and
 * served from the cache afterwards. renderData is an empty hook for subclasses, and
 * EmptyViewHolder supplies placeholder holders.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Maps a view ID to its child view; getView fills it lazily and nothing clears it, which holds
     * because itemView stays fixed for the holder's life.
     */
    private SparseArray<View> mViews;
    private Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mViews = new SparseArray<View>();
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the view itself.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
        mViews = new SparseArray<View>();
    }

    public static BaseViewHolder createViewHolder(Context context, View itemView) {
        BaseViewHolder holder = new BaseViewHolder(context, itemView);
        return holder;
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent,
                                                  int layoutId) {
        BaseViewHolder holder = new BaseViewHolder(context, parent, layoutId);
        return holder;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An ID that is not found stores null, so the lookup runs again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        // strId is a string resource ID, not a number to display.
        view.setText(strId);
        return this;
    }
    public BaseViewHolder setHtmlText(int viewId, int resId,Object... args) {
        TextView view = getView(viewId);
        // The overload taking flags exists from API 24; older versions use the single-argument
        // form. args fill the resource's format placeholders before the HTML is parsed.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(mContext.getString(resId,args), Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(mContext.getString(resId, args)));
        }
        return this;
    }
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * color is an already resolved ARGB value, unlike the resource ID that setTextColor takes.
     */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // textColor is a color resource ID resolved through ContextCompat, so passing an ARGB
        // value here throws Resources.NotFoundException.
        view.setTextColor(ContextCompat.getColor(mContext, textColor));
        return this;
    }

    public BaseViewHolder setTextCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top,
                                                                      int right, int bottom) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            // A zero-length animation with fillAfter keeps the view drawn at the given alpha after
            // it ends.
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The OR keeps the existing paint flags while adding subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set first so the progress is not clamped to the old max; with an old max of 100,
        // progress 150 and max 200 would otherwise end at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or the cast fails.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 关于事件的
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }


    /**
     * Empty hook for subclasses that bind a whole item at once.
     */
    public void renderData(T item) {

    }


    /**
     * 空的ViewHolder
     */
    public static class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        //   仅仅是空布局
        public EmptyViewHolder(ViewGroup parent, Context context) {
            // parent is unused; the holder wraps a new bare View instead of an inflated layout.
            super(context, new View(context));
            // The RecyclerView attaches the view itself; GONE keeps it from taking space.
            itemView.setVisibility(View.GONE);
        }

        public EmptyViewHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }
    }
}
