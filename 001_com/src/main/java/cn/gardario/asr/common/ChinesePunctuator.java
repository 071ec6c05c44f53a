/*
 * Mandarin variant whose initDefaults sets the full-width marks and the question regex. clone and
 * createInstance return a fresh formatter, so accumulated output is not copied.
 */
package cn.gardario.asr.common;

public class ChinesePunctuator extends PunctuationFormatter {

	public ChinesePunctuator() {
		initDefaults();
	}

	@Override
	protected void initDefaults() {
		commaMark = "，";
		doubleCommaMark = "，，";
		questionMark = "？";
		periodMark = "。";
		questionRegex = "([吗呢]$)|(^(请问)|(为(什么|啥))|(怎么))";
	}

	@Override
	public PunctuationFormatter createInstance() {
		return new ChinesePunctuator();
	}

	@Override
	public Object clone() {
		return createInstance();
	}
}
