/*
 * Provides a JAX-WS Service client that locates the bridge WSDL and hands out typed proxies for
 * its SOAP port. The WSDL URL is parsed once in the static block. A parse error is held in a
 * static field instead of failing class setup, and is thrown only when a constructor that relies
 * on the built-in location calls __getWsdlLocation. Constructors that take their own URL skip that
 * check. Callers build an instance, then call getCyberSecurityBridge43RdPartySoap to get a proxy
 * for CyberSecurityBridge43RdPartySoap.
 */
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;


import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CyberSecurityBridge43rdParty", targetNamespace = "http://localhost/CyberSecurity/3rdParty/", wsdlLocation = "https://bridge-wsdl.example/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx?WSDL")
public class CyberSecurityBridge43RdParty extends Service {

    /**
     * After the static block exactly one of this and the exception field is non-null, because the
     * URL is assigned only when parsing succeeds.
     */
    private static final URL CYBERSECURITYBRIDGE43RDPARTY_WSDL_LOCATION;
    private static final WebServiceException CYBERSECURITYBRIDGE43RDPARTY_EXCEPTION;
    /**
     * Must match the service element in the WSDL; every constructor without a serviceName
     * parameter passes it.
     */
    private static final QName CYBERSECURITYBRIDGE43RDPARTY_QNAME = new QName("http://localhost/CyberSecurity/3rdParty/", "CyberSecurityBridge43rdParty");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://bridge-wsdl.example/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx?WSDL");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CYBERSECURITYBRIDGE43RDPARTY_WSDL_LOCATION = url;
        CYBERSECURITYBRIDGE43RDPARTY_EXCEPTION = e;
    }

    public CyberSecurityBridge43RdParty() {
        super(__getWsdlLocation(), CYBERSECURITYBRIDGE43RDPARTY_QNAME);
    }

    public CyberSecurityBridge43RdParty(WebServiceFeature... features) {
        super(__getWsdlLocation(), CYBERSECURITYBRIDGE43RDPARTY_QNAME, features);
    }

    public CyberSecurityBridge43RdParty(URL wsdlLocation) {
        super(wsdlLocation, CYBERSECURITYBRIDGE43RDPARTY_QNAME);
    }

    public CyberSecurityBridge43RdParty(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CYBERSECURITYBRIDGE43RDPARTY_QNAME, features);
    }

    public CyberSecurityBridge43RdParty(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CyberSecurityBridge43RdParty(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Rethrows the stored exception on each construction attempt, so a malformed built-in URL
     * surfaces as a WebServiceException wrapping the MalformedURLException.
     */
    private static URL __getWsdlLocation() {
        if (CYBERSECURITYBRIDGE43RDPARTY_EXCEPTION != null) {
            throw CYBERSECURITYBRIDGE43RDPARTY_EXCEPTION;
        }
        return CYBERSECURITYBRIDGE43RDPARTY_WSDL_LOCATION;
    }


    @WebEndpoint(name = "CyberSecurityBridge43rdPartySoap")
    public CyberSecurityBridge43RdPartySoap getCyberSecurityBridge43RdPartySoap() {
        // The port QName must match the port in the WSDL; getPort returns a proxy implementing the
        // SOAP interface, and a new QName is built on each call.
        CyberSecurityBridge43RdPartySoap port = super.getPort(new QName("http://localhost/CyberSecurity/3rdParty/", "CyberSecurityBridge43rdPartySoap"), CyberSecurityBridge43RdPartySoap.class);
        return port;
    }

    @WebEndpoint(name = "CyberSecurityBridge43rdPartySoap")
    public CyberSecurityBridge43RdPartySoap getCyberSecurityBridge43RdPartySoap(WebServiceFeature... features) {
        // Same lookup as the no-argument variant, but the features are applied to the returned
        // proxy.
        CyberSecurityBridge43RdPartySoap port = super.getPort(new QName("http://localhost/CyberSecurity/3rdParty/", "CyberSecurityBridge43rdPartySoap"), CyberSecurityBridge43RdPartySoap.class, features);
        return port;
    }

}
