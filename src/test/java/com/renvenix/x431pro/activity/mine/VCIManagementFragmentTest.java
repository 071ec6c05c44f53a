package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.usb.DPUUSBLinkModeSettings;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account job 7 (VCI management, link mode): the settings list's VCI row opens the VCI page, which
 * lists the tablet's connector; "paired" unpairs its Bluetooth VCI; then, on a tablet with a second
 * Wi-Fi, "pair" asks how to link, and choosing Wi-Fi opens the link manager with the USB link-mode pane.
 * Tapping another serial makes it the chosen one of its kind (car or heavy-duty, by the serial's prefix
 * rule); a signed-in tablet signs out first to take another tablet's serial; a row's info arrow shows the connector's activation date, which the signed-in tablet asks of
 * the connector service (the stand-in on this machine).
 */
@RunWith(DeviceRunner.class)
public class VCIManagementFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void vciPageListsTheConnectorAndOpensTheLinkModePages() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        String serial = "98765432100";
        try {
            prefs.put("login_state", "0");
            prefs.put("serialNo", serial);
            prefs.put("carSerialNo", serial);
            prefs.put("is_support_dual_wifi", true);
            serials(app, new SerialNumber(null, serial, "", "", true, true));
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            shadowOf(bluetooth).setEnabled(true);
            BluetoothDevice vci = bluetooth.getRemoteDevice("00:11:22:33:44:55");
            shadowOf(vci).setName(serial);
            shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(vci)));

            ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class);
            shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
            SettingActivityForMacto screen = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
            screen.findViewById(R.id.ll_dpu_link_manager).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ListView list = screen.findViewById(R.id.lv_local_serial_number);
            assertEquals(1, list.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.assertApart(screen.findViewById(R.id.tv_local_serial_number), list.getChildAt(0));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(serial, ((TextView) row.findViewById(R.id.tv_serial_number)).getText().toString());

            Button pair = row.findViewById(R.id.btn_vci_management_pair);
            assertEquals(screen.getString(R.string.text_vci_paired), pair.getText().toString());
            pair.performClick(); // unpairs the bonded VCI
            assertEquals(screen.getString(R.string.pair_dialog_title), pair.getText().toString());
            assertEquals(screen.getString(R.string.text_vci_remove_pair),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

            pair.performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((RadioButton) dialog.findViewById(R.id.rb_connect_wifi)).setChecked(true);
            dialog.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment manager = screen.getSupportFragmentManager().findFragmentByTag(DPULinkManagerFragment.class.getName());
            assertTrue(manager instanceof DPULinkManagerFragment);
            assertTrue(manager.getChildFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right) instanceof DPUUSBLinkModeSettings);
        } finally {
            prefs.put("is_support_dual_wifi", false);
            prefs.put("carSerialNo", "");
        }
    }

    private List<SerialNumber> rowsBefore;

    @Before
    public void keepSerialRows() {
        MainActivity.setDiagFlag(false); // a static: a session an earlier test left open makes the pair button refuse
        rowsBefore = dao(RuntimeEnvironment.getApplication()).loadAll();
    }

    /** The serial rows are a file that outlives a test in this JVM: put back what was there. */
    @After
    public void restoreSerialRows() {
        SerialNumberDao dao = dao(RuntimeEnvironment.getApplication());
        dao.deleteAll();
        dao.insertOrReplaceInTx(rowsBefore);
    }

    private static SerialNumberDao dao(Application app) {
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        return DBManager.getInstance(app).getDaoSession().getSerialNumberDao();
    }

    /** The tablet's serial numbers are exactly these. */
    private static SerialNumberDao serials(Application app, SerialNumber... rows) {
        SerialNumberDao dao = dao(app);
        dao.deleteAll();
        for (SerialNumber row : rows) {
            dao.insertOrReplace(row);
        }
        return dao;
    }

    private static SettingActivityForMacto openVciPage() {
        ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        SettingActivityForMacto screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
        screen.findViewById(R.id.ll_dpu_link_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tapSerial(ListView list, String serial) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (serial.equals(((SerialNumber) list.getAdapter().getItem(i)).getSerialNo())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(serial + " not listed");
    }

    @Test
    @DeviceRunner.Bits32
    public void tappingAnotherSerialSwitchesTheConnectorOfItsKind() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        String car = "98765432100", otherCar = "98765432111", truck = "96765432100";
        try {
            prefs.put("login_state", "0");
            prefs.put("serialNo", car);
            prefs.put("carSerialNo", car);
            prefs.put("heavyduty_serialno_prefix", "967");
            SerialNumberDao dao = serials(app, new SerialNumber(null, car, "", "", false, true),
                    new SerialNumber(null, otherCar, "", "", false, false), new SerialNumber(null, truck, "", "", false, false));
            SettingActivityForMacto screen = openVciPage();
            ListView cars = screen.findViewById(R.id.lv_local_serial_number);
            ListView trucks = screen.findViewById(R.id.lv_local_heavy_serial_number);
            assertEquals(2, cars.getAdapter().getCount());
            assertEquals(1, trucks.getAdapter().getCount());

            tapSerial(cars, otherCar);
            assertEquals(otherCar, prefs.get("carSerialNo"));
            assertEquals(otherCar, prefs.get("serialNo"));
            for (SerialNumber sn : dao.loadAll()) {
                assertEquals(sn.getSerialNo(), otherCar.equals(sn.getSerialNo()), sn.getIsDefault());
            }

            tapSerial(trucks, truck); // the heavy-duty slot changes; the car connector stays the chosen one
            assertEquals(truck, prefs.get("heavydutySerialNo"));
            assertEquals(otherCar, prefs.get("serialNo"));
        } finally {
            prefs.put("heavyduty_serialno_prefix", "");
            prefs.put("carSerialNo", "");
            prefs.put("heavydutySerialNo", "");
            prefs.put("carAndHeavydutySerialNo", "");
            prefs.put("serialNo", "");
            prefs.put("savedUpgradeSerialNo", "");
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void aSignedInTabletSignsOutToSwitchToAnotherTabletsSerial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        VendorApiServer server = new VendorApiServer();
        String mine = "98765432100", other = "98765432133";
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            prefs.put("login_state", "0");
            prefs.put("serialNo", mine);
            prefs.put("carSerialNo", mine);
            new LoginFunction(app).login("tech1", "secret", "", false);
            for (int i = 0; i < 100 && !LoginTools.isLogin(app); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            serials(app, new SerialNumber(null, mine, "", "", true, true), new SerialNumber(null, other, "", "", false, false));
            SettingActivityForMacto screen = openVciPage();

            tapSerial(screen.findViewById(R.id.lv_local_serial_number), other); // asks to sign out first
            assertEquals(mine, prefs.get("carSerialNo"));
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(LoginTools.isLogin(app));
            assertEquals(other, prefs.get("carSerialNo"));
            assertEquals(other, prefs.get("serialNo"));
            ListView local = screen.findViewById(R.id.lv_local_serial_number);
            assertEquals(2, local.getAdapter().getCount()); // signed out, both serials are the tablet's local ones
        } finally {
            new LoginFunction(app).Logout();
            prefs.put("carSerialNo", "");
            prefs.put("serialNo", "");
            prefs.put("savedUpgradeSerialNo", "");
            server.stop();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void infoArrowShowsTheActivationDateFromTheConnectorService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        VendorApiServer server = new VendorApiServer();
        String serial = "98765432122";
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            server.addProduct(serial, "2025-03-14");
            prefs.put("login_state", "0");
            prefs.put("serialNo", serial);
            prefs.put("carSerialNo", serial);
            new LoginFunction(app).login("tech1", "secret", "", false);
            for (int i = 0; i < 100 && !LoginTools.isLogin(app); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            serials(app, new SerialNumber(null, serial, "", "", true, true));
            SettingActivityForMacto screen = openVciPage();
            ListView mine = screen.findViewById(R.id.lv_user_serial_number);
            View row = mine.getAdapter().getView(0, null, mine);
            row.findViewById(R.id.btn_spinner_down).performClick();
            for (int i = 0; i < 100 && DeviceUtils.getInstance().getActivateTime(serial).isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.getCalls().contains("getProductsRegDate"));
            assertTrue(DeviceUtils.getInstance().getActivateTime(serial).contains("2025-03-14"));
            android.widget.LinearLayout lines = (android.widget.LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
            String shown = ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString();
            assertTrue(shown, shown.contains("2025-03-14"));
        } finally {
            new LoginFunction(app).Logout(); // a kept sign-in would reach later tests
            prefs.put("carSerialNo", "");
            prefs.put("serialNo", "");
            server.stop();
        }
    }
}
