/*
 * Hands MINA a UTF-8 text codec pair: each call returns a new CharsetDecoder or CharsetEncoder, so
 * the partial-line buffer inside a decoder belongs to whichever caller asked for it and is never
 * shared between calls.
 */
package com.renvenix.socket.httModel.model;


import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 *
 *  拦截器可以得到字符集CharSet 每个请求交给装载的Encoder编码，该编码将IoBuffer写入IoSession
 *  返回的信息由client中的decoder解码，将每个输入交给ProtocolDecoder.decode()
 *
 *
 * */

public class CharsetCodecFactory implements ProtocolCodecFactory {


    @Override
    public ProtocolDecoder getDecoder(IoSession s) throws Exception {
        return new CharsetDecoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession s) throws Exception {
        return new CharsetEncoder() ;
    }


}
