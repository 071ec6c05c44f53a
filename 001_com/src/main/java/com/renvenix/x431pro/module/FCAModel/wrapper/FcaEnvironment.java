/*
 * Holds the fixed settings of a SOAP client: endpoint URIs, token and key type identifiers, HTTP
 * header values, date patterns, regex placeholders and log severities. It also builds a TLSv1.2
 * socket factory, which trusts either a keystore bundled in the app assets or the platform
 * defaults. Files are read as bytes or text through the same asset opener. Property lookups go to
 * one static Properties instance shared by every caller and return trimmed values.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class FcaEnvironment
{
    /**
     * Log tag passed with every LogUtil call in this class; it is the fully qualified class name.
     */
    public static String TAG = FcaEnvironment.class.getName();
    public static String BLANK = " ";

    public static final String ENVIRONMENT_TYPE = "Production";

    public static final String ADFS_URI = "https://sts.example/adfs/services/trust/13/usernamemixed";

    public static final String ADFS_AUDIENCE = "https://portal.example/CyberSecurity";
    public static final String SAML1_TOKEN_TYPE = "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV1.1";
    public static final String SOAP_CONTENT_TYPE = "text/xml; charset=utf-8";
    public static final String SOAP_USER_AGENT = "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e";
    public static final boolean SAVE_REQUEST_AND_RESPONSE_XML = true;
    public static final long CONST_FIXED_DELAY_MILLIS =  13000;

    public static final String VERSION_ID = "0.1.1";

    public static final String JAR_FILE_NAME = "cyberSec3rdPartToolWrapperJ-jar-with-dependencies.jar";

    public static final String STS_REQ_FILE_NAME = "STS_SOAP_Request.txt";


    /**
     * Standard WS-Trust 1.3 key type URIs (namespace 200512). A token request names one of them to
     * say whether the issued token is bound to a public key, to no key (bearer) or to a symmetric
     * key.
     */
    public static final String PUBLIC_KEY_KEYTYPE = "http://docs.oasis-open.org/ws-sx/ws-trust/200512/PublicKey";
    public static final String BEARER_KEYTYPE = "http://docs.oasis-open.org/ws-sx/ws-trust/200512/Bearer";
    public static final String SYMMETRIC_KEY_KEYTYPE = "http://docs.oasis-open.org/ws-sx/ws-trust/200512/SymmetricKey";
    public static final String DEFAULT_ADDRESS = "https://localhost:8081/doubleit/services/doubleittransportsaml1";
    public static final String SAML2_TOKEN_TYPE = "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV2.0";

    public static final String CSB43PARTY_URI = "https://portal.example/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx";

    public static final String CSB43PARTY_WSDL = "https://portal.example/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx?WSDL";
    public static final String CERTIFICATE_FOR3RD_PARTY_SOAP_ACTION_URL = "https://tools.portal.example/cybersecurity/tools/GetCertificateFor3rdParty";
    public static final String DID_FOR3RD_PARTY_SOAP_ACTION_URL = "https://tools.portal.example/cybersecurity/tools/GetDidFor3rdParty";
    public static final String SIGNATURE_FOR3RD_PARTY_SOAP_ACTION_URL = "https://tools.portal.example/cybersecurity/tools/GetSignatureFor3rdParty";
    public static final String TRACK_RESPONSE_FOR3RD_PARTY_SOAP_ACTION_URL = "https://tools.portal.example/cybersecurity/tools/TrackResponseFor3rdParty";


    public static final String CSB4TOOL_URI = "https://portal.example/CyberSecurity/tool/v1/CyberSecurityBridge4Tool.asmx";

    //////////////////////////////////////////////////////////////////////////////////////

    public static final String XML_DATATIME_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Like the three-digit pattern above but with seven fractional-second digits. In both, the 'Z'
     * is quoted, so it is written and matched as a literal letter, and the caller must set the
     * formatter's zone to UTC for the text to be right.
     */
    public static final String XML_DATATIME_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'";

    public static final String UTF8 = "UTF-8";

    /**
     * As regular expressions the parentheses form a capture group, so each pattern matches the
     * bare word, e.g. placeholder_1, and group 1 holds that word.
     */
    public static final String REGEXP_PLACEHOLDER_1  = "(placeholder_1)";
    public static final String REGEXP_PLACEHOLDER_2  = "(placeholder_2)";
    public static final String REGEXP_PLACEHOLDER_3  = "(placeholder_3)";
    public static final String REGEXP_PLACEHOLDER_4  = "(placeholder_4)";



    /**
     * Asset opened by getSslSocketFactory; the password below must match the one the keystore was
     * written with, or load fails and the factory comes back null.
     */
    public static final String TRUST_STORE_FILE_NAME = "Wrapper3rdParties.bks";
    public static final String TRUST_STORE_PASSWORD = "TRUST_STORE_PASSWORD_PLACEHOLDER";


    public static String LOGGER_ID = "FCA.CyberSecurity";

    public static String SEVERITY_ERROR = "E";
    public static String SEVERITY_WARNING = "W";
    public static String SEVERITY_INFO = "I";


    ////////////////////////////////////

    public static int DEFAULT_MSEC_WORKER_TIMEOUT = (1 * 60 * 1000);

    private static Properties properties = new Properties();

    private static String fcaCyberLogPath;
    private static String fcaCyberWorkplacePath;


    public static String getFcaCyberLogPath() {
        return fcaCyberLogPath;
    }

    public static String getFcaCyberWorkplacePath() {
        return fcaCyberWorkplacePath;
    }


    /**
     * Returns null rather than throwing when any step fails, so callers must check the result
     * before opening sockets.
     */
    public static SSLSocketFactory getSslSocketFactory(Context ctx)
    {
        SSLSocketFactory socketFactory = null;
        InputStream wrapper3rdPartiesBksInputStream = null;
        try
        {
            // Without a context (or without the trust store) the platform's default trust managers are used
            TrustManager[] trustManagers = null;
            if(ctx != null)
            {
                // Uses the platform's default keystore type, so the bundled asset must be in that
                // format for load to succeed.
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                wrapper3rdPartiesBksInputStream = getInputStream(ctx, TRUST_STORE_FILE_NAME);

                if(wrapper3rdPartiesBksInputStream != null)
                {
                    char[] jksPassword = TRUST_STORE_PASSWORD.toCharArray();
                    trustStore.load(wrapper3rdPartiesBksInputStream, jksPassword);

                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // Initialising with this store makes the trust managers accept only chains
                    // leading to certificates in the bundled file; the system CA list is not
                    // added.
                    trustManagerFactory.init(trustStore);
                    trustManagers = trustManagerFactory.getTrustManagers();
                }
            }

            // If the provider has no TLSv1.2 implementation, getInstance throws and the catch
            // below turns that into a null result.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            // Null key managers mean no client certificate is offered, and a null random source
            // means the provider's default is used.
            sslContext.init(null, trustManagers, null);
            socketFactory = sslContext.getSocketFactory();
        }catch (Exception e)
        {
            LogUtil.e(TAG, "getSslSocketFactory", e);
        }finally
        {
            // Runs on success and failure alike so the asset stream is released; a failure here is
            // only logged and does not change the returned factory.
            if(wrapper3rdPartiesBksInputStream != null) try
            {
                wrapper3rdPartiesBksInputStream.close();
            }catch (Exception ex) { LogUtil.e(TAG, "getSslSocketFactory: wrapper3rdPartiesBksInputStream.close()", ex); };
        }
        return socketFactory;
    }



    /**
     * Passes no context, so the asset keystore is skipped and the default trust managers decide.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        return getSslSocketFactory(null);
    }

    /**
     * ctx must be non-null; the caller owns the returned stream and must close it.
     */
    public static InputStream getInputStream(Context ctx, String fileName) throws Exception {
        InputStream inputStream = ctx.getAssets().open(fileName);
        return inputStream;
    }


    /**
     * Opens the asset and hands the stream to JavaHkUtil.readByByte, returning its bytes; errors
     * from opening the asset reach the caller.
     */
    public static byte[] readFileByByte(Context ctx, String pathFile) throws Exception{
        byte[] buff = JavaHkUtil.readByByte(getInputStream( ctx,pathFile) );
        return buff;
    }

    /**
     * Decodes the asset's bytes with the named charset, such as UTF8 above; an unknown charset
     * name throws.
     */
    public static String readFile(Context pCtx, String pathFile, String charset) throws Exception {
        byte[] buff = JavaHkUtil.readByByte(getInputStream( pCtx,pathFile) );
        String text = new String(buff, charset);
        return text;
    }


    /**
     * Returns null when the key is absent, otherwise the value with surrounding whitespace
     * removed, e.g. "  abc " becomes "abc".
     */
    public static String getProperty(String propertyKey)
    {
        String value = properties.getProperty(propertyKey);
        if(value != null)
        {
            value = value.trim();
        }
        return value;
    }
}
