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

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import org.junit.Test;

/** Job 3 (FCA SGW): the generated SOAP client asks the bridge for a user certificate over SOAP. */
public class CyberSecurityBridge43RdPartyTest {

    /** Stand-in for the FCA cyber-security bridge on 127.0.0.1: it issues a certificate only for a SAML token. */
    @WebService(endpointInterface = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.CyberSecurityBridge43RdPartySoap",
            serviceName = "CyberSecurityBridge43rdParty", portName = "CyberSecurityBridge43rdPartySoap",
            targetNamespace = "http://localhost/CyberSecurity/3rdParty/")
    public static class BridgeStandIn implements CyberSecurityBridge43RdPartySoap {
        @Override
        public GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse getCertificateFor3RdParty(String userId,
                byte[] saml, String toolType, String culture, String vin, List<GetCertificateFor3RdParty.Frames> frames,
                XMLGregorianCalendar iat, XMLGregorianCalendar exp) {
            GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse response =
                    new GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse();
            response.setSuccess(saml != null && saml.length > 0);
            if (response.isSuccess()) {
                response.setSessionId(userId + "-" + vin);
                response.setUserCertificate(("CERT:" + vin).getBytes(StandardCharsets.US_ASCII));
            } else {
                response.setErrorDescription("SAML token required");
            }
            return response;
        }

        @Override
        public GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse trackResponseFor3RdParty(byte[] userCertificate,
                String sessionId, boolean authResult, String userId, byte[] saml, String toolType, String culture, String vin,
                List<TrackResponseFor3RdParty.Frames> frames, XMLGregorianCalendar iat, XMLGregorianCalendar exp) {
            return new GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse();
        }

        @Override
        public GetDidFor3RdPartyResponse.DidFor3RdPartyResponse getDidFor3RdParty(String userId, byte[] saml, String toolType,
                String culture, String vin, XMLGregorianCalendar iat, XMLGregorianCalendar exp) {
            return new GetDidFor3RdPartyResponse.DidFor3RdPartyResponse();
        }

        @Override
        public GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse getSignatureFor3RdParty(byte[] userCertificate,
                String sessionId, byte[] buffer, String userId, byte[] saml, String toolType, String culture, String vin,
                List<GetSignatureFor3RdParty.Frames> frames, XMLGregorianCalendar iat, XMLGregorianCalendar exp) {
            return new GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse();
        }
    }

    @Test
    public void certificateIsIssuedOverSoapOnlyWithASamlToken() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://127.0.0.1:" + port + "/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx";
        Endpoint endpoint = Endpoint.publish(address, new BridgeStandIn());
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
