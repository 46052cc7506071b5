/*
 * Keeps one shared Retrofit client for the server address taken from the cuiniaoai.server system
 * property, or a built-in default. getInstance rebuilds the client whenever that address changes.
 * getRetrofitAPI creates service proxies whose relative paths resolve against the address.
 */
package com.common.plugin.net.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理。服务器地址取系统属性 cuiniaoai.server（默认 http://203.0.113.10:8080/），
 * 所有接口的路径都相对于它。
 */
public class RetrofitManager {

    public static final String SERVER_PROPERTY = "cuiniaoai.server";
    private static final String DEFAULT_SERVER = "http://203.0.113.10:8080/";

    private static RetrofitManager sInstance;
    private final String mBaseUrl;
    private final Retrofit mRetrofit;

    private RetrofitManager(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程，和 Android 上 Retrofit 的默认一样
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * @return 服务器地址，以 / 结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized RetrofitManager getInstance(Context context) {
        String baseUrl = getBaseUrl();
        // The property is read on each call, so a changed address takes effect at the next
        // getInstance.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new RetrofitManager(baseUrl);
        }
        return sInstance;
    }

    public <T> T getRetrofitAPI(Class<T> cls) {
        // Each call makes a new proxy, but all proxies share this client and its timeouts.
        return mRetrofit.create(cls);
    }
}
