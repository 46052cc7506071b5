/*
 * Starts a download on a new thread as soon as it is constructed, then opens the system installer
 * for the file on the main thread. The URL is resolved against RetrofitManager's server address,
 * and the file goes into the app's external downloads folder. Failures are only logged, so the
 * caller gets no result.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.common.plugin.net.okhttp.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包到应用的下载目录，下载完成后打开安装界面。url 可相对于服务器地址。
 */
public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    private final Context mContext;

    public DownloadUtils(Context context, String url, String fileName) {
        // The application context is kept because it is used after the thread ends to start the
        // installer, with NEW_TASK since it is not an Activity.
        mContext = context.getApplicationContext();
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Resolution follows URL rules: a relative path such as "app/x.apk" is joined to the base,
        // while a full URL replaces it.
        HttpUrl httpUrl = HttpUrl.get(RetrofitManager.getBaseUrl()).resolve(url);
        new Thread(() -> {
            try {
                download(httpUrl, file);
                // The install step is posted only if download returned without throwing.
                new Handler(Looper.getMainLooper()).post(() -> installApk(file));
            } catch (Exception e) {
                LogUtil.e(TAG, "download %s failed: %s", httpUrl, e.getMessage());
            }
        }).start();
    }

    private void download(HttpUrl url, File file) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status throws before the output file is opened, so no error body is
            // written.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
    }

    private void installApk(File file) {
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
