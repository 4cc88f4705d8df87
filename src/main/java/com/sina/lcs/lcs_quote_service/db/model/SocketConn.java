/*
 * Row holding a socket message's msgID, instrument, market, industry, subType, stockPoolCode and
 * reqId, keyed by _id.
 */
package com.sina.lcs.lcs_quote_service.db.model;

public class SocketConn {

    public int _id;

    public int msgID;

    public String instrument;

    public String market;

    public String industry;

    public int subType;

    public String stockPoolCode;

    public long reqId;


}
