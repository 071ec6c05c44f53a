package com.daltania.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The online service's base configuration is read with jsonStrToFlatMap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrUtilTest {
    @Test
    public void nestedNumberBeforeMoreEntriesKeepsItsValue() {
        Map<String, String> map = StrUtil.jsonStrToFlatMap("{\"data\":{\"timeout\":30},\"code\":\"0\"}");
        assertEquals("30", map.get("timeout"));
        assertEquals("0", map.get("code"));
    }
}
