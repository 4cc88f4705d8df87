/*
 * Pairs a Broker snapshot with the market code it belongs to; both fields are public and can be
 * changed after construction.
 */
package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Broker;

public class BrokerEvent {

    public String marketCode;
    public Broker broker;

    public BrokerEvent(String marketCode, Broker broker) {
        this.marketCode = marketCode;
        this.broker = broker;
    }

}
