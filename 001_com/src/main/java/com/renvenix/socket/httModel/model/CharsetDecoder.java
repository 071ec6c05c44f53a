/*
 * Splits incoming bytes into UTF-8 strings at each '\n' byte and emits one string per line through
 * the decoder output. Bytes after the last newline wait in an instance buffer until a later decode
 * call completes the line.
 */
package com.renvenix.socket.httModel.model;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 *
 *
 *  解码
 *
 * */
public class CharsetDecoder implements ProtocolDecoder {

    private static String TAG = "TRR";
    /**
     * Holds the current unfinished line across decode calls, so one decoder instance must serve a
     * single byte stream or lines from different streams would mix.
     */
    private IoBuffer buff;
    private static final Charset charset;
    static {
        charset = Charset.forName("UTF-8");
    }
    public CharsetDecoder(){
        buff = IoBuffer.allocate(100).setAutoExpand(true);
    }

    @Override
    public void decode(IoSession session, IoBuffer in,      ProtocolDecoderOutput out) throws Exception {
        while(in.hasRemaining()) {

            byte b = in.get();
            // Only '\n' ends a line, so a carriage return before it stays in the text: the bytes
            // o, k, '\r', '\n' yield "ok" followed by a carriage return.
            if (b == '\n') {
                buff.flip();
                out.write(buff.getString(charset.newDecoder()));
                // start the next line with an empty buffer
                buff.clear();

            } else {
                buff.put(b);
            }
        }
    }

    @Override
    public void finishDecode(IoSession s, ProtocolDecoderOutput out)
            throws Exception {

    }

    @Override
    public void dispose(IoSession s) throws Exception {
        s.getCurrentWriteMessage();

    }
}
