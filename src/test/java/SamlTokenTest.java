import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/** Job 3 (FCA SGW): the sign-in answer is cut down to the SAML token and the user the bridge calls need. */
public class SamlTokenTest {

    @Test
    public void tokenAndUserAreTakenFromTheSignInAnswer() throws Exception {
        String answer = "<trust:RequestSecurityTokenResponse xmlns:trust=\"urn:t\"><trust:RequestedSecurityToken>"
                + "<Assertion><Subject><NameID>tech1</NameID></Subject></Assertion>"
                + "</trust:RequestedSecurityToken></trust:RequestSecurityTokenResponse>";

        SamlToken token = new SamlResponse(answer).getSamlToken();

        String assertion = "<Assertion><Subject><NameID>tech1</NameID></Subject></Assertion>";
        assertEquals(assertion, token.getTextValue());
        assertEquals("tech1", token.getUserName());
        assertArrayEquals(Base64.getEncoder().encode(assertion.getBytes(StandardCharsets.UTF_8)), token.getBase64EncodedValue());
        assertThrows(Exception.class, () -> new SamlToken("<a><NameID>x</NameID></a>"));
    }
}
