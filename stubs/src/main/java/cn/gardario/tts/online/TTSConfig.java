// Part of the speech SDK's online TTS engine stand-in: the options OnlineTTS sets, kept in TtsServiceConfig.
package cn.gardario.tts.online;

public class TTSConfig {
    private static TTSConfig instance;
    public boolean basicModeEnabled, basicPlaybackEnabled;

    public static synchronized TTSConfig getInstance() {
        if (instance == null) {
            instance = new TTSConfig();
        }
        return instance;
    }

    /** "host:port": primary and backup server both point there; false for another form. */
    public boolean setServerAddress(String address) {
        TtsServiceConfig service = TtsServiceConfig.getInstance();
        if (!service.isValid(address)) {
            return false;
        }
        int colon = address.lastIndexOf(':');
        service.configureServer(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        return true;
    }

    public boolean setOption(int key, Object value) {
        return TtsServiceConfig.getInstance().applyOption(key, value);
    }

    public void setVoiceName(String voiceName) {
        TtsServiceConfig.getInstance().getSettings().voiceName = voiceName;
    }
}
