package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.standin.VendorApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job 1 (chain-store login): a merchant registered through the service can have the tablet's
 * signed-in account bound to it, and a wrong merchant password is refused with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class)
public class MerchantBindingTest {
    private VendorApiServer server;
    private final List<Message> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new VendorApiServer();
        ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
        server.addAccount("tech1", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void boundOnlyWithTheMerchantsPassword() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> merchant = new HashMap<>();
        merchant.put("merchant_name", "shop1");
        merchant.put("password", "pw");
        new RegistMerchantClass(context).registMerchant(merchant);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the signed-in account as the login keeps it
        PreferencesManager.getInstance(context).put("login_username", "tech1");
        PreferencesManager.getInstance(context).put("login_password", MD5Utils.encrypt("secret"));

        BindMerchantClass bind = new BindMerchantClass(context);
        bind.setmHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        });
        bind.bindMerchant("shop1", "wrong");
        waitFor(1);
        assertEquals(-1, answers.get(0).what);
        assertEquals(5, answers.get(0).arg1);

        bind.bindMerchant("shop1", "pw");
        waitFor(2);
        assertEquals(0, answers.get(1).what);
    }
}
