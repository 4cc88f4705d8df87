/*
 * Receives each decoded quote with its command id, and also declares a failure callback.
 */
package com.sina.lcs.asocket;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

public interface MessageListener {
    void onProcess(int cmdId, AQuote aQuote);

    void onFailure(Throwable throwable);
}
