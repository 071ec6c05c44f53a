package cn.gardario.tts.offline;

import cn.gardario.tts.offline.lib.YzsTts;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Thread that runs one synthesis of text through the engine from YzsTts.getInstance(); pitch,
 * speed, volume and listener setters pass straight to that engine.
 */
public class TTSSynthesizeThread extends TTSBaseThread
{
	private static final int DEFAULT_TYPE = 2;
	private int type;
	private YzsTts tts;
	private String text;

	public TTSSynthesizeThread(String paramString, int paramInt, boolean paramBoolean)
	{
		super(paramBoolean);
		AppMethodBeat.i(21368);
		this.type = 2;
		this.tts = YzsTts.getInstance();
		this.text = paramString;
		// The constructor argument always replaces the default of 2 set above.
		this.type = paramInt;
		AppMethodBeat.o(21368);
	}
	
	public void cancel()
	{
		AppMethodBeat.i(21373);
		// Detaches the listener before stopping, so the engine is cancelled with no listener set.
		this.tts.setSynthesizerListener(null);
		reqStop();
		AppMethodBeat.o(21373);
	}

	@Override
	public void reqStop()
	{
		AppMethodBeat.i(21370);
		super.reqStop();
		this.tts.cancel();
		AppMethodBeat.o(21370);
	}

	@Override
	public void run()
	{
		AppMethodBeat.i(21371);
		super.run();
		// Synthesis runs on this thread, after the base run() returns.
		this.tts.process(this.text, this.type);
		AppMethodBeat.o(21371);
	}

	public void setSynthesizerListener(YzsTts.TTSSynthesizerListener paramSynthesizerListener)
	{
		AppMethodBeat.i(21369);
		this.tts.setSynthesizerListener(paramSynthesizerListener);
		AppMethodBeat.o(21369);
	}

	public void setVoicePitch(float paramFloat)
	{
		AppMethodBeat.i(21375);
		this.tts.setVoicePitch(paramFloat);
		AppMethodBeat.o(21375);
	}

	public void setVoiceSpeed(float paramFloat)
	{
		AppMethodBeat.i(21374);
		this.tts.setVoiceSpeed(paramFloat);
		AppMethodBeat.o(21374);
	}

	public void setVoiceVolume(float paramFloat)
	{
		AppMethodBeat.i(21376);
		this.tts.setVoiceVolume(paramFloat);
		AppMethodBeat.o(21376);
	}

	/**
	 * Does nothing if the thread has ended; otherwise cancels the engine and waits up to paramInt
	 * ms, where 0 waits with no limit. An interrupt ends the wait early and is only printed.
	 */
	public void waitEnd(int paramInt)
	{
		AppMethodBeat.i(21372);
		if (isAlive())
		{
			this.tts.cancel();
			long timeout = paramInt;
			try
			{
				super.join(timeout);
			}
			catch (InterruptedException localInterruptedException)
			{
				localInterruptedException.printStackTrace();
			}
		}
		AppMethodBeat.o(21372);
	}
}
