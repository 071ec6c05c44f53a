package com.renvenix.wifiprinter;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Job 8 (older Wi-Fi printer): the print test asks the network for the printer, the printer answers
 * the search (UDP 988) and then receives the test text over TCP 7001. The printer is a stand-in on
 * this machine that answers the search and keeps what it is sent. The printer's local network page joins the
 * network picked from the scan. The print test page's buttons and state line are on screen, apart.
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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        Constant.contextThemeWrapper = activity;
        PrintTest page = new PrintTest();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getView(); // the page's buttons and its state line, as the tablet shows them
        assertApart(view.findViewById(R.id.btnFind), view.findViewById(R.id.btnSettin), view.findViewById(R.id.btnHelp), view.findViewById(R.id.show));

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

    /**
     * Job 8, the printer's local network page (PrintTestTwo, the settings' Wi-Fi printer entry on MM3): the scan lists
     * the local networks (not the printers' own hotspots); the picked one is joined with its password, and once the
     * tablet is on it the page says so.
     */
    @Test
    public void theLocalNetworkPageJoinsThePickedNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        PrintTestTwo page = networkPage(network("X-431PRINTER-AB12", "[WPA2-PSK-CCMP][ESS]"), network("Workshop", "[WPA2-PSK-CCMP][ESS]"));
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getCount()); // the printer's hotspot is left out
        found.performItemClick(null, 0, 0);
        ((TextView) page.getView().findViewById(R.id.pwd)).setText("secret123");
        page.getView().findViewById(R.id.btnConnet).performClick();
        // the network lets the tablet in
        android.net.wifi.WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Workshop"); // reported quoted, as Android does
        shadowOf(wifi).setConnectionInfo(joined);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String shown = "";
        for (int i = 0; i < 200 && !shown.contains(app.getString(R.string.connetok)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ((TextView) page.getView().findViewById(R.id.show)).getText().toString();
        }

        assertTrue(shown, shown.contains("Workshop") && shown.contains(app.getString(R.string.connetok)));
        assertEquals("\"secret123\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
    }

    /** Open networks are not supported: choosing no security (the type list's NONE) is refused and offers no connect. */
    @Test
    public void noSecurityIsRefused() throws Exception {
        PrintTestTwo page = networkPage(network("Workshop", "[WPA2-PSK-CCMP][ESS]"));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) page.getView().findViewById(R.id.wps)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        String shown = ((TextView) page.getView().findViewById(R.id.show)).getText().toString();
        assertTrue(shown, shown.contains(page.getString(R.string.Notsurpost)));
        assertFalse(page.getView().findViewById(R.id.btnConnet).isEnabled());
    }

    /** The local network page with these networks in the scan, its scan list open. */
    private static PrintTestTwo networkPage(ScanResult... scan) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(List.of(scan));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the settings' Wi-Fi printer pane hosts the page and gives it its themed context
        Constant.contextThemeWrapper = null;
        WifiPrintSettingFragmentForMacto pane = new WifiPrintSettingFragmentForMacto();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pane).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        PrintTestTwo page = (PrintTestTwo) pane.getChildFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
        page.getView().findViewById(R.id.butscan).performClick();
        return page;
    }

    private static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "00:11:22:33:44:" + (ssid.length() + 10);
        result.capabilities = capabilities;
        return result;
    }
}
