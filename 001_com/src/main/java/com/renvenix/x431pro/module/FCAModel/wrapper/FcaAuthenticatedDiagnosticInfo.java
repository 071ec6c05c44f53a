/*
 * Holds the state of one authenticated diagnostic exchange: the originating request, the user
 * certificate, session and vehicle data, and a fixed-size buffer holding the certificate after a
 * two-byte prefix, ready to send to the SGW. Each constructor allocates that buffer at
 * getCertlength() + 2 = 1538 bytes. setSGWCertificate and setSGWCertificateBk then overwrite it in
 * place, and a null certificate refills it with -1 bytes.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.util.Arrays;

public class FcaAuthenticatedDiagnosticInfo {
    public AuthenticatedDiagnosticCertificateRequest req;
    public byte[] userCertificate = null;
    public byte[] userCertificateToSendToSGW = null;
    public String sessionID;
    public String ecuCertStoreUUID;
    public String vin;
    public String claimedRole;
    public Frame[] frames;

    public FcaAuthenticatedDiagnosticInfo() {
        super();
        // Filling all 1538 bytes with -1 is the same state that passing a null certificate to the
        // setters produces.
        userCertificateToSendToSGW = new byte[(int) getCertlength() + 2];
        Arrays.fill(userCertificateToSendToSGW, (byte) -1);
    }

    /**
     * Takes ecuCertStoreUUID from the request's frames and throws FcaNoProperFrameException when
     * none of them matches. Unlike the no-argument constructor, the buffer here is left
     * zero-filled rather than set to -1.
     */
    public FcaAuthenticatedDiagnosticInfo(AuthenticatedDiagnosticCertificateRequest req) throws FcaNoProperFrameException {
        super();
        userCertificateToSendToSGW = new byte[(int) getCertlength() + 2];
        this.req = req;
        ecuCertStoreUUID = FcaDefaultFramesProvider.getECUCertStoreUUID(req.frames);
    }

    public AuthenticatedDiagnosticCertificateRequest getReq() {
        return req;
    }

    public void setReq(AuthenticatedDiagnosticCertificateRequest req) {
        this.req = req;
    }

    public byte[] getUserCertificate() {
        return userCertificate;
    }

    public void setUserCertificate(byte[] userCertificate) {
        this.userCertificate = userCertificate;
    }

    public byte[] getUserCertificateToSendToSGW() {
        return userCertificateToSendToSGW;
    }

    public void setUserCertificateToSendToSGW(byte[] userCertificateToSendToSGW) {
        this.userCertificateToSendToSGW = userCertificateToSendToSGW;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getEcuCertStoreUUID() {
        return ecuCertStoreUUID;
    }

    public void setEcuCertStoreUUID(String ecuCertStoreUUID) {
        this.ecuCertStoreUUID = ecuCertStoreUUID;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getClaimedRole() {
        return claimedRole;
    }

    public void setClaimedRole(String claimedRole) {
        this.claimedRole = claimedRole;
    }

    public Frame[] getFrames() {
        return frames;
    }

    public void setFrames(Frame[] frames) {
        this.frames = frames;
    }

    /**
     * The caller must pass at most getCertlength() bytes: a longer array makes System.arraycopy
     * throw IndexOutOfBoundsException after userCertificate has already been replaced.
     */
    public void setSGWCertificateBk(byte[] certBak) {
        if (certBak != null) {
            this.userCertificate = certBak;
            // The two prefix bytes occupy indexes 0 and 1, so the certificate itself starts at
            // index 2.
            this.userCertificateToSendToSGW[0] = (byte) 39;
            this.userCertificateToSendToSGW[1] = (byte) 17;
            System.arraycopy(certBak, 0, this.userCertificateToSendToSGW, 2, certBak.length);
        } else {
            this.userCertificate = null;
            Arrays.fill(this.userCertificateToSendToSGW, (byte) -1);
        }
    }

    public static int getCertlength() {
        return 1536;
    }

    public void setSGWCertificate(byte[] cert) {
        if (cert != null) {
            this.userCertificate = cert;
            this.userCertificateToSendToSGW[0] = (byte) 39;
            this.userCertificateToSendToSGW[1] = (byte) 17;
            int length = cert.length;
            // Truncates to the buffer: a 1600-byte certificate copies only its first 1536 bytes
            // into indexes 2 to 1537. A shorter one, say 1000 bytes, leaves indexes 1002 to 1537
            // holding whatever they held before.
            if (length > this.userCertificateToSendToSGW.length - 2) {
                length = this.userCertificateToSendToSGW.length - 2;
            }
            System.arraycopy(cert, 0, this.userCertificateToSendToSGW, 2, length);
            return;
        }
        // A null certificate clears the stored copy and resets the whole buffer, prefix included,
        // to -1.
        this.userCertificate = null;
        Arrays.fill(this.userCertificateToSendToSGW, (byte) -1);
    }
}
