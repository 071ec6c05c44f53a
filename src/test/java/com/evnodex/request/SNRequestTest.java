package com.evnodex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtavo.net.LocalApi;
import com.evtavo.net.parser.Result;
import com.evtavo.thinkbase.bean.AuthBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 13 (cloud requests): a serial registration goes to the vendor API (on this machine) with the
 * signed-in user's tokens, and the server's refusal reaches the caller as the reply's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class)
public class SNRequestTest {
    private LocalApi api;

    @After
    public void tearDown() {
        if (api != null) api.stop();
    }

    @Test
    public void registrationCarriesTheSerialAndReportsTheRefusal() throws Exception {
        api = new LocalApi();
        api.reply("/api/v2/user/registerProductForPad", 200, "{\"code\":651,\"msg\":\"serial refused\",\"data\":null}");
        AuthBean auth = new AuthBean("t", "cc1", "979860000006", "device-token", 0, "golo-token", 0, "bearer", "42", 0, "");
        Result[] reply = new Result[1];
        SNRequest.registeredSn("979860000006", "pw", 0, 0, "cc1", auth, "").subscribe(r -> reply[0] = r);
        for (int i = 0; i < 50 && reply[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(651, reply[0].getCode());
        assertTrue(api.lastBody, api.lastBody.contains("serialNo=979860000006") && api.lastBody.contains("token=device-token"));
        assertFalse(api.lastBody, api.lastBody.contains("lucky_code"));
    }
}
