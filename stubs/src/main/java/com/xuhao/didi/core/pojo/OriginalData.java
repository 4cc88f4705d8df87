// Stand-in for OkSocket (com.xuhao.didi): one frame read from the socket, header and body apart.
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class OriginalData implements Serializable {
    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
