package diagnostic.online.benz.sgw;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import diagnostic.online.TestDiagnosticOnlineConfig;
import diagnostic.online.business.DiagnosticOnlineBusiness;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 3 (Benz SGW): the engine asks for the gateway certificate held in the local certificates file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BenzSgwLocalServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String request(String bizCode, String sgwId, File file) {
        return "{\"serviceCode\":\"BenzSgwLocalService\",\"bizCode\":\"" + bizCode + "\","
                + "\"urlParameters\":[{\"key\":\"sgwId\",\"value\":\"" + sgwId + "\"}],"
                + "\"formItems\":[{\"type\":\"file\",\"name\":\"benzSgwCertificatesPropertiesFile\",\"value\":\""
                + file.getAbsolutePath() + "\"}]}";
    }

    @Test
    public void certificateOfTheGatewayIsReadFromTheLocalFile() throws Exception {
        ApplicationInitUtil.setDiagnosticOnlineConfig(TestDiagnosticOnlineConfig.create("http://127.0.0.1:1", "u", "k"));
        File file = folder.newFile("benzSgwCertificates.properties");
        Files.write(file.toPath(), "SGW01.certificate=30820A0B0C\n".getBytes(StandardCharsets.UTF_8));

        JSONObject found = new JSONObject(DiagnosticOnlineBusiness.send(request("EuropeCertificate", "SGW01", file)));
        assertEquals(HttpReturnCodeUtil.OK.getReturnCodeStr(), found.getString("code"));
        assertEquals("30820A0B0C", found.getString("data"));

        JSONObject missing = new JSONObject(DiagnosticOnlineBusiness.send(request("EuropeCertificate", "SGW02", file)));
        assertEquals(HttpReturnCodeUtil.CERTIFICATE_INVALID_ERROR.getReturnCodeStr(), missing.getString("code"));
    }
}
