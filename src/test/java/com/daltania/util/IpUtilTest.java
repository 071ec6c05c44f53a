package com.daltania.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An IPv4 address in dotted form is shortened as its decimal form is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpUtilTest {
    @Test
    public void dottedIpv4IsShortenedLikeItsNumber() {
        assertEquals("::C0A8:101", IpUtil.ipv6ForShort("3232235777"));
        assertEquals("::C0A8:101", IpUtil.ipv6ForShort("192.168.1.1"));
    }
}
