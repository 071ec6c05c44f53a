package com.renvenix.x431pro.utils.diagnose;

public class DiagnoseLogInfoSearchUtil {

    public static class DiagnoseLogFileInfo implements java.io.Serializable {
    }
}
