package diagnostic.online.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import com.daltania.net.HttpReturnTypeEnum;

import diagnostic.online.DosStandInServer;
import diagnostic.online.TestDiagnosticOnlineConfig;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/** Job 1: a signed online call as the diagnosis engine hands it in (JSON), answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticOnlineBusinessTest {
    private static final String REQUEST = "{\"serviceCode\":\"VehicleDataService\",\"bizCode\":\"GetEcuData\","
            + "\"serviceVersion\":\"V1000\",\"method\":\"GET\",\"vin\":\"WDB1234567A123456\",\"expectReturnType\":\"text\"}";
    private DosStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new DosStandInServer("sign-key-1", HttpReturnCodeUtil.OK.getReturnCodeStr(),
                HttpReturnCodeUtil.SIGN_INVALID_ERROR.getReturnCodeStr());
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        ApplicationInitUtil.setGlobalApplicationContext(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedCallIsAnswered() {
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "sign-key-1"));
        String result = com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness.send(REQUEST);
        assertTrue(result, result.contains("\"code\":\"" + HttpReturnCodeUtil.OK.getReturnCodeStr() + "\""));
        assertTrue(result, result.contains("VehicleDataService/GetEcuData"));
    }

    @Test
    public void numericTimestampIsSignedAndAnswered() {
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "sign-key-1"));
        String result = DiagnosticOnlineBusiness.send(REQUEST.replace("\"vin\"", "\"timestamp\":1700000000000,\"vin\""));
        assertTrue(result, result.contains("\"code\":\"" + HttpReturnCodeUtil.OK.getReturnCodeStr() + "\""));
        assertTrue(String.valueOf(server.signedPaths.peek()), server.signedPaths.peek().contains("/1700000000000/"));
    }

    @Test
    public void streamedJsonAnswerComesBackAsValidJson() throws Exception {
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "sign-key-1"));
        String result = DiagnosticOnlineBusiness.send(REQUEST.replace("\"text\"", "\"inputStream\""));
        String data = new org.json.JSONObject(result).getString("data");
        assertEquals("VehicleDataService/GetEcuData", new org.json.JSONObject(data).getString("data"));
        assertEquals(HttpReturnTypeEnum.TEXT.getHttpReturnType(), new org.json.JSONObject(result).getString("returnType"));
    }

    @Test
    public void callOverVpnIsAnswered() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "sign-key-1"));
        String result = DiagnosticOnlineBusiness.send(REQUEST);
        assertTrue(result, result.contains("\"code\":\"" + HttpReturnCodeUtil.OK.getReturnCodeStr() + "\""));
    }

    @Test
    public void failedCallIsReportedAndFedBackToTheService() throws Exception {
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "sign-key-1", true));
        String result = DiagnosticOnlineBusiness.send(REQUEST.replace("GetEcuData", "Fail"));
        assertTrue(result, result.contains("\"code\":\"" + HttpReturnCodeUtil.INTERNAL_SERVER_ERROR.getReturnCodeStr() + "\""));
        assertTrue(server.signedPaths.poll(5, TimeUnit.SECONDS).contains("/VehicleDataService/Fail/"));
        String feedback = server.signedPaths.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(feedback), feedback != null && feedback.contains("/CommonFeedbackService/FeedbackSend/"));
    }

    @Test
    public void badSignatureIsReportedWithTheServersCode() {
        ApplicationInitUtil.setDiagnosticOnlineConfig(
                TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "stale-key"));
        String result = DiagnosticOnlineBusiness.send(REQUEST);
        assertTrue(result, result.contains("\"code\":\"" + HttpReturnCodeUtil.SIGN_INVALID_ERROR.getReturnCodeStr() + "\""));
    }
}
