package cn.gardario.asr.common;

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
		PassThroughPunctuator instance = createPlainInstance();
		return instance;
	}

	public PassThroughPunctuator createPlainInstance() {
		PassThroughPunctuator instance = new PassThroughPunctuator();
		return instance;
	}

	public void reset() {
	}

	public Object clone() {
		PassThroughPunctuator instance = createPlainInstance();
		return instance;
	}
}
