/*
 * Exposes SpeechUnderstander with a public stop() and with setEngine and setBandwidth reachable as
 * setEngineName and applyBandwidth; every other override only delegates to the superclass.
 */
package cn.gardario.understander;

import android.content.Context;

public class SpeechUnderstanderProxy extends SpeechUnderstander {

	public SpeechUnderstanderProxy(Context context, String appKey, String userId) {
		super(context, appKey, userId);
	}

	public void setEngineName(String engName) {
		super.setEngine(engName);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	public void applyBandwidth(int bandwidth) {
		super.setBandwidth(bandwidth);
	}

	@Override
	public void setListener(USCSpeechUnderstanderListener listener) {
		super.setListener(listener);
	}

	@Override
	public void setNluScenario(String scenario) {
		super.setNluScenario(scenario);
	}

	@Override
	public void setNluServer(String address, int port) {
		super.setNluServer(address, port);
	}

	@Override
	public boolean setOption(int key, Object value) {
		return super.setOption(key, value);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		// Public here, unlike the protected stop() in SpeechUnderstander, which also forgets the
		// NLU thread.
		super.stop();
	}

	@Override
	public void textUnderstander(String text) {
		super.textUnderstander(text);
	}

}
