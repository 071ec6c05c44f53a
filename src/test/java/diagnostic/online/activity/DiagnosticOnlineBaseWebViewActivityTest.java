package diagnostic.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import diagnostic.online.DosStandInServer;
import diagnostic.online.TestDiagnosticOnlineConfig;
import diagnostic.online.business.DiagnosticOnlineBusiness;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 2: the engine opens an online page; it loads signed, with the JS bridge, and links are handed on signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticOnlineBaseWebViewActivityTest {

    @Test
    public void onlinePageOpensSignedWithTheBridgeAndSignsTheNextLink() throws Exception {
        DosStandInServer server = new DosStandInServer("page-key", HttpReturnCodeUtil.OK.getReturnCodeStr(),
                HttpReturnCodeUtil.SIGN_INVALID_ERROR.getReturnCodeStr());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApplicationInitUtil.setGlobalApplicationContext(app);
            ApplicationInitUtil.setDiagnosticOnlineConfig(
                    TestDiagnosticOnlineConfig.create(server.getProtocolDomainPort(), "user-7", "page-key"));

            String result = DiagnosticOnlineBusiness.send("{\"serviceCode\":\"ManualService\",\"bizCode\":\"ShowPage\","
                    + "\"serviceVersion\":\"V1000\",\"requestType\":\"urlWebView\"}");
            assertTrue(result, result.startsWith("{\"code\":\"" + HttpReturnCodeUtil.OK.getReturnCodeStr() + "\""));

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(DiagnosticOnlineBaseWebViewActivity.class.getName(), started.getComponent().getClassName());
            DiagnosticOnlineBaseWebViewActivity activity =
                    Robolectric.buildActivity(DiagnosticOnlineBaseWebViewActivity.class, started).setup().get();

            WebView webView = activity.findViewById(100000);
            ShadowWebView shadowWebView = shadowOf(webView);
            String pageUrl = shadowWebView.getLastLoadedUrl();
            assertTrue(pageUrl, pageUrl.startsWith(server.getProtocolDomainPort() + "/DiagnosticOnline/ManualService/ShowPage/V1000/"));
            assertTrue(get(pageUrl), get(pageUrl).contains("\"code\":\"" + HttpReturnCodeUtil.OK.getReturnCodeStr() + "\""));
            assertNotNull(shadowWebView.getJavascriptInterface("diagnosticOnlineAndroid"));

            shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, server.getProtocolDomainPort() + "/DiagnosticOnline/help.html");
            String nextUrl = shadowWebView.getLastLoadedUrl();
            assertTrue(nextUrl, nextUrl.startsWith(server.getProtocolDomainPort() + "/DiagnosticOnline/help.html?"));
            assertTrue(nextUrl, nextUrl.matches(".*[?&]sign=[0-9a-f]{64}$"));
        } finally {
            server.stop();
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
