package com.renvenix.x431pro.activity.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.bean.PhotoInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Reports job 11 (screenshots: share): a ticked screenshot, shared with the album's bottom button, is sent
 * by e-mail through the vendor's report mail service (ShareReportAction: the file posted to the address
 * list's "share_report_to_matco" address with the tablet's serial number). The mail service is a plain
 * HTTP server on this machine that keeps the upload and answers status 0; the album says it was sent.
 */
@RunWith(DeviceRunner.class)
public class ScreenShotFragmentTest {
    private HttpServer mail;
    private File shot;

    @After
    public void stop() {
        if (mail != null) mail.stop(0);
        if (shot != null) shot.delete(); // the screenshot folder outlives the test
    }

    @Test
    @DeviceRunner.Bits32
    public void aSharedScreenshotIsSentByEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder received = new StringBuilder();
        mail = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mail.createContext("/document/", exchange -> {
            synchronized (received) {
                received.append(exchange.getRequestURI().getPath()).append('\n')
                        .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            }
            byte[] answer = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        mail.start();
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null); // opened once per process
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                "share_report_to_matco", "http://127.0.0.1:" + mail.getAddress().getPort() + "/document/"));
        helper.close();
        PreferencesManager.getInstance(app).put("serialNo", "98927001");
        File folder = new File(PathUtils.getScreenShotPath());
        folder.mkdirs();
        shot = new File(folder, "shot_20261217.png");
        Files.write(shot.toPath(), "PNG-SCREENSHOT".getBytes(StandardCharsets.US_ASCII));

        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView grid = screen.findViewById(R.id.grid_view);
        int row = 0;
        while (!shot.getPath().equals(((PhotoInfo) grid.getAdapter().getItem(row)).getPhotoPath())) row++;
        ((ViewGroup) grid.getAdapter().getView(row, null, grid)).getChildAt(1).performClick(); // ticked
        ArrayList<View> found = new ArrayList<>();
        ((View) grid.getParent()).findViewById(R.id.bottom_layout).findViewsWithText(found, screen.getString(R.string.btn_share), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        String toast = "";
        for (int i = 0; i < 100 && !toast.equals(screen.getString(R.string.tbox_upload_success)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
            }
        }

        assertEquals(screen.getString(R.string.tbox_upload_success), toast);
        String sent;
        synchronized (received) {
            sent = received.toString();
        }
        assertTrue(sent, sent.startsWith("/document/98927001\n"));
        assertTrue(sent, sent.contains("shot_20261217.png") && sent.contains("PNG-SCREENSHOT"));
    }
}
