package com.renvenix.x431pro.module.FCAModel.wrapper;

import java.util.ArrayList;
import java.util.List;

public class GetDidFor3RdPartyResponse {
    public DidFor3RdPartyResponse didFor3RdPartyResponse;

    public DidFor3RdPartyResponse getDidFor3RdPartyResponse() {
        return didFor3RdPartyResponse;
    }

    public void setDidFor3RdPartyResponse(DidFor3RdPartyResponse didFor3RdPartyResponse) {
        this.didFor3RdPartyResponse = didFor3RdPartyResponse;
    }

    public static class DidFor3RdPartyResponse {

        public boolean success;
        public String errorDescription;
        public List<byte[]> frames;
        public javax.xml.datatype.XMLGregorianCalendar iat;
        public javax.xml.datatype.XMLGregorianCalendar exp;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean value) {
            this.success = value;
        }

        public List<byte[]> getFrames() {
            if (frames == null) {
                frames = new ArrayList<byte[]>();
            }
            return this.frames;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        public javax.xml.datatype.XMLGregorianCalendar getIat() {
            return iat;
        }

        public void setIat(javax.xml.datatype.XMLGregorianCalendar value) {
            this.iat = value;
        }

        public javax.xml.datatype.XMLGregorianCalendar getExp() {
            return exp;
        }

        public void setExp(javax.xml.datatype.XMLGregorianCalendar value) {
            this.exp = value;
        }
    }
}
