// Part of the speech SDK's online TTS engine stand-in: the synthesis settings the request carries.
package cn.gardario.tts.online;

public class SynthesisOptions {
    public String voiceName = "";
}
