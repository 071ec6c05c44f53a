package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A wrapper root element whose only child is the response body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"signatureFor3RdPartyResponse"})
@XmlRootElement(name = "GetSignatureFor3rdPartyResponse")
public class GetSignatureFor3RdPartyResponse {

    // The element name uses "3rd" while the Java name uses "3Rd"; the annotation decides the XML
    // name. The element is qualified with the types namespace.
    @XmlElement(name = "SignatureFor3rdPartyResponse",
            namespace = "https://bridge-api.example/cybersecurity/types/")
    public SignatureFor3RdPartyResponse signatureFor3RdPartyResponse;

    /**
     * Gets the value of the signatureFor3RdPartyResponse property.
     *
     * @return possible object is
     * {@link GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse }
     */
    public SignatureFor3RdPartyResponse getSignatureFor3RdPartyResponse() {
        return signatureFor3RdPartyResponse;
    }

    /**
     * Sets the value of the signatureFor3RdPartyResponse property.
     *
     * @param value allowed object is
     *              {@link GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse }
     */
    public void setSignatureFor3RdPartyResponse(SignatureFor3RdPartyResponse value) {
        this.signatureFor3RdPartyResponse = value;
    }


    // An anonymous type (empty name), so it appears only inside the wrapper element. Its fields
    // carry no namespace and are written unqualified.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"success", "buffer", "sessionId", "errorDescription", "iat", "exp"})
    public static class SignatureFor3RdPartyResponse {

        // This is a primitive, so when the element is absent from a reply it stays false. A
        // missing flag therefore reads the same as a failure.
        public boolean success;
        public byte[] buffer;
        public String sessionId;
        public String errorDescription;
        // Marked required in the schema and printed as dateTime. A null value is still possible
        // here when the element was absent on unmarshal.
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar iat;
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar exp;

        /**
         * Gets the value of the buffer property.
         *
         * @return possible object is
         * {@code byte[]}
         */
        public byte[] getBuffer() {
            return buffer;
        }

        /**
         * Gets the value of the errorDescription property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getErrorDescription() {
            return errorDescription;
        }

        /**
         * Gets the value of the exp property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getExp() {
            return exp;
        }

        /**
         * Gets the value of the iat property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getIat() {
            return iat;
        }

        /**
         * Gets the value of the sessionId property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getSessionId() {
            return sessionId;
        }

        /**
         * Gets the value of the success property.
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets the value of the buffer property.
         *
         * @param value allowed object is
         *              {@code byte[]}
         */
        public void setBuffer(byte[] value) {
            this.buffer = value;
        }

        /**
         * Sets the value of the errorDescription property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setErrorDescription(String value) {
            this.errorDescription = value;
        }

        /**
         * Sets the value of the exp property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setExp(XMLGregorianCalendar value) {
            this.exp = value;
        }

        /**
         * Sets the value of the iat property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setIat(XMLGregorianCalendar value) {
            this.iat = value;
        }

        /**
         * Sets the value of the sessionId property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setSessionId(String value) {
            this.sessionId = value;
        }

        /**
         * Sets the value of the success property.
         */
        public void setSuccess(boolean value) {
            this.success = value;
        }

    }

}
