/*
 * Reads incoming messages and sends ISendable messages; both calls may throw.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IOTransport<T extends ISendable> {

    void readMessage() throws Exception;

    void sendMessage(T message) throws Exception;
}
