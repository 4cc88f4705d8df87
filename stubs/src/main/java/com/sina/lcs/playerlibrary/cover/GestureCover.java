// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the full-screen gesture cover (seek / volume); it handles no gestures here.
package com.sina.lcs.playerlibrary.cover;

import android.content.Context;

import com.sina.lcs.playerlibrary.receiver.IReceiver;

public class GestureCover implements IReceiver {
    public GestureCover(Context context) {
    }
}
