package com.evnodex.logan;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evnodex.factory.FactoryActivity;
import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Jobs 12 and 13 (log test, log upload): the factory screen opens the log test; a line written there
 * goes to the day's log, and the upload button sends the log to the log server (pointed at this
 * machine by the setting logan.upload.url) with the device's headers; the server's 200 is shown.
 */
@RunWith(DeviceRunner.class)
public class LoganTestActivityTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("logan.upload.url");
        Hawk.delete("user_info");
        if (api != null) api.stop();
    }

    /** The text of the app's last toast (NToast shows it in a view of its own). */
    private static String toast() {
        Toast shown = ShadowToast.getLatestToast();
        return shown == null ? null : ((TextView) shown.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    @DeviceRunner.Bits32
    public void aWrittenLineIsUploadedToTheLogServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        UserInfoBean user = new UserInfoBean();
        user.setPhone("5550100");
        user.setEmail("tech@shop.test");
        Hawk.put("user_info", user);
        api = new LocalApi();
        api.reply("/logan/upload.json", 200, "{\"code\":200}");
        System.setProperty("logan.upload.url", "http://127.0.0.1:" + api.server.getAddress().getPort() + "/logan/upload.json");

        FactoryActivity factory = Robolectric.buildActivity(FactoryActivity.class).create().start().postCreate(null).resume().get();
        factory.findViewById(R.id.btn_logan_test).performClick();
        Intent opened = shadowOf(factory).getNextStartedActivity();
        LoganTestActivity logs = Robolectric.buildActivity(LoganTestActivity.class, opened).create().start().postCreate(null).resume().visible().get();
        assertApart(logs.findViewById(R.id.et_content), logs.findViewById(R.id.bt_write), logs.findViewById(R.id.bt_upload));
        ((EditText) logs.findViewById(R.id.et_content)).setText("brake test 42");
        logs.findViewById(R.id.bt_write).performClick();
        logs.findViewById(R.id.bt_upload).performClick();
        String done = app.getString(R.string.collection_data_upload_success);
        for (int i = 0; i < 500 && !done.equals(toast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, toast());
        assertTrue(api.lastBody, api.lastBody.contains("brake test 42"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), api.lastHeaders.getFirst("fileDate"));
        assertEquals("1", api.lastHeaders.getFirst("platform"));
    }
}
