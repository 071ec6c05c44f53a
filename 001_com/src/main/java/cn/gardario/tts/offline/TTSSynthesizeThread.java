/*
 * Runs one speech synthesis of a fixed text and type on a thread, using the engine from
 * YzsTts.getInstance and passing the listener, pitch, speed and volume settings on to it. The run
 * method calls process after the base run. The cancel, reqStop and waitEnd methods all call the
 * engine's cancel, and cancel detaches the listener first.
 */
package cn.gardario.tts.offline;

import cn.gardario.tts.offline.lib.YzsTts;

public class TTSSynthesizeThread extends TTSBaseThread
{
	private static final int DEFAULT_TYPE = 2;
	private int type;
	private YzsTts tts;
	private String text;

	public TTSSynthesizeThread(String paramString, int paramInt, boolean paramBoolean)
	{
		super(paramBoolean);
		this.type = 2;
		this.tts = YzsTts.getInstance();
		this.text = paramString;
		this.type = paramInt;
	}
	
	public void cancel()
	{
		this.tts.setSynthesizerListener(null);
		reqStop();
	}

	@Override
	public void reqStop()
	{
		super.reqStop();
		this.tts.cancel();
	}

	@Override
	public void run()
	{
		super.run();
		this.tts.process(this.text, this.type);
	}

	public void setSynthesizerListener(YzsTts.TTSSynthesizerListener paramSynthesizerListener)
	{
		this.tts.setSynthesizerListener(paramSynthesizerListener);
	}

	public void setVoicePitch(float paramFloat)
	{
		this.tts.setVoicePitch(paramFloat);
	}

	public void setVoiceSpeed(float paramFloat)
	{
		this.tts.setVoiceSpeed(paramFloat);
	}

	public void setVoiceVolume(float paramFloat)
	{
		this.tts.setVoiceVolume(paramFloat);
	}

	public void waitEnd(int paramInt)
	{
		if (isAlive())
		{
			// The engine is cancelled before joining so that process can return and the thread can
			// end within the timeout.
			this.tts.cancel();
			long timeout = paramInt;
			try
			{
				// The join returns after the given milliseconds even if the thread is still alive,
				// and a timeout of zero waits indefinitely.
				super.join(timeout);
			}
			catch (InterruptedException localInterruptedException)
			{
				localInterruptedException.printStackTrace();
			}
		}
	}
}
