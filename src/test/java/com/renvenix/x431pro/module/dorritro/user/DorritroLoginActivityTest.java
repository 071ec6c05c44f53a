package com.renvenix.x431pro.module.dorritro.user;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.service.DiagnosticOnlineConfigImpl;
import com.renvenix.x431.diag.R;
import com.sun.net.httpserver.HttpServer;

import diagnostic.online.util.ApplicationInitUtil;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Gateway account sign-in: the e-mail and password reach the vendor cloud (a stand-in on
 * 127.0.0.1) with the caller's business type, and the answered token is the one the online service's
 * gateway requests carry (DiagnosticOnlineConfigImpl.getDorritroToken, set up as DiagnoseActivity does).
 */
@RunWith(DeviceRunner.class)
public class DorritroLoginActivityTest {
    private HttpServer cloud;
    private volatile String body;

    @After
    public void tearDown() {
        if (cloud != null) cloud.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void signInKeepsTheTokenThatTheGatewayRequestsCarry() throws Exception {
        DorritroLoginActivity activity = signIn("{\"success\":true,\"result\":\"gw-token-1\"}");

        assertTrue(body, body.contains("\"bizType\":\"1\"") && body.contains("\"email\":\"tech@shop.test\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gw-token-1", gatewayToken());
    }

    @Test
    @DeviceRunner.Bits32
    public void aRefusedSignInKeepsTheScreenAndNoToken() throws Exception {
        DorritroLoginActivity activity = signIn("{\"success\":false,\"appCode\":\"S20010\",\"appMesg\":\"wrong password\"}");

        assertTrue(body, body.contains("\"password\":\"secret\""));
        assertFalse(activity.isFinishing());
        assertNull(gatewayToken());
    }

    /** Opens the sign-in as a gateway caller would, signs in against a cloud stand-in answering {@code answer}. */
    private DorritroLoginActivity signIn(String answer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // a device has one application; the preferences singleton would keep an earlier test's
        Field instance = PreferencesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/api/device/dorritro/login", exchange -> {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        cloud.start();
        ApiConfig.CLOUD_EVTAVO = "http://127.0.0.1:" + cloud.getAddress().getPort();

        DorritroLoginActivity activity = Robolectric.buildActivity(DorritroLoginActivity.class,
                DorritroLoginActivity.Companion.newIntent(app, DorritroLoginActivity.BIZ_TYPE_GATEWAY)).setup().get();
        assertApart(activity.findViewById(R.id.et_account), activity.findViewById(R.id.et_pwd), activity.findViewById(R.id.btn_login));
        ((EditText) activity.findViewById(R.id.et_account)).setText("tech@shop.test");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret");
        activity.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The token as the online service reads it, set up as DiagnoseActivity does. */
    private static String gatewayToken() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInitUtil.setGlobalApplicationContext(app); // a context an earlier test left would be kept
        ApplicationInitUtil.init(app, new DiagnosticOnlineConfigImpl());
        return ApplicationInitUtil.getDiagnosticOnlineConfig().getDorritroToken();
    }
}
