/*
 * Renders a voice message in a circle detail list and plays it when tapped. The constructor sets
 * the bubble size limits and builds one audio player per holder, which it registers with the
 * shared CircleDetailItemManager. renderData points that player at the message's remote or local
 * audio and widens the bubble in proportion to the clip length. A tap pauses whichever other
 * player the manager holds as current, records this one and toggles playback. The player callbacks
 * drive the frame animation and the unplayed red dot, and onPlay reads back the model that
 * renderData stored in itemView's tag.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.view.RelativeInclude;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MediaModel;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.MediaUtils;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;

public class CircleDetailVoiceViewHolder extends CircleDetailBaseViewHolder {

    /**
     * Created once per holder in the constructor and reused for every message bound to it;
     * renderData only changes its source.
     */
    private AudioPlayer mAudioPlayer;
    //默认padding转换
    private int mOriginPaddingLeftOrRight;
    /**
     * Largest padding the bubble can grow to, reached at a duration of 60; it stays 0 if the
     * constructor fails before computing it.
     */
    private int mMaxPadding;
    public CircleDetailVoiceViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        try {
            // Frame setup runs only when the item view is a RelativeInclude; any other item view
            // leaves the content icon without animation drawables.
            if (mItemView instanceof RelativeInclude) {
                final RelativeInclude include = (RelativeInclude) mItemView;
                include.setAnchorLayoutId(R.id.fl_circle_detail_content);
                include.setCustomLayoutId(R.id.ll_circle_detail_voice_content);
                FrameAnimationImageView frameAnimationImageView = getView(R.id.iv_circle_detail_content);
                ArrayList<Integer> integers = new ArrayList<>();
                // Frames play in the order 3, 1, 2, and the animation duration is set to 500.
                integers.add(R.drawable.lcs_circle_voice_play_right_3);
                integers.add(R.drawable.lcs_circle_voice_play_right_1);
                integers.add(R.drawable.lcs_circle_voice_play_right_2);
                frameAnimationImageView.setDrawables(integers);
                frameAnimationImageView.setAnimationDuration(500);
            }
            mAudioPlayer = getAudioPlayer(getContext());

            int widthOffset = (int) DensityUtil.convertDpToPixels(getContext(), 60) * 2;
            // The cast requires the holder's context to be an Activity. Otherwise the
            // ClassCastException is caught below, both padding fields stay 0 and the click
            // listeners are never attached.
            int maxWith = DensityUtil.getScreenWidth((Activity)getContext()) - widthOffset;


            // Only this bitmap's width is used, to reserve the icon's space in the padding budget.
            Bitmap localBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.lcs_circle_voice_play_left_3);
            int width = localBitmap.getWidth();
            mOriginPaddingLeftOrRight = (int) DensityUtil.convertDpToPixels(getContext(), 16);
            int iconDuration = (int) DensityUtil.convertDpToPixels(getContext(), 42);
            // Example: a 1080 px screen at density 3 gives a max width of 1080 - 360 = 720.
            // Subtracting 48 px default padding, a 60 px icon and 126 px leaves 486 px.
            mMaxPadding = maxWith - mOriginPaddingLeftOrRight -width - iconDuration;
            setOnClickListener(R.id.iv_circle_detail_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // Pausing the previously recorded player before recording this one keeps a
                        // single voice message playing. Tapping the same bubble skips the pause so
                        // that playOrPause toggles it.
                        AudioPlayer audioPlayer = CircleDetailItemManager.getInstance().getCurrentAudioPlayer();
                        if (audioPlayer != null) {
                            if (audioPlayer != mAudioPlayer) {
                                audioPlayer.pause();
                            }
                        }
                        CircleDetailItemManager.getInstance().recordCurrentAudioPlayer(mAudioPlayer);
                        mAudioPlayer.playOrPause();


                        // The red dot's tag holds the media url or local path set in renderData,
                        // which identifies the message whose played status is updated.
                        Object tag = getView(R.id.iv_circle_detail_voice_red_tip).getTag();
                        //更新播放状态
                        CircleDetailItemManager.getInstance().updateVoicePlayStatus(getContext(), (String) tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            setOnLongClickListener(R.id.iv_circle_detail_content, getOnLongClickListener());
            getView(R.id.pg_circle_detail_voice_loading).setOnClickListener(mRequestClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void renderData(MCircleMSGModel rawData) {
        super.renderData(rawData);
        if (rawData == null) {
            return;
        }
        setVisibleWithSpace(R.id.pg_circle_detail_loading, false);
        // Hides the generic loading indicator and hands the voice-specific upload indicator to
        // configUploadState.
        configUploadState(rawData, R.id.pg_circle_detail_voice_loading);


        // onPlay reads this tag back to mark the model as played.
        itemView.setTag(rawData);
        // Stays "0" when the message has neither server media nor a local path, which gives the
        // minimum bubble width and a 0'' label.
        String duration = "0";
        final FrameAnimationImageView iv = getView(R.id.iv_circle_detail_content);
        // Resetting both sides first stops a recycled holder from keeping the previous message's
        // wider padding.
        iv.setPadding(mOriginPaddingLeftOrRight, iv.getPaddingTop(), mOriginPaddingLeftOrRight, iv.getPaddingBottom());
        if (rawData.getMedia_list() != null && rawData.getMedia_list().size() > 0) {
            duration = rawData.getMedia_list().get(0).duration;
            String url = rawData.getMedia_list().get(0).url;
            // Any url that doesn't start with http, null included, is joined to a fixed host
            // prefix.
            if(url != null && url.startsWith("http")){
            }else {
                url = "http://s3.licaishi.galvevio.com.cn/" + url;
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.playRemoteAudio(url);
            }
            // The played check and the tag use the media url as stored, without the host prefix.
            boolean voicePlayed = CircleDetailItemManager.getInstance().isVoicePlayed(getContext(), rawData.getMedia_list().get(0).url);
            boolean selfMsg = rawData.isSelfMsg(getContext());
            // The red dot shows only on other users' voice messages that haven't been played.
            boolean voiceTipVisible = !voicePlayed && !selfMsg;
            setVisible(R.id.iv_circle_detail_voice_red_tip, voiceTipVisible);
            getView(R.id.iv_circle_detail_voice_red_tip).setTag(rawData.getMedia_list().get(0).url);
        } else if (!TextUtils.isEmpty(rawData.localMediaUrl)) {
            setVisible(R.id.iv_circle_detail_voice_red_tip, false);
            getView(R.id.iv_circle_detail_voice_red_tip).setTag(rawData.localMediaUrl);
            if (mAudioPlayer != null) {
                mAudioPlayer.playLocalAudio(rawData.localMediaUrl);
            }
            duration = MediaUtils.getVoiceDuration(rawData.localMediaUrl);
        }
        try {
            // Duration is scaled against 60. With mMaxPadding 486, a duration of 30 gives
            // (int)(0.5 * 486) = 243 px, and durations over 60 exceed mMaxPadding.
            int paddingRight = (int) (Integer.parseInt(duration)/60.0 *mMaxPadding);
            // The default padding acts as a floor: a duration of 1 gives 8 px, which is raised to
            // 48.
            paddingRight = Math.max(paddingRight, mOriginPaddingLeftOrRight);
            // Left-side bubbles grow on the right and others grow on the left; the opposite side
            // keeps the default padding.
            if(mIsLeft){
                iv.setPadding(mOriginPaddingLeftOrRight, iv.getPaddingTop(), paddingRight, iv.getPaddingBottom());
            }else {
                iv.setPadding(paddingRight, iv.getPaddingTop(), mOriginPaddingLeftOrRight, iv.getPaddingBottom());
            }
            setText(R.id.iv_circle_detail_voice_duration, duration + "''");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }


    private AudioPlayer getAudioPlayer(Context content) {
        AudioPlayer audioPlayer = new AudioPlayer(content, new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onPlay() {
                FrameAnimationImageView frameAnimationImageView = getView(R.id.iv_circle_detail_content);
                frameAnimationImageView.start();

                //标记语音已经播放过
                setVisible(R.id.iv_circle_detail_voice_red_tip, false);
                // The tag is null until renderData has run for this holder.
                MCircleMSGModel mccModle = (MCircleMSGModel) itemView.getTag();
                if (mccModle == null) {
                    return;
                }
                mccModle.isVoicePlayed = true;
            }

            @Override
            public void onProcess(int position, int duration) {

            }

            @Override
            public void onLoadingBuffer(int percent) {

            }

            @Override
            public void onAudioInfo(int what, String msg) {

            }

            @Override
            public void onPaused() {
                // Pausing and errors both end the animation through onStop.
                onStop();
            }


            @Override
            public void onError(int what, String msg) {
                onStop();
                ToastUtil.showMessage(msg);
            }

            @Override
            public void onStop() {
                FrameAnimationImageView iv = getView(R.id.iv_circle_detail_content);
                iv.stop();
            }
        });
        // Besides being recorded as current on tap, every player is also registered with the
        // shared manager when it is created.
        CircleDetailItemManager.getInstance().recordAllAudioPlayer(audioPlayer);
        return audioPlayer;
    }

}
