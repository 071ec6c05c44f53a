/*
 * Outer result object holding one TranslateData; toString nests that data's text.
 */
package com.renvenix.translate;

public class TranslateResult {
    public TranslateData data;

    @Override
    public String toString() {
        String res = "TranslateResult{" +
                "data=" + data +
                '}';
        return res;
    }
}
