package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.os.Environment;

import com.renvenix.golo3.config.ApplicationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/** Job 9: a language pack saved where the download puts it is loaded and its strings are read by resource name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LcResourcesTest {

    @Test
    public void downloadedPackIsApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationConfig.context = app;
        ApplicationConfig.packageName = app.getPackageName();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LcResources.reset();
        assertTrue(LcResources.isResourceNotReady());

        // The pack: a resource APK built from the app's resources (the one the build makes).
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File pack = new File(LcResources.RESOURCE_PATH, "resources.ap_");
        pack.getParentFile().mkdirs();
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), pack.toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        LcResources.initResources(app.getResources());
        assertFalse(LcResources.isResourceNotReady());
        Resources packResources = LcResources.getLcResource();
        int id = packResources.getIdentifier("app_name", "string",
                packResources.getResourcePackageName(LcResources.ID_FROM_SDCARD));
        assertEquals(app.getString(app.getResources().getIdentifier("app_name", "string", app.getPackageName())),
                packResources.getString(id));
        LcResources.reset();
    }
}
