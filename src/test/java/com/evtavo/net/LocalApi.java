package com.evtavo.net;

import android.app.Service;

import com.evtavo.thinkbase.app.BaseApplication;
import com.evtavo.thinkbase.common.ApiConfig;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: the vendor API on 127.0.0.1 (ApiConfig.APP_DOMAIN points at it) answering fixed
 * replies by path (other paths: 404 with a JSON error), and the smallest application of the BaseApplication kind.
 */
public class LocalApi {
    public final HttpServer server;
    public volatile Headers lastHeaders;
    public volatile String lastBody;

    public LocalApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a path the test gave no reply for is unknown to the API, which says so in its JSON form
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiConfig.APP_DOMAIN = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void reply(String path, int status, String body) {
        server.createContext(path, exchange -> {
            lastHeaders = exchange.getRequestHeaders();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void stop() {
        server.stop(0);
    }

    public static class App extends BaseApplication {
        @Override
        public Service getSocketService() {
            return null;
        }
    }
}
