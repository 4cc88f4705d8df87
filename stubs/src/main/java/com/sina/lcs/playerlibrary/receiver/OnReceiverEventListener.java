// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// events sent up by the player's covers (controls).
package com.sina.lcs.playerlibrary.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    int EVENT_CODE_REQUEST_BACK = -100;
    int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;

    void onReceiverEvent(int eventCode, Bundle bundle);
}
