/*
 * Serializable holder for a list of historical K-line quotation records.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;
import java.util.List;

public class HistKlineResult implements Serializable {
    public List<RspHistoryQuotationData> KlineData;
}
