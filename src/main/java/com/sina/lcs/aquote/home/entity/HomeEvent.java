/*
 * Three small event classes, each carrying one value given to its constructor: a selected quote
 * tab number, a tag id, or an AQuote read back through getQuote. The two int fields are public and
 * can be reassigned after construction.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

public class HomeEvent {


    public static class QuoteTabSelectedEvent {
        public int quoteTab;

        public QuoteTabSelectedEvent(int quoteTab) {
            this.quoteTab = quoteTab;
        }
    }

    public static class QuoteTagEvent{
        public int tagId;

        public QuoteTagEvent(int tagId) {
            this.tagId = tagId;
        }
    }

    public static class NewQuoteEvent{
        private AQuote quote;

        public NewQuoteEvent(AQuote quote) {
            this.quote = quote;
        }

        public AQuote getQuote() {
            return quote;
        }
    }
}
