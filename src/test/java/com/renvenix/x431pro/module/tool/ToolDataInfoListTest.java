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

/** The toolbox lists a vendor tool only while its app is installed (job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolDataInfoListTest {
    @Test
    public void listsTheInstalledToolAppsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, new ToolDataInfoList(app).getList().size());

        PackageInfo sensor = new PackageInfo();
        sensor.packageName = "com.renvenix.sensor";
        shadowOf(app.getPackageManager()).installPackage(sensor);
        ToolDataInfoList tools = new ToolDataInfoList(app);

        List<String> classes = new ArrayList<>();
        for (ToolBaseDataInfo info : tools.getList()) {
            assertEquals("com.renvenix.sensor", info.getPkgeName());
            classes.add(info.getClsName());
        }
        // the sensor app brings the sensor and the multimeter entries, in that order
        assertEquals(List.of("com.renvenix.sensor.SensorActivity", "com.renvenix.multimeter.MultimeterActivity"), classes);
    }
}
