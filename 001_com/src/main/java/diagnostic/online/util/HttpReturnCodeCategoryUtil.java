/*
 * Sorts integer server return codes into five fixed categories: success, network error, need to
 * log in again, need to upgrade, and common error. The static initializer builds four private sets
 * and fills them through add, which keeps each code in at most one set; a code found in none of
 * them counts as a common error. getReturnCodeCategory looks a code up in those sets. The
 * is...Code predicates call it only for codes of at least 1000000, so smaller codes always report
 * the common category. AppMethodBeat enter and exit calls with a matching id wrap the static
 * initializer and every public method, on each return and before each throw.
 */
package diagnostic.online.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务器返回码类别
 */
public class HttpReturnCodeCategoryUtil {

    /**
     * Maps each of the five category constants to a readable name; it is filled once in the static
     * initializer.
     */
    private static final Map<Integer, String> CATEGORY_NAME_MAP;
    /**
     * One set per category except common error. Only add writes these sets, and it keeps them
     * disjoint, so a code belongs to at most one.
     */
    private static final Set<Integer> SUCCESS_SET;
    private static final Set<Integer> NETWORK_ERROR_SET;
    private static final Set<Integer> NEED_TO_RELOGIN_ERROR_SET;
    private static final Set<Integer> NEED_TO_UPGRADE_ERROR_SET;

    /**
     * Category ids returned by getReturnCodeCategory. COMMON_ERROR has no set of its own and is
     * the fallback for any code that was never registered.
     */
    public static final int CATEGORY_SUCCESS = 0;
    public static final int CATEGORY_NETWORK_ERROR = 1;
    public static final int CATEGORY_NEED_TO_RELOGIN_ERROR = 2;
    public static final int CATEGORY_NEED_TO_UPGRADE_ERROR = 3;
    public static final int CATEGORY_COMMON_ERROR = 4;

