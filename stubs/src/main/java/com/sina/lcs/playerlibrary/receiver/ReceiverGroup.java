// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// the covers attached to the player, by key, with their shared flags.
package com.sina.lcs.playerlibrary.receiver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, IReceiver receiver) {
        receivers.put(key, receiver);
    }

    public void removeReceiver(String key) {
        receivers.remove(key);
    }

    public IReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
