package cn.gardario.asr.common;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChinesePunctuator extends PunctuationFormatter {

	public ChinesePunctuator() {
		AppMethodBeat.i(20370);
		// initDefaults restates the base values. The comma patterns are built at field
		// initialization, so they are not affected.
		initDefaults();
		AppMethodBeat.o(20370);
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
		AppMethodBeat.i(20371);
		ChinesePunctuator instance = new ChinesePunctuator();
		AppMethodBeat.o(20371);
		return instance;
	}

	@Override
	public Object clone() {
		AppMethodBeat.i(20372);
		PunctuationFormatter instance = createInstance();
		AppMethodBeat.o(20372);
		return instance;
	}
}
