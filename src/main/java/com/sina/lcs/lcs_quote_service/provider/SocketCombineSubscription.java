/*
 * Groups several SocketSubscription objects so they can be cancelled together. unsubscribe runs
 * only once: it sets the flag first, then cancels each entry. Anything added after that is kept
 * but never cancelled.
 */
package com.sina.lcs.lcs_quote_service.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合订阅
 */
public class SocketCombineSubscription {
    private List<SocketSubscription> socketSubscriptionList = new ArrayList<>();

    private boolean isUnsubscribed;

    public SocketCombineSubscription() {

    }

    public boolean isUnsubscribed() {
        return isUnsubscribed;
    }

    public void add(SocketSubscription subscription) {
        socketSubscriptionList.add(subscription);
    }

    public void unsubscribe() {
        if(isUnsubscribed) {
            return;
        }
        isUnsubscribed = true;
        for (SocketSubscription subscription : socketSubscriptionList) {
            subscription.unsubscribe();
        }
    }

}
