/*
 * Runs a SOAP-based security flow for a diagnostic tool. checkUser sends the user's credentials as
 * a SAML login request and keeps the token it gets back in the user-info field. Callers then build
 * a certificate request for a VIN and pass it to getAuthenticatedDiagnosticCertificate, which
 * exchanges its request/response frames for a certificate and session ID.
 * getAuthenticatedDiagnosticSignature asks for a signature over a challenge, and trackResponse
 * reports the gateway's answer. These later calls reuse the token, tool type and culture stored
 * during login, and the frames, session ID and VIN stored by the certificate call, so they must
 * run in that order. logout clears both pieces of state.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc.GetSignatureFor3RdPartyResponse;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Keeps one user's login state and one diagnostic session in instance fields, so a new login or
 * certificate call replaces what an earlier one stored.
 */
public class CyberSec3rdPartToolWrapper {

    private String csb43PartyUri;
    private String csb43PartyWsdlUri;
    private String fcaLoginUri;
    private String stsReqFileName;
    private String adfsAudienceUri;
    private String allowedAudienceUri;
    private String fcaMode;


    /**
     * Created in the constructor. checkUser fills in the user ID, tool type and token, and the
     * request builder adds the culture. logout sets it to null, after which every method that
     * checks it throws.
     */
    private FcaUserAuthenticatedInfo fcaUserAuthenticatedInfo = null;
    /**
     * Null until getAuthenticatedDiagnosticCertificate runs. It then holds the frames,
     * certificate, session ID and VIN that the signature and tracking calls send again.
     */
    private FcaAuthenticatedDiagnosticInfo fcaAuthenticatedDiagnosticInfo = null;
    private Context androidContentContext;

    private Signing signing = new Signing();

    public Signing getSigning() {
        return signing;
    }

    public void setSigning(Signing signing) {
        this.signing = signing;
    }


    /**
     * Appends a fixed version suffix, so "Tool" becomes "Tool-Java-0.1.1". login stores this
     * result as the tool type.
     */
    private String addVersionToCyberSec3rdPartToolWrapperName(String cyberSecAndroid3rdPartToolName) {
        return cyberSecAndroid3rdPartToolName + "-Java-0.1.1";
    }

    /**
     * The signature check runs before the context is stored or init runs, so a failed check throws
     * and leaves no configured instance.
     */
    public CyberSec3rdPartToolWrapper(Context androidContentContext) throws Exception {
        fcaUserAuthenticatedInfo = new FcaUserAuthenticatedInfo();

        if (!getSigning().isSignatureOk("cyberSec3rdPartToolWrapperJ-jar-with-dependencies.jar")) {
            throw new Exception("CyberSec3rdPartToolWrapper" + "Bad signature for " + "cyberSec3rdPartToolWrapperJ-jar-with-dependencies.jar");
        }
        this.androidContentContext = androidContentContext;
        init();

    }

    public FcaUserAuthenticatedInfo getFcaUserAuthenticatedInfo() {
        return fcaUserAuthenticatedInfo;
    }

    /**
     * Sets fixed endpoint and mode values.
     */
    private final void init() {
        fcaMode = "Production";
        fcaLoginUri = "https://sts.fiatgroup.com/adfs/services/trust/13/usernamemixed";
        adfsAudienceUri = "https://wt2aftersales.fiat.com/CyberSecurity";
        allowedAudienceUri = "https://wt2aftersales.fiat.com/CyberSecurity/tool/v1/CyberSecurityBridge4Tool.asmx";
        csb43PartyUri = "https://wt2aftersales.fiat.com/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx";
        csb43PartyWsdlUri = "https://wt2aftersales.fiat.com/CyberSecurity/3rdParty/CyberSecurityBridge43rdParty.asmx?WSDL";
        stsReqFileName = "STS_SOAP_Request.txt";
    }

    public String getCyberSec3rdPartToolWrapperVersionInfo(String cyberSecAndroid3rdPartToolName) {
        // Keeps only the text before the first hyphen. For example, "Tool-Java-0.1.1" splits into
        // "Tool", "Java" and "0.1.1", and the method returns "Production-Tool-0.1.1".
        String cyberSecAndroid3rdPartToolNameAndVersion = "Production-" + cyberSecAndroid3rdPartToolName.split("-")[0] + "-0.1.1";
        return cyberSecAndroid3rdPartToolNameAndVersion;
    }

