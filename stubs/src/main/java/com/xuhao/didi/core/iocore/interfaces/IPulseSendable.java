// Stand-in for OkSocket (com.xuhao.didi): a heartbeat frame sent by the pulse manager.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
