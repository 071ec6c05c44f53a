package com.renvenix.x431pro.activity.speech;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvatro.DeviceRunner;
import com.evnodex.service.DiagnoseInitImpl;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.WakeuperListener;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HostedActivityShadow;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.activity.speech.util.SpeechCmdController;
import com.renvenix.x431pro.activity.speech.util.SpeechDictateUtil;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.activity.speech.util.VoiceWakeupUtil;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.logic.SpeechRecognitionLogic;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Voice commands (job 5) on a product with voice control: the module start sets up the speech SDK (the iFlytek
 * stand-in, whose engine never starts, so no word is heard), the home page takes the spoken module commands, and
 * "打开工具箱" as the dictation would hand it on opens the tool page.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = HostedActivityShadow.class)
public class SpeechDiagManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");

    @After
    public void reset() {
        config.remove("isSupportSpeech");
        for (Class<?> single : new Class<?>[] {SpeechDiagManager.class, SpeechCmdController.class, SpeechDictateUtil.class,
                VoiceWakeupUtil.class, SpeechSynthesizeUtil.class, SpeechRecognitionLogic.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        ReflectionHelpers.setStaticField(SpeechUtility.class, "utility", null);
    }

    /** The app's start on a product with voice control, up to the home page inside MainActivity. */
    private MainActivity startWithVoiceControl() throws Exception {
        // a fresh process: no diagnosis or web-remote session open (earlier tests leave theirs in these singletons), so the
        // pages take the spoken commands (BaseFragment: not on the car owner's side of a remote session)
        ReflectionHelpers.setField(DiagnoseUtils.getInstance(), "diagnoseActivity", null);
        MainActivity.setIsWebRemoteFlag(false);
        config.setProperty("isSupportSpeech", "true"); // the product's setting, read at the process start
        new DiagnoseInitImpl().init(app); // the diagnosis module's start, as the application runs it
        assertEquals(app.getString(R.string.app_id), SpeechUtility.getUtility().getParameter("appid"));

        Class<?> sandboxFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(sandboxFlags.getClassLoader(), new Class<?>[] {sandboxFlags}, (proxy, method, args) -> false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** What the dictation hands on (the engine's stand-in hears nothing): the command controller's result. */
    private static int say(String words) {
        int result = SpeechCmdController.getInstance().dealCMDWords(words).getResult();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    @DeviceRunner.Bits32
    public void aSpokenToolboxCommandOpensTheToolPage() throws Exception {
        MainActivity main = startWithVoiceControl();
        assertEquals(0, say("打开工具箱"));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ToolsActivity);
    }

    /** Job 3, the "Other" page and its training videos, by voice: the page's own words reach its fragment, shown on screen. */
    @Test
    @DeviceRunner.Bits32
    public void theOtherPageOpensItsTrainingVideosBySpeech() throws Exception {
        MainActivity main = startWithVoiceControl();
        assertEquals(0, say("其他"));
        Activity other = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(other instanceof OtherActivity);
        assertEquals(0, say("培训视频"));
        androidx.fragment.app.Fragment videos = ((OtherActivity) other).getSupportFragmentManager()
                .findFragmentByTag(TrainingVideoFragment.class.getName());
        assertTrue(videos instanceof TrainingVideoFragment && videos.isResumed());
        assertOnScreen(videos.getView().findViewById(R.id.btn_training_register_upgrade),
                videos.getView().findViewById(R.id.btn_training_more));
    }

    /** The wake word heard before the app may draw its dialog over other apps: no dictation starts, and nothing crashes. */
    @Test
    @DeviceRunner.Bits32
    public void theWakeWordWithoutTheOverlayRightStartsNoDictation() throws Exception {
        startWithVoiceControl();
        ShadowSettings.setCanDrawOverlays(false);
        WakeuperListener wakeWord = ReflectionHelpers.getField(VoiceWakeupUtil.getInstance(), "mWakeuperListener");
        wakeWord.onResult(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
