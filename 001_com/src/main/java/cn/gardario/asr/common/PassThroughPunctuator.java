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
		return createPlainInstance();
	}

	public PassThroughPunctuator createPlainInstance() {
		return new PassThroughPunctuator();
	}

	public void reset() {
	}

	public Object clone() {
		return createPlainInstance();
	}
}
