/*
 * Reports each I/O package outcome: success, or failure with its throwable.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IOMessageCallback<T> {
    void handleSuccessIOPackage(T pParam);

    void handleFailedIOPackage(T pParam, Throwable apronException);
}
