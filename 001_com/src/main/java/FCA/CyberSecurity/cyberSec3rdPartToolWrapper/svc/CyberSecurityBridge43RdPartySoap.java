/*
 * Declares the bridge's SOAP operations as a JAX-WS endpoint interface whose proxy comes from
 * CyberSecurityBridge43RdParty. Each method is wrapper style. The runtime packs the arguments into
 * the class named by @RequestWrapper and sends it with the given SOAPAction. It then unwraps the
 * class named by @ResponseWrapper and returns only its inner result object. Parameter element
 * names and namespaces have to agree with the fields of those wrapper classes. Frames and the
 * results are placed in the types namespace, while the other parameters declare an empty
 * namespace.
 */
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "CyberSecurityBridge43rdPartySoap", targetNamespace = "http://localhost/CyberSecurity/3rdParty/")
@XmlSeeAlso({ObjectFactory.class})
public interface CyberSecurityBridge43RdPartySoap {


    // Sends userId with SAML bytes, tool type, culture, VIN, an optional list of Frames pairs and
    // an iat/exp pair that the request bean marks required. The inner result carries success or an
    // errorDescription, a userCertificate and a sessionId, which have the same names as the first
    // two parameters of the track and signature operations.
    @WebMethod(operationName = "GetCertificateFor3rdParty", action = "https://bridge-api.example/cybersecurity/tools/GetCertificateFor3rdParty")
    @WebResult(name = "CertificateFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
    @RequestWrapper(localName = "GetCertificateFor3rdParty", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetCertificateFor3RdParty")
    @ResponseWrapper(localName = "GetCertificateFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetCertificateFor3RdPartyResponse")
    GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse getCertificateFor3RdParty(
            @WebParam(name = "userId", targetNamespace = "")
                    String userId,
            @WebParam(name = "SAML", targetNamespace = "")
                    byte[] saml,
            @WebParam(name = "toolType", targetNamespace = "")
                    String toolType,
            @WebParam(name = "culture", targetNamespace = "")
                    String culture,
            @WebParam(name = "VIN", targetNamespace = "")
                    String vin,
            @WebParam(name = "Frames", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
                    List<GetCertificateFor3RdParty.Frames> frames,
            @WebParam(name = "iat", targetNamespace = "")
                    XMLGregorianCalendar iat,
            @WebParam(name = "exp", targetNamespace = "")
                    XMLGregorianCalendar exp);


    // Sends a userCertificate, sessionId and the primitive authResult, which is always sent
    // because it cannot be null, together with the same identity, VIN, frames and time fields as
    // the certificate call. Unlike the other operations, the response element is named
    // GetTrackResponseFor3rdParty, and the @ResponseWrapper localName has to match what the
    // service sends.
    @WebMethod(operationName = "TrackResponseFor3rdParty", action = "https://bridge-api.example/cybersecurity/tools/TrackResponseFor3rdParty")
    @WebResult(name = "TrackResponseFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
    @RequestWrapper(localName = "TrackResponseFor3rdParty", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.TrackResponseFor3RdParty")
    @ResponseWrapper(localName = "GetTrackResponseFor3rdParty", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetTrackResponseFor3RdParty")
    GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse trackResponseFor3RdParty(
            @WebParam(name = "userCertificate", targetNamespace = "")
                    byte[] userCertificate,
            @WebParam(name = "sessionId", targetNamespace = "")
                    String sessionId,
            @WebParam(name = "authResult", targetNamespace = "")
                    boolean authResult,
            @WebParam(name = "userId", targetNamespace = "")
                    String userId,
            @WebParam(name = "SAML", targetNamespace = "")
                    byte[] saml,
            @WebParam(name = "toolType", targetNamespace = "")
                    String toolType,
            @WebParam(name = "culture", targetNamespace = "")
                    String culture,
            @WebParam(name = "VIN", targetNamespace = "")
                    String vin,
            @WebParam(name = "Frames", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
                    List<TrackResponseFor3RdParty.Frames> frames,
            @WebParam(name = "iat", targetNamespace = "")
                    XMLGregorianCalendar iat,
            @WebParam(name = "exp", targetNamespace = "")
                    XMLGregorianCalendar exp);


    // Takes no certificate, session or Frames. The VIN element is spelled Vin here, while the
    // other three operations use VIN, so this name must stay in step with GetDidFor3RdParty. The
    // inner result returns its frames as a list of byte arrays.
    @WebMethod(operationName = "GetDidFor3rdParty", action = "https://bridge-api.example/cybersecurity/tools/GetDidFor3rdParty")
    @WebResult(name = "DidFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
    @RequestWrapper(localName = "GetDidFor3rdParty", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetDidFor3RdParty")
    @ResponseWrapper(localName = "GetDidFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetDidFor3RdPartyResponse")
    GetDidFor3RdPartyResponse.DidFor3RdPartyResponse getDidFor3RdParty(
            @WebParam(name = "userId", targetNamespace = "")
                    String userId,
            @WebParam(name = "SAML", targetNamespace = "")
                    byte[] saml,
            @WebParam(name = "toolType", targetNamespace = "")
                    String toolType,
            @WebParam(name = "culture", targetNamespace = "")
                    String culture,
            @WebParam(name = "Vin", targetNamespace = "")
                    String vin,
            @WebParam(name = "iat", targetNamespace = "")
                    XMLGregorianCalendar iat,
            @WebParam(name = "exp", targetNamespace = "")
                    XMLGregorianCalendar exp);


    // Sends a byte buffer along with the userCertificate, sessionId, identity, VIN, frames and
    // iat/exp fields, and returns the inner SignatureFor3RdPartyResponse object.
    @WebMethod(operationName = "GetSignatureFor3rdParty", action = "https://bridge-api.example/cybersecurity/tools/GetSignatureFor3rdParty")
    @WebResult(name = "SignatureFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
    @RequestWrapper(localName = "GetSignatureFor3rdParty", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetSignatureFor3RdParty")
    @ResponseWrapper(localName = "GetSignatureFor3rdPartyResponse", targetNamespace = "https://bridge-api.example/cybersecurity/types/", className = "FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetSignatureFor3RdPartyResponse")
    GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse getSignatureFor3RdParty(
            @WebParam(name = "userCertificate", targetNamespace = "")
                    byte[] userCertificate,
            @WebParam(name = "sessionId", targetNamespace = "")
                    String sessionId,
            @WebParam(name = "buffer", targetNamespace = "")
                    byte[] buffer,
            @WebParam(name = "userId", targetNamespace = "")
                    String userId,
            @WebParam(name = "SAML", targetNamespace = "")
                    byte[] saml,
            @WebParam(name = "toolType", targetNamespace = "")
                    String toolType,
            @WebParam(name = "culture", targetNamespace = "")
                    String culture,
            @WebParam(name = "VIN", targetNamespace = "")
                    String vin,
            @WebParam(name = "Frames", targetNamespace = "https://bridge-api.example/cybersecurity/types/")
                    List<GetSignatureFor3RdParty.Frames> frames,
            @WebParam(name = "iat", targetNamespace = "")
                    XMLGregorianCalendar iat,
            @WebParam(name = "exp", targetNamespace = "")
                    XMLGregorianCalendar exp);
}
