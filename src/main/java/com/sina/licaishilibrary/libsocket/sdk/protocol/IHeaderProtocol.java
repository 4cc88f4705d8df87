package com.sina.licaishilibrary.libsocket.sdk.protocol;

import java.nio.ByteOrder;

/**
 * Description: Socket数据头部的协议配置
 */
public interface IHeaderProtocol {
    /**
     * 根据数据头获取Body数据的长度
     *
     * @param header        数据头部对应的数据
     * @param bodyByteOrder Body数据使用的字节序
     * @return 数据的长度
     */
    int getBodyLength(byte[] header, ByteOrder bodyByteOrder);

    /**
     * 请返回您协议中指定的数据头长度
     * 如果不指定数据头长度,框架无法判断您要读取多少Byte数据
     */
    int getHeaderLength();

}
