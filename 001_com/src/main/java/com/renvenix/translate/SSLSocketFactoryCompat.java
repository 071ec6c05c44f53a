package com.renvenix.translate;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
     * All socket creation and cipher-suite queries go to this factory. It is read once in the
     * constructor, so an existing instance does not pick up a default factory installed later.
     */
    private final SSLSocketFactory delegate;


    /**
     * Captures the process-wide default HTTPS socket factory when this object is built.
     */
    public SSLSocketFactoryCompat() {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same id. If the body
        // throws, the closing o call is not reached.
        AppMethodBeat.i(145542);
        delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
        AppMethodBeat.o(145542);
    }

    /**
     * Cipher suites pass through unchanged. Only the protocol handling of created sockets differs
     * from the delegate.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        AppMethodBeat.i(145543);
        String[] defaultCipherSuites = delegate.getDefaultCipherSuites();
        AppMethodBeat.o(145543);
        return defaultCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        AppMethodBeat.i(145544);
        String[] supportedCipherSuites = delegate.getSupportedCipherSuites();
        AppMethodBeat.o(145544);
        return supportedCipherSuites;
    }

    /**
     * Wraps only SSL sockets, so that a later request to enable SSLv3 alone is turned into the
     * socket's other enabled protocols. Any other socket, including null, is returned as is.
     */
    private static Socket makeSocketSafe(Socket socket) {
        AppMethodBeat.i(145545);
        if (socket instanceof SSLSocket) {
            socket = new NoSSLv3SSLSocket((SSLSocket) socket);
        }
        AppMethodBeat.o(145545);
        return socket;
    }

    /**
     * Layers TLS over the already connected socket s. With autoClose true, closing the returned
     * wrapper also closes s, because close goes to the delegate.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        AppMethodBeat.i(145546);
        Socket socket = makeSocketSafe(delegate.createSocket(s, host, port, autoClose));
        AppMethodBeat.o(145546);
        return socket;
    }

    /**
     * Each overload passes its arguments unchanged and wraps the result the same way. Connection
     * failures from the delegate surface as IOException.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        AppMethodBeat.i(145547);
        Socket socket = makeSocketSafe(delegate.createSocket(host, port));
        AppMethodBeat.o(145547);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        AppMethodBeat.i(145548);
        Socket socket = makeSocketSafe(delegate.createSocket(host, port, localHost, localPort));
        AppMethodBeat.o(145548);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        AppMethodBeat.i(145549);
        Socket socket = makeSocketSafe(delegate.createSocket(host, port));
        AppMethodBeat.o(145549);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        AppMethodBeat.i(145550);
        Socket socket = makeSocketSafe(delegate.createSocket(address, port, localAddress, localPort));
        AppMethodBeat.o(145550);
        return socket;
    }

    /**
     * An SSL socket that rewrites one specific protocol request and otherwise behaves like the
     * wrapped socket.
     */
    private static class NoSSLv3SSLSocket extends DelegateSSLSocket {

        private NoSSLv3SSLSocket(SSLSocket delegate) {
            super(delegate);
            AppMethodBeat.i(145535);
            // Enable session tickets via reflection where the socket implementation supports it
            if (!delegate.getClass().getCanonicalName().equals("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl")) {
                // Session tickets are turned on only for other implementations, and only if they
                // expose a public setUseSessionTickets(boolean), since getMethod does not see
                // non-public methods. If the lookup or the call fails, the socket is left as it
                // was.
                try {
                    Method method = delegate.getClass().getMethod("setUseSessionTickets", boolean.class);
                    if (method != null) {
                        method.invoke(delegate, true);
                    }
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    // not supported by this implementation; ignore
                }
            }
            AppMethodBeat.o(145535);
        }

        @Override
        public void setEnabledProtocols(String[] protocols) {
            AppMethodBeat.i(145536);
            // The rewrite applies only when exactly {SSLv3} is requested. Null, empty and
            // multi-entry arrays, including ones that mix SSLv3 with other protocols, are
            // forwarded as given.
            if (protocols != null && protocols.length == 1 && "SSLv3".equals(protocols[0])) {
                // Starts from what the wrapped socket currently has enabled, not from what was
                // requested.
                List<String> enabledProtocols = new ArrayList<String>(Arrays.asList(delegate.getEnabledProtocols()));
                // SSLv3 is kept when it is the only enabled protocol, so the list never becomes
                // empty. Example: enabled {SSLv3, TLSv1, TLSv1.2} with a request for {SSLv3} gives
                // {TLSv1, TLSv1.2}. Enabled {SSLv3} stays {SSLv3}, and enabled {TLSv1, TLSv1.2} is
                // reapplied unchanged.
                if (enabledProtocols.size() > 1) {
                    // remove drops only the first matching entry.
                    enabledProtocols.remove("SSLv3");
                }
                protocols = enabledProtocols.toArray(new String[enabledProtocols.size()]);
            }
            super.setEnabledProtocols(protocols);
            AppMethodBeat.o(145536);
        }
    }

    //SSLSocket的代理类，只有NoSSLv3SSLSocket用到了，所以为了能外部不能用，修饰符用private
    private static class DelegateSSLSocket extends SSLSocket {

        /**
         * Every overridden method forwards to this socket, so its handshake, streams and options
         * are the real ones. The wrapper's own inherited socket state is not used by these
         * methods.
         */
        protected final SSLSocket delegate;

        /**
         * Only stores the wrapped socket. The implicit SSLSocket() superclass constructor leaves
         * the wrapper's own socket unconnected.
         */
        DelegateSSLSocket(SSLSocket delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            AppMethodBeat.i(145474);
            String[] supportedCipherSuites = delegate.getSupportedCipherSuites();
            AppMethodBeat.o(145474);
            return supportedCipherSuites;
        }

        @Override
        public String[] getEnabledCipherSuites() {
            AppMethodBeat.i(145475);
            String[] enabledCipherSuites = delegate.getEnabledCipherSuites();
            AppMethodBeat.o(145475);
            return enabledCipherSuites;
        }

        @Override
        public void setEnabledCipherSuites(String[] suites) {
            AppMethodBeat.i(145476);
            delegate.setEnabledCipherSuites(suites);
            AppMethodBeat.o(145476);
        }

        @Override
        public String[] getSupportedProtocols() {
            AppMethodBeat.i(145477);
            String[] supportedProtocols = delegate.getSupportedProtocols();
            AppMethodBeat.o(145477);
            return supportedProtocols;
        }

        /**
         * Reports the wrapped socket's list, so it reflects any SSLv3 rewrite already applied.
         */
        @Override
        public String[] getEnabledProtocols() {
            AppMethodBeat.i(145478);
            String[] enabledProtocols = delegate.getEnabledProtocols();
            AppMethodBeat.o(145478);
            return enabledProtocols;
        }

        /**
         * Forwards as given. SSLv3 filtering happens only in the NoSSLv3SSLSocket override before
         * it calls here.
         */
        @Override
        public void setEnabledProtocols(String[] protocols) {
            AppMethodBeat.i(145479);
            delegate.setEnabledProtocols(protocols);
            AppMethodBeat.o(145479);
        }

        @Override
        public SSLSession getSession() {
            AppMethodBeat.i(145480);
            SSLSession session = delegate.getSession();
            AppMethodBeat.o(145480);
            return session;
        }

        @Override
        public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
            AppMethodBeat.i(145481);
            delegate.addHandshakeCompletedListener(listener);
            AppMethodBeat.o(145481);
        }

        @Override
        public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
            AppMethodBeat.i(145482);
            delegate.removeHandshakeCompletedListener(listener);
            AppMethodBeat.o(145482);
        }

        /**
         * The handshake, and so protocol negotiation, runs on the wrapped socket with whatever
         * protocols were last set there.
         */
        @Override
        public void startHandshake() throws IOException {
            AppMethodBeat.i(145483);
            delegate.startHandshake();
            AppMethodBeat.o(145483);
        }

        @Override
        public void setUseClientMode(boolean mode) {
            AppMethodBeat.i(145484);
            delegate.setUseClientMode(mode);
            AppMethodBeat.o(145484);
        }

        @Override
        public boolean getUseClientMode() {
            AppMethodBeat.i(145485);
            boolean useClientMode = delegate.getUseClientMode();
            AppMethodBeat.o(145485);
            return useClientMode;
        }

        @Override
        public void setNeedClientAuth(boolean need) {
            AppMethodBeat.i(145486);
            delegate.setNeedClientAuth(need);
            AppMethodBeat.o(145486);
        }

        @Override
        public void setWantClientAuth(boolean want) {
            AppMethodBeat.i(145487);
            delegate.setWantClientAuth(want);
            AppMethodBeat.o(145487);
        }

        @Override
        public boolean getNeedClientAuth() {
            AppMethodBeat.i(145488);
            boolean needClientAuth = delegate.getNeedClientAuth();
            AppMethodBeat.o(145488);
            return needClientAuth;
        }

        @Override
        public boolean getWantClientAuth() {
            AppMethodBeat.i(145489);
            boolean wantClientAuth = delegate.getWantClientAuth();
            AppMethodBeat.o(145489);
            return wantClientAuth;
        }

        @Override
        public void setEnableSessionCreation(boolean flag) {
            AppMethodBeat.i(145490);
            delegate.setEnableSessionCreation(flag);
            AppMethodBeat.o(145490);
        }

        @Override
        public boolean getEnableSessionCreation() {
            AppMethodBeat.i(145491);
            boolean enableSessionCreation = delegate.getEnableSessionCreation();
            AppMethodBeat.o(145491);
            return enableSessionCreation;
        }

        @Override
        public void bind(SocketAddress localAddr) throws IOException {
            AppMethodBeat.i(145492);
            delegate.bind(localAddr);
            AppMethodBeat.o(145492);
        }

        /**
         * Closing goes straight to the wrapped socket. The synchronized modifier locks the
         * wrapper, not the delegate.
         */
        @Override
        public synchronized void close() throws IOException {
            AppMethodBeat.i(145493);
            delegate.close();
            AppMethodBeat.o(145493);
        }

        @Override
        public void connect(SocketAddress remoteAddr) throws IOException {
            AppMethodBeat.i(145494);
            delegate.connect(remoteAddr);
            AppMethodBeat.o(145494);
        }

        @Override
        public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
            AppMethodBeat.i(145495);
            delegate.connect(remoteAddr, timeout);
            AppMethodBeat.o(145495);
        }

        @Override
        public SocketChannel getChannel() {
            AppMethodBeat.i(145496);
            SocketChannel channel = delegate.getChannel();
            AppMethodBeat.o(145496);
            return channel;
        }

        @Override
        public InetAddress getInetAddress() {
            AppMethodBeat.i(145497);
            InetAddress inetAddress = delegate.getInetAddress();
            AppMethodBeat.o(145497);
            return inetAddress;
        }

        /**
         * Reads and writes use the wrapped socket's streams directly, so data never passes through
         * this class.
         */
        @Override
        public InputStream getInputStream() throws IOException {
            AppMethodBeat.i(145498);
            InputStream inputStream = delegate.getInputStream();
            AppMethodBeat.o(145498);
            return inputStream;
        }

        @Override
        public boolean getKeepAlive() throws SocketException {
            AppMethodBeat.i(145499);
            boolean keepAlive = delegate.getKeepAlive();
            AppMethodBeat.o(145499);
            return keepAlive;
        }

        @Override
        public InetAddress getLocalAddress() {
            AppMethodBeat.i(145500);
            InetAddress localAddress = delegate.getLocalAddress();
            AppMethodBeat.o(145500);
            return localAddress;
        }

        @Override
        public int getLocalPort() {
            AppMethodBeat.i(145501);
            int localPort = delegate.getLocalPort();
            AppMethodBeat.o(145501);
            return localPort;
        }

        @Override
        public SocketAddress getLocalSocketAddress() {
            AppMethodBeat.i(145502);
            SocketAddress localSocketAddress = delegate.getLocalSocketAddress();
            AppMethodBeat.o(145502);
            return localSocketAddress;
        }

        @Override
        public boolean getOOBInline() throws SocketException {
            AppMethodBeat.i(145503);
            boolean oobInline = delegate.getOOBInline();
            AppMethodBeat.o(145503);
            return oobInline;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            AppMethodBeat.i(145504);
            OutputStream outputStream = delegate.getOutputStream();
            AppMethodBeat.o(145504);
            return outputStream;
        }

        @Override
        public int getPort() {
            AppMethodBeat.i(145505);
            int port = delegate.getPort();
            AppMethodBeat.o(145505);
            return port;
        }

        @Override
        public synchronized int getReceiveBufferSize() throws SocketException {
            AppMethodBeat.i(145506);
            int receiveBufferSize = delegate.getReceiveBufferSize();
            AppMethodBeat.o(145506);
            return receiveBufferSize;
        }

        @Override
        public SocketAddress getRemoteSocketAddress() {
            AppMethodBeat.i(145507);
            SocketAddress remoteSocketAddress = delegate.getRemoteSocketAddress();
            AppMethodBeat.o(145507);
            return remoteSocketAddress;
        }

        @Override
        public boolean getReuseAddress() throws SocketException {
            AppMethodBeat.i(145508);
            boolean reuseAddress = delegate.getReuseAddress();
            AppMethodBeat.o(145508);
            return reuseAddress;
        }

        @Override
        public synchronized int getSendBufferSize() throws SocketException {
            AppMethodBeat.i(145509);
            int sendBufferSize = delegate.getSendBufferSize();
            AppMethodBeat.o(145509);
            return sendBufferSize;
        }

        @Override
        public int getSoLinger() throws SocketException {
            AppMethodBeat.i(145510);
            int soLinger = delegate.getSoLinger();
            AppMethodBeat.o(145510);
            return soLinger;
        }

        @Override
        public synchronized int getSoTimeout() throws SocketException {
            AppMethodBeat.i(145511);
            int soTimeout = delegate.getSoTimeout();
            AppMethodBeat.o(145511);
            return soTimeout;
        }

        @Override
        public boolean getTcpNoDelay() throws SocketException {
            AppMethodBeat.i(145512);
            boolean tcpNoDelay = delegate.getTcpNoDelay();
            AppMethodBeat.o(145512);
            return tcpNoDelay;
        }

        @Override
        public int getTrafficClass() throws SocketException {
            AppMethodBeat.i(145513);
            int trafficClass = delegate.getTrafficClass();
            AppMethodBeat.o(145513);
            return trafficClass;
        }

        @Override
        public boolean isBound() {
            AppMethodBeat.i(145514);
            boolean bound = delegate.isBound();
            AppMethodBeat.o(145514);
            return bound;
        }

        @Override
        public boolean isClosed() {
            AppMethodBeat.i(145515);
            boolean closed = delegate.isClosed();
            AppMethodBeat.o(145515);
            return closed;
        }

        @Override
        public boolean isConnected() {
            AppMethodBeat.i(145516);
            boolean connected = delegate.isConnected();
            AppMethodBeat.o(145516);
            return connected;
        }

        @Override
        public boolean isInputShutdown() {
            AppMethodBeat.i(145517);
            boolean inputShutdown = delegate.isInputShutdown();
            AppMethodBeat.o(145517);
            return inputShutdown;
        }

        @Override
        public boolean isOutputShutdown() {
            AppMethodBeat.i(145518);
            boolean outputShutdown = delegate.isOutputShutdown();
            AppMethodBeat.o(145518);
            return outputShutdown;
        }

        @Override
        public void sendUrgentData(int value) throws IOException {
            AppMethodBeat.i(145519);
            delegate.sendUrgentData(value);
            AppMethodBeat.o(145519);
        }

        @Override
        public void setKeepAlive(boolean keepAlive) throws SocketException {
            AppMethodBeat.i(145520);
            delegate.setKeepAlive(keepAlive);
            AppMethodBeat.o(145520);
        }

        @Override
        public void setOOBInline(boolean oobinline) throws SocketException {
            AppMethodBeat.i(145521);
            delegate.setOOBInline(oobinline);
            AppMethodBeat.o(145521);
        }

        @Override
        public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
            AppMethodBeat.i(145522);
            delegate.setPerformancePreferences(connectionTime, latency, bandwidth);
            AppMethodBeat.o(145522);
        }

        @Override
        public synchronized void setReceiveBufferSize(int size) throws SocketException {
            AppMethodBeat.i(145523);
            delegate.setReceiveBufferSize(size);
            AppMethodBeat.o(145523);
        }

        @Override
        public void setReuseAddress(boolean reuse) throws SocketException {
            AppMethodBeat.i(145524);
            delegate.setReuseAddress(reuse);
            AppMethodBeat.o(145524);
        }

        @Override
        public synchronized void setSendBufferSize(int size) throws SocketException {
            AppMethodBeat.i(145525);
            delegate.setSendBufferSize(size);
            AppMethodBeat.o(145525);
        }

        @Override
        public void setSoLinger(boolean on, int timeout) throws SocketException {
            AppMethodBeat.i(145526);
            delegate.setSoLinger(on, timeout);
            AppMethodBeat.o(145526);
        }

        @Override
        public synchronized void setSoTimeout(int timeout) throws SocketException {
            AppMethodBeat.i(145527);
            delegate.setSoTimeout(timeout);
            AppMethodBeat.o(145527);
        }

        /**
         * Protocols inside p reach the wrapped socket without the SSLv3 rewrite that
         * setEnabledProtocols applies.
         */
        @Override
        public void setSSLParameters(SSLParameters p) {
            AppMethodBeat.i(145528);
            delegate.setSSLParameters(p);
            AppMethodBeat.o(145528);
        }

        @Override
        public void setTcpNoDelay(boolean on) throws SocketException {
            AppMethodBeat.i(145529);
            delegate.setTcpNoDelay(on);
            AppMethodBeat.o(145529);
        }

        @Override
        public void setTrafficClass(int value) throws SocketException {
            AppMethodBeat.i(145530);
            delegate.setTrafficClass(value);
            AppMethodBeat.o(145530);
        }

        @Override
        public void shutdownInput() throws IOException {
            AppMethodBeat.i(145531);
            delegate.shutdownInput();
            AppMethodBeat.o(145531);
        }

        @Override
        public void shutdownOutput() throws IOException {
            AppMethodBeat.i(145532);
            delegate.shutdownOutput();
            AppMethodBeat.o(145532);
        }

        /**
         * Returns the wrapped socket's text, so logs describe the underlying connection.
         */
        @Override
        public String toString() {
            AppMethodBeat.i(145533);
            String s = delegate.toString();
            AppMethodBeat.o(145533);
            return s;
        }

        /**
         * Equality is decided by the wrapped socket's equals against o.
         */
        @Override
        public boolean equals(Object o) {
            AppMethodBeat.i(145534);
            boolean equals = delegate.equals(o);
            AppMethodBeat.o(145534);
            return equals;
        }
    }

}
