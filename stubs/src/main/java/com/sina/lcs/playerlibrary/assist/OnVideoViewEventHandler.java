// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// handler of the requests the player's covers send; the app's subclass reacts after calling super.
package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;

import com.sina.lcs.playerlibrary.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
    }
}
