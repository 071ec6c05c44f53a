package com.renvenix.diagnosemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.wifi.WifiConfiguration;

import org.robolectric.RuntimeEnvironment;

import com.evtavo.thinkbase.utils.AppUtils;
import com.renvenix.diagnosemodule.bean.LogInfo;
import com.renvenix.diagnosemodule.bean.LogParamsBean;
import com.renvenix.diagnosemodule.thread.FixedThreadPool;
import com.renvenix.diagnosemodule.utils.DiagLogUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.utils.Tools;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;
import com.renvenix.x431pro.module.conditionData.ConditionDataBean;
import com.renvenix.x431pro.module.conditionData.ConditionDataDao;
import com.renvenix.x431pro.module.conditionData.ConditionDataInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Rules of the diagnosis model: units of live data, system-list answers, connector rules and settings, condition records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnoseModelRulesTest {

    private static BasicDataStreamBean stream(String value, String unit, String standard) {
        BasicDataStreamBean bean = new BasicDataStreamBean();
        bean.setValue(value);
        bean.setUnit(unit);
        bean.setStandardvalue(standard);
        return bean;
    }

    @Test
    public void liveDataShowsInTheChosenUnitsAndKeepsTheEngineValues() {
        BasicDataStreamBean.currconversionType = 1;
        try {
            BasicDataStreamBean speed = stream("100", "km/h", "0");
            speed.doConversion();
            assertEquals("62.14", speed.getValue());
            assertEquals("mph", speed.getUnit());
            assertEquals("100", speed.getSrcValue());

            BasicDataStreamBean coolant = stream("90", "\u2103", "80");
            coolant.doConversion();
            coolant.doConversion();
            assertEquals("194", coolant.getValue());
            assertEquals("176", coolant.getStandardvalue());

            BasicDataStreamBean status = stream("OPEN", "km/h", null);
            status.doConversion();
            assertEquals("OPEN", status.getValue());

            BasicDataStreamBean fixed = stream("100", "km/h", null);
            fixed.setConversion(3);
            fixed.doConversion();
            assertEquals("100", fixed.getValue());
            assertEquals("km/h", fixed.getUnit());
        } finally {
            BasicDataStreamBean.currconversionType = 0;
        }
    }

    @Test
    public void systemListButtonsAndChoicesGoBackToTheEngineAsJson() throws Exception {
        final List<String> sent = new ArrayList<>();
        SysListTopViewUtils utils = SysListTopViewUtils.getInstance();
        utils.setFeedback((pack, value, type) -> sent.add(pack + "|" + type + "|" + value));
        utils.setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE);
        utils.retSigSysDSChoice(new ArrayList<>(Arrays.asList(2, 5)));
        utils.setFeedback(null);

        assertEquals(2, sent.size());
        String[] pause = sent.get(0).split("\\|", 3);
        assertEquals("json", pause[0]);
        assertEquals("3", pause[1]);
        assertEquals("scanning", new JSONObject(pause[2]).getString("key"));
        assertEquals(SysListTopViewUtils.Ret_IN_SCANNING_PAUSE, new JSONObject(pause[2]).getInt("value"));
        assertEquals("[2,5]", new JSONObject(sent.get(1).split("\\|", 3)[2]).getJSONArray("value").toString());

        utils.clearSysListTopViewData();
        assertEquals(0, utils.getScanedBtnType());
        assertFalse(utils.isDSSelDSFromJson);
    }

    @Test
    public void connectorPrefixRulesMatchOnlyListedPrefixes() {
        assertTrue(Tools.isMatchCommonPrefixRule("989270012345", "98927,96064"));
        assertTrue(Tools.isMatchCommonPrefixRule("960640012345", " 98927 , 96064 "));
        assertFalse(Tools.isMatchCommonPrefixRule("989280012345", "98927,96064"));
        assertFalse(Tools.isMatchCommonPrefixRule("989270012345", ",,"));
        assertFalse(Tools.isMatchCommonPrefixRule(null, "98927"));
        assertTrue(Tools.isMatchEasyDiag30AndMasterEncryptPrefix(RuntimeEnvironment.getApplication(), "988560000001"));
    }

    @Test
    public void linkSettingsAreKeptPerConnectorAndTheNetworkKeepsItsSecurity() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        DPULinkSettingsInformation settings = DPULinkSettingsInformation.getInstance();
        assertTrue(settings.getBluetoothPreferencesSetting("A1"));
        assertNull(settings.getWiFiConfiguration("A1"));

        WifiConfiguration network = DPUWiFiModeConfig.packageWifiConfiguration("Garage", 2, "secret12");
        settings.saveWiFiPreferencesSetting("A1", true, 2, network);
        settings.saveBluetoothPreferencesSetting("A1", false);
        settings.saveWiFiPreferencesSetting("A1", true, 1, null);

        assertTrue(settings.getWiFiSwitch("A1"));
        assertEquals(1, settings.getWiFiMode("A1"));
        assertFalse(settings.getBluetoothPreferencesSetting("A1"));
        assertEquals("secret12", settings.getWiFiConfiguration("A1").preSharedKey);
        assertFalse(settings.getWiFiSwitch("B2"));
    }

    @Test
    public void firmwareVersionsAreCachedPerSerialAndTheUpdateFlagStartsUnasked() throws Exception {
        String dir = Files.createTempDirectory("dpu").toString();
        DPUDownloadbinVersionManager versions = DPUDownloadbinVersionManager.getInstance(dir);
        assertEquals("", versions.getDownloadbinVersion("A1"));
        assertEquals(0, versions.getSmartbox30SupportUpdateFlag("A1"));
        versions.setDownloadbinVersion("A1", "V11.50");
        versions.setSmartbox30SupportUpdateFlag("A1", "-1");
        assertEquals("V11.50", DPUDownloadbinVersionManager.getInstance(dir).getDownloadbinVersion("A1"));
        assertEquals(-1, versions.getSmartbox30SupportUpdateFlag("A1"));
        assertEquals("", versions.getDownloadbinVersion("B2"));
        assertTrue(new String(Files.readAllBytes(new java.io.File(dir, "dpu_version.properties").toPath())).contains("V11.50"));
    }

    @Test
    public void aConditionRecordMatchesTypedTextInItsFieldsAndNamesItsFile() {
        ConditionDataInfo record = new ConditionDataInfo();
        record.setPackage_id("DEMO");
        record.setData_type("2");
        record.setData_info("idle_test.txt");
        record.setConditionInfo(3, "Cold Start");
        record.setConditionInfo(9, "ignored");

        assertEquals("Cold Start", record.getConditionInfo(3));
        assertNull(record.getConditionInfo(9));
        assertTrue(record.isFitInput("cold"));
        assertTrue(record.isFitInput("IDLE"));
        assertFalse(record.isFitInput("hot"));
        assertTrue(record.isCmdFile());
        assertTrue(record.getDataInfoFilePath(true).endsWith("ConditionFile/DEMO/idle_test.txt"));
    }

    @Test
    public void aConditionRecordWithACommaInItsTextIsSavedAndFound() {
        ConditionDataInfo record = new ConditionDataInfo();
        record.setPackage_id("DEMO");
        record.setFunction_type("1");
        record.setData_type("1");
        record.setData_info("750 rpm");
        record.setCreate_time("1700000000");
        record.setConditionInfo(1, "Cold start, idle");
        ConditionDataDao dao = ConditionDataDao.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(dao.insertConditionData(record) > 0);

        ConditionDataBean idle = new ConditionDataBean();
        idle.setId(1);
        idle.setValue("idle");
        List<ConditionDataInfo> found = dao.getDataInfoByPackageID("DEMO", 1, new ArrayList<>(Arrays.asList(idle)));
        assertEquals("750 rpm", found.get(0).getData_info());
    }

    /** A session's log entry still waiting to be written when the log is reset lands in its own file, with its parameters. */
    @Test
    public void aLogEntryWrittenJustBeforeAResetLandsInItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppJNICrashHandler.mContext = app;
        DiagLogUtils log = DiagLogUtils.getInstance(app);
        log.resetLogFile();
        // the writer's threads are busy, so the entry waits in the queue
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 10; i++) {
            FixedThreadPool.getInstance().executeRunnable(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        LogInfo entry = new LogInfo();
        entry.setType(1);
        log.writeLogFile(entry, new LogParamsBean("98927001", "LSVAM4187C2184432", "DEMO"));
        String name = log.getCurrentLogName();
        log.resetLogFile();
        busy.countDown();
        for (int i = 0; i < 100 && log.getLoginParams(name) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("LSVAM4187C2184432", log.getLoginParams(name).getVin());
        File file = new File(app.getExternalFilesDir(null), "Log/" + name);
        assertEquals(1, log.getLogInfoFrom(new String(Files.readAllBytes(file.toPath()))).size());
    }
}
