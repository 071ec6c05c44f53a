package cn.gardario.understander;

import cn.gardario.nlu.USCNluListener;

import com.tencent.matrix.trace.core.AppMethodBeat;

class NluResultForwarder implements USCNluListener {
	final SpeechUnderstander understander;

	NluResultForwarder(SpeechUnderstander understander) {
		this.understander = understander;
	}

	/** NLU处理结果回调 */
	@Override
	public void onResult(String result) {
		AppMethodBeat.i(21506);
		// 100 and 101 must equal RESULT_WHAT and ERROR_WHAT, which handleMessage switches on.
		understander.sendMessage(100, result);
		AppMethodBeat.o(21506);
	}
	
	/** NLU处理出错回调 */
	@Override
	public void onEnd(int errorCode) {
		AppMethodBeat.i(21507);
		// Boxed as Integer because handleMessage casts msg.obj to Integer.
		understander.sendMessage(101, Integer.valueOf(errorCode));
		AppMethodBeat.o(21507);
	}
}
