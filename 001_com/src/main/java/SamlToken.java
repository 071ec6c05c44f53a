/*
 * Extracts parts of a SAML response: it checks that the bytes parse as XML, then cuts out the text
 * between the trust:RequestedSecurityToken tags and the text between the NameID tags by plain
 * string search. The String and byte constructors reject null or empty input with
 * ErrorCodeException and then run parse2, which fills the token text, its bytes, its Base64 form
 * and the user name. A missing tag throws an Exception. The no-argument constructor leaves every
 * field null for the setters to fill.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import java.util.Base64;

public class SamlToken {
    public static final Logger2 logger = LoggerFactory2.getLogger(LoggerConfig.LOGGER_ID);
    private byte[] tokenValue;
    private String textValue;
    private byte[] base64EncodedValue;
    private String userName;

    public byte[] getBase64EncodedValue() {
        return this.base64EncodedValue;
    }

    public String getTextValue() {
        return this.textValue;
    }

    public byte[] getTokenValue() {
        return this.tokenValue;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setBase64EncodedValue(byte[] value) {
        this.base64EncodedValue = value;
    }

    public void setTextValue(String value) {
        this.textValue = value;
    }

    public void setTokenValue(byte[] value) {
        this.tokenValue = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public SamlToken() {
    }

    /**
     * <code>SamlToken</code>
     * @param textToken
     * @throws Exception
     */
    public SamlToken(String textToken) throws Exception {

        if (textToken == null || textToken.length() == 0) {
            throw new ErrorCodeException(ErrorConstants.ERROR_KEY_SAML_NOT_VALID,
                    ErrorConstants.ERROR_CODE_SAML_TOKEN_REQUIRED);
        }

        // Converts with the platform default charset; the byte constructor skips this step.
        parse2(textToken.getBytes());
    }

    /**
     * <code>SamlToken</code>
     * @param tokenBytes
     * @throws Exception
     */
    public SamlToken(byte[] tokenBytes) throws Exception {
        if (tokenBytes == null || tokenBytes.length == 0) {
            throw new ErrorCodeException(ErrorConstants.ERROR_KEY_SAML_NOT_VALID,
                    ErrorConstants.ERROR_CODE_SAML_TOKEN_REQUIRED);
        }
        parse2(tokenBytes);
    }

    /**
     * <code>parse2</code>
     * @param Data
     * @throws Exception
     */
    private final void parse2(byte[] Data) throws Exception {
        InputStream is = new ByteArrayInputStream(Data);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // Reject DOCTYPE declarations to block external entities where the parser supports it
        try {
            // If the parser does not recognise this feature, the exception is ignored and parsing
            // continues without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder builder = factory.newDocumentBuilder();

        // Parsed only to check that the token is well-formed XML
        builder.parse(is);

        // Decodes the original bytes again with the default charset for string search; the parsed
        // document is not kept.
        String samlToken = new String(Data);
        int index = samlToken.indexOf("<trust:RequestedSecurityToken>");
        if (index < 0) {
            throw new Exception("Bad SAML token.");
        }
        // 30 is the length of the opening tag <trust:RequestedSecurityToken>, so a tag found at 10
        // moves index to 40, just past it.
        index += 30;
        int index2 = samlToken.indexOf("</trust:RequestedSecurityToken>");
        if (index2 < 0) {
            throw new Exception("Bad SAML token.");
        }
        // Only the first opening and first closing tags are used; a closing tag before the end of
        // the opening tag makes substring throw StringIndexOutOfBoundsException.
        String st = samlToken.substring(index, index2);
        this.setTextValue(st);
        this.setTokenValue(st.getBytes());
        // Base64 of the token text's default-charset bytes, kept as a byte array rather than a
        // String.
        this.setBase64EncodedValue(Base64.getEncoder().encode(st.getBytes()));
        
        // Searches the whole response, not only the token text, and takes the first match.
        index = samlToken.indexOf("<NameID>");
        if (index < 0) {
            throw new Exception("Bad SAML token.");
        }
        // 8 is the length of <NameID>; a tag with attributes or a namespace prefix is not matched
        // here.
        index += 8;
        index2 = samlToken.indexOf("</NameID>");
        if (index2 < 0) {
            throw new Exception("Bad SAML token.");
        }
        String nameID = samlToken.substring(index, index2);
        this.setUserName(nameID);
    }
}
