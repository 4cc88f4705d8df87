/*
 * Event classes shaped like HomeEvent but for the newer quote model: a selected tab number, a tag
 * id, and a quote event that bundles market and instrument strings with an MCommonStockInfo. The
 * quote event's three values are set only by its constructor and read through getters, with no
 * setters. Null arguments are stored as given.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;

public class NewHomeEvent {


    public static class NewQuoteTabSelectedEvent {
        public int quoteTab;

        public NewQuoteTabSelectedEvent(int quoteTab) {
            this.quoteTab = quoteTab;
        }
    }

    public static class NewQuoteTagEvent{
        public int tagId;

        public NewQuoteTagEvent(int tagId) {
            this.tagId = tagId;
        }
    }

    public static class NewQuoteEvent{
        private String market;
        private String instrument;
        private MCommonStockInfo quote;

        public NewQuoteEvent(String market, String instrument, MCommonStockInfo quote) {
            this.market = market;
            this.instrument = instrument;
            this.quote = quote;
        }

        public MCommonStockInfo getQuote() {
            return quote;
        }

        public String getMarket() {
            return market;
        }

        public String getInstrument() {
            return instrument;
        }
    }
}
