/*
 * Holds a broker queue snapshot: an id and times, plus separate buy and sell lists of Data rows,
 * each holding a name, an id and a side flag.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

public class Broker {

    public long id;
    public long time;
    public long tradingDay;
    public List<Data> buyDatas;
    public List<Data> sellDatas;

    public static class Data {

        public String rowName;
        public String rowID;
        public boolean isBuy;

    }
}
