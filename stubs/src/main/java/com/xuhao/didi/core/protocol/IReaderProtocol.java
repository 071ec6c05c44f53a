// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): how a message is framed: a header of fixed
// length that gives the body's length.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
