package com.renvenix.golo3.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The golo HTTP centre's client sends a request and answers on the main thread (server on this machine). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpMsgCenterTest {
    @Test
    public void getAnswersWithTheBodyOnTheMainThread() throws Exception {
        AtomicReference<String> requestLine = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serve = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    requestLine.set(in.readLine());
                    while (!in.readLine().isEmpty()) {
                        // headers
                    }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 13\r\nConnection: close\r\n\r\n{\"code\":\"0\"}\n"
                            .getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                    // the test fails on the missing answer
                }
            });
            serve.start();
            Context context = RuntimeEnvironment.getApplication();
            HttpMsgCenter.builder(context).getHttpUtils().send(context, HttpRequest.HttpMethod.GET,
                    "http://127.0.0.1:" + server.getLocalPort() + "/config?sn=98", new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            onMain.set(Looper.myLooper() == Looper.getMainLooper());
                            result.set(responseInfo.result);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            result.set("failed: " + msg);
                        }
                    });
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            serve.join(1000);
        }
        assertEquals("GET /config?sn=98 HTTP/1.1", requestLine.get());
        assertEquals("{\"code\":\"0\"}\n", result.get());
        assertEquals(Boolean.TRUE, onMain.get());
    }
}
