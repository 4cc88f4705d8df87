/*
 * Carries one USIndex value in a public, mutable field set by the constructor.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.USIndex;

public class UsIndexEvent {

    public USIndex usIndex;

    public UsIndexEvent(USIndex usIndex) {
        this.usIndex = usIndex;
    }
}
