/*
 * Opens the system share chooser for image files. Each file becomes a content URI from the app's
 * FileProvider, and the read-grant flag lets the chosen app open those URIs.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * 调用系统分享
 */
public class ShareUtils {

    /**
     * 用系统分享选择框分享图片;文件经 FileProvider(<包名>.fileprovider)给出
     */
    public static void originalShareImage(Context context, ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Null entries are skipped; if none remain, the method returns without showing a
            // chooser.
            if (file != null) {
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享图片");
        // NEW_TASK lets a non-Activity context start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
