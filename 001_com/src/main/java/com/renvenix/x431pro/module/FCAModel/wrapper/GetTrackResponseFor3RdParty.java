package com.renvenix.x431pro.module.FCAModel.wrapper;

public class GetTrackResponseFor3RdParty {
    public TrackResponseFor3RdPartyResponse trackResponseFor3RdPartyResponse;

    public TrackResponseFor3RdPartyResponse getTrackResponseFor3RdPartyResponse() {
        return trackResponseFor3RdPartyResponse;
    }

    public void setTrackResponseFor3RdPartyResponse(TrackResponseFor3RdPartyResponse trackResponseFor3RdPartyResponse) {
        this.trackResponseFor3RdPartyResponse = trackResponseFor3RdPartyResponse;
    }

    public static class TrackResponseFor3RdPartyResponse {
        public boolean success;
        public int errorCode;
        public String errorDescription;

        public javax.xml.datatype.XMLGregorianCalendar iat;
        public javax.xml.datatype.XMLGregorianCalendar exp;

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean value) {
            this.success = value;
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
