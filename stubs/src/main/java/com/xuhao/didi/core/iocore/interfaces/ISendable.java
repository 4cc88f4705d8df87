// Stand-in for OkSocket (com.xuhao.didi), which is not served: a message the socket can send.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    /** The bytes to write to the socket. */
    byte[] parse();
}
