package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The root element is GetTrackResponseFor3rdParty, while its child is
 * TrackResponseFor3rdPartyResponse. Both names come from annotations, not from the Java names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"trackResponseFor3RdPartyResponse"})
@XmlRootElement(name = "GetTrackResponseFor3rdParty")
public class GetTrackResponseFor3RdParty {

    @XmlElement(name = "TrackResponseFor3rdPartyResponse",
            namespace = "https://bridge-api.example/cybersecurity/types/")
    public TrackResponseFor3RdPartyResponse trackResponseFor3RdPartyResponse;

    /**
     * Gets the value of the trackResponseFor3RdPartyResponse property.
     *
     * @return possible object is
     * {@link GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse }
     */
    public TrackResponseFor3RdPartyResponse getTrackResponseFor3RdPartyResponse() {
        return trackResponseFor3RdPartyResponse;
    }

    /**
     * Sets the value of the trackResponseFor3RdPartyResponse property.
     *
     * @param value allowed object is
     *              {@link GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse }
     */
    public void setTrackResponseFor3RdPartyResponse(TrackResponseFor3RdPartyResponse value) {
        this.trackResponseFor3RdPartyResponse = value;
    }


    // propOrder puts the error fields before success. Reordering it changes the order in which
    // elements are written.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"errorDescription", "errorCode", "success", "iat", "exp"})
    public static class TrackResponseFor3RdPartyResponse {

        // errorDescription and errorCode are qualified with the types namespace, but success, iat
        // and exp are not. If incoming XML uses other qualification, JAXB by default skips the
        // unexpected element and the field keeps its default.
        @XmlElement(namespace = "https://bridge-api.example/cybersecurity/types/")
        public String errorDescription;
        // This is a primitive int, so an absent element leaves 0, which cannot be told apart from
        // an explicit zero code.
        @XmlElement(namespace = "https://bridge-api.example/cybersecurity/types/")
        public int errorCode;
        // This is a primitive, so an absent element leaves it false.
        public boolean success;
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar iat;
        @XmlElement(required = true)
        @XmlSchemaType(name = "dateTime")
        public XMLGregorianCalendar exp;

        /**
         * Gets the value of the errorCode property.
         */
        public int getErrorCode() {
            return errorCode;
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
         * Gets the value of the success property.
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets the value of the errorCode property.
         */
        public void setErrorCode(int value) {
            this.errorCode = value;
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
         * Sets the value of the success property.
         */
        public void setSuccess(boolean value) {
            this.success = value;
        }

    }

}
