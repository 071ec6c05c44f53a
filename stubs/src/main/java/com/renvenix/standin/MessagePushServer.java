package com.renvenix.standin;

import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the vendor's notice service (the SOAP "sysAppMessagePushService" at
 * ApiConfig.THINKCLOUD_URL_FUNCTION) and its message page, on 127.0.0.1. It answers the SOAP 1.1
 * call queryAppMessagePushs (serialNos: serial numbers split by ","; lanId) with the notices added
 * for those serial numbers (code 0, one sysAppMessageDtoList element each), a call without
 * serialNos with code -1, and any other operation with a SOAP fault. GET page?appMsgId=… shows a
 * notice's title. Point the app at it with ApiConfig.THINKCLOUD_URL_FUNCTION = url() and the
 * address list's "mess_push" entry = pageUrl().
 */
public class MessagePushServer {
    private final HttpServer server;
    private final Map<String, List<String[]>> noticesBySerial = new LinkedHashMap<>();

    public MessagePushServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String xml;
            int status = 200;
            try {
                xml = answer(read(exchange.getRequestBody()));
            } catch (Exception e) {
                status = 500;
                xml = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                        + "</faultstring></soap:Fault>");
            }
            send(exchange, status, "text/xml; charset=UTF-8", xml);
        });
        server.createContext("/page", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String id = query != null && query.startsWith("appMsgId=") ? query.substring(9) : "";
            String[] notice = find(id);
            send(exchange, notice == null ? 404 : 200, "text/html; charset=UTF-8",
                    "<html><body><h1>" + (notice == null ? "no such notice" : escape(notice[1])) + "</h1></body></html>");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/sysAppMessagePushService";
    }

    public String pageUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    public void stop() {
        server.stop(0);
    }

    /** A notice for the serial number: its id, title, author and creation time. */
    public synchronized void addNotice(String serialNo, String appMsgId, String title, String creator, String createTime) {
        noticesBySerial.computeIfAbsent(serialNo, k -> new ArrayList<>()).add(new String[]{appMsgId, title, creator, createTime});
    }

    private synchronized String[] find(String appMsgId) {
        for (List<String[]> notices : noticesBySerial.values()) {
            for (String[] notice : notices) {
                if (notice[0].equals(appMsgId)) return notice;
            }
        }
        return null;
    }

    private synchronized String answer(String request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.getBytes("UTF-8")));
        Element body = (Element) doc.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
        Element call = null;
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                call = (Element) n;
                break;
            }
        }
        if (call == null || !"queryAppMessagePushs".equals(call.getLocalName())) {
            throw new IllegalArgumentException("unknown operation " + (call == null ? "" : call.getLocalName()));
        }
        String serialNos = text(call, "serialNos");
        StringBuilder result = new StringBuilder();
        if (serialNos.isEmpty()) {
            result.append("<code>-1</code><message>serialNos is required</message>");
        } else {
            result.append("<code>0</code><message></message>");
            for (String serialNo : serialNos.split(",")) {
                for (String[] n : noticesBySerial.getOrDefault(serialNo.trim(), new ArrayList<>())) {
                    result.append("<sysAppMessageDtoList><appMsgId>").append(escape(n[0])).append("</appMsgId><messageTitle>")
                            .append(escape(n[1])).append("</messageTitle><msgCreator>").append(escape(n[2]))
                            .append("</msgCreator><createTime>").append(escape(n[3])).append("</createTime></sysAppMessageDtoList>");
                }
            }
        }
        return envelope("<ns2:queryAppMessagePushsResponse xmlns:ns2=\"" + call.getNamespaceURI() + "\"><return>" + result
                + "</return></ns2:queryAppMessagePushsResponse>");
    }

    private static String text(Element call, String name) {
        Node node = call.getElementsByTagNameNS("*", name).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
