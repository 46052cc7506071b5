package com.pridano.plugin.ocr;

import android.content.Context;

/**
 * Holds the application context for the OCR module.
 */
public class OcrApp {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