    public boolean checkUser(String userName, String password, String toolName) throws Exception {

        if ((userName != null) && (userName.contains("\\"))) {
            fcaUserAuthenticatedInfo.setUserId(userName);
        } else {
            fcaUserAuthenticatedInfo.setUserId("FGEXTRANET\\" + userName);
        }
        getFcaUserAuthenticatedInfo().setToolType(toolName);
        String SamlXmlResponse = "";
        try {
            // These timestamps bound the validity window written into the login request. Both
            // share one calendar, so created must be read before expires overwrites it.
            XMLGregorianCalendar created = getXMLGregorianCalendar();
            XMLGregorianCalendar expires = afterMinites(5);
            // The user ID and password are first escaped by toHtmlEntry so that characters like <
            // or & cannot break the XML. Matcher.quoteReplacement then escapes backslashes and
            // dollar signs, such as the backslash in the domain-qualified ID, for use as literal
            // regex replacement text.
            String samlRequest = CyberSecurityBridge43RdPartySoapService.createFcaLoginRequestXml(this.androidContentContext, Matcher.quoteReplacement(toHtmlEntry(fcaUserAuthenticatedInfo.getUserId())), Matcher.quoteReplacement(toHtmlEntry(password)), created, expires);
            byte[] postData = samlRequest.getBytes("UTF-8");
            SSLSocketFactory sf;

            // Chooses between a socket factory built from the app's trust store, which needs the
            // context, and one built without it.
            if (Client.IS_USE_TRUST_STORE_FILE_NAME) {
                sf = FcaEnvironment.getSslSocketFactory(this.androidContentContext);
            } else {
                sf = FcaEnvironment.getSslSocketFactory();
            }
            // Posts the SOAP body with a timeout argument of 10000 and headers that declare SOAP
            // 1.2 XML and accept compressed replies.
            HttpResponse response = JavaHkUtil.httpSend
                    (Client.ADFS_URI, "POST", 10000,
                            -1,
                            postData,
                            new HashMap<String, String>() {
                                {
                                    put("Content-Type", "application/soap+xml; charset=utf-8");
                                    put("Accept-Encoding", "gzip, deflate");
                                }
                            }
                            , sf);
            byte[] contentByte = response.getResponseContent();

            SamlXmlResponse = new String(contentByte, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("登录失败 方法名: checkUser  err:" + e.toString());
            SamlXmlResponse = "";
        }

        // Login counts as successful only if a CsToken can be built from the response without
        // throwing. The token is stored with its allowed audience, and a parse failure returns
        // false rather than throwing.
        try {
            CsToken fcaDeviceCsToken = new CsToken(SamlXmlResponse);
            fcaDeviceCsToken.setAllowedAudienceUri("https://wt2aftersales.fiat.com/CyberSecurity/tool/v1/CyberSecurityBridge4Tool.asmx");
            getFcaUserAuthenticatedInfo().setCsToken(fcaDeviceCsToken);
            LogUtil.i("FCA 登录成功!");
        } catch (Exception e) {
            LogUtil.e("checkUser: User authentication failed:." + e.toString());
            return false;
        }
        return true;
    }

    public AuthenticatedDiagnosticCertificateRequest getAuthenticatedDiagnosticCertificateRequest(String vin, CultureInfo ci) throws Exception {
        // Only null is rejected here. Both arguments are required because the culture is stored on
        // the user info and sent with every later service call.
        if (vin == null) {
            LogUtil.e("VIN is null or empty.");
            throw new Exception("getAuthenticatedDiagnosticCertificateRequest" + ": VIN is null or empty.");
        }
        if (ci == null) {
            LogUtil.e("Culture is null or empty.");
            throw new Exception("getAuthenticatedDiagnosticCertificateRequest" + ": Culture is null or empty.");
        }
        if (fcaUserAuthenticatedInfo == null) {
            LogUtil.e("User not authenticated.");
            throw new Exception("getAuthenticatedDiagnosticCertificateRequest" + ": User not authenticated.");
        }
        AuthenticatedDiagnosticCertificateRequest authenticatedDiagnosticCertificateRequest = null;
        try {
            // From here on, any failure is logged and returns null instead of throwing, so callers
            // must check for a null request.
            fcaUserAuthenticatedInfo.setCulture(ci);
            authenticatedDiagnosticCertificateRequest = new AuthenticatedDiagnosticCertificateRequest();
            authenticatedDiagnosticCertificateRequest.culture = ci;
            authenticatedDiagnosticCertificateRequest.vin = vin;
            // Fills the request's frames, which getAuthenticatedDiagnosticCertificate later copies
            // into the session.
            authenticatedDiagnosticCertificateRequest.fulfillFramesForRequestToSendToSGW();

        } catch (Exception e) {
            LogUtil.e("getAuthenticatedDiagnosticCertificateRequest err:" + e.toString());
            return null;
        }
        return authenticatedDiagnosticCertificateRequest;
    }


    public byte[] getAuthenticatedDiagnosticCertificate(
            AuthenticatedDiagnosticCertificateRequest authenticatedDiagnosticCertificateRequest)
            throws Exception {
        if (authenticatedDiagnosticCertificateRequest == null) {
            LogUtil.e("uthenticatedDiagnosticCertificateRequest is null.");
            throw new Exception("getAuthenticatedDiagnosticCertificate" + ": AuthenticatedDiagnosticCertificateRequest is null.");

        }
        if (fcaUserAuthenticatedInfo == null) {
            LogUtil.e("User not authenticated.");
            throw new Exception("getAuthenticatedDiagnosticCertificate" + ": User not authenticated.");
        }


        try {
            // Replaces any earlier session state, so each certificate call starts a fresh session
            // built from this request.
            fcaAuthenticatedDiagnosticInfo = new FcaAuthenticatedDiagnosticInfo(
                    authenticatedDiagnosticCertificateRequest);
            SamlToken samlToken = getFcaUserAuthenticatedInfo().getCsToken().getSamlToken();

            // Copies each request/response pair into new Frame objects owned by the session. The
            // signature and tracking calls resend these same pairs in this order.
            fcaAuthenticatedDiagnosticInfo.frames = new Frame[authenticatedDiagnosticCertificateRequest.frames.length];
            for (int i = 0; i < authenticatedDiagnosticCertificateRequest.frames.length; i++) {
                fcaAuthenticatedDiagnosticInfo.frames[i] = new Frame(
                        authenticatedDiagnosticCertificateRequest.frames[i].req,
                        authenticatedDiagnosticCertificateRequest.frames[i].response);
            }

            // Converts the session frames into the service's frame type, keeping their order.
            List<GetCertificateFor3RdParty.Frames> frames = new ArrayList<>();
            for (int i = 0; i < fcaAuthenticatedDiagnosticInfo.frames.length; i++) {
                GetCertificateFor3RdParty.Frames frames_ = new GetCertificateFor3RdParty.Frames();
                frames_.setRequestFrames(fcaAuthenticatedDiagnosticInfo.frames[i].req);
                frames_.setResponseFrames(fcaAuthenticatedDiagnosticInfo.frames[i].response);
                frames.add(frames_);
            }


            XMLGregorianCalendar created = getXMLGregorianCalendar();
            XMLGregorianCalendar expires = afterMinites(5);
            GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse cert = CyberSecurityBridge43RdPartySoap
                    .getCertificateFor3RdParty(
                            samlToken.getUserName(),
                            samlToken.getTokenValue(),
                            getFcaUserAuthenticatedInfo().getToolType(),
                            getFcaUserAuthenticatedInfo().getCulture().getCulture(),
                            authenticatedDiagnosticCertificateRequest.vin,
                            frames,
                            created,
                            expires
                    );

            // Success needs both the success flag and a non-null certificate. Otherwise the
            // certificate, session ID and VIN are cleared, and the service's error text is thrown
            // into the catch below.
            if (cert.isSuccess() && cert.getUserCertificate() != null) {
                fcaAuthenticatedDiagnosticInfo.setSGWCertificate(cert.getUserCertificate());
                fcaAuthenticatedDiagnosticInfo.sessionID = cert.getSessionId();
                fcaAuthenticatedDiagnosticInfo.setVin(authenticatedDiagnosticCertificateRequest.vin);
            } else {
                fcaAuthenticatedDiagnosticInfo.setSGWCertificate(null);
                fcaAuthenticatedDiagnosticInfo.sessionID = null;
                fcaAuthenticatedDiagnosticInfo.setVin(null);
                throw new Exception(cert.getErrorDescription());
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown. The certificate is cleared, and the method returns
            // the session's userCertificateToSendToSGW field, so failure shows up only through the
            // return value.
            LogUtil.e(TAG, "getAuthenticatedDiagnosticCertificate", e);

            fcaAuthenticatedDiagnosticInfo.setSGWCertificate(null);
        }

        return fcaAuthenticatedDiagnosticInfo.userCertificateToSendToSGW;
    }

    public byte[] getAuthenticatedDiagnosticSignature(byte[] challengeByteArr) throws Exception {
        // A challenge of length zero is rejected the same way as null.
        if (challengeByteArr == null || challengeByteArr.length < 1) {
            LogUtil.e(" Challenge is null or empty.");
            throw new Exception("getAuthenticatedDiagnosticSignature" + ": Challenge is null or empty.");
        }

        if (fcaUserAuthenticatedInfo == null) {
            LogUtil.e("User not authenticated.");
            throw new Exception("getAuthenticatedDiagnosticSignature" + ": User not authenticated.");
        }

        // These two checks require that getAuthenticatedDiagnosticCertificate has run and that
        // logout has not cleared the session since.
        if (fcaAuthenticatedDiagnosticInfo == null) {
            LogUtil.e("Authenticated Diagnostic session not started.");
            throw new Exception("getAuthenticatedDiagnosticSignature" + ": Authenticated Diagnostic session not started.");
        }

        if (fcaAuthenticatedDiagnosticInfo.frames == null) {
            LogUtil.e("Authenticated Diagnostic session not started.");
            throw new Exception("getAuthenticatedDiagnosticSignature" + ": Authenticated Diagnostic session not started.");
        }


        try {
            SamlToken samlToken = getFcaUserAuthenticatedInfo().getCsToken().getSamlToken();
            List<GetSignatureFor3RdParty.Frames> frames_arr = new ArrayList<>();
            // Resends the stored session frames, together with the session's certificate, session
            // ID and VIN, so the service can match the challenge to the session.
            for (int i = 0; i < fcaAuthenticatedDiagnosticInfo.frames.length; i++) {
                GetSignatureFor3RdParty.Frames frames_ = new GetSignatureFor3RdParty.Frames();
                frames_.setRequestFrames(fcaAuthenticatedDiagnosticInfo.frames[i].req);
                frames_.setResponseFrames(fcaAuthenticatedDiagnosticInfo.frames[i].response);
                frames_arr.add(frames_);
            }
            XMLGregorianCalendar created = getXMLGregorianCalendar();
            XMLGregorianCalendar expires = afterMinites(5);
            GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse signatureResp = CyberSecurityBridge43RdPartySoap
                    .getSignatureFor3RdParty(getFcaAuthenticatedDiagnosticInfo().getUserCertificate(),
                            getFcaAuthenticatedDiagnosticInfo().getSessionID(),
                            challengeByteArr, samlToken.getUserName(),
                            samlToken.getTokenValue(),
                            getFcaUserAuthenticatedInfo().getToolType(),
                            getFcaUserAuthenticatedInfo().getCulture().getCulture(),
                            getFcaAuthenticatedDiagnosticInfo().getVin(),
                            frames_arr,
                            created,
                            expires);
            // On success the signed buffer is returned. A failure flag becomes an exception, and
            // like any other error it is logged and turned into a null return.
            if (signatureResp.isSuccess()) {
                return signatureResp.getBuffer();
            } else {
                throw new Exception(signatureResp.getErrorDescription());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAuthenticatedDiagnosticSignature", e);

            return null;
        }
    }

    private boolean isNullOrEmpty(String str) {
        return ((str == null) || str.isEmpty());
    }

    public FcaAuthenticatedDiagnosticInfo getFcaAuthenticatedDiagnosticInfo() {
        return fcaAuthenticatedDiagnosticInfo;
    }

    /**
     * Rejects null or empty credentials before any network call. It then delegates to checkUser
     * with the tool name plus version suffix, so the stored tool type for "Tool" is
     * "Tool-Java-0.1.1".
     */
    public boolean login(String userName, String password,
                         String cyberSecAndroid3rdPartToolName) throws Exception {
        if (isNullOrEmpty(userName)) {
            LogUtil.e(" User name is null or empty");
            throw new Exception("login" + ": User name is null or empty ");
        }
        if (isNullOrEmpty(password)) {
            LogUtil.e(" Password is null or empty");
            throw new Exception("login" + ": Password is null or empty ");
        }
        return checkUser(userName, password, addVersionToCyberSec3rdPartToolWrapperName(cyberSecAndroid3rdPartToolName));

    }

    /**
     * A fixed request frame that is appended to the tracking report, paired with the gateway's
     * answer, whenever that answer starts with the prefix below.
     */
    private static final byte REQUEST_FRAME_FOR_CHALLENGE_SIGNED_BYTE_ARR[] = {0x27, 0x12};
    private static final byte SGW_RESPONSE_TO_CHALLENGE_SIGNED_PREFIX_BYTE_ARR[] =
            {0x67, 0x12};

    /**
     * Unlike the certificate and signature calls, this method rethrows every failure, so callers
     * must handle exceptions instead of checking a return value.
     */
    public void trackResponse(byte[] sgwResponseToChallengeSignedByteArr)
            throws Exception {

        if ((sgwResponseToChallengeSignedByteArr == null) ||
                (sgwResponseToChallengeSignedByteArr.length < 1)) {
            throw new Exception("trackResponse" + ": Response buffer is null or empty.");
        }

        if (fcaUserAuthenticatedInfo == null) {
            throw new Exception("trackResponse" + ": User not authenticated.");
        }

        // Needs the session state left by getAuthenticatedDiagnosticCertificate. Without it, there
        // would be no certificate, session ID or frames to report against.
        if (fcaAuthenticatedDiagnosticInfo == null) {
            throw new Exception("trackResponse" + ": Authenticated Diagnostic session not started.");
        }

        if (fcaAuthenticatedDiagnosticInfo.frames == null) {
            throw new Exception("trackResponse" + ": Authenticated Diagnostic session not started.");
        }

        // The SGW answer counts as a signed challenge when it starts with the expected prefix
        boolean isChallengeSigned = (sgwResponseToChallengeSignedByteArr.length >= 2) &&
                (Arrays.equals(Arrays.copyOfRange(sgwResponseToChallengeSignedByteArr, 0, 2), SGW_RESPONSE_TO_CHALLENGE_SIGNED_PREFIX_BYTE_ARR));
        try {
            SamlToken samlToken = getFcaUserAuthenticatedInfo().getCsToken().getSamlToken();

            List<TrackResponseFor3RdParty.Frames> frames_arr = new ArrayList<>();
            for (int i = 0; i < fcaAuthenticatedDiagnosticInfo.frames.length; i++) {
                TrackResponseFor3RdParty.Frames frames_ = new TrackResponseFor3RdParty.Frames();
                frames_.setRequestFrames(fcaAuthenticatedDiagnosticInfo.frames[i].req);
                frames_.setResponseFrames(fcaAuthenticatedDiagnosticInfo.frames[i].response);
                frames_arr.add(frames_);
            }

            // For example, an answer that starts with 0x67, 0x12 adds one extra pair after the
            // stored frames and sends the flag as true. A one-byte answer or any other prefix
            // sends only the stored frames and sends the flag as false.
            if (isChallengeSigned) {
                TrackResponseFor3RdParty.Frames frames_ = new TrackResponseFor3RdParty.Frames();
                frames_.setRequestFrames(REQUEST_FRAME_FOR_CHALLENGE_SIGNED_BYTE_ARR);
                frames_.setResponseFrames(sgwResponseToChallengeSignedByteArr);
                frames_arr.add(frames_);
            }

            XMLGregorianCalendar created = getXMLGregorianCalendar();
            XMLGregorianCalendar expires = afterMinites(5);
            GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse signatureResp = CyberSecurityBridge43RdPartySoap
                    .trackResponseFor3RdParty(getFcaAuthenticatedDiagnosticInfo().getUserCertificate(),
                            getFcaAuthenticatedDiagnosticInfo().getSessionID(),
                            isChallengeSigned, samlToken.getUserName(),
                            samlToken.getTokenValue(),
                            getFcaUserAuthenticatedInfo().getToolType(),
                            getFcaUserAuthenticatedInfo().getCulture().getCulture(),
                            getFcaAuthenticatedDiagnosticInfo().getVin(),
                            frames_arr,
                            created,
                            expires
                    );
            // The service's failure flag is turned into an exception carrying its error
            // description.
            if (!signatureResp.isSuccess()) {
                throw new Exception(signatureResp.getErrorDescription());
            }
        } catch (Exception e) {
            LogUtil.e("trackResponse err:" + e.toString());
            // Logs the failure and then rethrows it unchanged.
            throw e;
        }
    }


    public void logout() {
        // Clears the frames on the old session object before dropping it, so any holder of that
        // object also sees the session as not started.
        if (fcaAuthenticatedDiagnosticInfo != null) {
            fcaAuthenticatedDiagnosticInfo.frames = null;
        }
        // Dropping both fields makes later signature, tracking and certificate calls throw the
        // "not authenticated" or "session not started" errors.
        fcaAuthenticatedDiagnosticInfo = null;
        fcaUserAuthenticatedInfo = null;
        LogUtil.i("登出:" + "logout ADA session closed.");
    }

    /**
     * A single UTC calendar shared by both timestamp helpers. Each call resets its time before
     * converting, so a result reflects only the most recent call.
     */
    private GregorianCalendar gregorianCalendar1000 = new GregorianCalendar(JavaHkUtil.UTC_TIME_ZONE);

    private XMLGregorianCalendar afterMinites(int minutes) {
        // The offset is minutes multiplied by FcaEnvironment.DEFAULT_MSEC_WORKER_TIMEOUT, added in
        // milliseconds to the current time.
        gregorianCalendar1000.setTime(new Date(new Date().getTime() + (minutes * FcaEnvironment.DEFAULT_MSEC_WORKER_TIMEOUT)));
        XMLGregorianCalendar result = null;
        try {
            result = JavaHkUtil.newXMLGregorianCalendar(gregorianCalendar1000);
        } catch (Exception e) {
            LogUtil.e(TAG, "afterMinites", e);
        }
        return result;
    }

    private XMLGregorianCalendar getXMLGregorianCalendar() {
        // Stamps the current time. As in afterMinites, a conversion failure gives null rather than
        // an exception.
        gregorianCalendar1000.setTime(new Date());
        XMLGregorianCalendar result = null;
        try {
            result = JavaHkUtil.newXMLGregorianCalendar(gregorianCalendar1000);
        } catch (Exception e) {
            LogUtil.e(TAG, "getXMLGregorianCalendar", e);
        }
        return result;
    }

    /**
     * Log tag used by the LogUtil calls that pass a throwable.
     */
    private final static String TAG = CyberSec3rdPartToolWrapper.class.getName();

    /**
     * Escapes the five XML-special characters and turns every char above 0x7e into a decimal
     * numeric reference of its UTF-16 value, so "a<é" becomes "a&lt;&#233;". A null input yields
     * an empty string.
     */
    private static final String toHtmlEntry(String password) {
        StringBuilder sb = new StringBuilder();
        final int len = (password == null) ? 0 : password.length();
        for (int i = 0; i < len; i++) {
            char character = password.charAt(i);
            switch (character) {
                case '<':
                    sb.append("&lt;");
                    break;

                case '>':
                    sb.append("&gt;");
                    break;

                case '"':
                    sb.append("&quot;");
                    break;

                case '\'':
                    sb.append("&apos;");
                    break;

                case '&':
                    sb.append("&amp;");
                    break;

                default:
                    // Each UTF-16 char above 0x7e is encoded on its own. A character outside the
                    // Basic Multilingual Plane therefore becomes two numeric references, one for
                    // each surrogate.
                    if (character > 0x7e) {
                        sb.append("&#").append((int) character).append(';');
                    } else {
                        sb.append(character);
                    }
                    break;
            }
        }

        return sb.toString();
    }
}
