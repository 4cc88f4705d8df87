package com.sina.lcs.lcs_quote_service;

import com.sina.lcs.lcs_quote_service.inter.IIOManager;
import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * socket io读写管理器
 * <T>已发送报文包类型
 */
public abstract class IOManager<T extends ISendable> implements IIOManager {

    /**
     * socket断开处理
     */
    @Override
    public void close() {

    }

    /**
     * socket断开处理
     */
    @Override
    public void close(Exception exception) {

    }

    /**
     * 读报文包异常处理
     *
     * @param msg       读报文包
     * @param exception 异常
     */
    public abstract void readException(T msg, Exception exception);

    /**
     * 读报文包处理
     *
     * @param msg 读报文包
     */
    public abstract void socketRead(T msg);

    /**
     * 发报文包处理
     *
     * @param msg 发报文包
     */
    public abstract boolean socketWrite(T msg);

    /**
     * 发报文包异常处理
     *
     * @param msg       写报文包
     * @param exception 异常
     */
    public abstract void writeException(T msg, Exception exception);
}
