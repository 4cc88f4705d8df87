package com.sina.lcs.lcs_quote_service.listener;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * Listener for ISendable messages; shouldProcess lets it accept or decline each message.
 */
public interface MessageListener<T extends ISendable> {
    boolean shouldProcess(T message);
    void onReceiveMessage(T message);
    void onErrorMessage(T errorMessage);
}