    static {
        AppMethodBeat.i(54827);
        // All four sets must exist before the first add call below, because add reads every set to
        // reject a code already placed in another category.
        CATEGORY_NAME_MAP = new ConcurrentHashMap<Integer, String>();
        SUCCESS_SET = new HashSet<Integer>();
        NETWORK_ERROR_SET = new HashSet<Integer>();
        NEED_TO_RELOGIN_ERROR_SET = new HashSet<Integer>();
        NEED_TO_UPGRADE_ERROR_SET = new HashSet<Integer>();

        CATEGORY_NAME_MAP.put(CATEGORY_SUCCESS, "CategorySuccess");
        CATEGORY_NAME_MAP.put(CATEGORY_NETWORK_ERROR, "CategoryNetworkError");
        CATEGORY_NAME_MAP.put(CATEGORY_NEED_TO_RELOGIN_ERROR, "CategoryNeedToReloginError");
        CATEGORY_NAME_MAP.put(CATEGORY_NEED_TO_UPGRADE_ERROR, "CategoryNeedToUpgradeError");
        CATEGORY_NAME_MAP.put(CATEGORY_COMMON_ERROR, "CategoryCommonError");

// CategorySuccess
        add(HttpReturnCodeUtil.OK.getReturnCode(), CATEGORY_SUCCESS);
        // Each registration goes through add. If two HttpReturnCodeUtil constants share a code
        // across categories, add throws IllegalArgumentException here and the class fails to
        // initialize.
        add(HttpReturnCodeUtil.NOT_MODIFIED.getReturnCode(), CATEGORY_SUCCESS);
// CategoryNetworkError
        add(HttpReturnCodeUtil.BAD_REQUEST.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.NOT_FOUND.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.REQUEST_TIMEOUT.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.BAD_GATEWAY.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.GATEWAY_TIMEOUT.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.BANDWIDTH_LIMIT_EXCEEDED.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.URL_HOST_NAME_ERROR.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.NETWORK_TIMEOUT_ERROR.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.NETWORK_ERROR.getReturnCode(), CATEGORY_NETWORK_ERROR);
        add(HttpReturnCodeUtil.PROXY_FORBIDDEN_ERROR.getReturnCode(), CATEGORY_NETWORK_ERROR);
// CategoryNeedToReloginError
        add(HttpReturnCodeUtil.SIGN_INVALID_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.NEED_TO_LOGIN_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.CC_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.ACCESS_ID_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
        add(HttpReturnCodeUtil.NOT_THE_NEWEST_LOGIN_DEVICE_ERROR.getReturnCode(), CATEGORY_NEED_TO_RELOGIN_ERROR);
// CategoryNeedToUpgradeError
        add(HttpReturnCodeUtil.METHOD_NOT_ALLOWED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.LENGTH_REQUIRED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.PRECONDITION_FAILED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.UNSUPPORTED_MEDIA_TYPE.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.REQUESTED_RANGE_NOT_SATISFIABLE.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.EXPECTATION_FAILED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.UNPROCESSABLE_ENTITY.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.UPGRADE_REQUIRED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.NOT_IMPLEMENTED.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.NO_LONGER_SUPPORTED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.VERSION_NO_LONGER_SUPPORTED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.FUNCTION_NO_LONGER_SUPPORTED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.UPGRADE_REQUIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.APK_UPGRADE_REQUIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.DIAGNOSITC_SOFT_UPGRADE_REQUIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.STD_SOFT_UPGRADE_REQUIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.LOWER_COMPUTER_SOFT_UPGRADE_REQUIRED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.PROTOCOL_UNSUPPORTED_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.CC_TOKEN_CIPHERTEXT_VERSION_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
        add(HttpReturnCodeUtil.DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR.getReturnCode(), CATEGORY_NEED_TO_UPGRADE_ERROR);
// CategoryCommonError
// ignore
        AppMethodBeat.o(54827);
    }

    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private HttpReturnCodeCategoryUtil() {
    }

    /**
     * Registers httpReturnCode under category. If the code already sits in another category's set,
     * it throws IllegalArgumentException; if it is already in the same set, it returns unchanged,
     * so repeats are harmless. CATEGORY_COMMON_ERROR and any unknown category fall to the default
     * branch and store nothing, which leaves the code common by absence. For example, add(x,
     * CATEGORY_NETWORK_ERROR) followed by add(x, CATEGORY_SUCCESS) throws, while calling add(x,
     * CATEGORY_NETWORK_ERROR) twice leaves one entry.
     */
    public static void add(int httpReturnCode, int category) {
        AppMethodBeat.i(54836);
        switch (category) {
            case CATEGORY_SUCCESS: {
                // The conflict check runs before any insert, so a rejected code never enters a set
                // and disjointness holds even after a throw.
                if (NETWORK_ERROR_SET.contains(httpReturnCode) || NEED_TO_RELOGIN_ERROR_SET.contains(httpReturnCode) ||
                        NEED_TO_UPGRADE_ERROR_SET.contains(httpReturnCode)) {
                    // The exit call comes before the throw so the enter/exit pair stays balanced
                    // on the error path.
                    AppMethodBeat.o(54836);
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (SUCCESS_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    return;
                }
                SUCCESS_SET.add(httpReturnCode);
                break;
            }
            case CATEGORY_NETWORK_ERROR: {
                if (SUCCESS_SET.contains(httpReturnCode) || NEED_TO_RELOGIN_ERROR_SET.contains(httpReturnCode) ||
                        NEED_TO_UPGRADE_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (NETWORK_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    return;
                }
                NETWORK_ERROR_SET.add(httpReturnCode);
                break;
            }
            case CATEGORY_NEED_TO_RELOGIN_ERROR: {
                if (SUCCESS_SET.contains(httpReturnCode) || NETWORK_ERROR_SET.contains(httpReturnCode) ||
                        NEED_TO_UPGRADE_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (NEED_TO_RELOGIN_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    return;
                }
                NEED_TO_RELOGIN_ERROR_SET.add(httpReturnCode);
                break;
            }
            case CATEGORY_NEED_TO_UPGRADE_ERROR: {
                if (SUCCESS_SET.contains(httpReturnCode) || NETWORK_ERROR_SET.contains(httpReturnCode) ||
                        NEED_TO_RELOGIN_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (NEED_TO_UPGRADE_ERROR_SET.contains(httpReturnCode)) {
                    AppMethodBeat.o(54836);
                    return;
                }
                NEED_TO_UPGRADE_ERROR_SET.add(httpReturnCode);
                break;
            }
            default:
                break;
        }
        AppMethodBeat.o(54836);
    }

    /**
     * Tests the sets in the order success, network, relogin, upgrade. Because add keeps them
     * disjoint, this order never changes the result. A code found in none of them, including every
     * code never passed to add, returns CATEGORY_COMMON_ERROR.
     */
    public static int getReturnCodeCategory(int httpReturnCode) {
        AppMethodBeat.i(54838);
        if (SUCCESS_SET.contains(httpReturnCode)) {
            AppMethodBeat.o(54838);
            return CATEGORY_SUCCESS;
        }
        if (NETWORK_ERROR_SET.contains(httpReturnCode)) {
            AppMethodBeat.o(54838);
            return CATEGORY_NETWORK_ERROR;
        }
        if (NEED_TO_RELOGIN_ERROR_SET.contains(httpReturnCode)) {
            AppMethodBeat.o(54838);
            return CATEGORY_NEED_TO_RELOGIN_ERROR;
        }
        if (NEED_TO_UPGRADE_ERROR_SET.contains(httpReturnCode)) {
            AppMethodBeat.o(54838);
            return CATEGORY_NEED_TO_UPGRADE_ERROR;
        }
        AppMethodBeat.o(54838);
        return CATEGORY_COMMON_ERROR;
    }

    // Codes below 1000000 are always treated as common errors.
    public static boolean isSuccessCode(int httpReturnCode) {
        AppMethodBeat.i(54840);
        // isSuccessCode(999999) compares COMMON_ERROR with SUCCESS and yields false, even if
        // 999999 was added to the success set. A code of 1000000 or more yields true only when it
        // is in SUCCESS_SET.
        boolean result = (httpReturnCode >= 1000000 ? getReturnCodeCategory(httpReturnCode) : CATEGORY_COMMON_ERROR) == CATEGORY_SUCCESS;
        AppMethodBeat.o(54840);
        return result;
    }
    
    public static boolean isNetworkErrorCode(int httpReturnCode) {
        AppMethodBeat.i(54842);
        // The same 1000000 threshold applies: smaller codes map to COMMON_ERROR, so they never
        // count as network errors.
        if ((httpReturnCode >= 1000000 ? getReturnCodeCategory(httpReturnCode) : CATEGORY_COMMON_ERROR) == CATEGORY_NETWORK_ERROR) {
            AppMethodBeat.o(54842);
            return true;
        }
        AppMethodBeat.o(54842);
        return false;
    }

    public static boolean isNeedToReloginErrorCode(int httpReturnCode) {
        AppMethodBeat.i(54843);
        // True only for codes of at least 1000000 that were registered under the relogin category.
        boolean result = (httpReturnCode >= 1000000 ? getReturnCodeCategory(httpReturnCode) : CATEGORY_COMMON_ERROR) == CATEGORY_NEED_TO_RELOGIN_ERROR;
        AppMethodBeat.o(54843);
        return result;
    }

    public static boolean isNeedToUpgradeErrorCode(int httpReturnCode) {
        AppMethodBeat.i(54844);
        // True only for codes of at least 1000000 that were registered under the upgrade category.
        boolean result = (httpReturnCode >= 1000000 ? getReturnCodeCategory(httpReturnCode) : CATEGORY_COMMON_ERROR) == CATEGORY_NEED_TO_UPGRADE_ERROR;
        AppMethodBeat.o(54844);
        return result;
    }

    public static boolean isCategoryCommonErrorCode(int httpReturnCode) {
        AppMethodBeat.i(54846);
        // Because the threshold maps small codes to COMMON_ERROR, this is true for every code
        // below 1000000 and for any unregistered larger code. For example, 5 gives true.
        boolean result = (httpReturnCode >= 1000000 ? getReturnCodeCategory(httpReturnCode) : CATEGORY_COMMON_ERROR) == CATEGORY_COMMON_ERROR;
        AppMethodBeat.o(54846);
        return result;
    }

}
