package diagnostic.online.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
        AppMethodBeat.i(54884);
        // Null returns false rather than throwing.
        boolean result = currentSn != null && currentSn.matches(VCI_SN_PATTERN);
        AppMethodBeat.o(54884);
        return result;
    }

    /**
     * Returns the first five characters of a valid VCI serial number, or an empty string otherwise.
     */
    public static String getProductSn(String currentSn) {
        AppMethodBeat.i(54885);
        if (VciUtil.isVciSn(currentSn)) {
            // This cannot go out of range, because a matching serial always has twelve characters.
            String result = currentSn.substring(0, 5);
            AppMethodBeat.o(54885);
            return result;
        } else {
            AppMethodBeat.o(54885);
            return "";
        }
    }

}
