package com.renvenix.diagnosemodule;

import java.io.Serializable;

public class BasicFCADataBean implements Serializable {

    /** One command of the security access: its serial number and the hex bytes. */
    public static class FCACMDData {
        private int sn;
        private String cmd;

        public int getSn() {
            return sn;
        }

        public String getCmd() {
            return cmd;
        }
    }

    private String state;

    public String getState() {
        return state;
    }

    private String ecuChallenge;

    public String getEcuChallenge() {
        return ecuChallenge;
    }
}
