package com.renvenix.wifiprinter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Job 8 (older Wi-Fi printer): the print test asks the network for the printer, the printer answers
 * the search (UDP 988) and then receives the test text over TCP 7001. The printer is a stand-in on
 * this machine that answers the search and keeps what it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiPrinterFindAndPrintTest {
    private DatagramSocket search;
    private ServerSocket print;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @After
    public void stopPrinter() throws Exception {
        if (search != null) search.close();
        if (print != null) print.close();
    }

    private void startPrinter() throws Exception {
        search = new DatagramSocket(988, InetAddress.getLoopbackAddress());
        print = new ServerSocket(7001, 1, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            try {
                DatagramPacket ask = new DatagramPacket(new byte[64], 64);
                search.receive(ask);
                byte[] reply = "Printer(58mm)".getBytes(StandardCharsets.UTF_8);
                search.send(new DatagramPacket(reply, reply.length, ask.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        Thread keep = new Thread(() -> {
            try (Socket client = print.accept(); InputStream in = client.getInputStream()) {
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) > 0) {
                    synchronized (printed) {
                        printed.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        answer.start();
        keep.start();
    }

    @Test
    public void printTestFindsThePrinterAndPrintsOnIt() throws Exception {
        startPrinter();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Constant.contextThemeWrapper = activity;
        PrintTest page = new PrintTest();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getView().findViewById(R.id.btnWord).performClick();
        String got = "";
        for (int i = 0; i < 100 && !got.contains("127.0.0.1"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (printed) {
                got = printed.toString("UTF-8");
            }
        }
        assertTrue(got, got.contains("(58mm)127.0.0.1"));
        String shown = ((TextView) page.getView().findViewById(R.id.show)).getText().toString();
        assertTrue(shown, shown.contains(activity.getString(R.string.PrinterReady)));
    }
}
