/*
 * Loads a picture as a Bitmap with Glide, from a URL or from a local file, shows a placeholder in
 * the meantime, and draws the picture masked when it arrives. Each view tracks only one load: a
 * new load clears the previous target, so a late bitmap from the old load can't replace the newer
 * picture. The mask is drawn first into a fresh bitmap, and the picture is then painted over it
 * with SRC_IN, which keeps picture pixels only where the mask is opaque.
 */
package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Shows a picture cut to the shape of a chat bubble: the mask drawable gives the shape, the
 * placeholder shows while the picture loads.
 */
public class BubbleImageView extends AppCompatImageView {

    private CustomTarget<Bitmap> target;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url, int maskRes, int placeholderRes) {
        show(Glide.with(this).asBitmap().load(url), maskRes, placeholderRes);
    }

    public void loadLocal(String path, int maskRes, int placeholderRes) {
        show(Glide.with(this).asBitmap().load(new File(path)), maskRes, placeholderRes);
    }

    private void show(com.bumptech.glide.RequestBuilder<Bitmap> request, final int maskRes, int placeholderRes) {
        if (target != null) {
            Glide.with(this).clear(target);
        }
        // The placeholder is set before the request starts, so it stays up until onResourceReady
        // replaces it.
        setImageResource(placeholderRes);
        target = request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setImageBitmap(mask(resource, maskRes));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private Bitmap mask(Bitmap source, int maskRes) {
        Drawable mask = getContext().getResources().getDrawable(maskRes, null);
        // The result takes the picture's own pixel size and the mask drawable is stretched to
        // match, so a 200×300 picture gets a 200×300 bubble.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        mask.setBounds(0, 0, source.getWidth(), source.getHeight());
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        return result;
    }
}
