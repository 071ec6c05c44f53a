package com.evtavo.thinkbase.app;

import static org.junit.Assert.assertFalse;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.bean.AuthBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Sign-in: the auth data that the app keeps for its requests. */
@RunWith(DeviceRunner.class)
public class BaseApplicationTest {

    /** A sign-in stays fresh after the app restarts: the stored copy keeps the time the token was taken. */
    @Test
    @DeviceRunner.Bits32
    public void aSignInStaysFreshAfterTheAppRestarts() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setAuthBean(new AuthBean("token", "", "98927001", "", 21600 * 1000, "", 21600, "bearer", "1", 0, ""));
        // the process restarts: the bean is read from storage again
        ReflectionHelpers.setField(app, "authBean", null);
        assertFalse(app.getAuthBean().getRefreshTokenIsExpired());
    }
}
