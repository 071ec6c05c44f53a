/*
 * Cantonese variant that only replaces the question regex, matching certain final characters or a
 * leading 点解. The marks keep the base full-width defaults.
 */
package cn.gardario.asr.common;

public class CantonesePunctuator extends PunctuationFormatter {

    public CantonesePunctuator() {
        initDefaults();
    }

    @Override
    protected void initDefaults() {

        questionRegex = "([[咩嗎]|乜野|乜]$|^(点解))";
    }

    @Override
    public PunctuationFormatter createInstance() {
        return new CantonesePunctuator();
    }

    @Override
    public Object clone() {
        return createInstance();
    }

}
