package com.evnodex.module.remote.activity;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8 (T-code): a code typed on the redemption page goes to the redemption server (a stand-in on
 * this machine through vendor.hosts.url, which grants none); its refusal is shown on the result page.
 */
@RunWith(DeviceRunner.class)
public class RemoteTcodeActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aRefusedCodeShowsTheServersReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/v3/device-packages/using", 200, "{\"code\":404,\"msg\":\"no package in use\"}");
        api.reply("/ThinkLink/v3/device-packages", 200, "{\"code\":40001,\"msg\":\"T-code not valid\"}");

        Activity page = Robolectric.buildActivity(RemoteTcodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(page.findViewById(R.id.et_tcode_number), page.findViewById(R.id.btn_exchange));
        ((EditText) page.findViewById(R.id.et_tcode_number)).setText("TC-0001");
        page.findViewById(R.id.btn_exchange).performClick();
        TextView reason = page.findViewById(R.id.tv_tcode_exchange_fail);
        for (int i = 0; i < 50 && reason.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(api.lastBody, api.lastBody.contains("tcode=TC-0001"));
        assertEquals("T-code not valid", reason.getText().toString());
        assertOnScreen(reason);
        assertEquals(app.getString(R.string.tcode_exchange_fail), ((TextView) page.findViewById(R.id.tv_tcode_exchange_result)).getText().toString());
    }
}
