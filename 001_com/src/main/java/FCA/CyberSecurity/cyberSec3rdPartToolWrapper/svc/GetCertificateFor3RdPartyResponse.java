/*
 * JAXB response wrapper for the certificate operation. The runtime unmarshals the
 * GetCertificateFor3rdPartyResponse element into it and gives the caller only the inner
 * CertificateFor3RdPartyResponse. The inner object reports success or an errorDescription,
 * together with a userCertificate, sessionId and iat/exp timestamps. Both classes bind by field,
 * so renaming a field or annotation changes the element name they expect.
 */
package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "certificateFor3RdPartyResponse"
})
@XmlRootElement(name = "GetCertificateFor3rdPartyResponse")
public class GetCertificateFor3RdPartyResponse {

    // Qualified in the same namespace that @WebResult names in the interface; if they diverge, the
    // element is not matched and this field stays null.
    @XmlElement(name = "CertificateFor3rdPartyResponse", namespace = "https://bridge-api.example/cybersecurity/types/")
    public CertificateFor3RdPartyResponse certificateFor3RdPartyResponse;

    public CertificateFor3RdPartyResponse getCertificateFor3RdPartyResponse() {
        return certificateFor3RdPartyResponse;
    }

    public void setCertificateFor3RdPartyResponse(CertificateFor3RdPartyResponse value) {
        this.certificateFor3RdPartyResponse = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "success",
            "userCertificate",
            "sessionId",
            "errorDescription",
            "iat",
            "exp"
    })
    public static class CertificateFor3RdPartyResponse {
        // Primitive, so a response with no success element reads as false rather than null.
        public boolean success;
        // JAXB decodes the base64 content into raw bytes; the field is null when the element is
        // absent.
        public byte[] userCertificate;
        public String sessionId;
        public String errorDescription;
        // required=true shapes the schema only; unmarshalling leaves iat and exp null if they are
        // missing.
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar iat;
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar exp;

        public String getErrorDescription() {
            return errorDescription;
        }

        public XMLGregorianCalendar getExp() {
            return exp;
        }

        public XMLGregorianCalendar getIat() {
            return iat;
        }

        public String getSessionId() {
            return sessionId;
        }

        public byte[] getUserCertificate() {
            return userCertificate;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setErrorDescription(String value) {
            this.errorDescription = value;
        }

        public void setExp(XMLGregorianCalendar value) {
            this.exp = value;
        }


        public void setIat(XMLGregorianCalendar value) {
            this.iat = value;
        }


        public void setSessionId(String value) {
            this.sessionId = value;
        }


        public void setSuccess(boolean value) {
            this.success = value;
        }

        public void setUserCertificate(byte[] value) {
            this.userCertificate = value;
        }

    }

}
