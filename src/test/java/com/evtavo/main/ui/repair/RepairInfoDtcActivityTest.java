package com.evtavo.main.ui.repair;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8 (repair info by trouble code): the code typed on the screen's DTC keyboard is shown as it
 * grows, stops at five characters, loses its last one on delete, and OK fixes it for the lookup.
 */
@RunWith(DeviceRunner.class)
public class RepairInfoDtcActivityTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @DeviceRunner.Bits32
    public void aTypedCodeIsShownAndConfirmed() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(RepairInfoDtcActivity.class).setup().get();
        int[] keys = {R.id.input_dtc_pop_word_p, R.id.input_dtc_pop_0, R.id.input_dtc_pop_3, R.id.input_dtc_pop_a,
                R.id.input_dtc_pop_delete, R.id.input_dtc_pop_0, R.id.input_dtc_pop_1, R.id.input_dtc_pop_9};
        assertApart(screen.findViewById(R.id.repair_info_dtc_id), screen.findViewById(R.id.input_dtc_pop_word_p), screen.findViewById(R.id.input_dtc_pop_confirm));
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
        assertEquals("P0301", ((TextView) screen.findViewById(R.id.repair_info_dtc_id)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.repair_info_dtc_content)).getText().toString());
        screen.findViewById(R.id.input_dtc_pop_confirm).performClick();
        assertEquals("P0301", ((TextView) screen.findViewById(R.id.repair_info_dtc_content)).getText().toString());
    }
}
