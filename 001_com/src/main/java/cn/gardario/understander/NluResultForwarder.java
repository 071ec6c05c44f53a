/*
 * Relays the NLU thread's callbacks to SpeechUnderstander as messages 100 and 101, which its
 * handleMessage turns into a result or an error.
 */
package cn.gardario.understander;

import cn.gardario.nlu.USCNluListener;

class NluResultForwarder implements USCNluListener {
	final SpeechUnderstander understander;

	NluResultForwarder(SpeechUnderstander understander) {
		this.understander = understander;
	}

	/** NLU处理结果回调 */
	@Override
	public void onResult(String result) {
		understander.sendMessage(100, result);
	}
	
	/** NLU处理出错回调 */
	@Override
	public void onEnd(int errorCode) {
		understander.sendMessage(101, Integer.valueOf(errorCode));
	}
}
