package com.renvenix.standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Dongfeng online-programming service's sign-in (POST /AppService/login, a sign-in
 * service: not rebuilt), on 127.0.0.1. The form carries "params" (JSON: userid, password as its MD5,
 * androidid, deviceid) and "sign" (the MD5 of "userid=..&password=..&androidid=..&deviceid=.."). It
 * answers {code, body}: 601 when the sign does not match, 602 for an unknown user or a wrong password,
 * 609 when the account is bound to another device, else 600 with a new token as body. Accounts are
 * added with addAccount; getLogins lists the userids of the logins received.
 * Point the app at it with the setting dfpv.service.url = url().
 */
public class DfpvServer {
    private final HttpServer server;
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<String> logins = new ArrayList<>();

    public DfpvServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/AppService/login", exchange -> {
            String body;
            try {
                body = login(parse(read(exchange.getRequestBody()))).toString();
            } catch (Exception e) {
                body = "{\"code\":701,\"body\":\"" + e + "\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An account, bound to the given device (serial number). */
    public synchronized void addAccount(String userId, String password, String deviceId) {
        accounts.put(userId, new String[]{md5(password), deviceId});
    }

    public synchronized List<String> getLogins() {
        return new ArrayList<>(logins);
    }

    private synchronized JSONObject login(Map<String, String> form) throws Exception {
        JSONObject p = new JSONObject(form.get("params"));
        // a value the client had not (JSON leaves it out) is signed as the text "null"
        String userId = String.valueOf(p.opt("userid")), password = String.valueOf(p.opt("password")),
                deviceId = String.valueOf(p.opt("deviceid"));
        logins.add(userId);
        String signed = "userid=" + userId + "&password=" + password + "&androidid=" + p.opt("androidid")
                + "&deviceid=" + deviceId;
        if (!md5(signed).equalsIgnoreCase(form.get("sign"))) return answer(601, "");
        String[] account = accounts.get(userId);
        if (account == null || !account[0].equalsIgnoreCase(password)) return answer(602, "");
        if (!account[1].equals(deviceId)) return answer(609, "");
        return answer(600, UUID.randomUUID().toString());
    }

    private static JSONObject answer(int code, String body) throws Exception {
        return new JSONObject().put("code", code).put("body", body);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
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
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
