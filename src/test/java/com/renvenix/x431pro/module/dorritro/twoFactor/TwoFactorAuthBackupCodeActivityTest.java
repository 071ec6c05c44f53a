package com.renvenix.x431pro.module.dorritro.twoFactor;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gateway two-factor sign-in (job 9): a backup code is accepted at exactly ten characters and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoFactorAuthBackupCodeActivityTest {
    @Test
    public void confirmsOnlyATenCharacterCodeAndHandsItBack() {
        TwoFactorAuthBackupCodeActivity activity =
                Robolectric.buildActivity(TwoFactorAuthBackupCodeActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_code);
        View confirm = activity.findViewById(R.id.btn_confirm);
        assertApart(code, confirm);
        assertFalse(confirm.isEnabled());
        code.setText("123456789");
        assertFalse(confirm.isEnabled());
        code.setText("123456789ab");
        assertFalse(confirm.isEnabled());
        code.setText("ABCDE12345");
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ABCDE12345", shadowOf(activity).getResultIntent().getStringExtra("backupCode"));
        assertTrue(activity.isFinishing());
    }
}
