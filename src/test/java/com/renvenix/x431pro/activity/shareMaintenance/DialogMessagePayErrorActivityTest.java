package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Shared maintenance, payment error: the message window's exit closes it and ends the diagnosis, also after the
 * window was built again (rotation).
 */
@RunWith(DeviceRunner.class)
public class DialogMessagePayErrorActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void exitClosesTheWindowAfterARotation() {
        ActivityController<DialogMessagePayErrorActivity> controller = Robolectric.buildActivity(DialogMessagePayErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialogMessagePayErrorActivity.class)
                        .putExtra("strMessage", "payment failed")).setup();
        controller.recreate();
        DialogMessagePayErrorActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertOnScreen(screen.findViewById(R.id.tv_exit));

        assertTrue(screen.findViewById(R.id.tv_exit).performClick());
        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.renvenix.diagnose.exit", sent.get(sent.size() - 1).getAction());
    }
}
