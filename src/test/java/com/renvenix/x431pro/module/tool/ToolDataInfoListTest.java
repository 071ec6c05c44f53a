package com.renvenix.x431pro.module.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The toolbox lists a vendor tool only while its app is installed; the browser always (job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolDataInfoListTest {
    @Test
    public void listsTheInstalledToolAppsAndTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(List.of("browser"), classesOf(new ToolDataInfoList(app)));

        PackageInfo sensor = new PackageInfo();
        sensor.packageName = "com.renvenix.sensor";
        shadowOf(app.getPackageManager()).installPackage(sensor);
        // the sensor app brings the sensor and the multimeter entries before the browser, which is always listed
        assertEquals(List.of("com.renvenix.sensor.SensorActivity", "com.renvenix.multimeter.MultimeterActivity",
                "browser"), classesOf(new ToolDataInfoList(app)));
    }

    private static List<String> classesOf(ToolDataInfoList tools) {
        List<String> classes = new ArrayList<>();
        for (ToolBaseDataInfo info : tools.getList()) {
            classes.add(info.getClsName());
        }
        return classes;
    }
}
