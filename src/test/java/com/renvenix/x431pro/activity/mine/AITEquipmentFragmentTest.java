package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account job 17 (AIT device binding): a signed-in user without an AIT account taps the settings
 * list's AIT row and gets the serial binding page; the device's serial, language and verification
 * code go to the AIT cloud (the stand-in on this machine, reached through the address list), and the
 * equipment page then lists the bound device; its bind button binds a second one in a dialog.
 */
@RunWith(DeviceRunner.class)
public class AITEquipmentFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void aDeviceBoundBySerialAndCodeIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorApiServer server = new VendorApiServer();
        String ait = "123456789012";
        // the build's setting of a product with AIT devices (its settings list shows the AIT row)
        Properties flags = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        flags.setProperty("isSupportAitReport", "true");
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addAccount("tech1", "secret");
            server.addAitDevice(ait, "4321");
            server.addAitDevice("123456789013", "8765");
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
            ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
            for (String key : new String[]{"get_ait_binding_devices", "binding_ait_device", "get_ait_binding_account"}) {
                new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null, key, server.url()));
            }
            helper.close();
            PreferencesManager.getInstance(app).put("login_state", "0");
            new LoginFunction(app).login("tech1", "secret", "", false);
            waitFor(() -> LoginTools.isLogin(app));

            ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class);
            shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
            SettingActivityForMacto screen = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ReflectionHelpers.setStaticField(CommonUtils.class, "lastClick", 0L); // a static: an earlier test's tap counts
            screen.findViewById(R.id.ll_ait_equipment).performClick();
            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(AITSNBindingFragment.class.getName()) != null);
            Fragment binding = screen.getSupportFragmentManager().findFragmentByTag(AITSNBindingFragment.class.getName());
            assertTrue(server.getCalls().contains("get_ait_binding_devices"));

            TextView language = binding.getView().findViewById(R.id.edit_select_language);
            ((com.renvenix.x431pro.widget.ListDropDownEditText) language).showPopupWindow();
            ListView languages = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
            languages.performItemClick(null, 0, 0);
            ((EditText) binding.getView().findViewById(R.id.edit_ait_sn)).setText(ait);
            ((EditText) binding.getView().findViewById(R.id.edit_verification_code)).setText("4321");
            ReflectionHelpers.setStaticField(MyTools.class, "lastOnClickType", 0); // a static: an earlier test's tap counts
            binding.getView().findViewById(R.id.btn_binging_sn).performClick();

            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(AITEquipmentFragment.class.getName()) != null
                    && ((PullToRefreshListView) screen.findViewById(R.id.list_view_ait_sn)).getRefreshableView().getAdapter().getCount() > 1);
            assertTrue(server.getCalls().contains("binding_ait_device"));
            ListView devices = ((PullToRefreshListView) screen.findViewById(R.id.list_view_ait_sn)).getRefreshableView();
            assertEquals(2, devices.getAdapter().getCount()); // the pull-to-refresh header and the device
            android.view.View row = devices.getAdapter().getView(1, null, devices);
            assertEquals(ait, ((TextView) row.findViewById(R.id.tv_serial_number)).getText().toString());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            OnScreen.assertApart(screen.findViewById(R.id.list_view_ait_sn), screen.findViewById(R.id.btn_ait_bingding));
            // with an AIT account, the page's bind button binds another device in a dialog
            ReflectionHelpers.setStaticField(MyTools.class, "lastOnClickType", 0);
            screen.findViewById(R.id.btn_ait_bingding).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's pager adds its page on the first layout
            android.view.View page = dialog.getWindow().getDecorView();
            ((com.renvenix.x431pro.widget.ListDropDownEditText) page.findViewById(R.id.edit_select_language)).showPopupWindow();
            ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView1)).performItemClick(null, 0, 0);
            ((EditText) page.findViewById(R.id.edit_ait_sn)).setText("123456789013");
            ((EditText) page.findViewById(R.id.edit_verification_code)).setText("8765");
            ReflectionHelpers.setStaticField(MyTools.class, "lastOnClickType", 0);
            page.findViewById(R.id.btn_binging_sn).performClick();
            waitFor(() -> ((PullToRefreshListView) screen.findViewById(R.id.list_view_ait_sn)).getRefreshableView().getAdapter().getCount() > 2);
            assertEquals(3, ((PullToRefreshListView) screen.findViewById(R.id.list_view_ait_sn)).getRefreshableView().getAdapter().getCount());
        } finally {
            flags.remove("isSupportAitReport");
            new LoginFunction(app).Logout(); // a kept sign-in would reach later tests
            server.stop();
        }
    }
}
