/*
 * JAXB response wrapper for the DID operation. The runtime unmarshals GetDidFor3rdPartyResponse
 * into it and returns only the inner DidFor3RdPartyResponse. The inner object carries a success
 * flag, an errorDescription, iat/exp timestamps and a list of frames, each decoded from its own
 * base64 element into a byte array.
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
        "didFor3RdPartyResponse"
})
@XmlRootElement(name = "GetDidFor3rdPartyResponse")
public class GetDidFor3RdPartyResponse {

    // Qualified to match the interface's @WebResult namespace; if the names diverge, this field
    // stays null and the caller receives null.
    @XmlElement(name = "DidFor3rdPartyResponse", namespace = "https://bridge-api.example/cybersecurity/types/")
    public DidFor3RdPartyResponse didFor3RdPartyResponse;

    public DidFor3RdPartyResponse getDidFor3RdPartyResponse() {
        return didFor3RdPartyResponse;
    }

    public void setDidFor3RdPartyResponse(DidFor3RdPartyResponse value) {
        this.didFor3RdPartyResponse = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "success",
            "frames",
            "errorDescription",
            "iat",
            "exp"
    })
    public static class DidFor3RdPartyResponse {

        // Primitive, so an absent success element reads as false.
        public boolean success;
        // Each repeated Frames element becomes one byte[] in document order; unlike the request
        // classes' Frames, it declares no namespace.
        @XmlElement(name = "Frames")
        public List<byte[]> frames;
        public String errorDescription;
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

        // There is no setter, so the list created here on first access is the one callers read or
        // fill; a response with no frames gives an empty list, not null.
        public List<byte[]> getFrames() {
            if (frames == null) {
                frames = new ArrayList<>();
            }
            List<byte[]> frames1 = this.frames;
            return frames1;
        }

        public XMLGregorianCalendar getIat() {
            return iat;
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


        public void setSuccess(boolean value) {
            this.success = value;
        }

    }

}
