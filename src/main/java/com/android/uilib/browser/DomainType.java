/*
 * Each constant carries its cookie domain string, which getDomain returns unchanged.
 */
package com.android.uilib.browser;

/**
 * The cookie domain for a family of web pages.
 */
public enum DomainType {
    TAOJIN(".gold.example");

    private final String domain;

    DomainType(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
