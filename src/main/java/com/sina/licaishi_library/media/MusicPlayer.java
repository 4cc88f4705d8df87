/*
 * Wraps one MediaPlayer, also exposed through a static instance. playUrl resets the player, loads
 * the URL asynchronously and reports start, completion and errors to the listener. pause,
 * resumePlay and isPlaying act on that same player. lastPosition never seeks; it only decides
 * whether a prepared track starts.
 */
package com.sina.licaishi_library.media;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer implements IPlayer {

    private static final MusicPlayer ourInstance = new MusicPlayer();

    public static MusicPlayer getInstance() {
        return ourInstance;
    }

    private MediaPlayer mediaPlayer;
    /**
     * Stays -1 until playUrl or setLastPosition replaces it.
     */
    private int lastPosition = -1;

    public MusicPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void playUrl(String s,int lastPosition,final PlayStatusListener listener) {
        if(null == mediaPlayer) return;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(s);
            mediaPlayer.prepareAsync();
            // onPrepared reads the field, not this argument, so calling setLastPosition(-11)
            // before preparation ends still stops the autostart.
            this.lastPosition = lastPosition;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only -11 suppresses the start. Any other value, the default -1 included,
                    // starts playback and calls playing().
                    if(MusicPlayer.this.lastPosition != -11){
                        mediaPlayer.start();
                        listener.playing();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(null != mediaPlayer && mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                    }
                    listener.onComplete();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onError();
                    // Returning false makes MediaPlayer also invoke the completion listener, so
                    // onComplete follows onError.
                    return false;
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, no listener is set and the caller gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        if(null != mediaPlayer && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    @Override
    public void resumePlay() {
        if(null != mediaPlayer){
            mediaPlayer.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * playUrl drives these callbacks, though this class never calls pause().
     */
    public interface PlayStatusListener{
        void playing();
        void pause();
        void onComplete();
        void onError();
    }
}
