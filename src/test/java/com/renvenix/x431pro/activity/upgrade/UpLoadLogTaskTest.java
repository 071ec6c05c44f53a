package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.evtavo.net.LocalApi;
import com.evtavo.thinkbase.common.ApiConfig;
import com.renvenix.standin.VendorApiServer;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 14 (upgrade centre): a download's log goes to the upgrade service, and the tablet's copy is
 * dropped only when the service has kept it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApi.App.class)
public class UpLoadLogTaskTest {
    private VendorApiServer server;
    private UpdateDownloadLogDao dao;

    @Before
    public void setUp() throws Exception {
        server = new VendorApiServer();
        ApiConfig.THINKCLOUD_URL_FUNCTION = server.url();
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        UpdateDownloadLogDao.createTable(db, false);
        dao = new UpdateDownloadLogDao(new DaoConfig(db, UpdateDownloadLogDao.class));
        dao.insert(new UpdateDownloadLog(null, "D1", 2, 1024L, 30L, "512KB/s", "EU"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadLog log() {
        DownloadLog log = new DownloadLog();
        log.setDownloadId("D1");
        log.setState(2);
        log.setDownloadedSize(1024);
        log.setDownloadDuration(30);
        log.setCurrentNetworkSpeed("512KB/s");
        log.setCurrentConfigArea("EU");
        return log;
    }

    @Test
    public void logSentToServiceIsDroppedLocally() {
        new UpLoadLogTask(log(), new UpgradeAction(RuntimeEnvironment.getApplication()), dao).run();

        assertEquals(1, server.getDownloadLogs().size());
        assertEquals("D1", server.getDownloadLogs().get(0).get("downloadId"));
        assertEquals(0, dao.count());
    }

    @Test
    public void logIsKeptWhenTheServiceIsUnreachable() {
        server.stop();
        new UpLoadLogTask(log(), new UpgradeAction(RuntimeEnvironment.getApplication()), dao).run();

        assertEquals(1, dao.count());
    }
}
