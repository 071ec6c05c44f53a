// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): something that can be sent (its bytes).
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
