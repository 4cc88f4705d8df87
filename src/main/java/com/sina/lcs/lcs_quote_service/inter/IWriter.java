/*
 * Writer that accepts ISendable messages, reporting acceptance as boolean, writes, and closes.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IWriter<T extends ISendable>{
    public boolean send(T message);
    public void write();
    public void close();
}
