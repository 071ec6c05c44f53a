/*
 * Turns each outgoing message into UTF-8 bytes through its toString() and writes them as one
 * buffer. No newline is appended, so a peer that splits on '\n' only sees a line end if the text
 * carries one.
 */
package com.renvenix.socket.httModel.model;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 *
 *
 *  编码
 *
 * */

public class CharsetEncoder  implements ProtocolEncoder {
	
	private static String TAG = "CharsetEncoder" ;
	private final String charset ;

    public CharsetEncoder(){
         charset = "UTF-8" ;
    }
    @Override
    public void encode(IoSession s, Object obj, ProtocolEncoderOutput out)
            throws Exception {

        //通过编码器处理输入信息，返回字节缓冲区
        IoBuffer buf = IoBuffer.allocate(100).setAutoExpand(true);
        buf.putString(obj.toString(), Charset.forName(charset).newEncoder());
        // Flip sets the limit to the bytes written and the position to zero, so the output reads
        // exactly the encoded text.
        buf.flip();
        out.write(buf);
    }
    @Override
    public void dispose(IoSession s) throws Exception {
    	
    }

}
