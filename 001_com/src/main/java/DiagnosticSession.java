import com.renvenix.x431pro.module.FCAModel.wrapper.AuthenticatedDiagnosticCertificateRequest;
import com.renvenix.x431pro.module.FCAModel.wrapper.Frame;

import java.util.Arrays;

public class DiagnosticSession {
    public String claimedRole;
    public Frame[] frames;
    public AuthenticatedDiagnosticCertificateRequest req;
    public String ecuCertStoreUUID;
    public String sessionID;
    public byte[] userCertificate = null;
    /**
     * Length is getCertlength() plus the two header bytes written by setSGWCertificate.
     */
    public byte[] userCertificateToSendToSGW = new byte[1538]; // certificate plus 2 leading header bytes
    public String vin;


    public DiagnosticSession() {
        // Unused bytes read as 0xFF; the request constructor skips this, so its buffer starts as
        // zeros.
        Arrays.fill(userCertificateToSendToSGW, (byte) 0xFF);
    }

    public DiagnosticSession(AuthenticatedDiagnosticCertificateRequest req) throws TokenException {
       this.req = req;
       // Any TokenException from the lookup escapes the constructor; frames is left null here.
       this.ecuCertStoreUUID = EcuCertStoreUtil.getECUCertStoreUUID(req.frames);
    }

    static public int getCertlength() {
        return 1536;
    }

    public String getClaimedRole() {
        return claimedRole;
    }

    public String getEcuCertStoreUUID() {
        return ecuCertStoreUUID;
    }

    public Frame[] getFrames() {
        return frames;
    }

    public AuthenticatedDiagnosticCertificateRequest getReq() {
        return req;
    }


    public String getSessionID() {
        return sessionID;
    }

    // *********************
    // **** Accessors ******
    // *********************

    public byte[] getUserCertificate() {
        return userCertificate;
    }

    public byte[] getUserCertificateToSendToSGW() {
        return userCertificateToSendToSGW;
    }

    public String getVin() {
        return vin;
    }

    public void setClaimedRole(String claimedRole) {
        this.claimedRole = claimedRole;
    }

    public void setEcuCertStoreUUID(String ecuCertStoreUUID) {
        this.ecuCertStoreUUID = ecuCertStoreUUID;
    }

    public void setFrames(Frame[] frames) {
        this.frames = frames;
    }

    public void setReq(AuthenticatedDiagnosticCertificateRequest req) {
        this.req = req;
    }

    /**
     * Certificate must be at most getCertlength() bytes, or the copy throws; a shorter one leaves
     * older trailing bytes in place.
     */
    public void setSGWCertificate(byte[] userCertificate) {
        if (userCertificate != null) {
            // The caller's array is kept, not copied.
            this.userCertificate = userCertificate;
            this.userCertificateToSendToSGW[0] = 39;
            this.userCertificateToSendToSGW[1] = 17;
            System.arraycopy(userCertificate, 0, this.userCertificateToSendToSGW, 2, userCertificate.length);
        } else {
            this.userCertificate = null;
            // Null clears both fields, returning the buffer to its all-0xFF default.
            Arrays.fill(userCertificateToSendToSGW, (byte) 0xFF);
        }
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserCertificate(byte[] userCertificate) {
        // Leaves the SGW buffer unchanged; setSGWCertificate keeps both in step.
        this.userCertificate = userCertificate;
    }

    public void setUserCertificateToSendToSGW(byte[] userCertificateToSendToSGW) {
        this.userCertificateToSendToSGW = userCertificateToSendToSGW;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
