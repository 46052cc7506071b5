/*
 * Reads a barcode or QR code from an image file with ZXing. The file is decoded to a Bitmap, its
 * ARGB pixels are wrapped in an RGBLuminanceSource, binarized by HybridBinarizer and passed to
 * MultiFormatReader. A file that cannot be decoded and an image with no readable code both return
 * null.
 */
package com.pridano.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 条码/二维码解析,基于 zxing core
 */
public class CodeUtils {

    /**
     * 解析图片文件中的条码/二维码,返回内容;图片读不出或没有条码时返回 null
     */
    public static String parseCode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies every pixel in row-major order with the stride equal to the width, so pixel (x,
        // y) lands at index y * width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search the image more thoroughly at the cost of speed.
        // CHARACTER_SET makes it read the code's byte content as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
