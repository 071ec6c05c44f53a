package com.elvatro.connection;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * STAND-IN for the account cloud of the 64-bit layer, on 127.0.0.1 (the ELVATRO_CLOUD "base_url" setting points
 * at it). Answers are set per "METHOD path"; unset paths answer {} with the caller's serial. The
 * entitlement service always refuses (no signed account status can be had), and payments stay
 * unpaid: a checkout only ever answers "pending".
 */
final class CloudStandIn implements AutoCloseable {
    final List<String> requests = new ArrayList<>();
    final Map<String, JSONObject> bodies = new HashMap<>();
    private final Map<String, String> answers = new HashMap<>();
    private final HttpServer server;

    CloudStandIn(Context context) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String serial = exchange.getRequestHeaders().getFirst("X-Elvatro-Serial");
            String body = read(exchange.getRequestBody());
            int code = 200;
            String answer;
            synchronized (this) {
                requests.add(key);
                try {
                    if (!body.isEmpty()) bodies.put(key, new JSONObject(body));
                    if (key.equals("POST /api/v1/entitlements")) {
                        code = 403;
                        answer = "{\"error\":\"No signed account status for this VCI.\"}";
                    } else if (key.endsWith("/checkout")) {
                        answer = new JSONObject().put("status", "pending").put("checkout_url",
                                "https://payments.example/checkout/" + new JSONObject(body).optString("nonce")).toString();
                    } else {
                        answer = answers.getOrDefault(key, new JSONObject().put("serial", serial).toString());
                    }
                } catch (Exception malformed) {
                    code = 400;
                    answer = "{\"error\":\"bad request\"}";
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        context.getSharedPreferences("ELVATRO_CLOUD", Context.MODE_PRIVATE).edit()
                .putString("base_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    /** Raw bytes (an app release) for key, with the length and ETag a download checks. */
    synchronized CloudStandIn file(String path, byte[] bytes) {
        server.createContext(path, exchange -> {
            synchronized (this) { requests.add("GET " + path); }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        return this;
    }

    synchronized CloudStandIn answer(String key, JSONObject value) {
        answers.put(key, value.toString());
        return this;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Override public void close() {
        server.stop(0);
    }
}
