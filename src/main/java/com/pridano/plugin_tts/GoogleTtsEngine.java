/*
 * Wraps the platform TextToSpeech, which initializes asynchronously; onInit sets the Chinese
 * locale only when initialization succeeds, otherwise the engine default stays. Each utterance
 * uses its own text as the utterance id.
 */
package com.pridano.plugin_tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speech through the system's TextToSpeech, in Chinese. A new text interrupts the one playing.
 */
public class GoogleTtsEngine implements TextToSpeech.OnInitListener {

    private final TextToSpeech mTextToSpeech;

    public GoogleTtsEngine(Context context) {
        mTextToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            mTextToSpeech.setLanguage(Locale.CHINESE);
        }
    }

    public void speak(String text) {
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }

    public void stop() {
        mTextToSpeech.stop();
    }
}
