// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// a cover or control attached to the player.
package com.sina.lcs.playerlibrary.receiver;

public interface IReceiver {
}
