package com.renvenix.gmap.map.bussiness.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The map picker's reverse geocoding (LocationSearch with a language): the point goes to the geocode
 * web API (a stand-in on this machine, set by renvenix.geocode.url); the first result gives the
 * address, the second the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSearchTest {
    private static final String ANSWER = "{\"status\":\"OK\",\"results\":["
            + "{\"formatted_address\":\"1 Keyuan Road, Nanshan, Shenzhen\"},"
            + "{\"address_components\":[{\"long_name\":\"Nanshan\",\"types\":[\"sublocality\"]},"
            + "{\"long_name\":\"Shenzhen\",\"types\":[\"locality\",\"political\"]}]}]}";

    @Test
    public void aPointGetsItsAddressAndCity() throws Exception {
        AtomicReference<String> requestLine = new AtomicReference<>();
        AtomicReference<LocationResult> result = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("renvenix.geocode.url", "http://127.0.0.1:" + server.getLocalPort() + "/geocode/json?");
            Thread serve = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    requestLine.set(in.readLine());
                    while (!in.readLine().isEmpty()) {
                        // headers
                    }
                    byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                    // the test fails on the missing answer
                }
            });
            serve.start();
            LocationSearch.newInstance().requestLocation(RuntimeEnvironment.getApplication(), new LcLatlng(22.5, 114.0),
                    "en", result::set);
            long end = System.currentTimeMillis() + 10000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            serve.join(1000);
        } finally {
            System.clearProperty("renvenix.geocode.url");
        }
        assertTrue(requestLine.get(), requestLine.get().startsWith("GET /geocode/json?"));
        assertTrue(requestLine.get(), requestLine.get().contains("latlng=22.5%2C114.0") || requestLine.get().contains("latlng=22.5,114.0"));
        assertEquals("1 Keyuan Road, Nanshan, Shenzhen", result.get().getAddress());
        assertEquals("Shenzhen", result.get().getCityName());
        assertEquals(22.5, result.get().getLclatlng().latitude, 0);
    }
}
