package diagnostic.online.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import diagnostic.online.util.ApplicationInitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Job 4: other processes read and write the app's preferences through the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesContentProviderTest {

    @Test
    public void valuesWrittenThroughTheProviderLandInThePreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInitUtil.setGlobalApplicationContext(context);

        assertEquals(1, SharedPreferencesContentProviderUtil.put("DiagnosticOnline", "deviceId", "dev-42"));
        SharedPreferencesContentProviderUtil.put("DiagnosticOnline", "count", 7);
        SharedPreferencesContentProviderUtil.put("DiagnosticOnline", "tags", Collections.singleton("a"));

        assertEquals("dev-42", context.getSharedPreferences("DiagnosticOnline", Context.MODE_PRIVATE).getString("deviceId", null));
        assertEquals("dev-42", SharedPreferencesContentProviderUtil.getString("DiagnosticOnline", "deviceId"));
        assertEquals(7, SharedPreferencesContentProviderUtil.getInt("DiagnosticOnline", "count", 0));
        assertEquals(Collections.singleton("a"), SharedPreferencesContentProviderUtil.getSet("DiagnosticOnline", "tags"));

        SharedPreferencesContentProviderUtil.remove("DiagnosticOnline", "deviceId");
        assertFalse(SharedPreferencesContentProviderUtil.contains("DiagnosticOnline", "deviceId"));
        assertTrue(SharedPreferencesContentProviderUtil.contains("DiagnosticOnline", "count"));
    }
}
