package com.evnodex.module.diagnose.activity;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote diagnosis shop list (RemoteDiagnoseActivity's ServiceShopFragment), signed out: the shops the
 * remote-assistance server (a stand-in through vendor.hosts.url) lists are on screen, and tapping one opens the
 * sign-in page instead of a chat.
 */
@RunWith(DeviceRunner.class)
public class RemoteDiagnoseActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void signedOutATappedShopOpensTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // a signed-out tablet (the preferences outlive a test in this JVM)
        PreferencesManager.getInstance(app).put("login_state", "0");
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/StarCar/getShopList", 200, "{\"code\":0,\"msg\":\"\",\"data\":{\"count\":\"2\",\"list\":["
                + "{\"b_id\":\"7\",\"name\":\"Shop Seven\",\"is_sign\":\"0\",\"online_status\":8},"
                + "{\"b_id\":\"8\",\"name\":\"Shop Eight\",\"is_sign\":\"0\",\"online_status\":1}]}}");

        RemoteDiagnoseActivity screen = Robolectric.buildActivity(RemoteDiagnoseActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_contact_business);
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View first = list.getChildAt(0);
        TextView name = first.findViewById(R.id.tv_shop_name);
        assertEquals("Shop Seven", name.getText().toString());
        assertApart(name, list.getChildAt(1).findViewById(R.id.tv_shop_name));

        shadowOf(app).clearNextStartedActivities();
        first.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        LoginBindActivity login = Robolectric.buildActivity(LoginBindActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(login.findViewById(R.id.edit_username), login.findViewById(R.id.edit_password),
                login.findViewById(R.id.btn_login));
    }
}
