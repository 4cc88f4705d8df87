/*
 * Serializable holder for a list of historical minute quotation records.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;
import java.util.List;

public class HistMinResult implements Serializable {
    public List<RspHistoryQuotationData> MinData;
}
