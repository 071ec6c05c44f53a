package com.renvenix.x431pro.activity.setting.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 12 (feedback history): the history of sent diagnostic logs is asked only for a signed-in
 * user; without one, and after a logout, the feedback screens are told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagLogHistoryInfoManagerTest {
    @Test
    public void historyNeedsASignedInUser() {
        final List<Integer> codes = new ArrayList<>();
        // the manager is a process-wide singleton: one made by an earlier test (the home page makes one) listens on
        // that test's application
        ReflectionHelpers.setStaticField(DiagLogHistoryInfoManager.class, "instance", null);
        // so are the preferences and the database: an earlier test's store may still hold its sign-in (user_id, token)
        ReflectionHelpers.setStaticField(PreferencesManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        DiagLogHistoryInfoManager manager = DiagLogHistoryInfoManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registListener(new OnQueryHistoryInfoListener() {
            @Override
            public void onFialure(int code, int state, String message) {
                codes.add(code);
            }

            @Override
            public void onSuccess(List<DiagLogHistoryInfo> historyInfoList) {
                codes.add(0);
            }
        });

        manager.queryDiagLogHistory("98649000001");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("logout"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, codes.size());
        assertEquals(-1, (int) codes.get(0));
        assertEquals(-100, (int) codes.get(1));
    }
}
