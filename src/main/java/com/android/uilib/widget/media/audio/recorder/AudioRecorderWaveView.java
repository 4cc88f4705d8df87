/*
 * Draws a five-bar level meter whose bar heights follow recent sound values. Each new value is
 * bucketed into one of six WaveLevels and pushed into a five-slot window, which shifts toward
 * either its start or its end. After each change every bar's layout height is recomputed from its
 * level. Heights run from 2 to 12 dp in 2 dp steps and are converted to pixels with the display
 * density. All bars start at the lowest level and return to it on reset.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.uilib.R;

public class AudioRecorderWaveView extends LinearLayout {

    private View vWave1;
    private View vWave2;
    private View vWave3;
    private View vWave4;
    private View vWave5;

    /**
     * Levels for bars 1 to 5 in order; bar vWave i is sized from waveLevel i.
     */
    private WaveLevel waveLevel1;
    private WaveLevel waveLevel2;
    private WaveLevel waveLevel3;
    private WaveLevel waveLevel4;
    private WaveLevel waveLevel5;

    public AudioRecorderWaveView(Context context) {
        super(context);
        initView();
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflation must come before the lookups so that the vWave views exist, since
        // updateWaveView dereferences all five of them.
        LayoutInflater.from(getContext()).inflate(R.layout.lay_media_audio_recorder_waveview, this);
        waveLevel1 = WaveLevel.LEVEL_1;
        waveLevel2 = WaveLevel.LEVEL_1;
        waveLevel3 = WaveLevel.LEVEL_1;
        waveLevel4 = WaveLevel.LEVEL_1;
        waveLevel5 = WaveLevel.LEVEL_1;
        vWave1 = findViewById(R.id.vWave1);
        vWave2 = findViewById(R.id.vWave2);
        vWave3 = findViewById(R.id.vWave3);
        vWave4 = findViewById(R.id.vWave4);
        vWave5 = findViewById(R.id.vWave5);
        updateWaveView();
    }

    /**
     * Rounds to the nearest pixel. For example, 6 dp at density 2.75 gives 16.5 + 0.5, which
     * truncates to 17 px. Without a context the dp value is returned unchanged.
     */
    private int dp2px(int dp) {
        int px = dp;
        if (getContext() != null) {
            float scale = getContext().getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        }
        return px;
    }

    /**
     * Moves every level one slot toward bar 1, which drops bar 1's old level, and puts the new
     * value in bar 5.
     */
    public void addNewWaveValueToFooter(int newWaveValue) {
        waveLevel1 = waveLevel2;
        waveLevel2 = waveLevel3;
        waveLevel3 = waveLevel4;
        waveLevel4 = waveLevel5;
        waveLevel5 = getWaveLevelByDecibel(newWaveValue);
        updateWaveView();
    }

    /**
     * Mirror of addNewWaveValueToFooter: levels move toward bar 5, bar 5's old level is lost, and
     * the new value enters bar 1.
     */
    public void addNewWaveValueToHeader(int newWaveValue) {
        waveLevel5 = waveLevel4;
        waveLevel4 = waveLevel3;
        waveLevel3 = waveLevel2;
        waveLevel2 = waveLevel1;
        waveLevel1 = getWaveLevelByDecibel(newWaveValue);
        updateWaveView();
    }

    public void resetWaveView() {
        waveLevel1 = WaveLevel.LEVEL_1;
        waveLevel2 = WaveLevel.LEVEL_1;
        waveLevel3 = WaveLevel.LEVEL_1;
        waveLevel4 = WaveLevel.LEVEL_1;
        waveLevel5 = WaveLevel.LEVEL_1;
        updateWaveView();
    }


    // maps the decibel value to a level in steps of 8
    private WaveLevel getWaveLevelByDecibel(int decibel) {
        // Each upper bound is inclusive: 8 maps to LEVEL_1, 9 to LEVEL_2 and 40 to LEVEL_5, while
        // anything above 40 is LEVEL_6. Zero and negative values fall into LEVEL_1.
        if (decibel <= 8) {
            return WaveLevel.LEVEL_1;
        } else if (decibel > 8 && decibel <= 16) {
            return WaveLevel.LEVEL_2;
        } else if (decibel > 16 && decibel <= 24) {
            return WaveLevel.LEVEL_3;
        } else if (decibel > 24 && decibel <= 32) {
            return WaveLevel.LEVEL_4;
        } else if (decibel > 32 && decibel <= 40) {
            return WaveLevel.LEVEL_5;
        } else {
            return WaveLevel.LEVEL_6;
        }
    }

    private void updateWaveView() {

        // A bar is resized only when its params are LinearLayout params. Setting the params back
        // after changing the height makes the view lay out again at the new size.
        if (vWave1.getLayoutParams() != null && vWave1.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LayoutParams layoutParams1 = (LayoutParams) vWave1.getLayoutParams();
            layoutParams1.height = getWaveActualHeight(waveLevel1);
            vWave1.setLayoutParams(layoutParams1);
        }

        if (vWave2.getLayoutParams() != null && vWave2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LayoutParams layoutParams2 = (LayoutParams) vWave2.getLayoutParams();
            layoutParams2.height = getWaveActualHeight(waveLevel2);
            vWave2.setLayoutParams(layoutParams2);
        }
        if (vWave3.getLayoutParams() != null && vWave3.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LayoutParams layoutParams3 = (LayoutParams) vWave3.getLayoutParams();
            layoutParams3.height = getWaveActualHeight(waveLevel3);
            vWave3.setLayoutParams(layoutParams3);
        }

        if (vWave4.getLayoutParams() != null && vWave4.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LayoutParams layoutParams4 = (LayoutParams) vWave4.getLayoutParams();
            layoutParams4.height = getWaveActualHeight(waveLevel4);
            vWave4.setLayoutParams(layoutParams4);
        }
        if (vWave5.getLayoutParams() != null && vWave5.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LayoutParams layoutParams5 = (LayoutParams) vWave5.getLayoutParams();
            layoutParams5.height = getWaveActualHeight(waveLevel5);
            vWave5.setLayoutParams(layoutParams5);
        }
    }

    /**
     * Each level adds 2 dp, from 2 dp for LEVEL_1 up to 12 dp for LEVEL_6. The default branch also
     * gives 2 dp.
     */
    private int getWaveActualHeight(WaveLevel waveLevel) {
        int height;
        switch (waveLevel) {
            case LEVEL_1:
                height = dp2px(2);
                break;
            case LEVEL_2:
                height = dp2px(4);
                break;
            case LEVEL_3:
                height = dp2px(6);
                break;
            case LEVEL_4:
                height = dp2px(8);
                break;
            case LEVEL_5:
                height = dp2px(10);
                break;
            case LEVEL_6:
                height = dp2px(12);
                break;
            default:
                height = dp2px(2);
                break;
        }
        return height;
    }


    public enum WaveLevel {

        LEVEL_1,

        LEVEL_2,

        LEVEL_3,

        LEVEL_4,

        LEVEL_5,

        LEVEL_6,
    }


}
