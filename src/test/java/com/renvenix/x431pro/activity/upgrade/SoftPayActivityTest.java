package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Account job 15 (buy software): the QR payment screen, opened with the order as MStationLogic
 * hands it on, answers "not paid" when the order is confirmed (the pay service answers unpaid) and
 * stays open; nothing is unlocked.
 */
@RunWith(DeviceRunner.class)
public class SoftPayActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void confirmedOrderIsNotPaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftPayActivity.class)
                .putExtra("sn", "98765432100").putExtra("price", "9.9").putExtra("orderSn", "O-1");
        SoftPayActivity screen = Robolectric.buildActivity(SoftPayActivity.class, intent).setup().get();
        assertEquals("98765432100", ((TextView) screen.findViewById(R.id.sn)).getText().toString());

        screen.findViewById(R.id.confirm_order).performClick();
        TextView status = screen.findViewById(R.id.order_status_text);
        for (int i = 0; i < 60 && status.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.buy_failure), status.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status_area).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
