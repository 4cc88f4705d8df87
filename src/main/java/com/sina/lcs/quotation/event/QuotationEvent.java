/*
 * Carries one Quotation value in a public, mutable field set by the constructor.
 */
package com.sina.lcs.quotation.event;

import com.sina.lcs.lcs_quote_service.model.Quotation;

public class QuotationEvent {
    public Quotation quotation;

    public QuotationEvent(Quotation quotation) {
        this.quotation = quotation;
    }

}
