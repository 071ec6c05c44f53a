package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.orhanobut.hawk.Hawk;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.im.NewIMActivity;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.model.BaseRemoteBusinessPackage;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SecondaryHomePageActivity;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehicleInfo;
import com.renvenix.x431pro.activity.WebRemote.model.RecentVehiclesList;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshGridView;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Web remote diagnosis: the remote page lists the recently diagnosed vehicles that diagnosis
 * keeps (DiagnoseUtils stores them as "recent_diagnose_vehicle_info") and hides the "no record" tip.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class WebRemoteActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void listsTheRecentlyDiagnosedVehicles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        RecentVehicleInfo golf = new RecentVehicleInfo();
        golf.setCar_brand("VW");
        golf.setCar_packageid("VW");
        RecentVehicleInfo benz = new RecentVehicleInfo();
        benz.setCar_brand("BENZ");
        benz.setCar_packageid("BENZ");
        RecentVehiclesList recent = new RecentVehiclesList();
        recent.setRecentVehiclesList(Arrays.asList(golf, benz));
        PreferencesManager.getInstance(app).put("recent_diagnose_vehicle_info", JsonMananger.getInstance().beanToJson(recent));

        WebRemoteActivity activity = Robolectric.buildActivity(WebRemoteActivity.class).setup().get();
        PullToRefreshGridView grid = null;
        for (int i = 0; i < 50 && (grid == null || grid.getRefreshableView().getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            View root = activity.getWindow().getDecorView(); // the pager builds its page on layout
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 800);
            grid = activity.findViewById(R.id.recent_revhicles_gridview);
        }
        assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.view_no_record_tip).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // the two vehicles' cells, as the tablet shows them
        com.elvatro.OnScreen.assertApart(grid.getRefreshableView().getChildAt(0), grid.getRefreshableView().getChildAt(1));
    }

    /**
     * The web remote page's IM button (the PadX Pro page has one) opens the IM window: the friend list beside the
     * default pane, and its close button.
     */
    @Test
    @DeviceRunner.Bits32
    public void theImButtonOpensTheImWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        config.setProperty("isPadXPro", "true"); // the product whose remote page has the IM button
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        try {
            Hawk.put("user_info", new UserInfoBean()); // signed in
            prefs.put("login_state", "1");
            WebRemoteActivity remote = Robolectric.buildActivity(WebRemoteActivity.class).setup().get();
            View button = null;
            for (int i = 0; i < 50 && button == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                layOut(remote);
                button = remote.findViewById(R.id.btn_im);
            }
            com.elvatro.OnScreen.assertOnScreen(button);
            assertTrue(button.performClick());
            Intent started = shadowOf(remote).getNextStartedActivity();
            assertEquals(NewIMActivity.class.getName(), started.getComponent().getClassName());

            NewIMActivity im = Robolectric.buildActivity(NewIMActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            layOut(im);
            androidx.fragment.app.FragmentManager panes = im.getSupportFragmentManager();
            com.elvatro.OnScreen.assertApart(
                    panes.findFragmentById(R.id.layout_fragment_contanier).getView(), // the friend list
                    panes.findFragmentById(R.id.layout_fragment_contanier_right).getView(), // the default pane
                    im.findViewById(R.id.close));
            assertTrue(panes.findFragmentById(R.id.layout_fragment_contanier) instanceof FriendListFragment);
            assertTrue(panes.findFragmentById(R.id.layout_fragment_contanier_right) instanceof DefaultFragment);
        } finally {
            config.remove("isPadXPro");
            prefs.put("login_state", "0");
            Hawk.delete("user_info");
            // the click's time is a static: the next test's remote click (Robolectric's clock restarts) would be too fast
            ReflectionHelpers.setStaticField(com.renvenix.common.tools.MyTools.class, "lastOnClickType", 0);
        }
    }

    /** The web remote page's technical support button opens the support page at the address the cloud's settings give. */
    @Test
    @DeviceRunner.Bits32
    public void theTechSupportButtonOpensTheSupportPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        try {
            Hawk.put("user_info", new UserInfoBean()); // signed in
            prefs.put("login_state", "1");
            MainActivity.setDiagFlag(false); // a static: a session an earlier test left open refuses the remote help
            ReflectionHelpers.setStaticField(WebRemoteUtils.class, "instance", null); // made by this test's page
            ReflectionHelpers.setStaticField(com.renvenix.common.tools.MyTools.class, "lastOnClickType", 0);
            WebRemoteActivity remote = Robolectric.buildActivity(WebRemoteActivity.class).setup().get();
            View button = null;
            for (int i = 0; i < 50 && button == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                layOut(remote);
                button = remote.findViewById(R.id.btn_remote_tech);
            }
            String address = new com.renvenix.x431pro.module.cloud.action.INETParseAction(app).getWebRemoteDomainURL();
            assertTrue(button.performClick());
            Intent page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null && address.equals(started.getDataString())) page = started;
            }
            assertTrue("the support page was not opened", page != null);
        } finally {
            prefs.put("login_state", "0");
            Hawk.delete("user_info");
            ReflectionHelpers.setStaticField(WebRemoteUtils.class, "instance", null);
            ReflectionHelpers.setStaticField(com.renvenix.common.tools.MyTools.class, "lastOnClickType", 0);
        }
    }

    private static void layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView(); // the pager builds its page on layout
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
    }

    /**
     * Job 6, connect: from the home page's remote tile, asking for remote help with a recent vehicle fetches the
     * relay's address from the vendor cloud (stand-in) and joins the relay with the connector's serial and key.
     */
    @Test
    @DeviceRunner.Bits32
    public void askingHelpForARecentVehicleJoinsTheRemoteRelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        config.setProperty("isSupportNewIm", "true"); // the product setting that makes the remote tile the web remote
        String cloud = ApiConfig.THINKCLOUD_URL_FUNCTION;
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpServer vendor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            vendor.createContext("/", exchange -> { // the vendor cloud: the relay's address for the serial
                String body = "getAitTransitDomainServerUrl".equals(exchange.getRequestHeaders().getFirst("service"))
                        && String.valueOf(exchange.getRequestURI().getQuery()).contains("terminalId=98927001")
                        ? "{\"code\":1,\"msg\":\"127.0.0.1:" + relay.getLocalPort() + "\",\"key\":\"K9\"}"
                        : "{\"code\":-1}";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            vendor.start();
            ApiConfig.THINKCLOUD_URL_FUNCTION = "http://127.0.0.1:" + vendor.getAddress().getPort() + "/api";
            try {
                prefs.put("carSerialNo", "98927001");
                File version = new File(PathUtils.getVehiclesPath(app, "98927001"), "DEMO/V10.00");
                assertTrue(version.isDirectory() || version.mkdirs());
                new File(version, "INI_EN").createNewFile();
                CarIconUtils.getInstance(app).update("98927001", true);
                RecentVehicleInfo demo = new RecentVehicleInfo();
                demo.setCar_brand("DEMO");
                demo.setCar_packageid("DEMO");
                RecentVehiclesList recent = new RecentVehiclesList();
                recent.setRecentVehiclesList(Collections.singletonList(demo));
                prefs.put("recent_diagnose_vehicle_info", JsonMananger.getInstance().beanToJson(recent));

                Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
                ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                        Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
                ReflectionHelpers.setStaticField(WebRemoteUtils.class, "instance", null); // made by the app's start below
                MainActivity.setDiagFlag(false); // a static: a session an earlier test left open refuses the remote help
                MainActivity.setIsWebRemoteFlag(false); // a static too: no remote session has started
                WebRemoteHandler.instance = null;
                MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
                main.showActivity(SecondaryHomePageActivity.class.getName());
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                View home = main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView();
                Hawk.put("user_info", new UserInfoBean()); // signed in
                prefs.put("login_state", "1");
                // the tiles drop a click within 0.5 s of the last one (Robolectric's clock restarts with each test)
                ReflectionHelpers.setStaticField(com.renvenix.golo3.tools.Utils.class, "lastClickTime", 0L);
                assertTrue(click(home, main.getString(R.string.dialog_remotediag_handler_title)));
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                WebRemoteActivity remote = (WebRemoteActivity) main.getLocalActivityManager().getCurrentActivity();

                GridView grid = null;
                for (int i = 0; i < 50 && (grid == null || grid.getAdapter().getCount() == 0); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    View root = remote.getWindow().getDecorView(); // the pager builds its page on layout
                    root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 1280, 800);
                    PullToRefreshGridView pull = remote.findViewById(R.id.recent_revhicles_gridview);
                    grid = pull == null ? null : pull.getRefreshableView();
                }
                // the vehicle's cell as the grid builds it, and its remote button
                assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_quicke_remote).performClick());

                relay.setSoTimeout(100);
                Socket joined = null;
                for (int i = 0; i < 100 && joined == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    try {
                        joined = relay.accept();
                    } catch (java.net.SocketTimeoutException e) {
                        // not yet
                    }
                }
                assertTrue("the relay was not joined", joined != null);
                try (Socket client = joined) {
                    client.setSoTimeout(10000);
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    byte[] head = new byte[3];
                    in.readFully(head);
                    byte[] whole = new byte[((head[1] & 0xFF) | (head[2] & 0xFF) << 8) + 3];
                    System.arraycopy(head, 0, whole, 0, 3);
                    in.readFully(whole, 3, whole.length - 3);
                    BaseRemoteBusinessPackage login = BaseRemoteBusinessPackage.fromData(whole);
                    assertEquals(BaseRemoteBusinessPackage.BUSINESS_CILENT_CONNECT_ID, login.getBusinessId());
                    assertEquals("98927001K9", new String(login.getData(), StandardCharsets.UTF_8));
                }
                // the relay has ended the connection: the socket's notice reaches the web remote handler, which says so
                boolean told = false;
                for (int i = 0; i < 200 && !told; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    told = dialog != null && dialog.isShowing()
                            && shows(dialog.getWindow().getDecorView(), app.getString(R.string.web_service_error));
                }
                assertTrue("no word of the ended connection", told);
            } finally {
                vendor.stop(0);
            }
        } finally {
            ApiConfig.THINKCLOUD_URL_FUNCTION = cloud;
            config.remove("isSupportNewIm");
            prefs.put("login_state", "0");
            for (String key : new String[] {"carSerialNo", "serialNo", "recent_diagnose_vehicle_info"}) prefs.remove(key);
            Hawk.delete("user_info");
            WebRemoteHandler.getInstance().setIs_allowReconnet(false);
            com.renvenix.socket.RemoteSocketControler.getInstance().closeConnect();
            com.renvenix.socket.RemoteSocketControler.getInstance().setMainServiceHandle(null); // this test's screens
            ReflectionHelpers.setStaticField(WebRemoteUtils.class, "instance", null);
            WebRemoteHandler.instance = null;
            DealDiagMessageHandler.IS_WEB_REMOTE_ONLY = false; // fixed from the setting at MainActivity's start
            DealDiagMessageHandler.instance = null;
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean click(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
