package com.renvenix.framework.common;

/**
 * Settings of the matco product line: the licence server's address and action names, the companion apps'
 * components, the free software ids and the preference keys of one-time jobs. The server is this build's
 * setting: url points at the placeholder host (a run points it at this machine); the tokens are issued by
 * that server and none is built in.
 */
public class MatcoContants {
    public static final String url_official = "http://matco.api.example/";
    public static final String url_test = "http://matco-test.api.example/";
    public static String url = url_official;

    public static final String LSMSTOKEN_TEST = "";
    public static String LSMSTOKEN = "";
    public static final String LALSTOKEN_TEST = "";
    public static String LALSTOKEN = "";

    public static final String GETSUBSCRIBETOKENACTION = "getSubscribeToken";
    public static final String REGISTERPRODUCTACTION = "registerProduct";
    public static final String OBTAINLICENSEACTION = "obtainLicense";
    public static final String QUERYAVAILABLESOFTACTION = "queryAvailableSoft";
    public static final String QUERYLATESTPUBLICACTION = "queryLatestPublic";
    public static final String GETINTERNALACCESSCODEACTION = "getInternalAccessCode";
    public static final String GETDIAGSOFTMENUINFO = "getDiagSoftMenuInfo";
    public static final String GETFREESOFTMENUINFO = "getFreeSoftMenuInfo";

    public static final String APP_MFX = "MFX";
    public static final String APP_MAXLITE = "MAXLITE";

    public static final String MDMAX3_PKG = "com.matco.mdmax3";
    public static final String MDMAX3_CLS = "com.matco.mdmax3.MainActivity";
    public static final String MDMAX3HD_PKG = "com.matco.mdmax3hd";
    public static final String MDMAX3HD_CLS = "com.matco.mdmax3hd.MainActivity";
    public static final String MDMAX3FLEX_PKG = "com.matco.mdmax3flex";
    public static final String MDMAX3FLEX_CLS = "com.matco.mdmax3flex.MainActivity";
    public static final String MDMAXLITE_PKG = "com.matco.mdmaxlite";
    public static final String MDMAXLITE_CLS = "com.matco.mdmaxlite.MainActivity";

    public static final String FREE_DIAG_SOFT_DEMO = "DEMO";
    public static final String FREE_DIAG_SOFT_EOBD2 = "EOBD2";
    public static final String FREE_DIAG_SOFT_HD_DEMO = "HD_DEMO";
    public static final String FREE_DIAG_SOFT_HD_OBD = "HD_OBD";
    public static final String FREE_DIAG_SOFT_AUTOSEARCH = "AUTOSEARCH";

    public static final String ONLINECFG = "ONLINECFG.ini";
    public static final String INIT_MAXFLEX_ONLIECFG_END = "init_maxflex_onliecfg_end";
    public static final String UPDATE_CARICON_ENFORCE_END = "update_caricon_enforce_end";
    public static final String UPDATE_CARICON_ENFORCE_AGAIN_END = "update_caricon_enforce_again_end";
}
