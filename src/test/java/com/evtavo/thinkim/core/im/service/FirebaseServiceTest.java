package com.evtavo.thinkim.core.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.elvatro.DeviceRunner;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.evtavo.thinkim.core.im.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1 (Firebase push; no push server here): a push reaches the service the manifest declares for
 * Firebase's MESSAGING_EVENT as Google Play services hands it on (the RECEIVE intent through the
 * SDK's handleIntent), and the app's service takes the message's notification body and data. Its
 * only reaction is the IM log, which a release build drops: the test raises the log level to read it.
 */
@RunWith(DeviceRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FirebaseServiceTest {

    @After
    public void tearDown() {
        // the release build's IM log (AppHelper): nothing printed
        XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.NONE).build(), new AndroidPrinter());
    }

    @Test
    public void aPushReachesTheAppsMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        assertEquals(FirebaseService.class.getName(), services.get(0).serviceInfo.name);

        List<String> logged = new ArrayList<>();
        XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.ALL).build(), (level, tag, msg) -> logged.add(msg));
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m1")
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.body", "Order A17 is paid")
                .putExtra("order_no", "A17"));

        assertTrue(logged.toString(), logged.contains("firebase onMessageReceivedOrder A17 is paid"));
        assertTrue(logged.toString(), logged.contains("firebase onMessageReceived{order_no=A17}"));
    }
}
