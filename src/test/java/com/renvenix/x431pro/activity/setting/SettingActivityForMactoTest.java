package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Switch;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Account job 2 (settings hub, general preferences): the settings list (SettingFragmentNew, in the host it is written for) opens the general page,
 * where the units and the expiry reminder are chosen and kept. The screen is a child of the legacy
 * MainActivity group, whose LocalActivityManager cannot start children under Robolectric; the test
 * gives the screen that parent as the group does.
 */
@RunWith(DeviceRunner.class)
public class SettingActivityForMactoTest {

    static SettingActivityForMacto open() {
        ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        SettingActivityForMacto screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    @DeviceRunner.Bits32
    public void generalPageKeepsUnitsAndExpiryReminder() {
        SettingActivityForMacto screen = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tap comes a moment later (a faster one is ignored)
        screen.findViewById(R.id.ll_general).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof GeneralFragmentForMacto);

        PreferencesManager prefs = PreferencesManager.getInstance(screen);
        ((RadioButton) screen.findViewById(R.id.radio_imperial)).performClick();
        assertEquals(1, prefs.get("Measuresion", 0));
        Switch reminder = screen.findViewById(R.id.switch_timeoutremind);
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(prefs.get("expired_remind", true));
    }
}
