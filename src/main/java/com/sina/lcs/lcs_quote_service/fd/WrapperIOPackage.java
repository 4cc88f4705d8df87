/*
 * Wraps an IOPackage so it can be queued as an ISendable, adding a resend counter and an expired
 * flag that callers set and read. Its type checks all ask the wrapped package: type 3 reports both
 * a resend handler and readiness, and any type other than 1 reports a timeout task.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

public class WrapperIOPackage implements ISendable {
    private IOPackage ioPackage;
    /**
     * Starts at 0 and changes only through setResendCount; nothing here increments it.
     */
    private int resendCount;
    private boolean isExpired;

    public static WrapperIOPackage build(IOPackage ioPackage) {
        return new WrapperIOPackage(ioPackage);
    }

    public WrapperIOPackage(IOPackage ioPackage) {
        this.ioPackage = ioPackage;
    }

    public String getPrimaryKey() {
        // Reads from the wrapped package, so a null ioPackage throws NullPointerException here and
        // in every type check.
        return ioPackage.getPrimaryKey();
    }

    public boolean hasResendHandler(){
        return ioPackage.getType() == 3;
    }

    public boolean shouldReady() {
        return ioPackage.getType() == 3;
    }

    public boolean hasTimeOutTask(){
        return ioPackage.getType() != 1;
    }
    public int getType(){
        return ioPackage.getType();
    }

    public IOPackage getIoPackage() {
        return ioPackage;
    }

    public void setIoPackage(IOPackage ioPackage) {
        this.ioPackage = ioPackage;
    }


    @Override
    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
