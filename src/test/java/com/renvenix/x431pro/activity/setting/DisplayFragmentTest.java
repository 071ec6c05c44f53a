package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.fragment.IconSizeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Account job 3 (display): the display page, opened in the settings host by its "fragmentName"
 * as the app opens it, leads to the icon size page; a slider let go between two sizes snaps to
 * the nearer and keeps it (medium is 6). The host is given its MainActivity parent as in
 * SettingFragmentForMactoTest.
 */
@RunWith(DeviceRunner.class)
public class DisplayFragmentTest {

    static SettingActivityForMacto open(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivityForMacto.class).putExtra("fragmentName", fragmentName);
        ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class, intent);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        SettingActivityForMacto screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    @DeviceRunner.Bits32
    public void iconSizeSnapsToTheNearerSizeAndIsKept() {
        SettingActivityForMacto screen = open(DisplayFragment.class.getName());
        OnScreen.assertApart(screen.findViewById(R.id.rl_display_color_theme), screen.findViewById(R.id.rl_display_icon_size));
        screen.findViewById(R.id.rl_display_icon_size).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnScreen.assertOnScreen(screen.findViewById(R.id.sb_icon_size));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof IconSizeFragment);

        SeekBar slider = screen.findViewById(R.id.sb_icon_size);
        slider.setProgress(62);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(50, slider.getProgress());
        assertEquals(6, PreferencesManager.getInstance(screen).get("matco_icon_size", 0));
    }
}
