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

/**
 * Same layout as GetSignatureFor3RdParty, except that authResult takes the third place where
 * buffer is there. Fields are bound directly, and propOrder must name them exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"userCertificate", "sessionId", "authResult", "userId", "saml", "toolType", "culture",
        "vin", "frames", "iat", "exp"})
@XmlRootElement(name = "TrackResponseFor3rdParty")
public class TrackResponseFor3RdParty {

    // Byte arrays are carried as base64Binary text; a null array is left out of the output.
    public byte[] userCertificate;
    public String sessionId;
    // This is a primitive, so an absent element leaves it false, the same as an explicit negative
    // result.
    public boolean authResult;
    public String userId;
    // The element is written as SAML rather than the lowercase field name.
    @XmlElement(name = "SAML")
    public byte[] saml;
    public String toolType;
    public String culture;
    // The element is written as VIN rather than the lowercase field name.
    @XmlElement(name = "VIN")
    public String vin;
    // Only this element is qualified with the types namespace. The other fields stay unqualified
    // because the package schema leaves elementFormDefault unset.
    @XmlElement(name = "Frames",
            namespace = "https://bridge-api.example/cybersecurity/types/")
    public List<Frames> frames;
    // Marked required in the schema and printed as dateTime (date plus time).
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar iat;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar exp;

    /**
     * Gets the value of the culture property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCulture() {
        return culture;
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
     * Gets the value of the frames property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the frames property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getFrames().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TrackResponseFor3RdParty.Frames }
     *
     * @return never null
     */
    public List<Frames> getFrames() {
        // The list is created on first access so callers can add to it directly. The public field
        // can still be null for code that bypasses this getter.
        if (frames == null) {
            frames = new ArrayList<Frames>();
        }
        return this.frames;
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
     * Gets the value of the saml property.
     *
     * @return possible object is
     * {@code byte[]}
     */
    public byte[] getSAML() {
        return saml;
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
     * Gets the value of the toolType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getToolType() {
        return toolType;
    }

    /**
     * Gets the value of the userCertificate property.
     *
     * @return possible object is
     * {@code byte[]}
     */
    public byte[] getUserCertificate() {
        return userCertificate;
    }

    /**
     * Gets the value of the userId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets the value of the vin property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVIN() {
        return vin;
    }

    /**
     * Gets the value of the authResult property.
     */
    public boolean isAuthResult() {
        return authResult;
    }

    /**
     * Sets the value of the authResult property.
     */
    public void setAuthResult(boolean value) {
        this.authResult = value;
    }

    /**
     * Sets the value of the culture property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCulture(String value) {
        this.culture = value;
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
     * Sets the value of the saml property.
     *
     * @param value allowed object is
     *              {@code byte[]}
     */
    public void setSAML(byte[] value) {
        this.saml = value;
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
     * Sets the value of the toolType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setToolType(String value) {
        this.toolType = value;
    }

    /**
     * Sets the value of the userCertificate property.
     *
     * @param value allowed object is
     *              {@code byte[]}
     */
    public void setUserCertificate(byte[] value) {
        this.userCertificate = value;
    }

    /**
     * Sets the value of the userId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUserId(String value) {
        this.userId = value;
    }

    /**
     * Sets the value of the vin property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVIN(String value) {
        this.vin = value;
    }


    // Each entry pairs one request array with one response array. An empty list writes no Frames
    // elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"requestFrames", "responseFrames"})
    public static class Frames {

        // Carries no namespace, so RequestFrames and ResponseFrames are written unqualified inside
        // Frames.
        @XmlElement(name = "RequestFrames")
        public byte[] requestFrames;
        @XmlElement(name = "ResponseFrames")
        public byte[] responseFrames;

        /**
         * Gets the value of the requestFrames property.
         *
         * @return possible object is
         * {@code byte[]}
         */
        public byte[] getRequestFrames() {
            return requestFrames;
        }

        /**
         * Gets the value of the responseFrames property.
         *
         * @return possible object is
         * {@code byte[]}
         */
        public byte[] getResponseFrames() {
            return responseFrames;
        }

        /**
         * Sets the value of the requestFrames property.
         *
         * @param value allowed object is
         *              {@code byte[]}
         */
        public void setRequestFrames(byte[] value) {
            this.requestFrames = value;
        }

        /**
         * Sets the value of the responseFrames property.
         *
         * @param value allowed object is
         *              {@code byte[]}
         */
        public void setResponseFrames(byte[] value) {
            this.responseFrames = value;
        }

    }

}
