package com.brivatia.sunlogin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;

import com.brivatia.sunlogin.interfaces.IDisplayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 6: a remote-desktop session on the SDK service stand-in: the licence login is refused (no session,
 * no status to the accept listener); screen capture, which the login does not gate, still starts (the
 * capture itself needs the device's MediaProjection).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientSdkManagerTest {

    @Test
    public void theLicenceLoginIsRefusedAndCaptureStartsOnTheDevicesProjection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientSdkManager manager = ClientSdkManager.getInstance();
        List<String> sessions = new CopyOnWriteArrayList<>();
        manager.setAcceptListener((status, subStatus, detail) -> {
            if (status == 1) {
                sessions.add(manager.createSession("desktop"));
            }
        });

        IDisplayInfo display = new IDisplayInfo() {
            public Point getDisplaySize() {
                return new Point(1280, 800);
            }

            public Point getScreenSize() {
                return new Point(1280, 800);
            }

            public int getDisplayRotation() {
                return 0;
            }

            public int getOrientation() {
                return 0;
            }
        };
        manager.initialize(app, display);
        // the licence check stays in force: the SDK's licence server refuses, so no session is opened
        assertNotEquals(0, manager.loginWithLicense("workshop-7", "licence-key"));
        assertFalse(manager.isLogged());
        assertTrue(manager.getAddress().isEmpty());
        assertTrue(sessions.isEmpty());
        assertTrue(manager.createSession("desktop").isEmpty());

        LinkedBlockingQueue<Integer> captureStatuses = new LinkedBlockingQueue<>();
        manager.setCaptureListener((status, message) -> captureStatuses.add(status));
        manager.initCapture(new Intent(), (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE), display);
        assertEquals(Integer.valueOf(0), captureStatuses.poll(5, TimeUnit.SECONDS));
        Integer next = captureStatuses.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(next), next != null && next != 0);
        manager.stopCapture();
    }
}
