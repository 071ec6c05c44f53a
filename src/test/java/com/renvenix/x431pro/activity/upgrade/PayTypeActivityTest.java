package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Account job 15 (buy software): the payment choice, opened for a serial number as the upgrade
 * notice opens it, takes a prepaid card to the pay service (the billing stand-in on this machine),
 * which refuses it: the screen says the card was refused.
 */
@RunWith(DeviceRunner.class)
public class PayTypeActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void prepaidCardIsRefused() throws Exception {
        VendorApiServer server = new VendorApiServer();
        String cloud = ApiConfig.CLOUD_EVTAVO;
        try {
            ApiConfig.CLOUD_EVTAVO = server.baseUrl();
            Bundle extras = new Bundle();
            extras.putString("serialNo", "98765432100");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class).putExtras(extras)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PayTypeActivity screen = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.btn_pin_card).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) screen.findViewById(R.id.edit_card_password)).setText("1234-5678");
            screen.findViewById(R.id.btn_confirm).performClick();
            TextView result = screen.findViewById(R.id.tv_pay_result);
            for (int i = 0; i < 60 && result.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.getCalls().contains("/rest/softpack/buyupgrade"));
            assertEquals(screen.getString(R.string.pin_card_refused), result.getText().toString());
        } finally {
            ApiConfig.CLOUD_EVTAVO = cloud;
            server.stop();
        }
    }
}
