package com.renvenix.x431pro.activity.ADAS;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.diagnose.action.ADASAction;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftInfo;
import com.renvenix.x431pro.widget.dialog.DownloadAdasConfigDialog;
import com.sun.net.httpserver.HttpServer;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 13: the ADAS home's calibration tile starts the ADAS system scan on the diagnose screen. */
@RunWith(DeviceRunner.class)
public class ADASActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void theCalibrationTileStartsTheAdasScan() throws Exception {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        Application app = RuntimeEnvironment.getApplication();
        // this test's own storage: PathUtils keeps the root of the JVM's first test, where others installed AUTOSEARCH
        PathUtils.resetRootPath();
        String serial = "98927001";
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        prefs.put("serialNo", serial);
        prefs.put("carSerialNo", serial);
        // the operating guide was read once; the auto-search software is installed
        prefs.put("dialog_adas_operate", true);
        File autosearch = new File(PathUtils.getVehiclesPath(app, serial), "AUTOSEARCH/V10.00");
        assertTrue(autosearch.mkdirs());
        new File(autosearch, "INI_EN").createNewFile();
        new File(autosearch, "ECUAID.CFG").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);
        new File(PathUtils.getCurrentOBD_ADASFilePath(app, serial)).createNewFile(); // the ADAS protection file, as its download leaves it

        ADASActivity home = Robolectric.buildActivity(ADASActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = find(home.getWindow().getDecorView(), "Adas diag");
        assertOnScreen(tile);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("ADAS_DIAG", scan.getStringExtra("diagnose_flag"));
        assertEquals(10, scan.getIntExtra("diagnose_mode", 0));
    }


    /** Job 13: the ADAS home is rebuilt (the tablet turned) and still shows its tiles, not an empty page. */
    @Test
    @DeviceRunner.Bits32
    public void theRebuiltHomeStillShowsItsTiles() throws Exception {
        ActivityController<ADASActivity> home = Robolectric.buildActivity(ADASActivity.class)
                .create().start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = find(home.get().getWindow().getDecorView(), "Adas diag");
        assertTrue("the rebuilt home is empty", tile != null);
        assertOnScreen(tile);
    }

    /**
     * Job 13, box registration: signed in, no ADAS protection file for the connector, the ADAS cloud refuses
     * the file -> the tile opens the box registration; its activation code goes to the cloud, which refuses
     * the registration (the stand-in knows no ADAS box): the refusal is shown, no file is saved.
     */
    @Test
    @DeviceRunner.Bits32
    public void withoutTheProtectionFileTheRefusedBoxGoesToRegistration() throws Exception {
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        Application app = RuntimeEnvironment.getApplication();
        VendorApiServer server = new VendorApiServer();
        String serial = "98927001";
        SerialNumberDao serials = DBManager.getInstance(app).getDaoSession().getSerialNumberDao();
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
            ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
            for (String key : new String[]{ADASAction.KEY_FILE, ADASAction.KEY_REGISTER}) {
                new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null, key, server.url()));
            }
            helper.close();
            PreferencesManager prefs = PreferencesManager.getInstance(app);
            prefs.put("login_state", "0");
            new LoginFunction(app).login("tech1", "secret", "", false);
            waitFor(() -> LoginTools.isLogin(app));
            prefs.put("serialNo", serial);
            prefs.put("carSerialNo", serial);
            prefs.put("dialog_adas_operate", true);
            serials.insertOrReplace(new SerialNumber(null, serial, "", "", true, true));
            File adasFile = new File(PathUtils.getCurrentOBD_ADASFilePath(app, serial));
            adasFile.delete();

            ADASActivity home = Robolectric.buildActivity(ADASActivity.class)
                    .create().start().postCreate(null).resume().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View tile = find(home.getWindow().getDecorView(), "Adas diag");
            while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
            tile.performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                    && ADASActiveActivity.class.getName().equals(started[0].getComponent().getClassName()));
            assertEquals(ADASActiveActivity.class.getName(), started[0].getComponent().getClassName());
            assertTrue(server.getCalls().contains(ADASAction.KEY_FILE));

            ADASActiveActivity register = Robolectric.buildActivity(ADASActiveActivity.class, started[0])
                    .create().start().postCreate(null).resume().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            View activate = find(register.getWindow().getDecorView(), app.getString(R.string.connector_activate));
            while (!activate.hasOnClickListeners()) activate = (View) activate.getParent();
            ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L); // a later click, not a fast second one
            activate.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(serial, ((TextView) register.findViewById(R.id.tv_serialno)).getText().toString());
            ((EditText) register.findViewById(R.id.edit_verifycode)).setText("ABCDEFGHIJKLMNOPQRSTUVWX"); // 24 characters
            View button = register.findViewById(R.id.btn_activate);
            assertTrue(button.isEnabled());
            button.performClick();
            waitFor(() -> server.getCalls().contains(ADASAction.KEY_REGISTER) && toastText() != null
                    && toastText().contains(ADASAction.KEY_REGISTER));
            assertTrue(server.getCalls().toString(), server.getCalls().contains(ADASAction.KEY_REGISTER));
            assertEquals("unknown service " + ADASAction.KEY_REGISTER, toastText()); // the cloud's refusal, shown
            assertFalse(adasFile.exists());
            assertFalse(register.isFinishing());
        } finally {
            serials.queryBuilder().where(SerialNumberDao.Properties.SerialNo.eq(serial)).buildDelete().executeDeleteWithoutDetachingEntities();
            PreferencesManager.getInstance(app).remove("check_adas_permission_time");
            new LoginFunction(app).Logout();
            server.stop();
        }
    }

    /**
     * Job 13, config download: the ADAS cloud sends a config file with no length (chunked); the download
     * dialog fetches it, unpacks it under the connector's folder and says it is done.
     */
    @Test
    @DeviceRunner.Bits32
    public void aConfigFileSentWithoutLengthIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String serial = "98927001";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("ADAS_CONF/AB/CALIB.INI"));
            out.write("calibration".getBytes(StandardCharsets.US_ASCII));
            out.closeEntry();
        }
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/adaspointdown", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no length: the body goes in chunks
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(zip.toByteArray());
            }
        });
        cloud.start();
        File unpacked = new File(PathUtils.getSerialNoPath(app, serial), "ADAS_CONF/AB/CALIB.INI");
        try {
            AdasSoftInfo info = new AdasSoftInfo();
            info.setDownloadUrl("http://127.0.0.1:" + cloud.getAddress().getPort() + "/adaspointdown");
            info.setAdasConfFileDetailId(12);
            info.setCurSoftPackageId("ADAS_MOB");
            info.setConfFileVersionNo("1.02");
            info.setAdasAlias("AB");
            info.setLanId("EN");
            List<AdasSoftInfo> data = new ArrayList<>();
            data.add(info);
            ADASActivity home = Robolectric.buildActivity(ADASActivity.class)
                    .create().start().postCreate(null).resume().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadAdasConfigDialog dialog = new DownloadAdasConfigDialog(home, serial, 2, data, done -> { });
            dialog.show();
            dialog.findViewById(R.id.buttona).performClick(); // download
            TextView message = dialog.findViewById(R.id.message);
            String done = app.getString(R.string.onlineprograming_tip_downsuccess);
            waitFor(() -> done.contentEquals(message.getText()));
            assertEquals(done, message.getText().toString());
            assertTrue(unpacked.exists());
        } finally {
            cloud.stop(0);
            unpacked.delete();
        }
    }

    /** Job 13, config download: a download the ADAS cloud refuses (an error status) says so and offers a retry. */
    @Test
    @DeviceRunner.Bits32
    public void aRefusedConfigDownloadOffersARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/adaspointdown", exchange -> {
            exchange.sendResponseHeaders(500, 5);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write("error".getBytes(StandardCharsets.US_ASCII));
            }
        });
        cloud.start();
        try {
            AdasSoftInfo info = new AdasSoftInfo();
            info.setDownloadUrl("http://127.0.0.1:" + cloud.getAddress().getPort() + "/adaspointdown");
            List<AdasSoftInfo> data = new ArrayList<>();
            data.add(info);
            ADASActivity home = Robolectric.buildActivity(ADASActivity.class)
                    .create().start().postCreate(null).resume().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadAdasConfigDialog dialog = new DownloadAdasConfigDialog(home, "98927001", 2, data, done -> { });
            dialog.show();
            TextView retry = dialog.findViewById(R.id.buttona);
            retry.performClick(); // download
            TextView message = dialog.findViewById(R.id.message);
            String failed = app.getString(R.string.onlineprograming_tip_network_downfail);
            waitFor(() -> failed.contentEquals(message.getText()));
            assertEquals(failed, message.getText().toString());
            assertEquals(app.getString(R.string.onlineprograming_tip_retry), retry.getText().toString());
            assertOnScreen(message, retry);
        } finally {
            cloud.stop(0);
        }
    }

    /** The app's toasts show their text in their own view (toast_text). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The connector serial set here is JVM-wide (PreferencesManager): later tests start without it. */
    @After
    public void forgetTheConnector() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("carSerialNo");
    }
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
