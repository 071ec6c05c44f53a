package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.os.Environment;

import android.os.Looper;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.InterfaceTable;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.x431pro.module.golo.UpdateInfo;
import com.renvenix.x431pro.utils.LocaleInterface;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Job 9: a language pack saved where the download puts it is loaded and its strings are read by resource name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LcResourcesTest {

    @Test
    public void downloadedPackIsApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationConfig.context = app;
        ApplicationConfig.packageName = app.getPackageName();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LcResources.reset();
        assertTrue(LcResources.isResourceNotReady());

        // The pack: a resource APK built from the app's resources (the one the build makes).
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File pack = new File(LcResources.RESOURCE_PATH, "resources.ap_");
        pack.getParentFile().mkdirs();
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), pack.toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        LcResources.initResources(app.getResources());
        assertFalse(LcResources.isResourceNotReady());
        Resources packResources = LcResources.getLcResource();
        int id = packResources.getIdentifier("app_name", "string",
                packResources.getResourcePackageName(LcResources.ID_FROM_SDCARD));
        assertEquals(app.getString(app.getResources().getIdentifier("app_name", "string", app.getPackageName())),
                packResources.getString(id));
        LcResources.reset();
    }

    @Test
    public void newPackIsAskedForAtTheListedAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationConfig.context = app;
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"code\":0,\"msg\":\"\",\"data\":{\"vision_no\":\"2\",\"remark\":\"new pack\","
                    + "\"url\":\"http://127.0.0.1/resource.zip\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            new InterfaceTable(app).insertArray(Collections.singletonList(new JSONObject()
                    .put("key", InterfaceConfig.VERSION_LATEST)
                    .put("value", "http://127.0.0.1:" + server.getAddress().getPort() + "/?action=" + InterfaceConfig.VERSION_LATEST)));
            AtomicReference<Integer> state = new AtomicReference<>();
            AtomicReference<UpdateInfo> update = new AtomicReference<>();
            new LocaleInterface(app).checkLocaleUpdate("6022", "0", new HttpResponseEntityCallBack<UpdateInfo>() {
                @Override
                public void onResponse(int stateCode, int cmdCode, int vCode, String vMsg, UpdateInfo info) {
                    update.set(info);
                    state.set(stateCode);
                }
            });
            long end = System.currentTimeMillis() + 20000;
            while (state.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Integer.valueOf(4), state.get());
            assertEquals("2", update.get().vision_no);
            assertTrue(query.get(), query.get().contains("res_key=6022"));
        } finally {
            server.stop(0);
        }
    }
}
