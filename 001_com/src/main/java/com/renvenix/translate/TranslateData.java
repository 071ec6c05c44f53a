/*
 * Holds the list of Translation entries inside a TranslateResult; toString prints that list.
 */
package com.renvenix.translate;

import java.util.List;

public class TranslateData {

    public List<Translation> translations;

    @Override
    public String toString() {
        String res = "TranslateData{" +
                "translations=" + translations +
                '}';
        return res;
    }
}
