package com.evnodex.factory;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 12 (factory tools): the USB mode screen asks the system for the current mode, shows the
 * answer without asking for a switch, and a tap on the device-mode box asks the system to switch.
 */
@RunWith(DeviceRunner.class)
public class SwitchDeviceModeActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void showsTheModeAndAsksForTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> switches = new ArrayList<>();
        // the USB service of the tablet: answers a query with host mode, records switch requests
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.bsktek.usb.current_mode_query".equals(intent.getAction())) {
                    context.sendBroadcast(new Intent("com.bsktek.usb.current_mode").putExtra("current_mode", "0"));
                } else {
                    switches.add(intent.getStringExtra("mode_switch"));
                }
            }
        }, new IntentFilter("com.bsktek.usb.current_mode_query") {{
            addAction("com.bsktek.usb.mode_switch");
        }});

        SwitchDeviceModeActivity screen = Robolectric.buildActivity(SwitchDeviceModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox usb = screen.findViewById(R.id.check_usb);
        CheckBox host = screen.findViewById(R.id.check_host);
        assertEquals(app.getString(R.string.tip_mode_host), ((TextView) screen.findViewById(R.id.tv_current_model)).getText().toString());
        assertApart(screen.findViewById(R.id.tv_current_model), usb, host);
        assertTrue(host.isChecked());
        assertFalse(usb.isChecked());
        assertTrue(switches.isEmpty()); // showing the reported mode asks for no switch

        usb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(usb.isChecked());
        assertFalse(host.isChecked());
        assertEquals("1", switches.get(0));
    }
}
