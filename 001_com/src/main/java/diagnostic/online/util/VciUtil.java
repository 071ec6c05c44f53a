package diagnostic.online.util;

/**
 * VCI工具
 */

public class VciUtil {

    /**
     * Exactly twelve ASCII letters or digits, and nothing else.
     */
    public static final String VCI_SN_PATTERN = "^[0-9A-Za-z]{12}$";

    private VciUtil() {}

    public static boolean isVciSn(String currentSn) {
        // Null returns false rather than throwing.
        return currentSn != null && currentSn.matches(VCI_SN_PATTERN);
    }

    /**
     * Returns the first five characters of a valid VCI serial number, or an empty string otherwise.
     */
    public static String getProductSn(String currentSn) {
        if (VciUtil.isVciSn(currentSn)) {
            // This cannot go out of range, because a matching serial always has twelve characters.
            return currentSn.substring(0, 5);
        } else {
            return "";
        }
    }

}
