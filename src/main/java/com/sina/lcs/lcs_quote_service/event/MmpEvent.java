/*
 * Immutable event pairing a market code with an Mmp value; both fields are final and set only in
 * the constructor.
 */
package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Mmp;

public class MmpEvent {

    public final String marketCode;
    public final Mmp mmp;

    public MmpEvent(String marketCode, Mmp mmp) {
        this.marketCode = marketCode;
        this.mmp = mmp;
    }
}
