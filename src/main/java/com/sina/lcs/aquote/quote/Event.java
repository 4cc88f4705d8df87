/*
 * Carries the index of a selected quote tab; the only constructor always sets it, so the -1
 * default never survives.
 */
package com.sina.lcs.aquote.quote;

public class Event {
    public static class QuoteTabSelectedEvent {
        private int currentTabIndex = -1;

        public QuoteTabSelectedEvent(int currentTabIndex) {
            this.currentTabIndex = currentTabIndex;
        }

        public int getCurrentTabIndex() {
            return currentTabIndex;
        }
    }
}
