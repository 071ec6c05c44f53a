package com.evnodex.module.remote.fragment;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;
import com.evnodex.module.remote.activity.OrderListActivity;
import com.evnodex.module.remote.bean.OrderDetail;
import com.evtavo.bean.VehicleInfo;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.ui.business.RemoteActivity;

import com.evnodex.module.remote.utils.RemoteOrderHelp;

import java.io.OutputStream;
import java.time.Duration;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 7 (remote assistance v3, publishing): the remote home (MainActivity's RemoteActivity) publishes an order with
 * the car, the first service item and the fault in words, once the statement is agreed to; the remote-assistance
 * server (a stand-in through vendor.hosts.url) takes it and the new order's detail opens.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class HomePublicOrderFragmentTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void anOrderIsPublishedAndItsDetailOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // the preferences singleton keeps an earlier test's file: its login_state 1 would have the home start the IM
        // login, whose logout fails on the JVM (no MMKV library) and logs through an XLog the app never set up
        ReflectionHelpers.setStaticField(PreferencesManager.class, "instance", null);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(1001L);
        user.setEmail("driver@mail.example");
        Hawk.put("user_info", user);
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/ThinkLink/v3/service-items", 200, "{\"code\":0,\"msg\":\"\",\"data\":[{\"item_id\":\"3\",\"item_name\":\"Coding\"}]}");
        List<String> published = new CopyOnWriteArrayList<>();
        api.server.createContext("/ThinkLink/v3/orders", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                published.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{\"task_id\":\"31\",\"status\":\"7\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Robolectric's Android 15 asks the SDK sandbox, which it lacks, when an ActivityGroup starts a screen
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.showActivity(RemoteActivity.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity remote = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        HomePublicOrderFragment publish = null;
        for (int i = 0; i < 50 && (publish == null || publish.getView() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tabs = remote.getSupportFragmentManager().findFragmentByTag(HomeRemoteTabFragment.class.getName());
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof HomePublicOrderFragment) publish = (HomePublicOrderFragment) f;
            }
        }
        assertApart(publish.getView().findViewById(R.id.et_public_order_desc), publish.getView().findViewById(R.id.btn_home_public_order));
        // the car as the vehicle picker hands it to the screen
        VehicleInfo car = new VehicleInfo();
        car.setBrand("Ford");
        car.setModels("Focus");
        car.setYear("2019");
        new ViewModelProvider(remote).get(SendingOrderViewModel.class).vehicleInfo.setValue(car);
        ((EditText) publish.getView().findViewById(R.id.et_public_order_desc)).setText("No start");
        RemoteOrderHelp.Companion.getINSTANCE().getRemoteGlobalViewModel().isModifyOrder().setValue(false);
        // the button ignores taps within half a second of the screen's clock start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        publish.getView().findViewById(R.id.btn_home_public_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog statement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), statement);
        assertApart(statement.findViewById(R.id.btn_statement_cancel), statement.findViewById(R.id.btn_statement_confirm));
        statement.findViewById(R.id.btn_statement_confirm).performClick();

        Intent detail = null;
        for (int i = 0; i < 50 && detail == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            detail = shadowOf(app).getNextStartedActivity();
            if (detail != null && !OrderListActivity.class.getName().equals(detail.getComponent().getClassName())) detail = null;
        }
        assertEquals(1, published.size());
        assertTrue(published.get(0), published.get(0).contains("item_id=3") && published.get(0).contains("fault_description=No%20start")
                && published.get(0).contains("brand=Ford"));
        assertEquals("31", ((OrderDetail) detail.getSerializableExtra("order_detail")).getTask_id());
    }
}
