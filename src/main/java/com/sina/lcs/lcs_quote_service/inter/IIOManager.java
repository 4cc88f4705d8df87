/*
 * Closes an I/O manager, optionally passing the exception behind it.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IIOManager {
    public void close();
    public void close(Exception e);
}
