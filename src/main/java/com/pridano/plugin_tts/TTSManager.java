package com.pridano.plugin_tts;

/**
 * The one speech entry point of the app: every screen speaks through the engine set here.
 */
public class TTSManager {

    private static final TTSManager sInstance = new TTSManager();
    private GoogleTtsEngine mEngine;

    public static TTSManager getInstance() {
        return sInstance;
    }

    public void initEngine(GoogleTtsEngine engine) {
        mEngine = engine;
    }

    public void startSpeakText(String text) {
        if (mEngine != null && text != null) {
            mEngine.speak(text);
        }
    }

    public void stopSpeakText() {
        if (mEngine != null) {
            mEngine.stop();
        }
    }
}
