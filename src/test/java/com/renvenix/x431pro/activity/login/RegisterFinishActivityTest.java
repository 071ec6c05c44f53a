package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Account job (register, last step): with the serial-number forward switched on, the finished registration shows
 * the new serial number and its QR code when the service says that product supports one.
 */
@RunWith(DeviceRunner.class)
public class RegisterFinishActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void showsTheSerialNumbersQrCode() throws Exception {
        HttpServer service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"productDTOs\":[{\"serialNo\":\"986490000001\",\"supportQrcode\":1}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        service.start();
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = "http://127.0.0.1:" + service.getAddress().getPort() + "/";
            prefs.put("enable_sn_forward", true);
            RegisterFinishActivity screen = Robolectric.buildActivity(RegisterFinishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RegisterFinishActivity.class)
                            .putExtra("serialNo", "986490000001")).setup().get();
            View qr = screen.findViewById(R.id.ll_qr_code);
            for (int i = 0; i < 60 && qr.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable());
            assertEquals("986490000001", ((TextView) screen.findViewById(R.id.tv_serial)).getText().toString());
            OnScreen.assertApart(screen.findViewById(R.id.button_later), screen.findViewById(R.id.iv_qr_code),
                    screen.findViewById(R.id.tv_serial));
        } finally {
            prefs.put("enable_sn_forward", false);
            service.stop(0);
        }
    }
}
