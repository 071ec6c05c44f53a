package com.daltania.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A number of one digit is a number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegexUtilTest {
    @Test
    public void aSingleDigitIsANumber() {
        assertTrue(RegexUtil.isNumber("5"));
    }
}
