package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * STAND-IN for the FCA cyber-security bridge (the SOAP service behind CyberSecurityBridge43RdParty): it issues a
 * certificate only for a SAML token. Publish it on 127.0.0.1 with javax.xml.ws.Endpoint at
 * http://127.0.0.1:port/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx and hand the client that address
 * with "?wsdl" (the CyberSecurityBridge43RdParty(URL) constructor).
 */
@WebService(endpointInterface = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.CyberSecurityBridge43RdPartySoap",
        serviceName = "CyberSecurityBridge43rdParty", portName = "CyberSecurityBridge43rdPartySoap",
        targetNamespace = "http://localhost/CyberSecurity/3rdParty/")
public class CyberSecurityBridge43RdPartyStandIn implements CyberSecurityBridge43RdPartySoap {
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
