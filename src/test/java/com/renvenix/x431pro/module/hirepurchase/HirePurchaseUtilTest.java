package com.renvenix.x431pro.module.hirepurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the hire-purchase check that MainActivity starts keeps an instalment device locked when its server
 * (a stand-in on 127.0.0.1 that never unlocks or extends) answers that the platform has banned it.
 */
@RunWith(DeviceRunner.class)
public class HirePurchaseUtilTest {

    @Test
    @DeviceRunner.Bits32
    public void bannedInstalmentDeviceStaysLockedOnTheHomePage() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"code\":0,\"pState\":1,\"serialNo\":\"988290000123\",\"stageDateList\":[\"2026-01-15\"],\"currMillis\":"
                    + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = ApiConfig.THINKCLOUD_URL_FUNCTION;
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/api/zyOnline/genericFunction";
            PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("serialNo", "988290000123");
            // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen: its
            // flags are off, as on a device without the sandbox
            Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
            ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                    Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();

            int[] result = {0, 0};
            // what TimeService does on MSG_REFRESH (its NTP query to pool.ntp.org is left out)
            new HirePurchaseManager((code, banned) -> { result[0] = code; result[1] = banned ? 1 : 0; }).execute();
            for (int wait = 0; wait < 100 && result[0] == 0; wait++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("serialNo=988290000123", asked.get());
            assertEquals(HirePurchaseManager.HP_STATUS_CODE_EXPIRED_PAY_WARN_BAN_APP, result[0]);
            assertEquals(1, result[1]);
            assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomePageActivityNew);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiConfig.THINKCLOUD_URL_FUNCTION = address;
            server.stop(0);
        }
    }
}
