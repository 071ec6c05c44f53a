package cn.gardario.understander;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Every method only delegates to SpeechUnderstander. Its own purpose is making protected or
 * inherited members callable from outside.
 */
public class SpeechUnderstanderProxy extends SpeechUnderstander {

	public SpeechUnderstanderProxy(Context context, String appKey, String userId) {
		super(context, appKey, userId);
	}

	public void setEngineName(String engName) {
		AppMethodBeat.i(21502);
		// Exposes the inherited setEngine under this name.
		super.setEngine(engName);
		AppMethodBeat.o(21502);
	}

	@Override
	public void cancel() {
		AppMethodBeat.i(21495);
		super.cancel();
		AppMethodBeat.o(21495);
	}

	public void applyBandwidth(int bandwidth) {
		AppMethodBeat.i(21501);
		// Exposes the inherited setBandwidth under this name.
		super.setBandwidth(bandwidth);
		AppMethodBeat.o(21501);
	}

	@Override
	public void setListener(USCSpeechUnderstanderListener listener) {
		AppMethodBeat.i(21498);
		super.setListener(listener);
		AppMethodBeat.o(21498);
	}

	@Override
	public void setNluScenario(String scenario) {
		AppMethodBeat.i(21500);
		super.setNluScenario(scenario);
		AppMethodBeat.o(21500);
	}

	@Override
	public void setNluServer(String address, int port) {
		AppMethodBeat.i(21503);
		super.setNluServer(address, port);
		AppMethodBeat.o(21503);
	}

	@Override
	public boolean setOption(int key, Object value) {
		AppMethodBeat.i(21496);
		boolean result = super.setOption(key, value);
		AppMethodBeat.o(21496);
		return result;
	}

	@Override
	public void start() {
		AppMethodBeat.i(21491);
		super.start();
		AppMethodBeat.o(21491);
	}

	@Override
	public void stop() {
		// Widens stop() from protected to public. The NLU thread reference is dropped but the
		// thread is not cancelled.
		AppMethodBeat.i(21494);
		super.stop();
		AppMethodBeat.o(21494);
	}

	@Override
	public void textUnderstander(String text) {
		AppMethodBeat.i(21492);
		super.textUnderstander(text);
		AppMethodBeat.o(21492);
	}

}
