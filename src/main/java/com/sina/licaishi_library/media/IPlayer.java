/*
 * Contract for a URL player that plays, pauses, resumes, reports playing state and stores a
 * last-position value.
 */
package com.sina.licaishi_library.media;

public interface IPlayer {

    void playUrl(String url,int lastPosition, MusicPlayer.PlayStatusListener listener);

    void pause();

    void resumePlay();

    boolean isPlaying();

    int getLastPosition();

    void setLastPosition(int lastPosition);


}
