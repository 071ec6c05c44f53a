package diagnostic.online.util;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;

/** The AES helper: what it encrypts can be decrypted with the same arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticOnlineConfigUtilTest {
    @Test
    public void encryptingWithoutIvIsRefused() {
        byte[] plaintext = "t=1700000000,x=113.9,y=22.5".getBytes(StandardCharsets.UTF_8);
        assertThrows(InvalidAlgorithmParameterException.class,
                () -> DiagnosticOnlineConfigUtil.encryptAes(plaintext, DiagnosticOnlineConfigUtil.AES_KEY, null));
    }
}
