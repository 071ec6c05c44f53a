/*
 * Passes each received buffer on to the next stage as a plain byte array and does no framing, so
 * packet boundaries are left to whatever handles the arrays.
 */
package com.renvenix.socket.model;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 只读远程连接数据包解码
 */
public class ByteArrayDecoder extends ProtocolDecoderAdapter {

    @Override
    public void decode(IoSession ioSession, IoBuffer ioBuffer, ProtocolDecoderOutput protocolDecoderOutput) throws Exception {
        byte[] bytes = new byte[ioBuffer.limit()];
                ioBuffer.get(bytes);
                protocolDecoderOutput.write(bytes);
    }

}
