// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): a heartbeat message.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
