/*
 * Renders the current Overlay into an off-screen bitmap on a background thread and shows a copy of
 * that bitmap in onDraw. Size and padding changes recompute three frame rectangles (price, volume,
 * tech) and reallocate the bitmap under the Drawing lock. refresh() either wakes the looping
 * render thread or starts a one-shot one. The inner TouchEventPlus turns long press, horizontal
 * drag with fling, and two-finger pinch into overlay setPointF, setOffset and setScale calls. Each
 * call passes done=false while a gesture is in progress and done=true when it is committed.
 * Nothing draws or reacts to touch until a size has been set and init has run.
 */
package cn.com.galvevio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.com.galvevio.parser.DataUtil;

public class StockView extends View implements Runnable {
	private static final int FPS = 33;
	private Bitmap mBitmap = null;
	private Bitmap mDrawable = null;
	private Canvas mCanvas = null;
	private Paint mPaint = new Paint();
	private Overlay currentOverlay = null;
	private int orientation = 1;
	private Boolean overlayChanged = false;
	private TouchEventPlus mTouchEventPlus = null;
	private boolean isInit = false;
	private Thread mThread = null;
	/**
	 * Lock shared by the render thread and every method that changes frames or the overlay. It is
	 * also the monitor the render thread waits on, so notify() wakes it early.
	 */
	private Object Drawing = new Object();
	/**
	 * Marks a pending frame; set by refresh(), cleared by run() after drawing. looper is true only
	 * while attached, which keeps the render thread alive between frames.
	 */
	private boolean update = true;
	private boolean looper = false;
	private boolean hasVolume = true;
	/**
	 * Counts bitmap allocation attempts since the last resetBitmap; createBitmap gives up and
	 * returns null once it reaches 3.
	 */
	private int repeatNum = 0;
	private final int RefreshCurrentOverlay = 0;
	/**
	 * Delayed refresh requests posted from onDraw while overlayChanged is still set; clearOverlays
	 * drops any that are queued.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RefreshCurrentOverlay:
				refresh();
				break;
			}
		}
	};
	public StockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mPriceFrame = new Rect();
		mVolumeFrame = new Rect();
		mTechFrame = new Rect();
		enabled = true;
		getResources();
		// These assignments overwrite the static defaults, so every instance constructed sees 4, 8
		// and 14.
		FOCUS_POINT_MIDDLE_RADIUS = 8.0F;
		FOCUS_POINT_INSIDE_RADIUS = 4.0F;
		FOCUS_POINT_OUTSIDE_RADIUS = 14.0F;

		setLongClickable(true);

	}
	public StockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public StockView(Context context) {
		this(context, null);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 720 x 1280 spec keeps width 720 and caps height to 360.
		int w_set = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		int h_set = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		// height is capped at half the width when it would exceed the width
		if(h_set>w_set){
			h_set = w_set >> 1;
		}
		setMeasuredDimension(w_set,h_set);
	}
	@Override
	protected void onAttachedToWindow() {
		// The thread loops only while looper is true. Set it before starting so the first run()
		// does not exit right after one pass.
		looper = true;
		if (null != mThread) {
			mThread.interrupt();
		}
		mThread = new Thread(this);
		mThread.start();
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		looper = false;
		if (mThread != null) {
			mThread.interrupt();
		}
		super.onDetachedFromWindow();
	}
	

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Both this and onSizeChanged route here; setNewSize ignores an unchanged size, so
			// init runs once per actual resize.
			setNewSize(right - left, bottom - top);
		}
	}


	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setNewSize(w, h);
	}

	private int mWidth, mHeight;
	private void setNewSize(int width, int height) {
		if (mWidth != width || mHeight != height) {
			mWidth = width;
			mHeight = height;
			// Clearing isInit forces init() to recompute frames for the new size.
			isInit = false;
			init();
		}
	}
	private void init() {
		if (isInit) {
			return;
		}
		isInit = true;
		changeFrame(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom,
				mPaddingCenter);
	}
	private void changeFrame(int left, int top, int right, int bottom,
			int center) {
		synchronized (Drawing) {
			int frameRight = mWidth - right;
			// With no side padding, the bottom padding is halved below.
			Boolean noSidePadding = left == 0 && right == 0;
			int frameY;
			// With volume, the price frame ends at 70% of the height and ignores bottom padding.
			// Example: 400 x 200 with paddings 10,5,10,20 and center 6 gives price (10,5,390,140),
			// volume (10,146,390,180), tech (10,152,390,180). With left and right both 0, the
			// volume bottom becomes 190.
			if (hasVolume) {
				frameY = (int) (mHeight * 0.7);
			} else {
				frameY = mHeight - center - bottom;
			}
			mPriceFrame.set(left, top, frameRight, frameY);
			frameY += center;
			int l = left, t = frameY, r = frameRight;
			if(noSidePadding)
				bottom >>= 1;
			frameY = mHeight - bottom;
			mVolumeFrame.set(l, t, r, frameY);
			top = mVolumeFrame.top + center;
			// The tech frame shares the volume frame's horizontal span and bottom, starting a
			// further center pixels down.
			mTechFrame.set(l, top, r, mVolumeFrame.bottom);
			// The bitmap is reallocated only when the size differs. resetBitmap also resets
			// repeatNum, so createBitmap gets fresh attempts.
			if(mBitmap == null || mBitmap.getWidth() != mWidth
					|| mBitmap.getHeight() != mHeight) {
				resetBitmap();
				mCanvas = null;
				this.mBitmap = createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
				if (this.mBitmap != null) {
					this.mCanvas = new Canvas(mBitmap);
				}
			}
			if (currentOverlay != null) {
				// Flags the overlay so its next draw knows the frames moved.
				currentOverlay.showAreaChanged = true;
			}
		}
		refresh();
	}
	private void resetBitmap() {
		if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
			this.mBitmap.recycle();
			this.mBitmap = null;
		}
		if (this.mDrawable != null && !this.mDrawable.isRecycled()) {
			this.mDrawable.recycle();
			this.mDrawable = null;
		}
		repeatNum = 0;
	}
	private Bitmap createBitmap(int w, int h, Bitmap.Config config) {
		Bitmap bm = null;
		try {
			// The pre-increment allows two real attempts after each reset. The recursive retry on
			// OutOfMemoryError stops once the count reaches 3, and bm stays null.
			if (++repeatNum < 3) {
				bm = Bitmap.createBitmap(w, h, config);
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
			bm = createBitmap(w, h, config);
		}
		return bm;
	}
	@Override
	public void run() {
		// Runs until there is no pending frame and the view is detached. While attached it waits
		// up to FPS ms per pass or until notify() wakes it.
		while( (update || looper) ) {
			synchronized (Drawing) {
				if (update) {
					if (mCanvas != null && mBitmap != null) {
						try {
							synchronized (mBitmap) {
								drawFrame(mCanvas);
								// Copies the finished frame into mDrawable so onDraw on the UI
								// thread reads a snapshot while mBitmap is redrawn.
								mDrawable = Bitmap.createBitmap(mBitmap);
								postInvalidate();
								// Clearing this stops onDraw from scheduling further delayed
								// refreshes for this overlay change.
								overlayChanged = false;
							}
						} catch (Exception e) {
						}
					}
					update = false;
				}
				// When detached the block ends after one pass, so the loop exits once update is
				// false. An interrupt simply ends the wait and the loop re-checks its flags.
				if(looper){
					try {
					Drawing.wait(FPS);
					continue;
				} catch (InterruptedException e) {
				}
				}
			}
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap drawable = mDrawable;
		if (drawable != null) {
			synchronized (drawable) {
				try {
					canvas.drawBitmap(mDrawable, 0, 0, mPaint);
					// At most one delayed refresh is queued at a time. This keeps redrawing every
					// FPS ms until a rendered frame clears overlayChanged.
					if (overlayChanged && !mHandler.hasMessages(RefreshCurrentOverlay)) {
						mHandler.sendEmptyMessageDelayed(RefreshCurrentOverlay, FPS);
					}
				} catch (RuntimeException e) {
				}
			}
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored before the first layout; when disabled they are
		// refused.
		if (!isInit) {
			return true;
		}
		if(!enabled) return false;
		if (mTouchEventPlus == null) {
			mTouchEventPlus = new TouchEventPlus();
		}
		// The helper here only tracks long-press timing; gestures themselves are handled in
		// onTouchEvent.
		mTouchEventPlus.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isInit) {
			return true;
		}
		if(!enabled) return false;
		if (mTouchEventPlus == null) {
			mTouchEventPlus = new TouchEventPlus();
		}
		return mTouchEventPlus.onTouchEvent(event);
	}
	protected void drawFrame(Canvas canvas) {
		// Clears to transparent first, so an empty price frame leaves a blank bitmap.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (!mPriceFrame.isEmpty()) {
			drawOverlay(canvas);
		}
	}
	private void drawOverlay(Canvas canvas) {
		if (null != currentOverlay) {
			// The one-argument draw runs only when the two-argument draw returns true.
			if (currentOverlay.draw(canvas, this)) {
				currentOverlay.draw(canvas);
			}
		}
	}

	/**
	 * These three setters forward gesture results to the overlay only when it is enabled. Each
	 * then requests a redraw, holding Drawing so the render thread never draws mid-update.
	 */
	private void setPointF(PointF point, boolean done) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setPointF(point, done);
				refresh();
			}
		}
	}

	private void setOffset(float offset, boolean done) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setOffset(offset, done);
				refresh();
			}
		}
	}

	private void setScale(float scale, boolean done) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setScale(scale, done);
				refresh();
			}
		}
	}

	public void refresh() {
		if (!isInit) {
			return;
		}
		update = true;
		synchronized (Drawing) {
			Drawing.notify();
		}
		// An attached view already has a looping thread, which the notify above wakes. Otherwise a
		// short-lived thread renders the pending frame and exits.
		if (looper) {
			return;
		}
		if (mThread != null) {
			mThread.interrupt();
		}
		mThread = new Thread(this);
		mThread.start();
	}
	public void destory() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mDrawable != null && !mDrawable.isRecycled()) {
			mDrawable.recycle();
			mDrawable = null;
		}
		clearOverlays();
	}

	private Rect mPriceFrame;

	private Rect mVolumeFrame;

	public Rect mTechFrame;

	private boolean enabled;
	public static float FOCUS_POINT_INSIDE_RADIUS = 2;
	public static float FOCUS_POINT_MIDDLE_RADIUS = 4;
	public static float FOCUS_POINT_OUTSIDE_RADIUS = 7;

	public Rect getPriceFrame() {
		return mPriceFrame;
	}

	public Rect getVolumeFrame() {
		return mVolumeFrame;
	}

	public Rect getTechFrame() {
		return mTechFrame;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabling mid-gesture commits the gesture through end() so the overlay is not left with
		// an uncommitted offset, scale or point.
		if (!this.enabled && mTouchEventPlus != null
				&& mTouchEventPlus.mode != EventMode.NONE) {
			mTouchEventPlus.end();
		}
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	private int mPaddingLeft;
	private int mPaddingTop;
	private int mPaddingRight;
	private int mPaddingBottom;
	private int mPaddingCenter;
	
	public void setFramePadding(int left, int top, int right, int bottom,
			int center) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
		mPaddingCenter = center;

		// Before init the values are only stored; init() applies them when the first size arrives.
		if (!isInit) {
			return;
		}
		changeFrame(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom,
				mPaddingCenter);
	}
	public boolean isHasVolume() {
		return hasVolume;
	}
	public void setHasVolume(boolean hasVolume) {
		// Affects frame layout only at the next changeFrame, triggered by a size or padding
		// change.
		this.hasVolume = hasVolume;
	}
	public void setCurrentOverlay(Overlay overlay, int orientation) {
		synchronized (Drawing)  {
			// Nothing is reset when the same overlay and orientation are passed again, though a
			// redraw is still requested.
			if (currentOverlay != overlay || orientation != this.orientation) {
				clearOverlays();
				if (null != overlay) {
					// The new overlay is reset with the view's current enabled state before it
					// becomes current.
					overlay.reset(enabled);
				}
				overlayChanged = true;
				this.orientation = orientation;
				currentOverlay = overlay;
			}
		}
		postInvalidate();
		refresh();
	}
	public Overlay getCurrentOverlay() {
		return currentOverlay;
	}
	private void clearOverlays() {
		if (mTouchEventPlus != null) {
			// Cancels any fling, pending long press and velocity tracking so gestures from the
			// previous overlay cannot reach the new one.
			mTouchEventPlus.clear();
		}
		mHandler.removeMessages(RefreshCurrentOverlay);
		currentOverlay = null;
	}
	public Boolean isFocusColumn(){
		return null != currentOverlay && currentOverlay.focusColumn != -1;
	}
	public int getmWidth() {
		return mWidth;
	}
	private enum EventMode {
		NONE, LONG, DRAG, ZOOM
	}

	/**
	 * Gesture state machine: DOWN enters DRAG, a second pointer switches to ZOOM, and the
	 * long-press timer switches to LONG. MOVE events feed the current mode, and
	 * UP/CANCEL/POINTER_UP commit via end().
	 */
	private class TouchEventPlus {
		private PointF start = new PointF();
		private PointF pointer = new PointF();
		private PointF focusP = new PointF();
		/**
		 * Horizontal drag distance in pixels since the gesture started. It is positive when the
		 * finger moves left, and the fling animation also writes it.
		 */
		private float offset;
		private float distance;
		/**
		 * Ratio of initial to current pinch distance, reset to 1 after each committed zoom.
		 */
		private float scale = 1;
		private EventMode mode = EventMode.NONE;
		private Handler mHandler = new Handler();
		private boolean isLongPress = false;
		private float lastX,lastY;
		private MotionEvent lastEvent ;
		private SmoothScrollRunnable currentSmoothScrollRunnable;
		private int mTouchSlop;
		private int mMinimumVelocity;
		private int mMaximumVelocity;
		VelocityTracker mVelocityTracker;

		private final float mDeceleration;

		public TouchEventPlus() {
			ViewConfiguration configuration = ViewConfiguration.get(StockView.this.getContext());
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
			// fling deceleration in pixels/s^2 (gravity in inches/s^2 scaled to screen density)
			mDeceleration = getContext().getResources().getDisplayMetrics().density
					* 160f
					* 386.0878f
					* ViewConfiguration.getScrollFriction()
					* 4;
		}

		private void initVelocityTrackerIfNotExists() {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
		}

		private void recycleVelocityTracker() {
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
		public boolean dispatchTouchEvent(MotionEvent ev) {
			final int action = ev.getAction() & MotionEvent.ACTION_MASK;
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				isLongPress = false;
				lastEvent = ev;
				postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				// isLongPress acts as a "moved or fired" flag. Moving past the touch slop before
				// the timeout cancels the long-press timer.
				if (!isLongPress && ((Math.abs(x - lastX) > mTouchSlop) || (Math.abs(y - lastY) > mTouchSlop))) {
					isLongPress = true;
					removeCallbacks(mLongPressRunnable);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
				removeCallbacks(mLongPressRunnable);
				break;
			}
			
			
			return true;
		}
		public boolean onTouchEvent(MotionEvent event) {
			initVelocityTrackerIfNotExists();
			mVelocityTracker.addMovement(event);
			final int action = event.getAction() & MotionEvent.ACTION_MASK;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				stopFling();
				start.set(event.getX(), event.getY());
				mode = EventMode.DRAG;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_POINTER_UP:
				end();
				recycleVelocityTracker();
				mode = EventMode.NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Records the initial pinch distance that toZoom divides by, and commits the
				// stored focus point before zooming starts.
				start.set(event.getX(0), event.getY(0));
				pointer.set(event.getX(1), event.getY(1));
				distance = getDistance(pointer.x - start.x, pointer.y - start.y);
				setPointF(focusP, true);
				mode = EventMode.ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE with no mode, for example after a POINTER_UP ended the zoom while one
				// finger stays down, restarts a drag from the current position.
				if (mode == EventMode.NONE) {
					start.set(event.getX(), event.getY());
					mode = EventMode.DRAG;
				} else if (mode == EventMode.LONG) {
					toMove(event);
				} else if (mode == EventMode.DRAG) {
					toDrag(event);
				} else if (mode == EventMode.ZOOM) {
					toZoom(event);
				}
				break;
			}
			return true;
		}
		private void end() {
			if (mode == EventMode.LONG) {
				setPointF(focusP, true);
			} else if (mode == EventMode.DRAG) {
				final VelocityTracker velocityTracker = mVelocityTracker;
				// The velocity is in pixels per second, capped at the platform maximum. It is
				// negated for the fling because offset grows as the finger moves left.
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int initialVelocity = (int) velocityTracker.getXVelocity();
				if (
Math.abs(initialVelocity) > mMinimumVelocity) {
					fling(-initialVelocity, 10);
				} else {
					setOffset(offset, true);
				}
				// The offset is cleared after a fling starts because the runnable captured it as
				// startX.
				offset = 0;
			} else if (mode == EventMode.ZOOM) {
				setScale(scale, true);
				scale = 1;
			}
		}
		private void fling(int velocityX, float maxFlingVelocity) {
			if (currentSmoothScrollRunnable != null) {
				currentSmoothScrollRunnable.stop();
			}
			if (Math.abs(mDeceleration) > DataUtil.EPSILON) {
				final float deceleration = mDeceleration;
				// Example: velocity -3000 with deceleration 7400 gives duration -405, which
				// becomes 405 ms in the runnable. The distance is 9,000,000 / 14,800 = 608, so
				// from offset 120 the target is 120 - 608 = -488.
				final int duration = (int) (velocityX * 1000 / deceleration);
				final int offsetX = (int) (velocityX * velocityX / (deceleration + deceleration));
				final int startX = (int) offset;
				final int finalX;
				if (velocityX < 0) {
					finalX = startX - offsetX;
				} else {
					finalX = startX + offsetX;
				}
				currentSmoothScrollRunnable = new SmoothScrollRunnable(mHandler, startX, finalX, duration);
				mHandler.post(currentSmoothScrollRunnable);
			}
		}
		private void stopFling() {
			if (null != currentSmoothScrollRunnable) {
				currentSmoothScrollRunnable.stop();
			}
		}

		private void toMove(MotionEvent event) {
			focusP.set(event.getX(), event.getY());
			setPointF(focusP, false);
		}
		private void toDrag(MotionEvent event) {
			PointF end = new PointF();
			end.set(event.getX(), event.getY());
			// Example: a drag that started at x=300 and is now at 250 gives offset 50.
			offset = (start.x - end.x);
			setOffset(offset, false);
		}
		private void toZoom(MotionEvent event) {
			PointF start = new PointF();
			PointF pointer = new PointF();
			start.set(event.getX(0), event.getY(0));
			pointer.set(event.getX(1), event.getY(1));
			// The epsilon check avoids dividing by a zero distance when both pointers coincide.
			// Spreading fingers from 100 to 200 px gives scale 0.5.
			float d = getDistance(pointer.x - start.x, pointer.y - start.y);
			if (d > DataUtil.EPSILON) {
				scale = this.distance / d;
				setScale(scale, false);
			}
		}
		private float getDistance(float x, float y){
			return FloatMath.sqrt(x * x + y * y);
		}
		private void clear() {
			stopFling();
			// Also removes the runnable from the handler queue in case stop() was never reached.
			mHandler.removeCallbacks(currentSmoothScrollRunnable);
			removeCallbacks(mLongPressRunnable);
			recycleVelocityTracker();
			mode = EventMode.NONE;
		}
		final class SmoothScrollRunnable implements Runnable {
			static final int ANIMATION_FPS = 33;

			private final Interpolator interpolator;
			private final int scrollToX;
			private final int scrollFromX;
			private final Handler handler;

			private boolean continueRunning = true;
			private long startTime = -1;
			private final int duration;

			public SmoothScrollRunnable(Handler handler, int fromX, int toX,
					int d) {
				this.handler = handler;
				scrollFromX = fromX;
				scrollToX = toX;
				duration = Math.abs(d);
				interpolator = new DecelerateInterpolator();
			}
			@Override
			public void run() {
				long normalizedTime;
				if (startTime == -1) {
					startTime = System.currentTimeMillis();
					normalizedTime = 0;
				} else {
					if(duration > 0){
						normalizedTime = System.currentTimeMillis();
						normalizedTime -= startTime;
						// Progress is kept in per-mille as a long, clamped to 0..1000, then turned
						// into a 0..1 fraction for the interpolator.
						normalizedTime *= 1000;
						normalizedTime /= duration;
						normalizedTime = Math.max(Math.min(normalizedTime,
								1000L), 0);
					}else {
						normalizedTime = 0;
					}
				}
				// With the default DecelerateInterpolator, 1-(1-t)^2 at t=0.5 is 0.75. Example
				// from 120 to -488: deltaX = round(608 x 0.75) = 456, so offset = -336.
				final int deltaX = Math.round((scrollFromX - scrollToX)
						* interpolator
								.getInterpolation(normalizedTime / 1000f));
				offset = (scrollFromX - deltaX);
				// The runnable reposts itself every ANIMATION_FPS ms until it reaches the target
				// or is stopped. The final step commits with done=true and clears offset.
				if (continueRunning && scrollToX != offset) {
					handler.postDelayed(this, ANIMATION_FPS);
					setOffset(offset, false);
				} else {
					setOffset(offset, true);
					offset = 0;
				}
			}
			public void stop() {
				continueRunning = false;
				handler.removeCallbacks(this);
				// Stopping commits wherever the animation had reached, so a new touch starts from
				// a settled offset.
				setOffset(offset, true);
				offset = 0;
			}
		}
		private Runnable mLongPressRunnable = new Runnable() {

			@Override
			public void run() {
				
				// Once this fires, MOVE events move the focus point instead of dragging. The first
				// point is taken from the DOWN event stored in lastEvent.
				mode = EventMode.LONG;
				Vibrator vibrator = (Vibrator) StockView.this.getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
				vibrator.vibrate(20);
				toMove(lastEvent);
				if(null != currentOverlay && currentOverlay.getArea() == StockArea.AREA_CN){	
						collectUserClicks("tomovestockticker_cn");
				}
			}

		};
	}

	private StockViewClickListener viewClickListener;

	private Boolean collectUserClicks(String bt) {
		TextUtils.isEmpty(bt);
		return false;
	}


	public Boolean isLANDSCAPE() {
		// Compares against the platform landscape constant using the orientation last passed to
		// setCurrentOverlay.
		return Configuration.ORIENTATION_LANDSCAPE == orientation;
	}

	public void addViewClickListener(StockViewClickListener vc) {
		viewClickListener = vc;
	}

	public interface StockViewClickListener {
		void onTouchUp();
	}
}
