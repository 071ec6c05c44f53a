package diagnostic.online;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * STAND-IN for the online diagnostic service on 127.0.0.1 (the app's setting "protocolDomainPort" in
 * assets/DiagnosticOnline.properties points at getProtocolDomainPort()). It checks the signature of
 * a RESTful request path /DiagnosticOnline/serviceCode/bizCode/V..../vciSn/accessId/apkCode/apkVersion/
 * softCodes/softVersions/vin/timestamp/[p...]/sign/ against its own sign key: the sorted name=value pairs,
 * then "&signKey=" and the key, hashed with SHA-256. A valid request gets the OK code and the service it
 * named (a bizCode "Fail" gets HTTP 500); an invalid one gets the sign-invalid code.
 */
public class DosStandInServer {
    private static final String[] NAMES = {"diagnosticOnlineUrlFeature", "serviceCode", "bizCode", "serviceVersion",
            "vciSn", "accessId", "apkCode", "apkVersion", "diagnosticSoftCodes", "diagnosticSoftVersions", "vin", "timestamp"};

    private final HttpServer server;
    private final String signKey;
    private final String okCode;
    private final String signInvalidCode;
    /** Paths of the requests whose signature held. */
    public final BlockingQueue<String> signedPaths = new LinkedBlockingQueue<>();

    public DosStandInServer(String signKey, String okCode, String signInvalidCode) throws IOException {
        this.signKey = signKey;
        this.okCode = okCode;
        this.signInvalidCode = signInvalidCode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getProtocolDomainPort() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] items = exchange.getRequestURI().getRawPath().split("/");
        String body;
        int status = 200;
        if (items.length >= 14 && items[items.length - 1].equals(sign(items))) {
            signedPaths.add(exchange.getRequestURI().getRawPath());
            body = "{\"code\":\"" + okCode + "\",\"message\":\"OK\",\"data\":\"" + items[2] + "/" + items[3] + "\"}";
            if ("Fail".equals(items[3])) {
                status = 500;
                body = "service failed";
            }
        } else {
            body = "{\"code\":\"" + signInvalidCode + "\",\"message\":\"Sign invalid\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sign(String[] items) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            pairs.add(NAMES[i] + "=" + items[i + 1].trim());
        }
        for (int i = 13; i < items.length - 1; i++) {
            pairs.add(String.format("p%03d", i - 13) + "=" + items[i]);
        }
        Collections.sort(pairs);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((String.join("&", pairs) + "&signKey=" + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
