package com.renvenix.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.renvenix.location.model.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 5: a fix of the device's own location reaches the caller and is kept in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLocationLogicTest {

    @Test
    public void phoneFixIsReportedAndSaved() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<LocationInfo> fixes = new ArrayList<>();
        MyLocationLogic.getInstance().startLocation(app, new MyLocationLogic.LocationCallBack() {
            @Override
            public void onLocationChange(LocationInfo locationInfo) {
                fixes.add(locationInfo);
            }

            @Override
            public void onLocationError() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals("ST", fixes.get(0).getLocationType());
        assertEquals(48.137, fixes.get(0).getLat(), 1e-9);
        assertEquals("48.137", PreferencesManager.getInstance(app).get(Constants.LATITUDE));
        MyLocationLogic.getInstance().stopLocation();
    }
}
