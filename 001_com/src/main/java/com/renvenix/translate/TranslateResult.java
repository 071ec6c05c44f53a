package com.renvenix.translate;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * data stays null until assigned, and toString then prints data=null.
 */
public class TranslateResult {
    public TranslateData data;

    @Override
    public String toString() {
        AppMethodBeat.i(145558);
        String res = "TranslateResult{" +
                "data=" + data +
                '}';
        AppMethodBeat.o(145558);
        return res;
    }
}
