package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Account job 1 (register): the sign-in screen's "register" link opens the profile form, and back
 * closes it. The form sends nothing: the first commit's screen binds no views and has no save.
 */
@RunWith(DeviceRunner.class)
public class RegisterProfileActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void registerLinkOpensTheProfileForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterProfileActivity.class.getName(), started.getComponent().getClassName());
        RegisterProfileActivity form = Robolectric.buildActivity(RegisterProfileActivity.class, started).setup().get();
        assertNotNull(form.findViewById(R.id.profile_btn_save));
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertApart(form.findViewById(R.id.profile_radio_male_chose), form.findViewById(R.id.profile_radio_female_chose),
                form.findViewById(R.id.profile_workshop), form.findViewById(R.id.profile_mobile),
                form.findViewById(R.id.profile_btn_save), form.findViewById(R.id.profile_skip));
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());
    }
}
