/*
 * Holds one order-book snapshot: buy and sell price levels, each with price, volume, name and side
 * flag, plus a time value.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

public class Mmp{
        public List<Data> buyDatas;
        public List<Data> sellDatas;
        public long time;
        public static class Data {
                public double price;
                public long volume;
                public String name;
                public boolean isBuy;
        }
}
