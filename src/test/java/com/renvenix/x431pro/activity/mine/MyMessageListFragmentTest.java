package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.ApiConfig;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.standin.MessagePushServer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Account job 9 (notices): the personal centre opened on the notice list (MineActivity's
 * "fragmentName", with its MainActivity parent as the group gives it) asks the notice service (the
 * SOAP stand-in on this machine) for the tablet's serial number, lists the titles it answers (one notice is
 * a list of one), and a tap opens the notice's page (the address list's "mess_push" entry) for that notice.
 */
@RunWith(DeviceRunner.class)
public class MyMessageListFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void listsTheSerialsNoticesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessagePushServer server = new MessagePushServer();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        String serialBefore = prefs.get("serialNo", "");
        try {
            ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
            server.addNotice("98765432100", "m2", "Holiday hours", "service", "2026-12-02"); // one notice: a list of one
            server.addNotice("11111111111", "m3", "Another tablet's notice", "service", "2026-12-03");
            prefs.put("serialNo", "98765432100");
            ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
            ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
            new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao()
                    .insert(new ConfigInfo(null, "mess_push", server.pageUrl()));
            helper.close();

            Intent intent = new Intent(app, MineActivity.class).putExtra("fragmentName", MyMessageListFragment.class.getName());
            ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class, intent);
            shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
            MineActivity screen = controller.setup().get();
            ListView list = screen.findViewById(R.id.listview_allmessage);
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 1); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Holiday hours", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.my_message_list).getVisibility());

            assertTrue(list.performItemClick(row, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
            android.webkit.WebView page = screen.findViewById(R.id.webview);
            assertEquals(server.pageUrl() + "?appMsgId=m2", shadowOf(page).getLastLoadedUrl());
        } finally {
            prefs.put("serialNo", serialBefore);
            server.stop();
        }
    }
}
