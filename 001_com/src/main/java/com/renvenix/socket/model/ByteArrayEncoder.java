/*
 * Sends byte arrays by wrapping them in an IoBuffer and passes any other message through
 * unchanged, flushing after each one so it moves on to the next filter at once.
 */
package com.renvenix.socket.model;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayEncoder extends ProtocolEncoderAdapter {

    @Override
    public void encode(IoSession ioSession, Object msg, ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
        protocolEncoderOutput.write(msg instanceof byte[] ? IoBuffer.wrap((byte[]) msg) : msg);
        protocolEncoderOutput.flush();
    }

}
