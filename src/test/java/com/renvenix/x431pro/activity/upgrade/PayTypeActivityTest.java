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
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.LoginTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Account job 15 (buy software): the payment choice, opened for a serial number as the upgrade
 * notice opens it, takes a signed-in user's prepaid card to the pay service (the billing stand-in on this machine),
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
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret"); // the card is signed with the signed-in user's token
            PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
            new LoginFunction(RuntimeEnvironment.getApplication()).login("tech1", "secret", "", false);
            for (int i = 0; i < 100 && !LoginTools.isLogin(RuntimeEnvironment.getApplication()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bundle extras = new Bundle();
            extras.putString("serialNo", "98765432100");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class).putExtras(extras)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PayTypeActivity screen = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            OnScreen.assertApart(screen.findViewById(R.id.btn_paypal), screen.findViewById(R.id.btn_pin_card),
                    screen.findViewById(R.id.btn_credit_card));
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
            new LoginFunction(RuntimeEnvironment.getApplication()).Logout();
            ApiConfig.CLOUD_EVTAVO = cloud;
            server.stop();
        }
    }
}
