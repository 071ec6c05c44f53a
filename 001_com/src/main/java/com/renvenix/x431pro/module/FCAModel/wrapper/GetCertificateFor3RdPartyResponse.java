/*
 * Response wrapper for the certificate call that holds a single nested result object. The nested
 * result carries a success flag, an error description, the user certificate bytes, a session id
 * and issued-at and expiry times. All are plain public fields with accessors and no checks.
 */
package com.renvenix.x431pro.module.FCAModel.wrapper;

import javax.xml.datatype.XMLGregorianCalendar;

@SuppressWarnings("unused")
public class GetCertificateFor3RdPartyResponse  {


    /**
     * Null until set, so callers must check it before reading the nested result.
     */
    public CertificateFor3RdPartyResponse certificateFor3RdPartyResponse;

    public CertificateFor3RdPartyResponse getCertificateFor3RdPartyResponse() {
        return certificateFor3RdPartyResponse;
    }

    public void setCertificateFor3RdPartyResponse(CertificateFor3RdPartyResponse value) {
        this.certificateFor3RdPartyResponse = value;
    }




    public static class CertificateFor3RdPartyResponse {

        /**
         * Defaults to false until set, so an unfilled result reads as a failure.
         */
        public boolean success;
        public String errorDescription;
        public byte[] userCertificate;
        public String sessionId;
        public XMLGregorianCalendar iat;
        public XMLGregorianCalendar exp;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean value) {
            this.success = value;
        }

        public byte[] getUserCertificate() {
            return userCertificate;
        }

        public void setUserCertificate(byte[] value) {
            // The cast to byte[] changes nothing at run time; the array is kept by reference, not
            // copied.
            this.userCertificate = ((byte[]) value);
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String value) {
            this.sessionId = value;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorDescription(String value) {
            this.errorDescription = value;
        }

        public XMLGregorianCalendar getIat() {
            return iat;
        }

        public void setIat(XMLGregorianCalendar value) {
            this.iat = value;
        }

        public XMLGregorianCalendar getExp() {
            return exp;
        }

        public void setExp(XMLGregorianCalendar value) {
            this.exp = value;
        }
    }
}
