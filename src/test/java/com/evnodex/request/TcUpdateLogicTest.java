package com.evnodex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvatro.DeviceRunner;
import com.evtavo.net.LocalApi;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 13 (cloud requests): a software's licence download (SoftAction, as the TPMS download runs it)
 * asks the licence server for the serial; the server's stand-in on this machine refuses, the caller
 * hears the refusal and no licence file is written.
 */
@RunWith(DeviceRunner.class)
public class TcUpdateLogicTest {
    private LocalApi api;

    @After
    public void tearDown() {
        System.clearProperty("vendor.hosts.url");
        if (api != null) api.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void theLicenceServerRefusesAndNoLicenceIsWritten() throws Exception {
        api = new LocalApi();
        System.setProperty("vendor.hosts.url", "http://127.0.0.1:" + api.server.getAddress().getPort());
        api.reply("/api/api/encryptInfo/getTcNewDiagLicence", 200, "{\"appCode\":\"S20010\",\"result\":\"\"}");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "TPMS");
        dir.mkdirs();
        int[] answer = new int[2];
        new SoftAction(RuntimeEnvironment.getApplication()).getNewSoftLicensenew(0, "979860000006", "TPMS", "V1.00", "1",
                "", dir.getPath(), "", "", (state, requestCode, code, msg, result) -> {
                    answer[0] = state;
                    answer[1] = code;
                });
        assertEquals(3, answer[0]);
        assertEquals(645, answer[1]);
        assertTrue(api.lastBody, api.lastBody.contains("\"serialNo\":\"979860000006\""));
        assertFalse(new File(dir, "LICENSE.DAT").exists());
    }
}
