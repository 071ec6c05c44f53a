/*
 * Holds fixed values for the DFPV programming feature: directory name fragments for downloaded,
 * decrypted and unzipped files, service endpoint URLs in a main set and a TEST_ set, and numeric
 * result codes.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.constants;

public class Dfpv_Constants {
    /**
     * The path fragments begin and end with a slash, so they can sit between a base directory and
     * a file name without adding separators.
     */
    public static final String DFPV_DECRYPT_PATH = "/decrypt/";
    public static final String DFPV_DOWM_PATH = "/down/";
    public static final int DFPV_ECU_FILE_NOT_FOUND_FOR_VIN = 608;
    public static final int DFPV_LOCAL_VERSION_IS_LATEST = 605;
    public static final int DFPV_LOCAL_VERSION_IS_LATEST_AS_SERVER = 606;
    /**
     * Each endpoint has a main form and a TEST_ form that differ only in host and port; the part
     * after /AppService/ is the same in both.
     */
    public static final String DFPV_LOGIN_URL = "http://programming.example/AppService/login";
    public static final int DFPV_NEW_VERSION_FOUND = 604;
    public static final String DFPV_NOTIFY_SATATE_URL = "http://programming.example/AppService/notifyState";
    public static final int DFPV_PARAM_NOT_RIGHT = 780;
    public static final String DFPV_REQUEST_FILE_URL = "http://programming.example/AppService/requestFile";
    public static final int DFPV_SERVICE_ERROR = 701;
    public static final int DFPV_SIGN_PARAMS_CHECK_FAILED = 601;
    public static final int DFPV_SOFT_VERSION_LOW1 = 740;
    public static final int DFPV_SOFT_VERSION_LOW2 = 750;
    public static final int DFPV_SOFT_VERSION_LOW3 = 760;
    public static final int DFPV_SOFT_VERSION_LOW4 = 770;
    /**
     * Matches the literal 600 that Dfpv_ProgrammingFunction.onSuccess compares report-upload codes
     * against; that check does not reference this constant, so the two must be changed together.
     */
    public static final int DFPV_SUCCESS = 600;
    public static final int DFPV_TOKEN_INVALID = 702;
    public static final int DFPV_UNKNOWN_ECU = 607;
    public static final String DFPV_UNZIP_PATH = "/unzip/";
    public static final String DFPV_UPLOAD_LOG_URL = "http://programming.example/AppService/uploadLog";
    public static final String DFPV_UPLOAD_REPORT_URL = "http://programming.example/AppService/uploadReport";
    public static final int DFPV_USERNAME_NOTACTIVE = 603;
    public static final int DFPV_USERNAME_NOTMATCH = 609;
    public static final int DFPV_USERNAME_OR_PASSWORD_INCORRECT = 602;
    public static final String TEST_DFPV_LOGIN_URL = "http://203.0.113.10:8082/AppService/login";
    public static final String TEST_DFPV_NOTIFY_SATATE_URL = "http://203.0.113.10:8082/AppService/notifyState";
    public static final String TEST_DFPV_REQUEST_FILE_URL = "http://203.0.113.10:8082/AppService/requestFile";
    public static final String TEST_DFPV_UPLOAD_LOG_URL = "http://203.0.113.10:8082/AppService/uploadLog";
    public static final String TEST_DFPV_UPLOAD_REPORT_URL = "http://203.0.113.10:8082/AppService/uploadReport";
    /**
     * These three codes join 740 to 770 above, giving a run from 710 to 770 in steps of 10 for the
     * version-too-low cases.
     */
    public static final int DFPV_DIAGNOSE_FRESH_SOFT_VERSION_LOW = 710;
    public static final int DFPV_DIAGNOSE_SOFT_VERSION_LOW = 720;
    public static final int DFPV_APK_VERSION_LOW = 730;
}
