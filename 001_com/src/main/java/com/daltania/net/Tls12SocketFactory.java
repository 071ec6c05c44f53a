/*
 * Wraps another SSLSocketFactory so that every socket it hands out which is an SSLSocket has TLS
 * 1.2 as its only enabled protocol. Each createSocket overload logs its arguments at debug level,
 * lets the wrapped factory build the socket, then passes the socket through enableTls12. The
 * cipher suite queries go straight to the wrapped factory. The wrapped factory is either given by
 * the caller or built by the no-argument constructor from a fresh TLSv1.2 SSLContext.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS1.2特定Socket工厂包装类
 * <p>
 * 创建的SSLSocket只启用TLS 1.2
 * </p>
 *
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    // 日志打印对象
    private static Log LOG = LogFactory.getLogger(Tls12SocketFactory.class);
    
    /**
     * One shared array is handed to setEnabledProtocols for every socket, so changing its contents
     * would change the protocols of sockets created afterwards.
     */
    private static final String[] TLS_V12_ONLY = { "TLSv1.2" };
    
    /**
     * Builds every socket; it is set once in a constructor and never replaced.
     */
    private final SSLSocketFactory delegateSslSocketFactory;

    /**
     * Construct。
     * @throws KeyManagementException 其他异常
     * @throws NoSuchAlgorithmException 其他异常
     */
    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException when the runtime has no TLSv1.2 provider.
        // Calling init with three nulls uses the default key managers, trust managers and random
        // source.
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, null, null);

        if (LOG.isDebugEnabled()) {
            // Built only when debug is on, so the info string costs nothing otherwise.
            String sslContextAndSslEngineInfo = HttpUtil.getSslContextAndSslEngineInfo(sslContext);
            LOG.debug("Tls12SocketFactory<init> sslContextAndSslEngineInfo=" + sslContextAndSslEngineInfo);
        }

        this.delegateSslSocketFactory = sslContext.getSocketFactory();
    }

    /**
     * Construct。
     * @param delegateSslSocketFactory 被包装的SSLSocketFactory
     */
    public Tls12SocketFactory(SSLSocketFactory delegateSslSocketFactory) {
        // Stored as given with no null check, so a null factory fails only when a socket or cipher
        // list is first requested.
        this.delegateSslSocketFactory = delegateSslSocketFactory;
    }

    /* 
     * 返回被包装工厂的默认密码套件
     * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    @Override
    public String[] getDefaultCipherSuites() {
        // Returned unchanged, so the list reflects the wrapped factory and not the TLS 1.2
        // restriction.
        String[] defaultCipherSuites = delegateSslSocketFactory.getDefaultCipherSuites();
        
        if (LOG.isDebugEnabled()) {
            LOG.debug("getDefaultCipherSuites: defaultCipherSuites=" + Arrays.deepToString(defaultCipherSuites));
        }
        
        return defaultCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] supportedCipherSuites = delegateSslSocketFactory.getSupportedCipherSuites();
        
        if (LOG.isDebugEnabled()) {
            LOG.debug("getSupportedCipherSuites: supportedCipherSuites=" + Arrays.deepToString(supportedCipherSuites));
        }
        
        return supportedCipherSuites;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createSocket: host=" + host + " port=" + port + " autoClose=" + autoClose);
        }
        
        // This overload layers TLS over the existing socket s; autoClose decides whether closing
        // the SSL socket also closes s.
        return enableTls12(delegateSslSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createSocket: host=" + host + " port=" + port);
        }
        
        return enableTls12(delegateSslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createSocket: host=" + host + " port=" + port + " localHost=" + localHost + " localPort=" + localPort);
        }

        return enableTls12(delegateSslSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createSocket: host=" + host + " port=" + port);
        }

        return enableTls12(delegateSslSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("createSocket: address=" + address + " port=" + port
                    + " localAddress=" + localAddress + " localPort=" + localPort);
        }

        return enableTls12(delegateSslSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * enableTls12
     * @param socket socket
     * @return socket
     */
    private Socket enableTls12(Socket socket) {
        // Sockets that are not SSLSockets pass through untouched. setEnabledProtocols throws
        // IllegalArgumentException if the socket does not support TLSv1.2, and that exception
        // reaches the caller of createSocket.
        if (socket!=null && (socket instanceof SSLSocket)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("enableTls12: setEnabledProtocols ");
            }
            ((SSLSocket)socket).setEnabledProtocols(TLS_V12_ONLY);
        }

        return socket;
    }
}
