/*
 * Carries one HKIndex value in a public, mutable field set by the constructor.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.HKIndex;

public class HkIndexEvent {

    public HKIndex hkIndex;

    public HkIndexEvent(HKIndex hkIndex) {
        this.hkIndex = hkIndex;
    }
}
