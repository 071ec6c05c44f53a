package com.renvenix.physics.simulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.diagnose.action.LearnAction;
import com.renvenix.x431pro.utils.LearnUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 12 (learning mode): the engine's link is the simulator, answered with the session recorded on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class LearningModeLinkTest {
    private static final String SERIAL = "98765432100";
    private HttpServer cloud;
    /** "request_data#output_number" -> recorded answer hex, as the learning cloud keeps a session */
    private final Map<String, String> recorded = new HashMap<>();
    private final List<Map<String, String>> asked = new ArrayList<>();
    private Application app;

    @Before
    public void studyModeWithTheCloudOnThisMachine() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            form.put("service", exchange.getRequestHeaders().getFirst("service"));
            synchronized (asked) {
                asked.add(form);
            }
            String answer = recorded.get(form.get("request_data") + "#" + form.get("output_number"));
            byte[] body = (answer == null ? "{\"code\":40001}"
                    : "{\"code\":10000,\"data\":{\"answer_data\":\"" + answer + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cloud.start();
        // the address list is opened once per process; each test has its own application
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao().insert(new ConfigInfo(null,
                LearnAction.KEY_ANSWER_DATA, "http://127.0.0.1:" + cloud.getAddress().getPort() + "/study/answer"));
        helper.close();
        PreferencesManager.getInstance(app).put("serialNo", SERIAL);
        DeviceFactoryManager.getInstance().setIsNeedCheckLocalServerSocket(false);
        // as DiagnoseActivity.connectDrive does for a study session
        DiagnoseConstants.isStudyDiag = true;
        DiagnoseConstants.studyDiag_base_id = "B-77";
        LearnUtil.resetHexCMD2ReqTime();
        DeviceFactoryManager.getInstance().setSimulatorDataProcessor(new LearnUtil(app));
    }

    @After
    public void endTheSession() {
        DeviceFactoryManager.getInstance().closeCurrentDevice();
        DeviceFactoryManager.getInstance().setSimulatorDataProcessor(null);
        DiagnoseConstants.isStudyDiag = false;
        cloud.stop(0);
    }

    private byte[] read(InputStream in, int count) throws Exception {
        byte[] bytes = new byte[count];
        for (int n = 0; n < count; ) {
            n += in.read(bytes, n, count - n);
        }
        return bytes;
    }

    @Test
    public void eachCommandIsAnsweredWithTheRecordedAnswerForItsRepeat() throws Exception {
        recorded.put("6028010203#1", "6128AA");
        recorded.put("6028010203#2", "6128BB");
        recorded.put("2701#1", "6701");

        IPhysics link = DeviceFactoryManager.getInstance().CreateDeviceManager(app, false, SERIAL);
        assertEquals(IPhysics.STATE_CONNECTED, link.getState());
        OutputStream engine = link.getOutputStream();
        InputStream answers = link.getInputStream();

        engine.write(new byte[]{0x60, 0x28, 1, 2, 3});
        assertArrayEquals(new byte[]{0x61, 0x28, (byte) 0xAA}, read(answers, 3));
        assertEquals("6128AA", link.getCommand().toUpperCase());
        // the same command again gets the session's next answer
        engine.write(new byte[]{0x60, 0x28, 1, 2, 3});
        assertArrayEquals(new byte[]{0x61, 0x28, (byte) 0xBB}, read(answers, 3));
        engine.write(new byte[]{0x27, 0x01});
        assertArrayEquals(new byte[]{0x67, 0x01}, read(answers, 2));
        // a command the session never saw gets the default answer FF 02
        engine.write(new byte[]{0x31, 0x01});
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x02}, read(answers, 2));

        Map<String, String> first = asked.get(0);
        assertEquals(LearnAction.KEY_ANSWER_DATA, first.get("service"));
        assertEquals("B-77", first.get("base_id"));
        assertEquals("1", first.get("output_number"));
        assertEquals(SERIAL, first.get("sn"));
        // only the 6028 commands carry the serial number
        assertEquals("", asked.get(2).get("sn"));
    }
}
