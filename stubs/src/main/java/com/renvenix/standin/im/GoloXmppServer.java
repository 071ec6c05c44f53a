package com.renvenix.standin.im;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * STAND-IN for the golo message server (XMPP, the address that the golo login names under
 * "data.xmpp"): a plain XMPP relay on this machine. A client opens its stream, signs in with SASL
 * PLAIN (user id and the login's token, as registered with {@link #addUser}), binds a resource and
 * then sends message stanzas to "user@domain": each is handed to the named user's connection with
 * the sender as "from", or kept until that user signs in. No TLS, no roster: any other request
 * (iq) is answered "service-unavailable". Nothing is answered that a client did not cause.
 */
public class GoloXmppServer implements Closeable {
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";

    private final ServerSocket server;
    private final String domain;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> waiting = new ConcurrentHashMap<>();

    public GoloXmppServer(String domain) throws IOException {
        this.domain = domain;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "golo-xmpp");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** A user that may sign in, with its password (the golo login's token). */
    public void addUser(String user, String password) {
        passwords.put(user, password);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> new Peer(socket).run(), "golo-xmpp-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Peer peer : peers.values()) {
            peer.close();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static Element parse(String stanza) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(stanza))).getDocumentElement();
    }

    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Hands a message stanza (without its from) to the user it names, or keeps it for later. */
    private synchronized void route(String to, String stanza) {
        Peer peer = peers.get(to);
        if (peer == null || !peer.write(stanza)) {
            waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(stanza);
        }
    }

    private class Peer {
        private final Socket socket;
        private OutputStream out;
        private String user;
        private String jid;

        Peer(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void run() {
            try {
                out = socket.getOutputStream();
                Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder stanza = new StringBuilder();
                int depth = 0;
                String tag;
                while ((tag = readTag(in, depth > 0 ? stanza : null)) != null) {
                    if (tag.startsWith("<?") || tag.startsWith("<!")) {
                        continue;
                    }
                    if (tag.startsWith("<stream:stream")) {
                        openStream();
                        continue;
                    }
                    if (tag.startsWith("</stream:stream")) {
                        write("</stream:stream>");
                        break;
                    }
                    stanza.append(tag);
                    if (tag.startsWith("</")) {
                        depth--;
                    } else if (!tag.endsWith("/>")) {
                        depth++;
                    }
                    if (depth == 0) {
                        handle(parse(stanza.toString()));
                        stanza.setLength(0);
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                if (user != null) {
                    peers.remove(user, this);
                }
                close();
            }
        }

        /** The next tag; text before it is added to the open stanza. Null at the end of input. */
        private String readTag(Reader in, StringBuilder text) throws IOException {
            int c;
            while ((c = in.read()) != '<') {
                if (c < 0) {
                    return null;
                }
                if (text != null) {
                    text.append((char) c);
                }
            }
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            while ((c = in.read()) >= 0) {
                tag.append((char) c);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    return tag.toString();
                }
            }
            return null;
        }

        private void openStream() {
            String features = user == null
                    ? "<mechanisms xmlns='" + SASL + "'><mechanism>PLAIN</mechanism></mechanisms>"
                    : "<bind xmlns='" + BIND + "'/>";
            write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'"
                    + " xmlns:stream='http://etherx.jabber.org/streams' from='" + domain + "' id='"
                    + UUID.randomUUID() + "' version='1.0' xml:lang='en'><stream:features>" + features
                    + "</stream:features>");
        }

        private void handle(Element e) {
            switch (e.getTagName()) {
                case "auth":
                    String[] plain = new String(Base64.getDecoder().decode(e.getTextContent().trim()),
                            StandardCharsets.UTF_8).split("\u0000", -1);
                    if (plain.length == 3 && plain[2].equals(passwords.get(plain[1]))) {
                        user = plain[1];
                        write("<success xmlns='" + SASL + "'/>");
                    } else {
                        write("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
                    }
                    break;
                case "iq":
                    iq(e);
                    break;
                case "message":
                    String to = e.getAttribute("to");
                    if (jid != null && !to.isEmpty()) {
                        e.setAttribute("from", jid);
                        route(to.split("/")[0].split("@")[0], serialize(e));
                    }
                    break;
                default:
                    // presence and anything else: nobody is subscribed, nothing to hand on
                    break;
            }
        }

        private void iq(Element e) {
            String id = escape(e.getAttribute("id"));
            Element bind = child(e, "bind");
            if (user != null && bind != null && "set".equals(e.getAttribute("type"))) {
                Element resource = child(bind, "resource");
                jid = user + "@" + domain + "/" + (resource == null ? UUID.randomUUID() : resource.getTextContent());
                write("<iq type='result' id='" + id + "'><bind xmlns='" + BIND + "'><jid>" + escape(jid) + "</jid></bind></iq>");
                synchronized (GoloXmppServer.this) { // a message routed meanwhile is either kept here or handed to this peer
                    peers.put(user, this);
                    List<String> kept = waiting.remove(user);
                    if (kept != null) {
                        for (String stanza : kept) {
                            route(user, stanza);
                        }
                    }
                }
            } else if ("get".equals(e.getAttribute("type")) || "set".equals(e.getAttribute("type"))) {
                write("<iq type='error' id='" + id + "'><error type='cancel'><service-unavailable"
                        + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        private String serialize(Element e) {
            StringBuilder sb = new StringBuilder();
            append(sb, e);
            return sb.toString();
        }

        private void append(StringBuilder sb, Node n) {
            if (!(n instanceof Element)) {
                sb.append(escape(n.getNodeValue() == null ? "" : n.getNodeValue()));
                return;
            }
            Element e = (Element) n;
            sb.append('<').append(e.getTagName());
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node a = e.getAttributes().item(i);
                sb.append(' ').append(a.getNodeName()).append("=\"").append(escape(a.getNodeValue())).append('"');
            }
            sb.append('>');
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                append(sb, c);
            }
            sb.append("</").append(e.getTagName()).append('>');
        }
    }
}
