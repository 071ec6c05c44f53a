package cn.gardario.asr.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Returns input unchanged, including null. It keeps no state, so reset does nothing and clone
 * returns a new instance.
 */
public class PassThroughPunctuator extends PunctuationFormatter {

	public String addPunctuation(String nTexts) {
		return nTexts;
	}

	public String finish(String inputText) {
		return inputText;
	}

	public PunctuationFormatter createInstance() {
		AppMethodBeat.i(20381);
		PassThroughPunctuator instance = createPlainInstance();
		AppMethodBeat.o(20381);
		return instance;
	}

	public PassThroughPunctuator createPlainInstance() {
		AppMethodBeat.i(20380);
		PassThroughPunctuator instance = new PassThroughPunctuator();
		AppMethodBeat.o(20380);
		return instance;
	}

	public void reset() {
	}

	public Object clone() {
		AppMethodBeat.i(20382);
		PassThroughPunctuator instance = createPlainInstance();
		AppMethodBeat.o(20382);
		return instance;
	}
}
