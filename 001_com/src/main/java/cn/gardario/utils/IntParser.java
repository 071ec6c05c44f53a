package cn.gardario.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class IntParser {
    /**
     * Null, non-numeric or out-of-int-range text all give 0, so a 0 result can't be told apart
     * from a parsed "0".
     */
    public static int parseInt(String value) {
        AppMethodBeat.i(21563);
        try {
            Integer valueInt = Integer.valueOf(value);
            AppMethodBeat.o(21563);
            return valueInt;
        } catch (Exception e) {
            AppMethodBeat.o(21563);
            return 0;
        }
    }
}
