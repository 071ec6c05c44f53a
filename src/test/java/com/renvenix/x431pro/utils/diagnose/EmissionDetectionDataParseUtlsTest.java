package com.renvenix.x431pro.utils.diagnose;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 4-byte value of the emission data reads high byte first, as its 2-byte lengths do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmissionDetectionDataParseUtlsTest {
    @Test
    public void aFourByteValueReadsHighByteFirst() {
        byte[] data = {0x03, 0x12, 0x34, (byte) 0x96, 0x78};
        assertEquals(0x12349678, EmissionDetectionDataParseUtls.getDWData(data, 1));
    }
}
