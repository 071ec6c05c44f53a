/*
 * Forwards synthesis engine callbacks to a TtsSynthesizer. Completion sets state 4, each audio
 * chunk is queued to its play thread and reported as state 16, and an error either ends playback
 * or stops it.
 */
package cn.gardario.tts.online;

/**
 * 语音合成回调适配器<br>
 * 将收到的回调事件转交给合成器处理
 */
class SynthesizerCallbackAdapter implements TtsCallback {

    SynthesizerCallbackAdapter(TtsSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
    }

    final TtsSynthesizer synthesizer;

    /**
     * 语音合成结束
     */
    @Override
    public void onComplete() {
        synthesizer.setState(4);
    }

    @Override
    public void onError(int code) {
        // Code 0 lets the play thread finish what is already queued, then exit once its queue runs
        // dry.
        if (code == 0) {
            if (synthesizer.getPlayThread() != null) {
                synthesizer.getPlayThread().requestStop();//正常结束，此后通知播放部不再有数据
            }
        } else {
            synthesizer.stopPlayThread();//停止播放
            synthesizer.setState(13, code);
        }
    }

    @Override
    public void onData(byte[] data, int offset, int length) {
        if (synthesizer.getPlayThread() != null) {
            synthesizer.getPlayThread().enqueue(data);//为播放线程(TtsPlayThread)提供数据
        }
        synthesizer.setState(16, data);
    }
}
