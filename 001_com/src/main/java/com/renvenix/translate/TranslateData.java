package com.renvenix.translate;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * translations stays null until assigned, and toString then prints translations=null.
 */
public class TranslateData {

    public List<Translation> translations;

    @Override
    public String toString() {
        AppMethodBeat.i(145551);
        String res = "TranslateData{" +
                "translations=" + translations +
                '}';
        AppMethodBeat.o(145551);
        return res;
    }
}
