// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// hands out receiver groups for the list player.
package com.sina.lcs.playerlibrary.assist;

import android.content.Context;

import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

public class ReceiverGroupManager {
    private static final ReceiverGroupManager INSTANCE = new ReceiverGroupManager();

    public static ReceiverGroupManager get() {
        return INSTANCE;
    }

    /** A group with the list player's default covers (none here). */
    public ReceiverGroup getLiteReceiverGroup(Context context) {
        return new ReceiverGroup();
    }
}
