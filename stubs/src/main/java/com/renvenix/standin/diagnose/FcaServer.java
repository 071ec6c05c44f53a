package com.renvenix.standin.diagnose;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the FCA secure-gateway sign-in (America: login, token refresh, ADinitiate,
 * ADRequest), the vendor's FCA key service, and the vendor's FCA Europe relay (login answered by
 * two redirects, level-3 certificate, signed challenge, track response), on 127.0.0.1. It signs in
 * the accounts added with addAccount (a wrong password: errorCode 1), keeps the tokens and sessions
 * it gave, and "signs" with an HMAC-SHA256 of the request under a key of its own (hex), so the
 * answers depend on what was sent; an unknown token or session is refused (errorCode 3 / 4).
 * Point the app at it through the address list keys fca_*_url / fca_europe_*_url = url(path).
 */
public class FcaServer {
    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final byte[] key = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    public FcaServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, exchange.getRequestURI().getPath(), read(exchange.getRequestBody()));
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public synchronized void addAccount(String user, String password) {
        passwords.put(user, password);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange, String path, String body) throws Exception {
        Map<String, String> form = parse(body);
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject json = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        switch (path) {
            case "/fca_key": {
                String serial = parse(exchange.getRequestURI().getRawQuery()).get("serial_no");
                send(exchange, 200, new JSONObject().put("code", 0).put("data", new JSONObject()
                        .put("fca_key", sign("mfg", serial)).put("fca_value", sign("model", serial))).toString());
                return;
            }
            case "/login":
                if (form.get("password") == null || !form.get("password").equals(passwords.get(form.get("username")))) {
                    send(exchange, 200, error(1, "wrong user name or password"));
                } else {
                    send(exchange, 200, tokens(form.get("username")));
                }
                return;
            case "/refresh_token":
                if (!refreshTokens.containsKey(form.get("refresh_token"))) {
                    send(exchange, 200, error(2, "refresh token not valid"));
                } else {
                    send(exchange, 200, tokens(refreshTokens.remove(form.get("refresh_token"))));
                }
                return;
            case "/ad/initiate":
                if (bearer == null || !idTokens.containsKey(bearer.replace("Bearer ", ""))) {
                    send(exchange, 200, error(3, "not signed in"));
                } else {
                    String session = UUID.randomUUID().toString();
                    sessions.put(session, json.optString("ecuSN"));
                    send(exchange, 200, new JSONObject().put("sessionID", session).put("oemBuffer",
                            sign(json.optString("vin"), json.optString("ecuPKIUUID"), json.optString("ecuSN"),
                                    json.optString("policyType"), json.optString("toolSerial"))).toString());
                }
                return;
            case "/ad/request":
                if (!sessions.containsKey(json.optString("sessionID"))) {
                    send(exchange, 200, error(4, "session not valid"));
                } else {
                    send(exchange, 200, new JSONObject().put("sgwChallengeResponse",
                            sign(json.optString("sessionID"), json.optString("ecuChallenge"))).toString());
                }
                return;
            case "/eu/login":
                if (form.get("password") == null || !form.get("password").equals(passwords.get(form.get("username")))) {
                    send(exchange, 200, "login refused");
                } else {
                    String sid = UUID.randomUUID().toString();
                    sessions.put("sid=" + sid, form.get("username"));
                    exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
                    redirect(exchange, url("eu/auth"));
                }
                return;
            case "/eu/auth": {
                String user = sessions.get(exchange.getRequestHeaders().getFirst("Cookie"));
                if (user == null) {
                    send(exchange, 200, "no session");
                } else {
                    String token = UUID.randomUUID().toString();
                    idTokens.put(token, user);
                    redirect(exchange, "fcalaunch://login?token=" + token);
                }
                return;
            }
            default:
                break;
        }
        String user = idTokens.get(exchange.getRequestHeaders().getFirst("token"));
        JSONObject data = new JSONObject();
        if (user == null) {
            data.put("errorCode", 3).put("errorDesc", "not signed in");
        } else if (path.equals("/eu/level3AuthDiagCert")) {
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            data.put("errorCode", 0).put("certificate", sign(user, json.optString("ecuChallenge"))).put("sessionID", session);
        } else if (path.equals("/eu/level3SignedChallenge")) {
            data.put("errorCode", 0).put("success", true).put("ecuChallengeResponse", sign(user, json.optString("ecuChallenge")));
        } else if (path.equals("/eu/trackResponse")) {
            data.put("errorCode", 0).put("success", true);
        } else {
            send(exchange, 404, error(404, "unknown call"));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        data.put("iat", now).put("nbf", now).put("exp", now + 3600);
        send(exchange, 200, new JSONObject().put("result", new JSONObject().put("httpCode", user == null ? 401 : 200)
                .put("errorCode", data.getInt("errorCode")).put("data", data)).toString());
    }

    private String tokens(String user) throws Exception {
        String idToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        idTokens.put(idToken, user);
        refreshTokens.put(refreshToken, user);
        return new JSONObject().put("id_token", idToken).put("refresh_token", refreshToken).put("expires_in", 3600).toString();
    }

    private static String error(int code, String text) throws Exception {
        return new JSONObject().put("errorCode", code).put("errorDesc", text).toString();
    }

    private String sign(String... parts) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(String.join("|", parts).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
