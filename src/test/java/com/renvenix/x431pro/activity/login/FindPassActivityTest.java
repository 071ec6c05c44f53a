package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Account job 1 (password recovery): the sign-in screen's "forgot" link opens the recovery screen,
 * which sends nothing without a contact, and for a known account asks the user service (the
 * stand-in on this machine) to send it a verification code; an unknown contact gets none.
 */
@RunWith(DeviceRunner.class)
public class FindPassActivityTest {

    private static void next(FindPassActivity screen, String contact) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_contact)).setText(contact);
        screen.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void sendsACodeOnlyToAKnownAccount() throws Exception {
        VendorApiServer server = new VendorApiServer();
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1@example.com", "secret");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_forget).performClick();
            Intent started = shadowOf(login).getNextStartedActivity();
            assertEquals(FindPassActivity.class.getName(), started.getComponent().getClassName());
            FindPassActivity screen = Robolectric.buildActivity(FindPassActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.assertApart(screen.findViewById(R.id.edit_contact), screen.findViewById(R.id.btn_getcode),
                    screen.findViewById(R.id.edit_verificationCode), screen.findViewById(R.id.btn_next));

            next(screen, "");
            next(screen, "nobody@example.com");
            assertTrue(server.getSentCodes().isEmpty());
            next(screen, "tech1@example.com");
            assertEquals(1, server.getSentCodes().size());
            assertTrue(server.getSentCodes().containsKey("tech1@example.com"));
        } finally {
            server.stop();
        }
    }
}
