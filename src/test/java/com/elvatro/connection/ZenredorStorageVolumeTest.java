package com.elvatro.connection;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 11: vehicle program data moves only to a mounted card of this app. */
@RunWith(RobolectricTestRunner.class)
public class ZenredorStorageVolumeTest {
    @Test
    public void aMoveToACardThatIsNotMountedIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdapterStore.remember(context, "ZR1234567890", VciStandIn.ADDRESS, "V1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZenredorProgramStorage.vehicles("ZR1234567890");
        try {
            ZenredorStorageVolume.change(context, "ZR1234567890", "1A2B-3C4D", value -> { });
            throw new AssertionError("moved to a missing card");
        } catch (IOException refused) {
            assertEquals("SD-Karte nicht verfügbar.", refused.getMessage());
        }
        assertEquals("internal", ZenredorStorageVolume.selected("ZR1234567890"));
    }
}
