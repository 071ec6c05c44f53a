/*
 * JAXB request wrapper for the certificate operation. The JAX-WS runtime fills it from the
 * interface method's arguments and marshals it as the GetCertificateFor3rdParty element. Binding
 * is by field, so the public fields and their annotations define the XML, and the accessors serve
 * only Java callers. Elements are written in propOrder order, and each nested Frames entry pairs a
 * request and a response byte array.
 */
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;


import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "userId",
        "saml",
        "toolType",
        "culture",
        "vin",
        "frames",
        "iat",
        "exp"
})
@XmlRootElement(name = "GetCertificateFor3rdParty")
public class GetCertificateFor3RdParty {

    public String userId;
    // byte[] binds to base64Binary, so the SAML bytes travel base64-encoded under the uppercase
    // element name SAML.
    @XmlElement(name = "SAML")
    public byte[] saml;
    public String toolType;
    public String culture;
    @XmlElement(name = "VIN")
    public String vin;
    // Placed in the same namespace as the interface's Frames parameter, so the two must change
    // together.
    @XmlElement(name = "Frames", namespace = "https://bridge-api.example/cybersecurity/types/")
    public List<Frames> frames;
    // required=true marks iat and exp as mandatory in the schema, but the setters still accept
    // null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar iat;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar exp;

    public String getCulture() {
        return culture;
    }


    public XMLGregorianCalendar getExp() {
        return exp;
    }


    // There is no setFrames, so callers add to the list this returns. It is created empty on first
    // access and returned without copying, so later changes appear in the marshalled request.
    public List<Frames> getFrames() {
        if (frames == null) {
            frames = new ArrayList<>();
        }
        List<Frames> frames1 = this.frames;
        return frames1;
    }

    public XMLGregorianCalendar getIat() {
        return iat;
    }

    public byte[] getSAML() {
        return saml;
    }

    public String getToolType() {
        return toolType;
    }


    public String getUserId() {
        return userId;
    }


    public String getVIN() {
        return vin;
    }

    public void setCulture(String value) {
        this.culture = value;
    }


    public void setExp(XMLGregorianCalendar value) {
        this.exp = value;
    }


    public void setIat(XMLGregorianCalendar value) {
        this.iat = value;
    }


    public void setSAML(byte[] value) {
        this.saml = value;
    }

    public void setToolType(String value) {
        this.toolType = value;
    }


    public void setUserId(String value) {
        this.userId = value;
    }


    public void setVIN(String value) {
        this.vin = value;
    }

    // Anonymous type for one Frames element: RequestFrames is written before ResponseFrames, and a
    // null array is left out of the XML.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "requestFrames",
            "responseFrames"
    })
    public static class Frames {

        @XmlElement(name = "RequestFrames")
        public byte[] requestFrames;
        @XmlElement(name = "ResponseFrames")
        public byte[] responseFrames;

        public byte[] getRequestFrames() {
            return requestFrames;
        }

        public byte[] getResponseFrames() {
            return responseFrames;
        }


        public void setRequestFrames(byte[] value) {
            this.requestFrames = value;
        }


        public void setResponseFrames(byte[] value) {
            this.responseFrames = value;
        }

    }

}
