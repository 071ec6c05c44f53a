package com.renvenix.x431pro.module.FCAModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.standin.diagnose.FcaServer;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.db.ConfigDaoMaster;
import com.renvenix.x431pro.module.config.db.ConfigInfo;
import com.renvenix.x431pro.module.config.db.ConfigInfoDao;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 5 (special function: secure-gateway unlock): the FCA online login and signing, against the FCA stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FCAOnlineLoginTest {
    private static FcaServer server;
    private Application app;
    private final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(4);

    @BeforeClass
    public static void startTheServer() throws Exception {
        server = new FcaServer();
        server.addAccount("tech", "secret");
    }

    @AfterClass
    public static void stopTheServer() {
        server.stop();
    }

    @Before
    public void pointTheAddressesAtThisMachine() {
        app = RuntimeEnvironment.getApplication();
        // On a device the library's UtilsFileProvider does this as the app starts (Robolectric installs no providers).
        // Without it the first request's log interceptor (LoganUtils) fails on an OkHttp thread, and the app's
        // crash handler (Arm64Application) ends the process.
        Utils.init(app);
        PreferencesManager.getInstance(app).put("serialNo", "98765432100");
        // the address list (ConfigDBManager) is opened once per process; each test has its own application
        ReflectionHelpers.setStaticField(ConfigDBManager.class, "instance", null);
        ConfigDaoMaster.DevOpenHelper helper = new ConfigDaoMaster.DevOpenHelper(app, "config", null);
        ConfigInfoDao dao = new ConfigDaoMaster(helper.getWritableDb()).newSession().getConfigInfoDao();
        String[][] keys = {{"fca_key_url", "fca_key"}, {"fca_login_url", "login"}, {"fca_ad_initiate_url", "ad/initiate"},
                {"fca_ad_request_url", "ad/request"}, {"fca_europe_login_url", "eu/login"},
                {"fca_europe_level3_auth_diag_cert_url", "eu/level3AuthDiagCert"}};
        for (String[] key : keys) {
            dao.insert(new ConfigInfo(null, key[0], server.url(key[1])));
        }
        helper.close();
    }

    private final FCAPresenter.IFCACallBack callBack = new FCAPresenter.IFCACallBack() {
        @Override
        public void onReuslt(FCADataInfo response) {
            answers.add(new Object[]{0, response});
        }

        @Override
        public void onFailed(int error_code, String msg) {
            answers.add(new Object[]{error_code, msg});
        }
    };

    private Object[] answer() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] answer = answers.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void americaLoginThenTheGatewayChallengeIsSigned() throws Exception {
        FCAPresenter presenter = new FCAPresenter(app);

        presenter.FCALogin("tech", "wrong", callBack);
        assertEquals(1, answer()[0]);

        presenter.FCALogin("tech", "secret", callBack);
        FCADataInfo login = (FCADataInfo) answer()[1];
        assertTrue(login.getIdToken().length() > 0);
        assertEquals(3600, login.getExpiresIn());
        // the tool's UUID pair comes from the vendor's key service (asked when the presenter is made)
        for (int i = 0; i < 100 && PreferencesManager.getInstance(app).get("fca_uuid_key", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(64, PreferencesManager.getInstance(app).get("fca_uuid_key", "").length());

        presenter.FCAADinitiate("LFV3A23C0H3000001", "ecu-pki-1", "1", "SN01", callBack);
        FCADataInfo session = (FCADataInfo) answer()[1];
        assertEquals(64, session.getOemBuffer().length());
        presenter.FCAADRequest("0A0B0C0D", callBack);
        String first = ((FCADataInfo) answer()[1]).getSgwChallengeResponse();
        presenter.FCAADRequest("0A0B0C0E", callBack);
        assertNotEquals(first, ((FCADataInfo) answer()[1]).getSgwChallengeResponse());

        // a token the server did not give is refused with its code
        presenter.setLoginInfo("stale", 3600, "");
        presenter.FCAADinitiate("LFV3A23C0H3000001", "ecu-pki-1", "1", "SN01", callBack);
        assertEquals(3, answer()[0]);
    }

    @Test
    public void europeWebLoginThroughTheVendorThenTheCertificate() throws Exception {
        FCAEuropeLaunchServerUtils utils = new FCAEuropeLaunchServerUtils(app);
        utils.loginByLaunch("tech", "wrong", false, (code, object) -> answers.add(new Object[]{code, object}));
        assertEquals(-1, answer()[0]);

        utils.loginByLaunch("tech", "secret", false, (code, object) -> answers.add(new Object[]{code, object}));
        assertEquals(0, answer()[0]);
        BasicFCADataBean bean = new Gson().fromJson("{\"state\":\"0\",\"ecuChallenge\":\"0A0B\"}", BasicFCADataBean.class);
        utils.getLevel3AuthDiagCert(bean, (code, object) -> answers.add(new Object[]{code, object}));
        JSONObject data = new JSONObject((String) answer()[1]).getJSONObject("result").getJSONObject("data");
        assertEquals(64, data.getString("certificate").length());
        assertTrue(data.getString("sessionID").length() > 0);
    }
}
