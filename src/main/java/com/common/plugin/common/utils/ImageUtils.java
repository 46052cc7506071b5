package com.common.plugin.common.utils;

import android.graphics.Matrix;

/**
 * Frame helpers for the detector: frame-to-crop transforms and YUV420 to ARGB conversion.
 */
public class ImageUtils {

    /**
     * Maps a srcWidth x srcHeight frame, turned by applyRotation degrees (a multiple of 90), onto
     * dstWidth x dstHeight: stretched to fill, or scaled evenly to cover it when
     * maintainAspectRatio is set.
     */
    public static Matrix getTransformationMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                                 int applyRotation, boolean maintainAspectRatio) {
        Matrix matrix = new Matrix();
        if (applyRotation != 0) {
            // Rotate around the frame's centre
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(applyRotation);
        }
        boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        int inWidth = transpose ? srcHeight : srcWidth;
        int inHeight = transpose ? srcWidth : srcHeight;
        if (inWidth != dstWidth || inHeight != dstHeight) {
            float scaleX = dstWidth / (float) inWidth;
            float scaleY = dstHeight / (float) inHeight;
            if (maintainAspectRatio) {
                float scale = Math.max(scaleX, scaleY);
                matrix.postScale(scale, scale);
            } else {
                matrix.postScale(scaleX, scaleY);
            }
        }
        if (applyRotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }
        return matrix;
    }

    /**
     * YUV_420_888 planes (U and V at half resolution, BT.601 video range) to ARGB pixels in out,
     * width per row.
     */
    public static void convertYUV420ToARGB8888(byte[] yData, byte[] uData, byte[] vData, int width, int height,
                                               int yRowStride, int uvRowStride, int uvPixelStride, int[] out) {
        int i = 0;
        for (int row = 0; row < height; row++) {
            int yRow = yRowStride * row;
            int uvRow = uvRowStride * (row >> 1);
            for (int col = 0; col < width; col++) {
                int uvOffset = uvRow + (col >> 1) * uvPixelStride;
                out[i++] = yuvToRgb(0xff & yData[yRow + col], 0xff & uData[uvOffset], 0xff & vData[uvOffset]);
            }
        }
    }

    private static int yuvToRgb(int y, int u, int v) {
        float yy = 1.164f * Math.max(y - 16, 0);
        u -= 128;
        v -= 128;
        int r = clamp(Math.round(yy + 1.596f * v));
        int g = clamp(Math.round(yy - 0.813f * v - 0.391f * u));
        int b = clamp(Math.round(yy + 2.018f * u));
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int c) {
        return Math.min(255, Math.max(0, c));
    }
}
