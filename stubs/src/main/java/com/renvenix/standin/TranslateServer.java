package com.renvenix.standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the translation web service (language/translate/v2), on 127.0.0.1. It answers the
 * form that com.renvenix.translate posts (q, target, source) in the service's JSON shape, with the
 * text handed back as it came and the source language as given (else "und"): it does not
 * translate. Point the app at it with the system property renvenix.translate.url = url().
 */
public class TranslateServer {
    private final HttpServer server;

    public TranslateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/language/translate/v2", exchange -> {
            Map<String, String> form = parse(read(exchange.getRequestBody()));
            byte[] body;
            int code = 200;
            try {
                if (form.get("q") == null || form.get("target") == null || form.get("target").isEmpty()) {
                    code = 400;
                    body = "{\"error\":{\"code\":400,\"message\":\"q and target are required\"}}".getBytes("UTF-8");
                } else {
                    JSONObject translation = new JSONObject().put("translatedText", form.get("q"))
                            .put("detectedSourceLanguage", form.containsKey("source") ? form.get("source") : "und");
                    body = new JSONObject().put("data", new JSONObject().put("translations",
                            new JSONArray().put(translation))).toString().getBytes("UTF-8");
                }
            } catch (Exception e) {
                code = 500;
                body = String.valueOf(e).getBytes("UTF-8");
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/language/translate/v2";
    }

    public void stop() {
        server.stop(0);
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
