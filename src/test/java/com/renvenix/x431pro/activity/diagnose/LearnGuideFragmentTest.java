package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 12: learning mode from its start: the guide, its next step to the mode select, simulated diagnosis picked. */
@RunWith(DeviceRunner.class)
public class LearnGuideFragmentTest {

    @Test
    @DeviceRunner.Bits32
    public void theGuideLeadsToTheModeSelectAndItsSimulationToTheVehicleList() {
        // no diagnosis runs yet (a session of an earlier test in this JVM leaves its flag and type set)
        MainActivity.setDiagFlag(false);
        DiagnoseUtils.getInstance().setDiagnoseType("");
        // no connector registered: learning needs none (with one, the vehicle list's BMS tab asks the cloud for it)
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).remove("carSerialNo");
        // the bottom bar drops a click within 800 ms of the last one, an earlier test's included
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DiagnoseUtils.getInstance().startDiagnoseActivity(caller, DiagnoseUtils.LEARN_DIAG);
        assertTrue(DiagnoseConstants.isStudyDiag);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CarIconActivity.class.getName(), intent.getComponent().getClassName());

        CarIconActivity screen = Robolectric.buildActivity(CarIconActivity.class, intent)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof LearnGuideFragment);

        assertOnScreen(view(screen.getWindow().getDecorView(), "Next step"));
        view(screen.getWindow().getDecorView(), "Next step").performClick();
        idle();
        assertTrue(String.valueOf(shown(screen)), shown(screen) instanceof LearnModeSelectFragment);

        assertOnScreen(screen.findViewById(R.id.simulation_diagnosis_learning), screen.findViewById(R.id.operation_playback_learning),
                screen.findViewById(R.id.learning_feedback), screen.findViewById(R.id.maintance_lib));
        screen.findViewById(R.id.simulation_diagnosis_learning).performClick();
        idle();
        Fragment list = shown(screen);
        assertTrue(String.valueOf(list), list instanceof CarIconFragmentForAll);
        assertEquals("learn", list.getArguments().getString("learn"));
    }

    @After
    public void leaveStudyMode() {
        DiagnoseConstants.isStudyDiag = false;
        DiagnoseUtils.getInstance().setDiagnoseType("");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Fragment shown(CarIconActivity screen) {
        Fragment last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) last = f;
        }
        return last;
    }

    /** The shown control labelled text (the label itself or the bottom-bar button holding it). */
    private static View view(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view " + text);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        return found;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
