/*
 * Sends one length-framed request over a new TCP connection and reads back one length-framed
 * reply. The send overloads turn a string into bytes, add the header with toEntityBytes, and open
 * a socket. They write the whole entity, then read the reply's header with
 * getDataByteArrLengthFromEntity and read the body in chunks. Each call owns its socket and closes
 * it before returning. The logger is the only static state.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketUtil {
    private static Log LOG = LogFactory.getLogger(SocketUtil.class);

    // Entities are framed with a 4-byte little-endian length header followed by the data
    private static final int HEAD_SIZE = 4;

    private SocketUtil() {
    }

    public static byte[] toEntityBytes(String data) {
        if (data == null || data.length() <= 0) {
            throw new IllegalArgumentException("toEntityBytes: data == null || data.length() <= 0");
        }
        // The string check above does not stand in for this byte check; the byte count, not the
        // character count, is what goes into the header.
        byte[] dataByteArr = data.getBytes(StrUtil.CHAR_SET);
        int dataByteArrLength = dataByteArr.length;
        if (dataByteArrLength <= 0) {
            throw new IllegalArgumentException("toEntityBytes: dataByteArrLength=" + dataByteArrLength);
        }
        byte[] entityBytes = toEntityBytes(dataByteArr);
        return entityBytes;
    }

    /**
     * The result is always exactly HEAD_SIZE bytes longer than the input. For a 5-byte payload it
     * returns 9 bytes: the 4-byte length header at offsets 0 to 3, then the payload at offsets 4
     * to 8.
     */
    public static byte[] toEntityBytes(byte[] dataByteArr) {
        int dataByteArrLength = dataByteArr == null ? -1 : dataByteArr.length;
        if (dataByteArrLength <= 0) {
            throw new IllegalArgumentException("toEntityBytes: dataByteArrLength=" + dataByteArrLength);
        }
        byte[] entityBytes = new byte[HEAD_SIZE + dataByteArrLength];
        byte[] dataByteArrLengthBytes = MathUtil.toIntByteArrLittleEndian(dataByteArrLength);
        System.arraycopy(dataByteArrLengthBytes, 0, entityBytes, 0, HEAD_SIZE);
        System.arraycopy(dataByteArr, 0, entityBytes, HEAD_SIZE, dataByteArrLength);
        return entityBytes;
    }

    /**
     * Reads only the header and leaves the stream positioned at the first payload byte. readFully
     * blocks until all 4 bytes arrive or throws EOFException if the stream ends first. The
     * DataInputStream wrapper is not closed, so the caller's stream stays open.
     */
    public static int getDataByteArrLengthFromEntity(InputStream entityIn) throws IOException {
        byte[] headByteArr = new byte[HEAD_SIZE];
        new DataInputStream(entityIn).readFully(headByteArr, 0, HEAD_SIZE);
        int dataByteArrLength = MathUtil.toIntLitteEndian(headByteArr);
        return dataByteArrLength;
    }

    /**
     * Needs at least HEAD_SIZE bytes; a shorter array makes System.arraycopy throw
     * IndexOutOfBoundsException.
     */
    public static int getDataByteArrLengthFromEntity(byte[] entityBytes) throws IOException {
        byte[] headByteArr = new byte[HEAD_SIZE];
        System.arraycopy(entityBytes, 0, headByteArr, 0, HEAD_SIZE);
        int dataByteArrLength = MathUtil.toIntLitteEndian(headByteArr);
        return dataByteArrLength;
    }

    /**
     * Returns null both when the reply header announces a length of zero or less and when no bytes
     * were returned.
     */
    public static String sendMessage(String host, int port, String data, int soTimeout) throws IOException {
        byte[] resultByteArr = send(host, port, data, soTimeout);
        if (resultByteArr != null && resultByteArr.length > 0) {
            String result = new String(resultByteArr, StrUtil.CHAR_SET);
            return result;
        } else {
            return null;
        }
    }

    public static byte[] send(String host, int port, String data, int soTimeout) throws IOException {
        if (data == null || data.length() <= 0) {
            throw new IllegalArgumentException("toEntityBytes: data == null || data.length() <= 0");
        }
        byte[] dataByteArr = data.getBytes(StrUtil.CHAR_SET);
        // Passing -1 for both buffer sizes leaves the socket's default buffer sizes in place.
        byte[] resultByteArr = send(host, port, dataByteArr, soTimeout, -1, -1);
        return resultByteArr;
    }

    public static byte[] send(String host, int port, byte[] dataByteArr, int soTimeout) throws IOException {
        byte[] resultByteArr = send(host, port, dataByteArr, soTimeout, -1, -1);
        return resultByteArr;
    }

    public static byte[] send(String host, int port, byte[] dataByteArr, int soTimeout, int sendBufferSize, int receiveBufferSize) throws IOException {
        // All argument checks run before any connection is opened, so bad input never reaches the
        // network. A null or empty payload is rejected by toEntityBytes with
        // IllegalArgumentException.
        if (host == null || host.length() <= 0) {
            throw new IllegalArgumentException("toEntityBytes: host == null || host.length() <= 0");
        }
        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException("toEntityBytes: port < 0 || port > 65535 port=" + port);
        }
        int dataByteArrLength = dataByteArr == null ? -1 : dataByteArr.length;
        byte[] entityBytes = toEntityBytes(dataByteArr);
        if (LOG.isDebugEnabled()) {
            LOG.debug("send: host=" + host + " port=" + port + " dataByteArr: dataByteArrLength=" + dataByteArrLength + " " + ByteAndHexUtil.toHexs(dataByteArr));
            // Decodes the header back out of the freshly built entity, so the log shows the length
            // the receiver will see.
            LOG.debug("send: host=" + host + " port=" + port + " entityBytes: dataByteArrLength=" + getDataByteArrLengthFromEntity(entityBytes) + " " + ByteAndHexUtil.toHexs(entityBytes));
        }
        Socket socket = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            socket = new Socket(host, port);
            // With soTimeout below 1 no timeout is set. Otherwise the header read and each chunk
            // read throw SocketTimeoutException once the wait exceeds soTimeout milliseconds.
            if (soTimeout >= 1) {
                socket.setSoTimeout(soTimeout);
            }
            if (sendBufferSize >= 1) {
                socket.setSendBufferSize(sendBufferSize);
            }
            if (receiveBufferSize >= 1) {
                socket.setReceiveBufferSize(receiveBufferSize);
            }
            out = socket.getOutputStream();
            out.write(entityBytes, 0, entityBytes.length);
            out.flush();
            in = socket.getInputStream();
            int resultDataByteArrLength = getDataByteArrLengthFromEntity(in);
            if (LOG.isDebugEnabled()) {
                LOG.debug("send: host=" + host + " port=" + port + " dataByteArr=" + ByteAndHexUtil.toHexs(dataByteArr) + " responseByteArrLength=" + resultDataByteArrLength);
            }
            // A reply header of zero or a negative value yields null without reading further.
            if (resultDataByteArrLength > 0) {
                // Reads in pieces of at most 8192 bytes, never past the announced length. For a
                // 20000-byte reply, chunkSize is 8192 and each read asks for at most 8192, 8192
                // and then 3616 bytes.
                int chunkSize = Math.min(resultDataByteArrLength, 8192);
                ByteArrayOutputStream resultOut = new ByteArrayOutputStream(chunkSize);
                byte[] chunk = new byte[chunkSize];
                int alreadyReadSize = 0;
                while (alreadyReadSize < resultDataByteArrLength) {
                    int readend = in.read(chunk, 0, Math.min(chunk.length, resultDataByteArrLength - alreadyReadSize));
                    // If the peer closes early, the loop stops and the bytes received so far are
                    // returned, which can be fewer than the header announced.
                    if (readend == -1) {
                        break;
                    }
                    resultOut.write(chunk, 0, readend);
                    alreadyReadSize += readend;
                }
                return resultOut.toByteArray();
            } else {
                return null;
            }
        } catch (IOException e) {
            // IOExceptions are rethrown unchanged; the finally block below still releases the
            // connection.
            throw e;
        } finally {
            // Closes the output stream, then the input stream, then the socket. Each close sits in
            // the finally of the one before, so a failing close still lets the next one run. Close
            // errors are swallowed so they cannot replace the returned value or the exception
            // already in flight.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ex) {
                        } finally {
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (Exception ex2) {
                                }
                            }
                        }
                    } else {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            } else {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ex) {
                    } finally {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
                } else {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }
}
