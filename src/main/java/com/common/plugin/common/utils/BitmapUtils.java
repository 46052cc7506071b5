/*
 * Scales and crops bitmaps, saves them as JPEG files, and turns them into raw RGB bytes. The three
 * saveBitmap overloads each pick a target file and then share save, which creates the parent
 * folder and writes at quality 100. Only the album variant then asks the media scanner to index
 * the file.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具:缩放、裁剪、保存
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /**
     * 识别用的拍照文件名(外部存储根目录下)
     */
    private static final String OCR_FILE_NAME = "ocr_file_name.jpg";
    /**
     * 相册目录名(外部存储根目录下),相册列出其中的图片
     */
    private static final String ALBUM_FOLDER = "cuiniaoai";

    /**
     * 相册目录:<外部存储>/cuiniaoai
     */
    public static File getAlbumDir() {
        return new File(Environment.getExternalStorageDirectory(), ALBUM_FOLDER);
    }

    /**
     * 缩放到 w x h
     */
    public static Bitmap cropBitmap(int w, int h, Bitmap bitmap) {
        // No cropping happens here: the whole bitmap is stretched to w x h, so the aspect ratio
        // can change.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 保存为 <外部存储>/ocr_file_name.jpg,供文字、物体识别和拍照页读取
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        // The file name is fixed, so each call overwrites the previous photo.
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), OCR_FILE_NAME));
    }

    /**
     * 保存到相册目录,并通知媒体库
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getAlbumDir(), name);
        if (!save(bitmap, file)) {
            return false;
        }
        // This is reached only after a successful write, so a failed save is never scanned.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return true;
    }

    /**
     * 保存到外部存储根目录,返回写好的文件,失败返回 null
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        return save(bitmap, file) ? file : null;
    }

    private static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is ignored; if the folder is still missing, FileOutputStream
            // throws and the catch returns false.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress's own result is returned, so an encoder failure also reads as false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "save %s %s", file.getPath(), e.toString());
            return false;
        }
    }

    /**
     * 取中心 edgeLength x edgeLength 的正方形(图片较小时取中心最大正方形放大到该边长)
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        // Example: for an 800x600 bitmap and edgeLength 300, side is 300 and the crop starts at
        // (250,150). For edgeLength 1000, side is 600 and the crop starts at (100,0), then it is
        // scaled up to 1000x1000.
        int side = Math.min(edgeLength, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }

    /**
     * 每个像素依次为 R、G、B 三个字节
     */
    public static byte[] bitmap2RGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is an ARGB int and alpha is dropped, so 0xFF336699 gives the bytes 0x33,
            // 0x66, 0x99.
            rgb[i * 3] = (byte) ((pixels[i] >> 16) & 0xFF);
            rgb[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            rgb[i * 3 + 2] = (byte) (pixels[i] & 0xFF);
        }
        return rgb;
    }
}
