/*
 * Shows a live-video header above a list. It inflates its layout when constructed, reads the
 * live-broadcast model in setVideoInfoData, and on openVideoWindow creates the player once, slides
 * it open and loads the live stream. While a broadcast is only scheduled, a per-second countdown
 * takes the place of playback, and when the countdown ends it asks a listener to reload the data.
 * Scroll offsets passed to videoScrollDeal move the player between this header, at full width, and
 * a separate small container. videoPlayStatus and totalOffsetY are the state that the open, close
 * and scroll paths share, and setVideoInfoData must run before openVideoWindow so that its fields
 * are filled.
 */
package com.sina.licaishiadmin.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.androids.animation.Animator;
import com.android.uilib.androids.animation.AnimatorListenerAdapter;
import com.android.uilib.androids.animation.ValueAnimator;
import com.android.uilib.widget.MaterialDialog;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.sina.licaishilibrary.util.LogUtil.LcsLog;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.VDVideoTimeTextView;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListView;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.NetworkUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The player is created lazily, so mVDVideoView stays null until openVideoWindow finds
 * canOpenVideo true. That null check is also what keeps initVideoView from running a second time.
 */
public class TradeTimeVideoView extends LinearLayout implements VDVideoExtListeners.OnVDVideoInsertADListener,  //定义片头广告事件监听接口
        VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoExtListeners.OnVDVideoPlaylistListener {        //定义飘窗图片的广告事件监听接口

    /**
     * Inflated layout that normally owns the player; the player is moved out of it into
     * mSmallVideo and back again as the list scrolls.
     */
    private LinearLayout videoRootLayout;
    public VDVideoView mVDVideoView=null;
    private Activity mContext;
    /**
     * Whole live area inside the inflated layout; setVideoInfoData hides it when there is nothing
     * to show.
     */
    private View rl_lcs_home;
    public ImageView iv_start, iv_close_video;
    public FrameLayout fl_start;
    public TextView tv_next_remaining_time;
    /**
     * Sum of the scroll deltas since the player was last opened or closed, compared against
     * tvHeight to decide between the large and the small player.
     */
    private int totalOffsetY;

    /**
     * The list is scrolled back to its top when the player opens, so the header becomes visible.
     */
    private RecyclerView mRecyclerView;
    /**
     * External container that receives the player while the list is scrolled past the header.
     */
    private LinearLayout mSmallVideo;

    /**
     * Scroll threshold in pixels, taken from openVideoWindow the first time it builds the player;
     * until then it keeps its default of zero.
     */
    private int tvHeight;

    /**
     * Set only by setVideoInfoData; openVideoWindow builds the player only when this is true.
     */
    private boolean canOpenVideo;
    private String p_uid;
    private String liveId;
    private String liveImage;
    /**
     * Milliseconds until the next scheduled broadcast. It is set to zero when a broadcast is live,
     * and it is left unchanged when the schedule time is missing or cannot be parsed.
     */
    private long remainingTime;
    public CountDownTimer countDownTimer;
    /**
     * True while a countdown is showing. The start and close click handlers check it so the cover
     * cannot start playback before the broadcast begins.
     */
    private boolean isRemainingTimeStatus = false;

    public static final int NO_PLAYING = 0;
    public static final int MAX_PLAYING = 1;
    public static final int MIN_PLAYING = 2;
    /**
     * NO_PLAYING means closed, MAX_PLAYING means shown in this header, and MIN_PLAYING means moved
     * into mSmallVideo. Each open, close and scroll method checks this value before it acts.
     */
    public int videoPlayStatus = NO_PLAYING;

    private MaterialDialog alterDialog;

    private OnVideoOpenOrCloseListener mOnVideoOpenOrCloseListener;
    private OnRefreshVideoInfoListener onRefreshVideoInfoListener;

    private static final String TAG = "TradeTimeVideoView";

    /**
     * The constructor only inflates the layout. The player, its click handlers and tvHeight are
     * set up later in openVideoWindow.
     */
    public TradeTimeVideoView(Activity context, RecyclerView mRecyclerView, LinearLayout mSmallVideo) {
        super(context);
        this.mContext = context;
        this.mRecyclerView = mRecyclerView;
        this.mSmallVideo = mSmallVideo;
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added as this view's only child, so its
        // own layout params are not applied from a parent.
        videoRootLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headviewtv, null);
        addView(videoRootLayout);
        rl_lcs_home = videoRootLayout.findViewById(R.id.rl_lcs_home);
    }

    /**
     * Finds the player widgets, fills the cover image and wires the start and close buttons.
     * openVideoWindow calls it at most once, because afterwards mVDVideoView is no longer null.
     */
    private void initVideoView(String liveImage, int tvHeight) {

        ImageView adFrameImageView = (ImageView) videoRootLayout.findViewById(R.id.adFrameImageView);
        adFrameImageView.setVisibility(GONE); //先隐藏广告图片控件

        //隐藏视频播放时间
        VDVideoTimeTextView playerTime1 = (VDVideoTimeTextView) videoRootLayout.findViewById(R.id.playerTime1);
        VDVideoTimeTextView timeTextView = (VDVideoTimeTextView) videoRootLayout.findViewById(R.id.timeTextView);
        playerTime1.setVisibility(INVISIBLE);
        timeTextView.setVisibility(INVISIBLE);

        mVDVideoView = (VDVideoView) videoRootLayout.findViewById(R.id.vv1);

        tv_next_remaining_time = (TextView) videoRootLayout.findViewById(R.id.tv_next_remaining_time);
        // The countdown text is shown only when openVideoWindow has just decided that a broadcast
        // is scheduled but not yet started.
        tv_next_remaining_time.setVisibility(isRemainingTimeStatus? VISIBLE : GONE);
        fl_start = (FrameLayout) videoRootLayout.findViewById(R.id.fl_start);
        iv_start = (ImageView) videoRootLayout.findViewById(R.id.iv_start);

        if (!TextUtils.isEmpty(liveImage))
            ImageLoader.getInstance().displayImage(liveImage, iv_start);

        // The cover is hidden before the network check, so it disappears even when the toast
        // reports that there is no connection. Playback starts only if a live id was stored, and
        // on a mobile connection the user must confirm in a dialog first.
        iv_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRemainingTimeStatus) {
                    fl_start.setVisibility(GONE);
                    if (NetworkUtils.isConnected(mContext)) {
                        if (!TextUtils.isEmpty(liveId)) {
                            // On a mobile connection the dialog's positive button plays the stream
                            // and the negative button only dismisses the dialog, so the cover
                            // stays hidden either way.
                            if (NetworkUtils.isMobile(mContext)) {
                                alterDialog = new MaterialDialog(mContext);
                                alterDialog.setTitle(R.string.lcs_live_dialog_alter);
                                alterDialog.setMessage(R.string.lcs_live_dialog_alter_msg);
                                alterDialog.setPositiveButton(R.string.lcs_live_dialog_position, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alterDialog.dismiss();
                                        mVDVideoView.play(0);
                                    }
                                });
                                alterDialog.setNegativeButton(R.string.lcs_live_dialog_negative, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alterDialog.dismiss();
                                    }
                                });
                                alterDialog.show();
                            } else {
                                mVDVideoView.play(0);
                            }
                        }
                    } else {
                        ToastUtil.showMessage(mContext, getResources().getString(R.string.lcs_live_toast_msg));
                    }
                }
            }
        });

        // The close button is looked up inside the player view instead of the root layout, so it
        // moves with the player when the player is shown in the small container.
        iv_close_video = (ImageView) mVDVideoView.findViewById(R.id.iv_close_video);
        iv_close_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the player whichever state it is in, then hides the cover if no countdown
                // is running.
                startCloseVideo();
                if (!isRemainingTimeStatus) {
                    if (fl_start.getVisibility() == VISIBLE) {
                        fl_start.setVisibility(GONE);
                    }
                }
            }
        });

        // The player is told which parent holds it. Every later move between containers repeats
        // this call with the new parent.
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

        this.tvHeight = tvHeight;
    }

    /**
     * Cancels any timer already running before starting a new one, so only one countdown updates
     * the text at a time. The text is drawn once immediately, because the first tick may not
     * arrive until the next second.
     */
    public void startRemainingTime(long timestamp) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setRemainingTime(timestamp);
        tv_next_remaining_time.setVisibility(VISIBLE);
        // Counts down from the given number of milliseconds and ticks once per second. When it
        // finishes it hides the text, drops the timer and asks the listener to reload the data so
        // that the live state can be shown.
        countDownTimer = new CountDownTimer(timestamp, 1000) {
            @Override
            public void onTick(long l) {
                setRemainingTime(l);
            }
            @Override
            public void onFinish() {
                tv_next_remaining_time.setVisibility(GONE);
                countDownTimer.cancel();
                countDownTimer = null;
                if (onRefreshVideoInfoListener != null) {
                    onRefreshVideoInfoListener.onRefreshVideoInfo();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Formats the remaining milliseconds as hours, minutes and seconds when under one day, and as
     * a day count otherwise. Digits are drawn white at 16dp and unit characters light grey at
     * 12dp.
     */
    private void setRemainingTime(long endTime) {
        // 先截断为整秒再参与计算
        float totalSeconds = endTime / 1000;
        long hours;
        long minutes;
        long seconds;
        // Hours come from whole seconds. For example, 3725500 ms truncates to 3725 s, which gives
        // 1 hour.
        hours = (long) (totalSeconds / 3600f);
        // Under one day the hours are at most 23, so every field is two characters after zero
        // padding, and the fixed span offsets below depend on that.
        if (totalSeconds / 86400f < 1) {
            String hours_str = "";
            String minutes_str = "";
            String seconds_str = "";
            if (hours < 10) {
                hours_str = "0" + hours;
            } else {
                hours_str += hours;
            }
            // Continuing the example, 3725 % 3600 = 125 and 125 / 60 gives 2 minutes, while 125 %
            // 60 gives 5 seconds.
            minutes = (long) (totalSeconds % 3600f / 60f);
            if (minutes < 10) {
                minutes_str = "0" + minutes;
            } else {
                minutes_str += minutes;
            }
            seconds = (long) (totalSeconds % 3600f % 60f);
            if (seconds < 10) {
                seconds_str = "0" + seconds;
            } else {
                seconds_str += seconds;
            }
            // The example becomes "01 时 02 分 05 秒". The digit pairs sit at 0–2, 5–7 and 10–12, and
            // the unit characters at 3, 8 and 13.
            String timeText = hours_str + " " + "时" + " " + minutes_str + " " + "分" + " " + seconds_str + " " + "秒";
            SpannableString timeText_sp = new SpannableString(timeText);
            timeText_sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(12, true), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.light_grey)), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(16, true), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(12, true), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.light_grey)), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(16, true), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(12, true), 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.light_grey)), 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_next_remaining_time.setText(timeText_sp);
        } else {
            // The cast applies to totalSeconds before the division, so days are counted in whole
            // integers. For example, 172800 s gives 2, which is shown as "02 天".
            long num_days = (int) totalSeconds / 86400;
            String days_str = num_days + "";
            if (days_str.length() < 2) {
                days_str = "0" + days_str + " " + "天";
            } else {
                days_str += " " + "天";
            }
            SpannableString timeText_sp = new SpannableString(days_str);
            // Spans cover 0–2 for a two-digit day count and 3–4 for the unit character.
            timeText_sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new AbsoluteSizeSpan(12, true), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeText_sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.light_grey)), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_next_remaining_time.setText(timeText_sp);
        }
    }

    public void setOnRefreshVideoInfoListener(OnRefreshVideoInfoListener onRefreshVideoInfoListener) {
        this.onRefreshVideoInfoListener = onRefreshVideoInfoListener;
    }

    /**
     * Turns the model into the header's state. A null model, or is_display "0", hides the area and
     * blocks opening. Otherwise the state depends on which of the online and next planners is
     * present.
     */
    public void setVideoInfoData(VMLCSLiveVideoInfoModel videoInfoModel) {
        if (videoInfoModel != null) {
            if ("0".equals(videoInfoModel.getIs_display())) {  //0为无直播
                //隐藏此区域
                rl_lcs_home.setVisibility(GONE);
                canOpenVideo = false;
            } else {
                // When neither planner is present, the area is hidden and canOpenVideo is cleared,
                // just as when there is no broadcast.
                if (videoInfoModel.getOnline_play_planner() == null && videoInfoModel.getNext_play_planner() == null) {
                    rl_lcs_home.setVisibility(GONE);
                    canOpenVideo = false;
                } else {    //有一个不为空
                    // Only a live broadcast: the countdown is cleared and the planner id comes
                    // from the online planner. A field that is empty in the model keeps its
                    // previous value rather than being cleared.
                    if (videoInfoModel.getOnline_play_planner() != null && videoInfoModel.getNext_play_planner() == null) {
                        rl_lcs_home.setVisibility(VISIBLE);
                        // liveid must parse as a decimal integer. A non-numeric value throws
                        // NumberFormatException here, and zero or a negative value leaves the
                        // previous liveId in place.
                        if (!TextUtils.isEmpty(videoInfoModel.getLiveid()) && Integer.parseInt(videoInfoModel.getLiveid()) > 0) {
                            liveId = videoInfoModel.getLiveid();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getImage())) {
                            liveImage = videoInfoModel.getImage();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getP_uid())) {
                            p_uid = videoInfoModel.getOnline_play_planner().getP_uid();
                        }
                        remainingTime = 0;
                        canOpenVideo = true;
                    } else if (videoInfoModel.getOnline_play_planner() == null && videoInfoModel.getNext_play_planner() != null) {
                        rl_lcs_home.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(videoInfoModel.getLiveid()) && Integer.parseInt(videoInfoModel.getLiveid()) > 0) {
                            liveId = videoInfoModel.getLiveid();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getImage())) {
                            liveImage = videoInfoModel.getImage();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getNext_time())) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startDate;
                            Date endDate;
                            try {
                                startDate = sdf.parse(videoInfoModel.getNext_time());
                                endDate = sdf.parse(LCSApp.getInstance().getSys_time());
                                // For example, a next time of 10:00:00 against a server time of
                                // 09:30:00 on the same day gives 1800000 ms. A start time already
                                // past gives a negative value, which openVideoWindow treats as no
                                // countdown.
                                remainingTime = startDate.getTime() - endDate.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getP_uid())) {
                            p_uid = videoInfoModel.getNext_play_planner().getP_uid();
                        }
                        canOpenVideo = true;
                    } else if (videoInfoModel.getOnline_play_planner() != null && videoInfoModel.getNext_play_planner() != null) {
                        rl_lcs_home.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(videoInfoModel.getLiveid()) && Integer.parseInt(videoInfoModel.getLiveid()) > 0) {
                            liveId = videoInfoModel.getLiveid();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getImage())) {
                            liveImage = videoInfoModel.getImage();
                        }
                        if (!TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getP_uid())) {
                            p_uid = videoInfoModel.getOnline_play_planner().getP_uid();
                        } else if (!TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getP_uid())) {   //预告
                            p_uid = videoInfoModel.getNext_play_planner().getP_uid();
                        }
                        remainingTime = 0;
                        canOpenVideo = true;
                    }
                }
            }
        } else {    //整个区域没数据
            rl_lcs_home.setVisibility(GONE);
            canOpenVideo = false;
        }
    }

    /**
     * The countdown flag must be set before initVideoView reads it for the countdown text. The
     * player is built and slid open without autoplay, then given the live stream and, if a
     * broadcast is still ahead, a countdown.
     */
    public void openVideoWindow(int tvHeight) {
        // Any value of zero or less, including a schedule time already passed, leaves the
        // countdown off.
        if (remainingTime > 0) {
            isRemainingTimeStatus = true;
        } else {
            isRemainingTimeStatus = false;
        }

        // Runs only on the first call that finds opening allowed. Later calls skip straight to
        // reloading the stream and restarting the countdown.
        if (canOpenVideo && mVDVideoView == null) {
            initVideoView(liveImage, tvHeight);
            startOpenVideo(false);
        }
        // setVideoData needs mVDVideoView. If the view was never created because canOpenVideo was
        // false, this call is skipped.
        if (!TextUtils.isEmpty(liveId) && mVDVideoView != null) {
            setVideoData(liveId);
        }
        // startRemainingTime cancels any timer already running, so calling openVideoWindow again
        // restarts the countdown rather than running a second one.
        if (isRemainingTimeStatus && remainingTime > 0) {
            startRemainingTime(remainingTime);
        }
    }

    /**
     * Wraps the program id in a single-entry live playlist, shows it in the playlist widget when
     * the layout has one, and opens it in the player without starting playback.
     */
    private void setVideoData(String mVMSProgram_id) {
        VDVideoListInfo videoListInfo = new VDVideoListInfo();
        VDVideoInfo videoInfo = new VDVideoInfo();
        videoInfo.mTitle = "视频直播";
        videoInfo.mVMSProgram_id = mVMSProgram_id;
        videoInfo.mIsLive = true;
        videoListInfo.addVideoInfo(videoInfo);
        VDVideoPlayListView vdVideoPlayListView = (VDVideoPlayListView) videoRootLayout.findViewById(R.id.play_list_view);
        if (vdVideoPlayListView != null) {
            vdVideoPlayListView.onVideoList(videoListInfo);
        }
        mVDVideoView.open(mContext, videoListInfo);
    }

    /**
     * While closed, this opens the player and plays after a network check, asking first on a
     * mobile connection. Once the player is open, the same click opens the planner's page for
     * p_uid instead.
     */
    public void onClickOpenVideo() {
        if (videoPlayStatus == NO_PLAYING) {
            if (NetworkUtils.isConnected(mContext)) {
                if (NetworkUtils.isMobile(mContext)) {
                    showAlterDialog(true);
                } else {
                    startOpenVideo(true);
                }
            } else {
                ToastUtil.showMessage(mContext, getResources().getString(R.string.lcs_live_toast_msg));
            }
        } else {
            turn2PlannerActivity(p_uid);
        }
    }

    /**
     * Starts the other app's activity through an action string, with p_uid as an extra. The
     * download dialog is shown with true if that start throws and with false if the package is not
     * installed.
     */
    private void turn2PlannerActivity(String p_uid) {
        if (LcsUtil.checkPackageIsExist(mContext, "com.sina.licaishi")) {   //判断有没有安装我们的App
            try {
                Intent intent = new Intent("com.sina.licaishi.ui.activity.LcsFlexibleSpaceActivity");
                intent.putExtra("p_uid", p_uid);
                mContext.startActivity(intent);
            } catch (Exception e) {
                LcsUtil.showDownloadDialog(mContext, true);
            }
        } else {
            LcsUtil.showDownloadDialog(mContext, false);
        }
    }

    public void setmOnVideoOpenOrCloseListener(OnVideoOpenOrCloseListener mOnVideoOpenOrCloseListener) {
        this.mOnVideoOpenOrCloseListener = mOnVideoOpenOrCloseListener;
    }

    /**
     * Acts only from NO_PLAYING. It starts with a bottom padding of minus 240dp so that the 240dp
     * player is hidden, then animates the padding back to zero over 600 ms to reveal it.
     */
    public void startOpenVideo(boolean playVideo) {
        if (videoPlayStatus == NO_PLAYING) {
            setPadding(0, 0, 0, -((int) DensityUtil.convertDpToPixels(mContext, 240f)));
            mVDVideoView.setVisibility(VISIBLE);
            // Scrolling to the top brings the header back into view before it expands.
            mRecyclerView.smoothScrollToPosition(0);

            if (!TextUtils.isEmpty(liveId)) {
                if (playVideo) {
                    mVDVideoView.play(0);
                }
            }

            // The animated value v runs from 0 to 240 and the padding is −(240 − v) dp. For
            // example, at v = 120 the padding is −120dp, so half the player shows.
            ValueAnimator mHeaderValueAnimator = ValueAnimator.ofFloat(0, 240);
            mHeaderValueAnimator.setDuration(600).start();
            mHeaderValueAnimator.setInterpolator(new DecelerateInterpolator());
            mHeaderValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPadding(0, 0, 0, -((int) DensityUtil.convertDpToPixels(mContext, (240 - (Float) animation.getAnimatedValue()))));
                }
            });
            mHeaderValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once fully open, the scroll offset restarts from zero and the header's
                    // height is fixed at 292dp.
                    totalOffsetY = 0;
                    videoPlayStatus = MAX_PLAYING;
                    getLayoutParams().height = (int) DensityUtil.convertDpToPixels(mContext, 292);
                    if (mOnVideoOpenOrCloseListener != null)
                        mOnVideoOpenOrCloseListener.videoOpened();
                }
            });
        }
    }

    /**
     * Closes the player from either open state and reports videoClosed when done. From NO_PLAYING
     * it does nothing.
     */
    public void startCloseVideo() {
        if (videoPlayStatus == MAX_PLAYING) {
            // 大屏幕处于播放状态
            if (mVDVideoView.getIsPlaying()) {
                mVDVideoView.onPause();
                mVDVideoView.onStop();
                mVDVideoView.stop();
            }

            getLayoutParams().height = LayoutParams.MATCH_PARENT;

            // This reverses the opening animation: the padding goes from 0 to −240dp over 600 ms
            // with acceleration, and the player is hidden and the padding cleared only at the end.
            ValueAnimator mHeaderValueAnimator = ValueAnimator.ofFloat(240, 0);
            mHeaderValueAnimator.setDuration(600).start();
            mHeaderValueAnimator.setInterpolator(new AccelerateInterpolator());
            mHeaderValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPadding(0, 0, 0, -((int) DensityUtil.convertDpToPixels(mContext, (240 - (Float) animation.getAnimatedValue()))));
                }
            });
            mHeaderValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mVDVideoView.setVisibility(GONE);
                    setPadding(0, 0, 0, 0);
                    videoPlayStatus = NO_PLAYING;
                    totalOffsetY = 0;
                    if (mOnVideoOpenOrCloseListener != null)
                        mOnVideoOpenOrCloseListener.videoClosed();
                }
            });
        } else if (videoPlayStatus == MIN_PLAYING) {
            // 小屏幕处于开启，关闭小屏幕
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mVDVideoView, "scaleX",
                    new float[]{1.0F, 0.0F});
            scaleXAnim.setDuration(600);
            scaleXAnim.start();

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mVDVideoView, "scaleY",
                    new float[]{1.0F, 0.0F});
            scaleYAnim.setDuration(600);
            scaleYAnim.start();
            scaleYAnim.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    // Stops playback, restores the scale to 1 for the next time the player is
                    // shown, and moves the player back into the header at full width and 240dp
                    // height.
                    if (mVDVideoView.getIsPlaying()){
                        mVDVideoView.onPause();
                        mVDVideoView.onStop();
                        mVDVideoView.stop();
                    }
                    mVDVideoView.setVisibility(GONE);
                    mVDVideoView.setScaleX(1.0F);
                    mVDVideoView.setScaleY(1.0F);

                    mSmallVideo.removeView(mVDVideoView);
                    mSmallVideo.setVisibility(GONE);

                    videoRootLayout.addView(mVDVideoView);
                    getLayoutParams().height = LayoutParams.MATCH_PARENT;

                    // The player must be told about its new parent after each move between
                    // containers.
                    mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVDVideoView.getLayoutParams();
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = (int) DensityUtil.convertDpToPixels(mContext, 240f);
                    mVDVideoView.setLayoutParams(lp);

                    totalOffsetY = 0;
                    videoPlayStatus = NO_PLAYING;
                    if (mOnVideoOpenOrCloseListener != null)
                        mOnVideoOpenOrCloseListener.videoClosed();
                }
            });
        }
    }

    private void showAlterDialog(final boolean isPlayVideo) {
        alterDialog = new MaterialDialog(mContext);
        alterDialog.setTitle(R.string.lcs_live_dialog_alter);
        alterDialog.setMessage(R.string.lcs_live_dialog_alter_msg);
        alterDialog.setPositiveButton(R.string.lcs_live_dialog_position, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.dismiss();
                startOpenVideo(isPlayVideo);
            }
        });
        alterDialog.setNegativeButton(R.string.lcs_live_dialog_negative, new OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.dismiss();
            }
        });
        alterDialog.show();
    }

    /**
     * Feeds the list's scroll deltas into totalOffsetY while the player is visible and open.
     * Crossing tvHeight moves the player into the 210×120dp small container, and dropping back
     * below it returns the player to the header.
     */
    public void videoScrollDeal(int dy) {
        if (mVDVideoView!=null && mVDVideoView.getVisibility() == VISIBLE && videoPlayStatus != NO_PLAYING) {
            LcsLog.e(totalOffsetY + "");

            // A negative running total is clamped to zero before the new delta is added, so
            // over-scrolling upward cannot push the threshold further away.
            if (totalOffsetY < 0) totalOffsetY = 0;

            totalOffsetY += dy;

            // For example, with tvHeight 600, deltas of 400 and then 250 reach 650 and move the
            // player to the small container. A later −100 brings the total to 550 and moves it
            // back.
            if (totalOffsetY >= tvHeight) {
                // Removing the player lowers the child count, and the move happens only while the
                // count is above two, so further scrolling past the threshold does not try to move
                // the player again.
                if (videoRootLayout.getChildCount() > 2) {
                    videoRootLayout.removeView(mVDVideoView);
                    mSmallVideo.addView(mVDVideoView);
                    mSmallVideo.setVisibility(VISIBLE);

                    mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVDVideoView.getLayoutParams();
                    lp.width = (int) DensityUtil.convertDpToPixels(mContext, 210);
                    lp.height = (int) DensityUtil.convertDpToPixels(mContext, 120);
                    mVDVideoView.setLayoutParams(lp);
                    videoPlayStatus = MIN_PLAYING;
                }
            } else {
                // The small container holds the player only after a move, so this check stops
                // every scroll below the threshold from re-adding the player to the header.
                if (mSmallVideo.getChildCount() > 0) {
                    mSmallVideo.removeView(mVDVideoView);
                    mSmallVideo.setVisibility(GONE);

                    videoRootLayout.addView(mVDVideoView);

                    mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVDVideoView.getLayoutParams();
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = (int) DensityUtil.convertDpToPixels(mContext, 240);
                    mVDVideoView.setLayoutParams(lp);
                    videoPlayStatus = MAX_PLAYING;
                }
            }
        }
    }

    /**
     * Told when the open animation has finished and when either close path has finished.
     */
    public interface OnVideoOpenOrCloseListener {
        void videoOpened();
        void videoClosed();
    }
    /**
     * Called when a countdown reaches zero, so the owner can fetch fresh broadcast data and call
     * setVideoInfoData again.
     */
    public interface OnRefreshVideoInfoListener {
        void onRefreshVideoInfo();
    }

    @Override
    public void onPlaylistClick(VDVideoInfo videoInfo, int i) {
        if (videoInfo == null) {
            Log.e(TAG, "info is null");
        }
    }

    @Override
    public void onInsertADClick(VDVideoInfo videoInfo) {
        Toast.makeText(mContext, "插入广告被点击了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInsertADStepOutClick(VDVideoInfo videoInfo) {
        Toast.makeText(mContext, "去掉广告被点击了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFrameADPrepared(VDVideoInfo videoInfo) {
        Toast.makeText(mContext, "开始换图", Toast.LENGTH_LONG).show();
    }

}
