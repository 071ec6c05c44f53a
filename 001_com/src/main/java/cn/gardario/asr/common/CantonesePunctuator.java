package cn.gardario.asr.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CantonesePunctuator extends PunctuationFormatter {

    public CantonesePunctuator() {
        AppMethodBeat.i(20367);
        // Only the question regex changes. The comma, question and period marks stay those of the
        // base class.
        initDefaults();
        AppMethodBeat.o(20367);
    }

    @Override
    protected void initDefaults() {

        // The outer brackets form one Java character class, so the first branch tests only the
        // last character.
        questionRegex = "([[咩嗎]|乜野|乜]$|^(点解))";
    }

    @Override
    public PunctuationFormatter createInstance() {
        AppMethodBeat.i(20368);
        CantonesePunctuator instance = new CantonesePunctuator();
        AppMethodBeat.o(20368);
        return instance;
    }

    @Override
    public Object clone() {
        AppMethodBeat.i(20369);
        PunctuationFormatter instance = createInstance();
        AppMethodBeat.o(20369);
        return instance;
    }

}
