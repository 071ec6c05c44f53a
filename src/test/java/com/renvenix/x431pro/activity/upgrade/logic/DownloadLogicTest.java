package com.renvenix.x431pro.activity.upgrade.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.utils.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Jobs 14 and 12 (upgrade centre, one-key download from the feedback): the package the upgrade
 * service lists for the serial number is downloaded and unzipped into that serial number's folder;
 * a package whose entries would leave the folder is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class)
public class DownloadLogicTest {
    private static final String SERIAL = "985990000001";
    private VendorApiServer server;
    private HttpServer files;
    private final Map<String, Integer> unzipResults = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new VendorApiServer();
        ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.start();
    }

    @After
    public void tearDown() {
        server.stop();
        files.stop(0);
    }

    private String serve(String name, String entry) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("[Version]\nV10.10\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        files.createContext("/" + name, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        });
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/" + name;
    }

    private int download(String softPackageId) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        DownloadLogic.getInstance(context).oneKeyDownloadSpecialSoft(SERIAL, softPackageId, new SimpleOnDownloadListener() {
            @Override
            public void onUnzipResult(String id, int result) {
                unzipResults.put(id, result);
            }

            @Override
            public void skipDownLoad() {
            }

            @Override
            public void onDownloadResult(String id, int state) {
                if (state != 0) {
                    unzipResults.put(id, state);
                }
            }
        });
        for (int i = 0; i < 200 && !unzipResults.containsKey(softPackageId); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return unzipResults.getOrDefault(softPackageId, Integer.MIN_VALUE);
    }

    @Test
    public void listedPackageIsInstalledIntoTheSerialNumbersFolder() throws Exception {
        server.addSoftPackage(SERIAL, "DEMO", "Demo", "V10.10",
                serve("demo.zip", "DIAGNOSTIC/VEHICLES/DEMO/V10.10/Version.ini"));

        assertEquals(0, download("DEMO"));
        File installed = new File(PathUtils.getVehiclesZipPath(RuntimeEnvironment.getApplication(), SERIAL),
                "DIAGNOSTIC/VEHICLES/DEMO/V10.10/Version.ini");
        assertTrue(installed.getPath(), installed.isFile());
    }

    @Test
    public void packageLeavingTheFolderIsRefused() throws Exception {
        server.addSoftPackage(SERIAL, "EVIL", "Evil", "V1.00", serve("evil.zip", "../../outside.ini"));

        assertEquals(-1, download("EVIL"));
        File outside = new File(PathUtils.getVehiclesZipPath(RuntimeEnvironment.getApplication(), SERIAL), "../../outside.ini");
        assertFalse(outside.exists());
    }
}
