/*
 * Decodes a GIF resource into a Movie, sizes the view to the movie's frame and draws it scaled to
 * fit. While playing, onDraw works out the frame time from the uptime clock and asks for the next
 * animation frame; while paused, it redraws the stored currentTime. movieStart is the uptime at
 * which frame time zero was shown, and 0 means not started yet. The view starts paused, so
 * setPaused(false) must be called before it animates.
 */
package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF resource; setPaused(true) holds it on the current frame.
 */
public class GiftView extends View {
    private Movie movie;
    private boolean paused = true;
    private long movieStart;
    private int currentTime;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        currentTime = 0;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        if (this.paused && !paused) {
            // continue from the frame it was held on
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }
        this.paused = paused;
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        // A movie that reports no duration still loops over a 1000 ms span, which also keeps the
        // modulo below off a zero divisor.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // For example, with a duration of 800 ms and 2000 ms since movieStart, currentTime is
            // 400.
            currentTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentTime);
        // One scale fits both sides: a 100×50 movie in a 300×300 view is scaled by 3. Taking the
        // max with 1 keeps a zero-sized movie from dividing by zero.
        float scale = Math.min(getWidth() / (float) Math.max(movie.width(), 1), getHeight() / (float) Math.max(movie.height(), 1));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
