/*
 * Wraps a plain text message as an IOPackage with an empty byte body, no primary key, no expiry
 * and a fixed type, so toText returning the message is its only content.
 */
package com.sina.lcs.lcs_quote_service.fd;

public class DefaultIOPackage implements IOPackage {

    private String message;

    public DefaultIOPackage(String message) {
        this.message = message;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public String getPrimaryKey() {
        return null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String toText() {
        return message;
    }
}
