/*
 * Wraps an AudioPlayer in a compound layout with a play/pause button, an optional close button, a
 * loading spinner, elapsed and total time labels and a seek bar. The constructors read styled
 * attributes first, then inflate the layout and create the player. The player's callbacks update
 * these widgets and are passed on to an optional AudioPlayerViewListener. The seek bar counts
 * whole seconds: its max comes from the duration reported in onAudioInfo and its progress from
 * onProcess, while a finished drag seeks the player in milliseconds. Callers start playback with a
 * local path or remote address and call onDestroy when done.
 */
package com.android.uilib.widget.media.audio.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AudioPlayerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only in init, where XML defaults it to true. With the context-only constructor it stays
     * false, so the close button is hidden.
     */
    private boolean isShowClose;
    private Drawable playerBackground;
    /**
     * Pixel margin applied to all four sides of the background view. It falls back to the
     * audio_player_view_margin dimension when the attribute is absent, and stays 0 when no
     * attributes are read.
     */
    private int playerMargin;
    private ImageView ivClose;
    private ImageView ivPlay;
    private ProgressBar pbLoading;
    private TextView tvCurrentPlayTime;
    private TextView tvMaxPlayTime;
    private SeekBar sbPlayerProcess;
    /**
     * Total audio length in whole seconds, 0 until the player reports a duration. The time labels,
     * the seek bar max and the buffer progress all read it.
     */
    private int maxDurationSecond;

    private AudioPlayerViewListener audioPlayerViewListener;
    private AudioPlayer audioPlayer;
    private AudioPlayerView audioPlayerView;
    private View vBackground;

    /**
     * Skips init, so no attributes are read and the close flag, background and margin keep their
     * Java defaults.
     */
    public AudioPlayerView(Context context) {
        super(context);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
        initView();

    }

    /**
     * Must run before initView, which reads these three fields for the close button, background
     * and margin. The TypedArray is recycled once the values are copied out.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
            this.isShowClose = typedArray.getBoolean(R.styleable.AudioPlayerView_isShowClose, true);
            this.playerBackground = typedArray.getDrawable(R.styleable.AudioPlayerView_playerBackground);
            this.playerMargin = typedArray.getDimensionPixelSize(R.styleable.AudioPlayerView_playerMargin, getResources().getDimensionPixelSize(R.dimen.audio_player_view_margin));
            typedArray.recycle();
        }
    }

    private void initView() {
        audioPlayerView = this;
        maxDurationSecond = 0;
        // Inflates into this view itself, so the layout's children become its direct children and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.lay_media_audio_player, audioPlayerView);
        ivClose = findViewById(R.id.ivClose);
        ivPlay = findViewById(R.id.ivPlay);
        tvCurrentPlayTime = findViewById(R.id.tvCurrentPlayTime);
        pbLoading = findViewById(R.id.pbLoading);
        tvMaxPlayTime = findViewById(R.id.tvMaxPlayTime);
        sbPlayerProcess = findViewById(R.id.sbPlayerProcess);
        vBackground = findViewById(R.id.view_background);
        ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
        // Both labels start at 00:00 because the duration is still 0.
        tvCurrentPlayTime.setText(getRecordingTimeFormatText(maxDurationSecond, 0));
        pbLoading.setVisibility(View.INVISIBLE);
        tvMaxPlayTime.setText(getRecordingTimeFormatText(maxDurationSecond, 0));
        ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);

        if(playerBackground!=null){
            vBackground.setBackgroundDrawable(playerBackground);
        }else{
            vBackground.setBackgroundResource( R.drawable.media_audio_player_bg_shape);
        }

        // Copying the inflated params keeps their width, height and rules and only adds the
        // configured margin.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(vBackground.getLayoutParams());
        layoutParams.setMargins(playerMargin,playerMargin,playerMargin,playerMargin);
        vBackground.setLayoutParams(layoutParams);

        ivClose.setOnClickListener(audioPlayerView);
        ivPlay.setOnClickListener(audioPlayerView);

        sbPlayerProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // A seek happens only when the drag ends, so moving the thumb does not seek the
            // player.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (audioPlayer != null) {
                    // the seek bar works in seconds, the player in milliseconds
                    int progress = seekBar.getProgress();
                    int milliseconds = progress * 1000;
                    audioPlayer.seekTo(milliseconds);
                }
            }
        });


        // The player is created last, after every widget its callbacks touch has been bound.
        audioPlayer = new AudioPlayer(getContext(), new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onAudioInfo(int millisecond, String source) {
                // Integer division drops the fraction. For example, 125900 ms gives 125 s, so the
                // seek bar max is 125 and the total label reads 02:05.
                maxDurationSecond = millisecond / 1000;
                String processText = getRecordingTimeFormatText(maxDurationSecond, 0);
                String maxText = getRecordingTimeFormatText(maxDurationSecond, maxDurationSecond);
                tvCurrentPlayTime.setText(processText);
                tvMaxPlayTime.setText(maxText);
                sbPlayerProcess.setMax(maxDurationSecond);
            }

            @Override
            public void onLoadingBuffer(int percent) {
                if (sbPlayerProcess != null) {
                    // Once secondary progress reaches the duration it is no longer updated. For
                    // example, a max of 120 at 50 percent sets it to 60.
                    if (sbPlayerProcess.getSecondaryProgress() < maxDurationSecond) {
                        sbPlayerProcess.setSecondaryProgress(maxDurationSecond * percent / 100);
                    }
                }
                // The spinner shows from 0 to 99 percent and hides at 100 or at any value outside
                // that range.
                if (0 <= percent && percent < 100) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPlay() {
                // The icon shows pause while playing. onPaused, onError and onStop restore the
                // play icon.
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_pause_red));
                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onPlay();
                }
            }

            @Override
            public void onProcess(int millisecond, int totalProcess) {
                // The position is taken from totalProcess, not millisecond. For example, 65000
                // gives 65 s, shown as 01:05 when the total is under an hour.
                int currentSecond = totalProcess / 1000;
                String processText = getRecordingTimeFormatText(maxDurationSecond, currentSecond);
                String maxText = getRecordingTimeFormatText(maxDurationSecond, maxDurationSecond);
                tvCurrentPlayTime.setText(processText);
                tvMaxPlayTime.setText(maxText);
                if (sbPlayerProcess != null) {
                    sbPlayerProcess.setProgress(currentSecond);
                }
            }

            @Override
            public void onPaused() {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onPause();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An error is reported to the listener as onStop, because the listener interface
                // has no error method.
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onStop();
                }
            }

            @Override
            public void onStop() {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onStop();
                }
            }
        });
    }


    public void setAudioPlayerViewListener(AudioPlayerViewListener listener) {
        this.audioPlayerViewListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (audioPlayer != null) {
            audioPlayer.setAutoPlay(autoPlay);
        }
    }

    /**
     * Null or empty paths are ignored without notice.
     */
    public void playLocalAudio(String audio) {
        if (!TextUtils.isEmpty(audio)) {
            audioPlayer.playLocalAudio(audio);
        }
    }

    public void playRemoteAudio(String audio) {
        if (!TextUtils.isEmpty(audio)) {
            audioPlayer.playRemoteAudio(audio);
        }
    }

    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap all of the click handling and stay paired on both
        // branches.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // The player is closed and onClose is fired only when a listener is set. The play icon is
        // reset in either case.
        if (id == R.id.ivClose) {
            if (audioPlayerViewListener != null) {
                if (audioPlayer != null) {
                    audioPlayer.close();
                }
                audioPlayerViewListener.onClose();
            }
            ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));


        } else if (id == R.id.ivPlay) {
            if (audioPlayer != null) {
                audioPlayer.playOrPause();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface AudioPlayerViewListener {
        void onPlay();

        void onPause();

        void onStop();

        void onClose();
    }

    /**
     * A negative id returns null without touching resources. API 21 and later use the overload
     * that takes a theme, passing null; older versions use the one-argument form.
     */
    private Drawable getDrawable(Context context, int resId) {
        if (context == null || resId < 0) {
            return null;
        }

        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(resId, null);
        } else {
            drawable = context.getResources().getDrawable(resId);
        }
        return drawable;
    }

    // the hour part is shown only when the total length reaches one hour
    private String getRecordingTimeFormatText(int maxTime, int seconds) {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1:02:05 when
        // maxTime is at least 3600; below that the hour is dropped and 125 gives 02:05.
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;

        String hoursText;
        String minutesText;
        String secondsText;

        if (maxTime >= 3600) {
            hoursText = hour + "";
            minutesText = getTimeFormatText(minute);
            secondsText = getTimeFormatText(second);
            return hoursText + ":" + minutesText + ":" + secondsText;


        } else {

            minutesText = getTimeFormatText(minute);
            secondsText = getTimeFormatText(second);

            return minutesText + ":" + secondsText;


        }


    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes 07. Values of 10 or more and negatives are printed
     * as they are.
     */
    private String getTimeFormatText(int value) {
        String valueText;
        if (0 <= value && value < 10) {
            valueText = "0" + value;
        } else {
            valueText = value + "";
        }
        return valueText;
    }
}
