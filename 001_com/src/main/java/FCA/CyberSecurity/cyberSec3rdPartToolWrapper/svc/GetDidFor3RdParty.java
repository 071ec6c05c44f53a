/*
 * JAXB request wrapper that the runtime fills from getDidFor3RdParty's arguments and marshals as
 * GetDidFor3rdParty. It carries the same identity, tool, culture, VIN and iat/exp fields as the
 * certificate request, but no Frames list, and binds by field in propOrder order.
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
        "userId",
        "saml",
        "toolType",
        "culture",
        "vin",
        "iat",
        "exp"
})
@XmlRootElement(name = "GetDidFor3rdParty")
public class GetDidFor3RdParty {

    public String userId;
    @XmlElement(name = "SAML")
    public byte[] saml;
    public String toolType;
    public String culture;
    // The element name Vin matches this operation's @WebParam, while the other request classes use
    // VIN, so the spelling must stay in step with that parameter.
    @XmlElement(name = "Vin")
    public String vin;
    // required=true marks both timestamps as mandatory in the schema, but the setters still accept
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


    public String getVin() {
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


    public void setVin(String value) {
        this.vin = value;
    }

}
