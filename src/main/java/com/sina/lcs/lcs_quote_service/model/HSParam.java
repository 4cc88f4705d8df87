/*
 * Query parameters that Gson serializes under short keys.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;

public class HSParam {
    @SerializedName("Ei")
    public long ei;
    @SerializedName("Period")
    public int period;
    /**
     * Defaults to 650, and both time bounds default to 0.
     */
    @SerializedName("Lmt")
    public int limit = 650;
    /**
     * Serialized under QryTm, while startTime below uses QryEndTm.
     */
    @SerializedName("QryTm")
    public long endTime = 0;
    @SerializedName("QryEndTm")
    public long startTime = 0;

    /**
     * Sets only ei and period, leaving limit at 650 and both times at 0.
     */
    public static HSParam build(long ei, int period) {
        HSParam p = new HSParam();
        p.ei = ei;
        p.period = period;
        return p;
    }
}
