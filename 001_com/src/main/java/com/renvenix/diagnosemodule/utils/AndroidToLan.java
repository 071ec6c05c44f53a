package com.renvenix.diagnosemodule.utils;

public class AndroidToLan {

    private static String lanId;

    public static String getLanId() {
        return lanId;
    }
}
