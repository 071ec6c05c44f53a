package com.renvenix.diagnosemodule;

import java.io.Serializable;

public class BasicFCADataBean implements Serializable {

    public static class FCACMDData {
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
