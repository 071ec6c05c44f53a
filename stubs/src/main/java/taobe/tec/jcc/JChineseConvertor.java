// Stand-in for JChineseConvertor (taobe.tec.jcc, not served): converts between traditional and simplified
// Chinese with the platform's ICU transliterators ("Traditional-Simplified" and back).
package taobe.tec.jcc;

import android.icu.text.Transliterator;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;
    private final Transliterator toSimplified;
    private final Transliterator toTraditional;

    private JChineseConvertor() throws IOException {
        try {
            toSimplified = Transliterator.getInstance("Traditional-Simplified");
            toTraditional = Transliterator.getInstance("Simplified-Traditional");
        } catch (RuntimeException e) {
            throw new IOException("no conversion table", e);
        }
    }

    /** Throws IOException when the conversion tables cannot be loaded. */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String t2s(String text) {
        return text == null ? null : toSimplified.transliterate(text);
    }

    public String s2t(String text) {
        return text == null ? null : toTraditional.transliterate(text);
    }
}
