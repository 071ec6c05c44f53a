package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.Test;

/** Job 3 (FCA SGW): the generated SOAP client asks the bridge for a user certificate over SOAP. */
public class CyberSecurityBridge43RdPartyTest {

    @Test
    public void certificateIsIssuedOverSoapOnlyWithASamlToken() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://127.0.0.1:" + port + "/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx";
        Endpoint endpoint = Endpoint.publish(address, new CyberSecurityBridge43RdPartyStandIn());
        try {
            CyberSecurityBridge43RdPartySoap client =
                    new CyberSecurityBridge43RdParty(new URL(address + "?wsdl")).getCyberSecurityBridge43RdPartySoap();
            List<GetCertificateFor3RdParty.Frames> frames = Collections.emptyList();

            GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse issued = client.getCertificateFor3RdParty(
                    "tech1", "<saml/>".getBytes(StandardCharsets.UTF_8), "3rdParty", "en-US", "1C4RJFAG0FC123456", frames, null, null);
            assertTrue(issued.isSuccess());
            assertEquals("tech1-1C4RJFAG0FC123456", issued.getSessionId());
            assertArrayEquals("CERT:1C4RJFAG0FC123456".getBytes(StandardCharsets.US_ASCII), issued.getUserCertificate());

            GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse refused = client.getCertificateFor3RdParty(
                    "tech1", new byte[0], "3rdParty", "en-US", "1C4RJFAG0FC123456", frames, null, null);
            assertFalse(refused.isSuccess());
            assertEquals("SAML token required", refused.getErrorDescription());
        } finally {
            endpoint.stop();
        }
    }
}
