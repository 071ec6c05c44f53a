package com.renvenix.x431pro.module.tpms;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.module.thinkmodule.ThinkModuleMainActivity;
import com.evnodex.widget.ThinkModuleView;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsSoftinfoFragment;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 15: the modules home's TPMS tile opens the TPMS gun's software page (a module start) on the diagnose screen;
 * with no gun bound to the user it offers the binding, whose serial and code go to the cloud (a local server under
 * the address-list keys).
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class TpmsGunUtilTest {
    private String serialBefore;
    private HttpServer cloud;

    @Test
    @DeviceRunner.Bits32
    public void theModulesTpmsTileOpensTheGunSoftwarePageAndItsBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        RxJavaPlugins.setErrorHandler(e -> { }); // the modules' purchase query has no server here
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        List<String> asked = new ArrayList<>();
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            synchronized (asked) {
                asked.add(exchange.getRequestURI().getPath() + "?" + form);
            }
            byte[] body = "{\"code\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cloud.start();
        // the address list is opened once per process; each test has its own application
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        for (String key : new String[] {"get_ait_binding_devices", "binding_ait_device"}) {
            new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                    key, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/" + key));
        }
        helper.close();
        String serial = "98927002";
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        serialBefore = prefs.get("serialNo");
        prefs.put("serialNo", serial);
        prefs.put("TpmsGunSerialNo", ""); // no gun chosen yet
        File version = new File(new File(PathUtils.getVehiclesPath(app, serial), "TPMS"), "V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        assertTrue(CarIconUtils.getInstance(app).getCarIconBySoftId(serial, "TPMS").getIsDownload());
        // Android 15 asks the SDK sandbox when an ActivityGroup starts a screen: its flags are off (HomePageActivityNewTest)
        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();

        // signed in once the home is up (the home's own sign-in start, the IM socket, is another job)
        prefs.put("login_state", "1");
        Hawk.put("user_info", new UserInfoBean());
        assertTrue(home.findViewById(R.id.ll_module).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ThinkModuleMainActivity modules = (ThinkModuleMainActivity) main.getLocalActivityManager().getCurrentActivity();
        GridLayout grid = modules.findViewById(R.id.think_module_grid);
        ThinkModuleView tpms = (ThinkModuleView) grid.getChildAt(grid.getChildCount() - 1);
        assertOnScreen(tpms);
        assertTrue(tpms.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        assertNotNull(diagnose);
        assertTrue(String.valueOf(diagnose.getSupportFragmentManager().getFragments()),
                diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                        instanceof TpmsSoftinfoFragment);

        // no gun is bound to this user: the page offers the binding
        Dialog offer = ShadowDialog.getLatestDialog();
        assertOnScreen(find(offer.getWindow().getDecorView(), app.getString(R.string.btn_ait_binding)));
        assertTrue(find(offer.getWindow().getDecorView(), app.getString(R.string.btn_ait_binding)).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bindPage = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView();
        assertTrue(bindPage.findViewById(R.id.btn_ait_bingding).performClick());
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.edit_sn)).setText("900020001234");
        ((EditText) form.findViewById(R.id.edit_verification_code)).setText("5678");
        assertTrue(form.findViewById(R.id.btn_binging_sn).performClick());
        for (int i = 0; i < 50 && !asked.toString().contains("binding_ait_device?"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(asked.toString(), asked.get(0).startsWith("/get_ait_binding_devices?"));
        assertTrue(asked.toString(), asked.toString().contains("binding_ait_device?")
                && asked.toString().contains("serial_number=900020001234") && asked.toString().contains("verify_code=5678"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sign-in, serial and diagnosis state are JVM-wide: later tests start without them. */
    @After
    public void signOut() {
        if (cloud != null) cloud.stop(0);
        TpmsGunUtil.mInstance = null; // the gun helper keeps this test's application and page
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null); // opened on this test's address list
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("login_state", "0");
        prefs.remove("TpmsGunSerialNo");
        if (serialBefore == null) prefs.remove("serialNo"); else prefs.put("serialNo", serialBefore);
        Hawk.delete("user_info");
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().cleanDiagnoseType();
        DiagnoseUtils.getInstance().setIsTPMSFromModule(false);
        RxJavaPlugins.setErrorHandler(null);
    }
}
