package com.pridano.plugin_tts;

import android.content.Context;

/**
 * Holds the application context for the speech module.
 */
public class TtsApp {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
