// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the player's state events.
package com.sina.lcs.playerlibrary.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_PREPARED = -99010;
    int PLAYER_EVENT_ON_START = -99006;
    int PLAYER_EVENT_ON_RESUME = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_ERROR = -88000;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
