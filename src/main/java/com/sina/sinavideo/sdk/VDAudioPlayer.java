/*
 * Audio playback front end that passes almost every call to the VDVideoViewController registered
 * for the context, and the constructor registers one if none exists yet. The first open creates a
 * player view through the controller, and the list overload hides that view inside an invisible
 * FrameLayout under the activity's content root before handing the list to the controller. Later
 * play, seek, pause and listener calls go to the same controller and do nothing when none is
 * found. release either calls release2 and drops the view while keeping the controller registered,
 * or calls release and unregisters it.
 */
package com.sina.sinavideo.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.sdk.data.VDSDKLogData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDAudioPlayer {
	private static final String TAG = "VDAudioPlayer";
	/**
	 * Context given at construction, used for controller lookups by the methods that take no
	 * context; addVideoView casts it to Activity.
	 */
	private Context mContext;
	/**
	 * Created by the first open and cleared by release(true), so the next open creates a new view.
	 */
	private ISinaVideoView mVideoView = null;

	/**
	 * Invisible container, created on first use, that holds the player view inside the activity
	 * layout.
	 */
	private FrameLayout hideViewGroup;

	public VDAudioPlayer(Context context) {
		mContext = context;
		registerController(context);
	}

	/**
	 * Registers a new controller only when none exists for this context, so an existing controller
	 * is reused.
	 */
	private void registerController(Context context) {
		if (VDVideoViewController.getInstance(context) == null) {
			VDVideoViewController
					.register(context, new VDVideoViewController((context)));
		}
	}

	private void unRegisterController(Context context) {
		VDVideoViewController.unRegister(context);
	}

	public void init() {
		VDVideoViewController.getInstance(mContext);
	}

	/**
	 * 播放音频，传入VideoListInfo
	 * 
	 * 
	 * @param context
	 * @param listInfo
	 */
	public void open(Context context, VDVideoListInfo listInfo) {
		// Clears the stored VID before each open.
		VDSDKLogData.getInstance().clearVID();
		// The view is created only on the first open, and later opens reuse it while updating only
		// the list.
		if (mVideoView == null) {
			mVideoView = VDVideoViewController.create(context);
			VDVideoViewController con = VDVideoViewController
					.getInstance(context);
			if (con != null) {
				con.setContext(context);
			}
		}
		initAudio();

		VDVideoViewController con = VDVideoViewController.getInstance(context);
		if (con != null) {
			con.setVideoList(listInfo);
		}
		// Adding the view only when it has no parent stops repeated opens from adding it twice,
		// which addView rejects for a view that already has a parent.
		if (((View) mVideoView).getParent() == null) {
			addVideoView(mVideoView);
		}

	}

	/**
	 * 播放音频，传入VideoInfo
	 * 
	 * 
	 * @param context
	 * @param info
	 */
	public void open(Context context, VDVideoInfo info) {
		VDSDKLogData.getInstance().clearVID();
		if (mVideoView == null) {
			mVideoView = VDVideoViewController.create(context);
			VDVideoViewController con = VDVideoViewController
					.getInstance(context);
			if (con != null) {
				con.setContext(context);
			}
		}
		initAudio();
		// Wraps the single item in a one-item list; unlike the list overload, this one does not
		// attach the view.
		VDVideoListInfo listInfo = new VDVideoListInfo();
		listInfo.addVideoInfo(info);
		VDVideoViewController con = VDVideoViewController.getInstance(context);

		if (con != null) {
			con.setVideoList(listInfo);
		}
	}

	/**
	 * 重置ListInfo
	 * 
	 * 
	 * @param context
	 * @param info
	 */
	public void reOpen(Context context, VDVideoListInfo info) {
		VDVideoViewController con = VDVideoViewController.getInstance(context);
		// Keeps the current item selected: if the current video sits at position 3 in the new
		// list, the index becomes 3, and if it is not found the index falls back to 0. The
		// controller must exist here.
		int currentIndex = info.getVideoInfoKey(con.getCurrentVideo());
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		con.setVideoList(info);
		info.setIndex(currentIndex);
	}

	public void play(int index) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);
		// Returns when open has not yet given the controller a list; with no controller at all,
		// the method falls through and does nothing.
		if (con != null && con.mVDVideoListInfo == null) {
			return;
		}

		initAudio();

		if (con != null) {
			con.playVideo(index);
		}

	}

	public void initAudio() {

	}

	/**
	 * 播放
	 * 
	 * 
	 * @param index
	 * @param mPosition
	 */
	public void play(int index, long mPosition) {
		play(index);
		// A positive position marks the item that play has just made current to seek once it
		// starts. Positions of 0 or below start from the beginning.
		if (mPosition > 0) {
			VDVideoViewController con = VDVideoViewController
					.getInstance(mContext);
			if (con != null) {
				con.getCurrentVideo().mNeedSeekTo = true;
			}
			if (con != null) {
				con.getCurrentVideo().mVideoPosition = mPosition;
			}
		}
	}

	/**
	 * Passing true calls release2 and keeps the controller registered, while false calls release
	 * and then unregisters the controller.
	 */
	public void release(boolean release2) {
		VDVideoViewController con = VDVideoViewController.getInstance(mContext);

		if (release2) {
			if (con != null) {
				con.release2();
			}
			mVideoView = null;
		} else if(con!=null){
			con.release();
		}
		if (!release2) {
			unRegisterController(mContext);
		}

	}

    public void start() {
        VDVideoViewController con = VDVideoViewController.getInstance(mContext);
        if (con != null) {
            con.start();
        }
    }

    public void pause() {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.pause();
		}
	}

	public void resume() {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.resume();
		}
	}

	public void stop() {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.stop();
		}

	}

	/**
	 * Audio API
	 */

	public VDVideoInfo getCurrentVideo() {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			return con.getCurrentVideo();
		}
		return null;
	}

	public void seekTo(long time) {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.seekTo(time);
		}

	}

	/**
	 * Passes rd to the controller unchanged.
	 */
	public void dragSoundSeekTo(int rd) {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.dragSoundSeekTo(rd);
		}

	}

	public boolean getIsPlaying() {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			return con.getIsPlaying();
		}
		return false;

	}

	public int getPlayerStatus() {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			return con.getPlayerStatus();
		}
		// Returns 0 when no controller is registered.
		return 0;

	}

	public void setCompletionListener(
			VDVideoExtListeners.OnVDVideoCompletionListener listener) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.getExtListener().setOnVDVideoCompletionListener(listener);
		}
	}

	public void setPreparedListener(VDVideoExtListeners.OnVDVideoPreparedListener listener) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.getExtListener().setOnVDVideoPreparedListener(listener);
		}

	}

	public void setErrorListener(VDVideoExtListeners.OnVDVideoErrorListener listener) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.getExtListener().setOnVDVideoErrorListener(listener);
		}

	}

	/**
	 * 设置解码信息回调
	 * 
	 * 
	 * @param listener 信息回调
	 */
	public void setInfoListener(VDVideoExtListeners.OnVDVideoInfoListener listener) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.getExtListener().setOnVDVideoInfoListener(listener);
		}

	}

	/**
	 * 设置播放进度回调
	 * 
	 * 
	 * @param listener 进度回调监听
	 */
	public void setOnProgressUpdateListener(VDVideoExtListeners.OnProgressUpdateListener listener) {

		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		if (con != null) {
			con.getExtListener().setOnProgressUpdateListener(listener);
		}

	}

	public VDVideoListInfo getListInfo() {
		VDVideoViewController con = VDVideoViewController
				.getInstance(mContext);

		VDVideoListInfo mindexListInfo = null;
		if (con != null) {
			mindexListInfo = con.getVideoList();

		}
		return mindexListInfo;
	}

    @SuppressWarnings("deprecation")
    private void addVideoView(ISinaVideoView sinaVideoView) {
        if (sinaVideoView == null) {
            return;
        }
		if (hideViewGroup == null) {
			hideViewGroup = new FrameLayout(mContext);
			hideViewGroup.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// INVISIBLE keeps the player view in the layout but not drawn, which suits audio-only
			// playback.
			hideViewGroup.setVisibility(View.INVISIBLE);
		}

		if (hideViewGroup.getParent() == null) {
			ViewGroup rootView = ((ViewGroup) (((ViewGroup) ((Activity) mContext)
					.findViewById(android.R.id.content)).getChildAt(0)));
			rootView.addView(hideViewGroup);
		}

		hideViewGroup.addView((View) sinaVideoView);

	}

    public void setVLive(String mStrPName) {
        VDVideoViewController con = VDVideoViewController
                .getInstance(mContext);

        if (con != null) {
            con.setVLive(mStrPName);
        }

    }
}
