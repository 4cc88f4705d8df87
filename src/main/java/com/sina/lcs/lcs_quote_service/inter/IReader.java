/*
 * Reader contract with a read step and a close step.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IReader {
    public void read();
    public void close();
}
