package com.renvenix.x431pro.widget.MultiPageWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.diagnose.action.DiagnoseAction;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Multi-page diagnosis screens: a web page component whose address the cloud gives, and the views of a
 * new screen after the old one is gone.
 */
@RunWith(DeviceRunner.class)
public class MultiPageBeanRefreshUtilTest {
    private HttpServer cloud;

    @After
    public void stop() {
        if (cloud != null) cloud.stop(0);
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).put("login_state", "0");
        MultiPageBeanRefreshUtil.instance = null;
    }

    @Test
    @DeviceRunner.Bits32
    public void aRefusedPageAddressShowsTheFailureToRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CountDownLatch built = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        cloud.createContext("/", exchange -> {
            try {
                built.await(5, TimeUnit.SECONDS); // the answer waits until the page's view is back
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered.set(true);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        cloud.start();
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null); // opened once per process
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                DiagnoseAction.KEY_GUARD_FILE_URL, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/guard"));
        helper.close();
        PreferencesManager.getInstance(app).put("login_state", "1");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BasicPageCompBean page = new BasicPageCompBean();
        page.setCompType(10); // web page
        page.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_UNDL); // its address comes from the cloud
        page.setContent("guard.html");

        MultiPageBeanRefreshUtil.instance = null;
        View view = MultiPageBeanRefreshUtil.getInstance(screen).refresh(page, 1280, 700, new ArrayList<>(), new HashMap<>());
        assertFalse("the address is asked off the main thread", answered.get());
        built.countDown();

        TextView loading = view.findViewById(R.id.loading_html);
        for (int i = 0; i < 100 && !screen.getString(R.string.web_fail).contentEquals(loading.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.web_fail), loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    @DeviceRunner.Bits32
    public void aPageAddressTheCloudHasNoneOfShowsTheFailureToRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"msg\":\"no such file\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cloud.start();
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null); // opened once per process
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                DiagnoseAction.KEY_GUARD_FILE_URL, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/guard"));
        helper.close();
        PreferencesManager.getInstance(app).put("login_state", "1");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BasicPageCompBean page = new BasicPageCompBean();
        page.setCompType(10); // web page
        page.setTextAttributes(BasicPageCompBean.STDD_COMPFONT_UNDL); // its address comes from the cloud
        page.setContent("missing.html");

        MultiPageBeanRefreshUtil.instance = null;
        View view = MultiPageBeanRefreshUtil.getInstance(screen).refresh(page, 1280, 700, new ArrayList<>(), new HashMap<>());

        TextView loading = view.findViewById(R.id.loading_html);
        for (int i = 0; i < 100 && !screen.getString(R.string.web_fail).contentEquals(loading.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.web_fail), loading.getText().toString());
    }

    @Test
    @DeviceRunner.Bits32
    public void aNewScreenGetsViewsOfItsOwn() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        MultiPageBeanRefreshUtil.instance = null;
        MultiPageBeanRefreshUtil.getInstance(first.get());
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        BasicPageCompBean bar = new BasicPageCompBean();
        bar.setCompType(12); // progress bar
        bar.setContent("50%");

        View view = MultiPageBeanRefreshUtil.getInstance(second).refresh(bar, 1280, 700, new ArrayList<>(), new HashMap<>());

        assertSame(second, view.getContext());
    }

    @Test
    @DeviceRunner.Bits32
    public void aPictureComponentShowsItsPicture() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        java.io.File file = new java.io.File(screen.getCacheDir(), "pic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        BasicPageCompBean pic = new BasicPageCompBean();
        pic.setCompType(9); // picture
        pic.setContent(file.getPath());

        MultiPageBeanRefreshUtil.instance = null;
        View view = MultiPageBeanRefreshUtil.getInstance(screen).refresh(pic, 1280, 700, new ArrayList<>(), new HashMap<>());

        assertNotNull(((ImageView) view.findViewById(R.id.content)).getDrawable());
    }
}
