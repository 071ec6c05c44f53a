/*
 * Supplies SSL sockets for HTTPS connections by taking the platform's default HttpsURLConnection
 * factory and wrapping each SSLSocket it creates. Each createSocket overload forwards its
 * arguments to that default factory, then passes the result through makeSocketSafe, which wraps
 * SSLSockets in NoSSLv3SSLSocket. That wrapper tries to switch on session tickets when it is
 * built, and it rewrites a request to enable only SSLv3 into the socket's other enabled protocols.
 * DelegateSSLSocket does the forwarding, so reads, writes, handshakes and options all act on the
 * wrapped socket.
 */
package com.renvenix.translate;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 安全处理https请求
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    /**
     * Captured once in the constructor, so later changes to the HttpsURLConnection default do not
     * reach this instance. Cipher suite queries and all socket creation are forwarded to it.
     */
    private final SSLSocketFactory delegate;


    public SSLSocketFactoryCompat() {
        delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * Cipher suite lists come straight from the default factory; only protocols are ever adjusted,
     * never suites.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Wraps only SSLSocket results; any other Socket is returned unchanged. Every createSocket
     * overload below ends here, so each SSL socket handed out by this factory carries the SSLv3
     * request rewrite.
     */
    private static Socket makeSocketSafe(Socket socket) {
        if (socket instanceof SSLSocket) {
            socket = new NoSSLv3SSLSocket((SSLSocket) socket);
        }
        return socket;
    }

    /**
     * Layers TLS over the existing socket s; autoClose is passed on unchanged, so the default
     * factory's socket decides whether closing the result also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return makeSocketSafe(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return makeSocketSafe(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return makeSocketSafe(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds two behaviours on top of plain forwarding: a best-effort session ticket switch at
     * construction and the SSLv3-only rewrite in setEnabledProtocols.
     */
    private static class NoSSLv3SSLSocket extends DelegateSSLSocket {

        /**
         * super must run first so the inherited field is set; inside this constructor the name
         * delegate means the parameter, which is the same socket.
         */
        private NoSSLv3SSLSocket(SSLSocket delegate) {
            super(delegate);
            // Enable session tickets via reflection where the socket implementation supports it
            if (!delegate.getClass().getCanonicalName().equals("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl")) {
                // The lookup is skipped only when the socket's class has exactly the canonical
                // name checked above; subclasses have other names and still go through it.
                try {
                    // getMethod finds only public methods, inherited ones included; a class
                    // without a public setUseSessionTickets(boolean) throws NoSuchMethodException
                    // and the socket is used as is.
                    Method method = delegate.getClass().getMethod("setUseSessionTickets", boolean.class);
                    if (method != null) {
                        // Reflection errors, including an exception thrown inside the setter, are
                        // swallowed by the catch below, so a failing setter does not stop
                        // construction.
                        method.invoke(delegate, true);
                    }
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    // not supported by this implementation; ignore
                }
            }
        }

        /**
         * Only the exact request [SSLv3] is rewritten; null, empty, longer arrays and any other
         * single protocol pass through untouched.
         */
        @Override
        public void setEnabledProtocols(String[] protocols) {
            if (protocols != null && protocols.length == 1 && "SSLv3".equals(protocols[0])) {
                // Starts from the protocols the wrapped socket has enabled now, copied into an
                // ArrayList because the list from Arrays.asList cannot shrink.
                List<String> enabledProtocols = new ArrayList<String>(Arrays.asList(delegate.getEnabledProtocols()));
                // With enabled [SSLv3, TLSv1, TLSv1.2] SSLv3 is removed, leaving [TLSv1, TLSv1.2];
                // with [SSLv3] alone the size check keeps it, so such a socket still has a
                // protocol.
                if (enabledProtocols.size() > 1) {
                    enabledProtocols.remove("SSLv3");
                }
                protocols = enabledProtocols.toArray(new String[enabledProtocols.size()]);
            }
            // Goes through DelegateSSLSocket to the wrapped socket, so the possibly rewritten
            // array is what the connection uses.
            super.setEnabledProtocols(protocols);
        }
    }

    //SSLSocket的代理类，只有NoSSLv3SSLSocket用到了，所以为了能外部不能用，修饰符用private
    private static class DelegateSSLSocket extends SSLSocket {

        /**
         * The socket every overridden method forwards to. Methods not overridden here run the base
         * SSLSocket code on the wrapper object itself, so anything that must reach the real
         * connection needs its own override.
         */
        protected final SSLSocket delegate;

        DelegateSSLSocket(SSLSocket delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public String[] getEnabledCipherSuites() {
            return delegate.getEnabledCipherSuites();
        }

        @Override
        public void setEnabledCipherSuites(String[] suites) {
            delegate.setEnabledCipherSuites(suites);
        }

        @Override
        public String[] getSupportedProtocols() {
            return delegate.getSupportedProtocols();
        }

        @Override
        public String[] getEnabledProtocols() {
            return delegate.getEnabledProtocols();
        }

        /**
         * Plain forwarder; NoSSLv3SSLSocket reaches it through super after its rewrite.
         */
        @Override
        public void setEnabledProtocols(String[] protocols) {
            delegate.setEnabledProtocols(protocols);
        }

        /**
         * The session and its handshake state belong to the wrapped socket; startHandshake and the
         * listener methods below act on that same socket.
         */
        @Override
        public SSLSession getSession() {
            return delegate.getSession();
        }

        @Override
        public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
            delegate.addHandshakeCompletedListener(listener);
        }

        @Override
        public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
            delegate.removeHandshakeCompletedListener(listener);
        }

        @Override
        public void startHandshake() throws IOException {
            delegate.startHandshake();
        }

        @Override
        public void setUseClientMode(boolean mode) {
            delegate.setUseClientMode(mode);
        }

        @Override
        public boolean getUseClientMode() {
            return delegate.getUseClientMode();
        }

        @Override
        public void setNeedClientAuth(boolean need) {
            delegate.setNeedClientAuth(need);
        }

        @Override
        public void setWantClientAuth(boolean want) {
            delegate.setWantClientAuth(want);
        }

        @Override
        public boolean getNeedClientAuth() {
            return delegate.getNeedClientAuth();
        }

        @Override
        public boolean getWantClientAuth() {
            return delegate.getWantClientAuth();
        }

        @Override
        public void setEnableSessionCreation(boolean flag) {
            delegate.setEnableSessionCreation(flag);
        }

        @Override
        public boolean getEnableSessionCreation() {
            return delegate.getEnableSessionCreation();
        }

        @Override
        public void bind(SocketAddress localAddr) throws IOException {
            delegate.bind(localAddr);
        }

        /**
         * Closing the wrapper closes the wrapped socket. The synchronized modifiers here and on
         * the buffer and timeout methods lock the wrapper, not the wrapped socket.
         */
        @Override
        public synchronized void close() throws IOException {
            delegate.close();
        }

        @Override
        public void connect(SocketAddress remoteAddr) throws IOException {
            delegate.connect(remoteAddr);
        }

        @Override
        public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
            delegate.connect(remoteAddr, timeout);
        }

        @Override
        public SocketChannel getChannel() {
            return delegate.getChannel();
        }

        @Override
        public InetAddress getInetAddress() {
            return delegate.getInetAddress();
        }

        /**
         * Both streams come from the wrapped socket, so it does the encryption, not this wrapper.
         */
        @Override
        public InputStream getInputStream() throws IOException {
            return delegate.getInputStream();
        }

        @Override
        public boolean getKeepAlive() throws SocketException {
            return delegate.getKeepAlive();
        }

        @Override
        public InetAddress getLocalAddress() {
            return delegate.getLocalAddress();
        }

        @Override
        public int getLocalPort() {
            return delegate.getLocalPort();
        }

        @Override
        public SocketAddress getLocalSocketAddress() {
            return delegate.getLocalSocketAddress();
        }

        @Override
        public boolean getOOBInline() throws SocketException {
            return delegate.getOOBInline();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return delegate.getOutputStream();
        }

        @Override
        public int getPort() {
            return delegate.getPort();
        }

        @Override
        public synchronized int getReceiveBufferSize() throws SocketException {
            return delegate.getReceiveBufferSize();
        }

        @Override
        public SocketAddress getRemoteSocketAddress() {
            return delegate.getRemoteSocketAddress();
        }

        @Override
        public boolean getReuseAddress() throws SocketException {
            return delegate.getReuseAddress();
        }

        @Override
        public synchronized int getSendBufferSize() throws SocketException {
            return delegate.getSendBufferSize();
        }

        @Override
        public int getSoLinger() throws SocketException {
            return delegate.getSoLinger();
        }

        @Override
        public synchronized int getSoTimeout() throws SocketException {
            return delegate.getSoTimeout();
        }

        @Override
        public boolean getTcpNoDelay() throws SocketException {
            return delegate.getTcpNoDelay();
        }

        @Override
        public int getTrafficClass() throws SocketException {
            return delegate.getTrafficClass();
        }

        @Override
        public boolean isBound() {
            return delegate.isBound();
        }

        @Override
        public boolean isClosed() {
            return delegate.isClosed();
        }

        @Override
        public boolean isConnected() {
            return delegate.isConnected();
        }

        @Override
        public boolean isInputShutdown() {
            return delegate.isInputShutdown();
        }

        @Override
        public boolean isOutputShutdown() {
            return delegate.isOutputShutdown();
        }

        @Override
        public void sendUrgentData(int value) throws IOException {
            delegate.sendUrgentData(value);
        }

        @Override
        public void setKeepAlive(boolean keepAlive) throws SocketException {
            delegate.setKeepAlive(keepAlive);
        }

        @Override
        public void setOOBInline(boolean oobinline) throws SocketException {
            delegate.setOOBInline(oobinline);
        }

        @Override
        public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
            delegate.setPerformancePreferences(connectionTime, latency, bandwidth);
        }

        @Override
        public synchronized void setReceiveBufferSize(int size) throws SocketException {
            delegate.setReceiveBufferSize(size);
        }

        @Override
        public void setReuseAddress(boolean reuse) throws SocketException {
            delegate.setReuseAddress(reuse);
        }

        @Override
        public synchronized void setSendBufferSize(int size) throws SocketException {
            delegate.setSendBufferSize(size);
        }

        @Override
        public void setSoLinger(boolean on, int timeout) throws SocketException {
            delegate.setSoLinger(on, timeout);
        }

        @Override
        public synchronized void setSoTimeout(int timeout) throws SocketException {
            delegate.setSoTimeout(timeout);
        }

        /**
         * Protocols set through SSLParameters reach the wrapped socket directly and skip the SSLv3
         * rewrite in NoSSLv3SSLSocket.
         */
        @Override
        public void setSSLParameters(SSLParameters p) {
            delegate.setSSLParameters(p);
        }

        @Override
        public void setTcpNoDelay(boolean on) throws SocketException {
            delegate.setTcpNoDelay(on);
        }

        @Override
        public void setTrafficClass(int value) throws SocketException {
            delegate.setTrafficClass(value);
        }

        @Override
        public void shutdownInput() throws IOException {
            delegate.shutdownInput();
        }

        @Override
        public void shutdownOutput() throws IOException {
            delegate.shutdownOutput();
        }

        @Override
        public String toString() {
            return delegate.toString();
        }

        /**
         * Equality is whatever the wrapped socket's equals returns for o.
         */
        @Override
        public boolean equals(Object o) {
            return delegate.equals(o);
        }
    }

}
