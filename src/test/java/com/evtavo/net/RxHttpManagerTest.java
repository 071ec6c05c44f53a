package com.evtavo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtavo.thinkbase.mvvm.SharedViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;

/** Job 2: the HTTP set-up of BaseApplication, the reply parser and the refused-token path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class, shadows = ShadowProcessUtils.class)
public class RxHttpManagerTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        api.reply("/api/v2/ok", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":\"v1\"}");
        api.reply("/api/v2/fail", 200, "{\"code\":7,\"msg\":\"bad sign\",\"data\":null}");
        api.reply("/api/v2/refused", 401, "");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void repliesAreParsedAndARefusedTokenSignsOut() {
        assertEquals("v1", RxHttp.get("api/v2/ok").asResponse(String.class).blockingFirst());
        // The common headers of RxHttpManager.setCommonHead go with every request.
        assertEquals("SCAN_MAX_DORRITRO", api.lastHeaders.getFirst("customized"));

        try {
            RxHttp.get("api/v2/fail").asResponse(String.class).blockingFirst();
            fail("a reply with a non-zero code must fail");
        } catch (RuntimeException e) {
            // blockingFirst wraps the parser's checked exception
            assertEquals("7", ((ParseException) e.getCause()).getErrorCode());
        }

        try {
            RxHttp.get("api/v2/refused").asString().blockingFirst();
            fail("401 must fail");
        } catch (RuntimeException expected) {
            // the authenticator gives up and the error reaches the caller
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Boolean.FALSE.equals(SharedViewModel.loginEvent.getValue()));
    }
}
