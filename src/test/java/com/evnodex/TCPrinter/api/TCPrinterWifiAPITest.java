package com.evnodex.TCPrinter.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Print over Wi-Fi: the printer is a TCP server on this machine. A status read that the printer does
 * not answer ends after the read's timeout with false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCPrinterWifiAPITest {
    private final ExecutorService reader = Executors.newSingleThreadExecutor();

    @After
    public void stop() {
        reader.shutdownNow();
    }

    @Test
    public void aReadThePrinterDoesNotAnswerEndsAtItsTimeout() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("tcprinter.wifi.host", "127.0.0.1");
            System.setProperty("tcprinter.wifi.port", String.valueOf(printer.getLocalPort()));
            ReflectionHelpers.setStaticField(TCPrinterWifiAPI.class, "mDefault", null); // built once per process
            TCPrinterWifiAPI api = TCPrinterWifiAPI.getDefault(RuntimeEnvironment.getApplication());
            assertTrue(api.connectDevice(1000));
            try (Socket link = printer.accept()) {
                for (int i = 0; i < 100 && !api.isConnected(); i++) {
                    Thread.sleep(20);
                }
                assertTrue(api.isConnected());
                Future<Boolean> read = reader.submit(() -> api.readBuffer(new byte[12], 0, 12, 500));
                assertFalse(read.get(5, TimeUnit.SECONDS));
            } finally {
                api.closeConnection();
            }
        }
    }
}
