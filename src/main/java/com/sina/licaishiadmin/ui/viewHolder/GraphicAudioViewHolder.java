/*
 * Extends the shared live row with an audio player view, found after the base constructor has
 * filled the avatar, time and content fields.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;

import com.android.uilib.widget.media.audio.player.AudioPlayerView;
import com.sina.licaishiadmin.R;

public class GraphicAudioViewHolder extends GraphicLiveBaseViewHolder {

    public AudioPlayerView view_audio;

    public GraphicAudioViewHolder(View itemView) {
        super(itemView);
        view_audio = (AudioPlayerView) itemView.findViewById(R.id.view_audio);

    }
}
