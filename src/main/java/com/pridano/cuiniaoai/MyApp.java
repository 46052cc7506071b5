/*
 * Application entry point that sets up shared state when the process starts. It covers a static
 * application context, OffsetUtils, the common, TTS and OCR modules, logging, the local
 * dictionary, the greenDAO session and crash reporting. getDaoSession returns the session built in
 * initGreenDao and stays null until onCreate reaches that step.
 */
package com.pridano.cuiniaoai;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import com.quatero.plugin_ai.LocalDictionary;
import com.common.MyCommonApp;
import com.common.plugin.common.utils.LogUtil;
import com.pridano.plugin.ocr.OcrApp;
import com.pridano.plugin_tts.GoogleTtsEngine;
import com.pridano.plugin_tts.TTSManager;
import com.pridano.plugin_tts.TtsApp;
import com.pridano.sqlite.dao.DaoMaster;
import com.pridano.sqlite.dao.DaoSession;
import com.tencent.bugly.crashreport.CrashReport;

import org.opencv.cnsj.utils.OffsetUtils;

public class MyApp extends Application {

    /**
     * Static so any class can reach the application context through getAppContext after onCreate
     * has run.
     */
    public static Context appContext;
    private static DaoSession mDaoSession;

    public static final String DB_NAME = "image.db";// 数据库名字

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any module is initialised, so getAppContext already works for code called
        // during the rest of onCreate.
        appContext = getApplicationContext();

        OffsetUtils.init(appContext);

        initBatteryReceiver();
        //Common Module
        MyCommonApp.setContext(appContext);
        //TTS Module
        TTSManager.getInstance().initEngine(new GoogleTtsEngine(appContext));

        LogUtil.initLog();
        TtsApp.setContext(appContext);
        OcrApp.setContext(appContext);
        LocalDictionary.initData();

        // 初始化数据库
        initGreenDao();
        //Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    private void initGreenDao() {
        // regular SQLite database
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // Opens image.db, creating it if needed. greenDAO's DevOpenHelper drops and recreates its
        // tables when the schema version rises.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
        // Seeding runs last, after the session exists, so an empty database gets its five default
        // function rows on this launch.
        FunctionManager.initDefaultFunction();
    }

    private void initBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    }

}
