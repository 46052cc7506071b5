package com.common;

import android.content.Context;

/**
 * Holds the application context for the common module's utilities.
 */
public class MyCommonApp {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
