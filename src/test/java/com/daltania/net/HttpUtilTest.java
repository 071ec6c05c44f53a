package com.daltania.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltania.bean.TypeNameValue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Job 5: the own HTTP utilities send a multipart form with a file and read the answer as text;
 * a local echo stands in for the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void multipartUploadWithAFileArrivesWhole() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            InputStream body = exchange.getRequestBody();
            byte[] received = ("Content-Type: " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(body.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, received.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(received);
            }
        });
        echo.start();
        try {
            File log = folder.newFile("diag.log");
            Files.write(log.toPath(), "ECU 7E0: 62 F1 90".getBytes(StandardCharsets.UTF_8));
            HttpRequest request = new HttpRequest("http://127.0.0.1:" + echo.getAddress().getPort() + "/upload");
            request.setMethod(HttpMethodEnum.POST.getName());
            request.setDoOutput(true);
            request.addHeader("Content-Type", HttpFormEnctypeEnum.MULTIPART.getMime());
            request.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
            request.setFormItems(Arrays.<TypeNameValue>asList(
                    new TypeNameValue<>(HttpFormItemTypeEnum.TEXT.getHttpFormItemType(), "vin", "WDB1234567A123456"),
                    new TypeNameValue<>(HttpFormItemTypeEnum.FILE.getHttpFormItemType(), "log", log)));

            HttpResponse response = HttpUtil.send(request);

            assertEquals(200, response.getHttpStatusCode());
            String received = (String) response.getReturnValue();
            assertTrue(received, received.startsWith("Content-Type: multipart/form-data;boundary="));
            assertTrue(received, received.contains("name=\"vin\"") && received.contains("WDB1234567A123456"));
            assertTrue(received, received.contains("filename=\"diag.log\"") && received.contains("ECU 7E0: 62 F1 90"));
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void answerWithCharsetBeforeAnotherParameterIsReadAsText() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = "P0300 Zündaussetzer".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8; format=flowed");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/codes");
            request.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());

            assertEquals("P0300 Zündaussetzer", HttpUtil.send(request).getReturnValue());
        } finally {
            server.stop(0);
        }
    }
}
