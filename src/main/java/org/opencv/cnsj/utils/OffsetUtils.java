/*
 * Builds vertex and texture-coordinate arrays for two grid meshes, a left one spanning x from -1
 * to 1 and a right one spanning x from 0 to 1, and holds them in shared static fields. init must
 * run first. It records the Context, loads offset JSON from external storage or else from the
 * bundled asset, parses it with Gson, and fills every static array. The other public methods
 * derive new arrays from these fields: shifted, scaled or y-flipped meshes. setCameraSize and
 * setViewSize rebuild the aspect-cropped texture mapping. Every array lists, strip by strip, one
 * top/bottom vertex pair per column.
 */
package org.opencv.cnsj.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.opencv.cnsj.tools.OffsetBean;

/**
 * 用此类来设置偏移
 */
public class OffsetUtils {
    /**
     * The path is fixed when the class loads and sits at the external storage root. When this file
     * is missing, init reads the bundled asset of the same name instead.
     */
    private static final String OFFSET_FILE = Environment.getExternalStorageDirectory() + "/offset.json";

    /**
     * init builds one offset mesh per side from the JSON. getQuadFlipedY adds these element by
     * element to the constSize meshes, so their lengths must match.
     */
    public static float[] quadOffsetLeft;
    public static float[] quadOffsetRight;
    /**
     * These are the undistorted meshes. getQuad and getQuadFlipedY overwrite both with a plain or
     * a flipped mesh, so their content depends on whichever of those ran last.
     */
    public static float[] quadNormalLeft;
    public static float[] quadNormalRight;
    /**
     * texture is the aspect-cropped mapping from getTexture and is rebuilt on each size change.
     * texture2 is the uncropped mapping from getTextureRtsp.
     */
    public static float[] texture;
    public static float[] texture2;
    public OffsetBean offsetBean;

    /**
     * This is the number of vertices per grid row and of grid rows. Each mesh has 33 strips of 34
     * vertex pairs, which is 33 * 34 * 4 = 4488 floats.
     */
    public static final int constSize = 34;
    /**
     * Until the setters replace them, these defaults give a view ratio of 3264 / 2448 ≈ 1.333 and
     * a camera ratio of 2448 / 3264 = 0.75.
     */
    static int mViewSizeWidth = 3264, mViewSizeHeight = 2448;
    static float mViewRadio = (float) mViewSizeWidth / mViewSizeHeight;

    static int mCameraSizeWidth = 2448, mCameraSizeHeight = 3264;
    static float mCameraRadio = (float) mCameraSizeWidth / mCameraSizeHeight;


    public static Context mContext;

    public static void init(Context context) {
        // This must be set before anything else, because getNormalJson opens assets through it.
        OffsetUtils.mContext = context;
        // external file takes precedence over the bundled asset
        String json = getExternalJson();
        // getExternalJson returns null only when the file is missing or fails to read.
        if (json == null)
            json = getNormalJson("offset.json");
        OffsetBean offsetBean = new Gson().fromJson(json, OffsetBean.class);
        // The offset meshes take their size from the number of U rows in the JSON, while the
        // normal meshes and textures use constSize.
        quadOffsetLeft = getQuadOffset(offsetBean, true);
        quadOffsetRight = getQuadOffset(offsetBean, false);
        quadNormalLeft = getQuadNormal(constSize, true);
        quadNormalRight = getQuadNormal(constSize, false);
        texture = getTexture(constSize);
        texture2 = getTextureRtsp(constSize);
    }

    /**
     * The grid is (constSize - 1) x constSize, as in the other meshes. Width covers 0.75 of the
     * texture before scaling, centred: scale 1 gives u from 0.125 to 0.875 and v from 0 to 1.
     */
    public static float[] setTextureScale(float scale) {
        float dst[] = new float[(constSize - 1) * constSize * 4];
        // For scale 2, textureW is 0.375 and textureH is 0.5, so u runs from 0.3125 to 0.6875 and
        // v from 0.25 to 0.75. A scale below 1 pushes coordinates outside 0 to 1.
        float textureW = 0.75f / scale;
        float textureH = 1.0f / scale;
        float per_w = textureW / (constSize - 1);
        float per_h = textureH / (constSize - 1);
        int t = 0;
        for (int i = 0; i < constSize - 1; i++) {
            for (int j = 0; j < constSize; j++) {
                // Both vertices of a pair share u and differ by one step in v, so the column
                // drives u and the strip drives v.
                dst[t++] = (1.0f - textureW) / 2 + j * per_w;
                dst[t++] = (1.0f - textureH) / 2 + i * per_h;
                dst[t++] = (1.0f - textureW) / 2 + j * per_w;
                dst[t++] = (1.0f - textureH) / 2 + (i + 1) * per_h;
            }
        }
        return dst;
    }

    public static float[] getQuadNormal(int freq, boolean isLeft) {
        // Strip i takes its top y from grid row freq-1-i and its bottom y from row freq-2-i. With
        // getPosY this gives y = 1 - i*s, then 1 - (i+1)*s. For freq 34 the first strip spans y
        // from 1 down to 1 - 2/33.
        float[] dst = new float[(freq - 1) * freq * 4];

        float[][] lx;
        if (isLeft) {
            lx = getPosLeftX(freq);
        } else {
            lx = getPosRightX(freq);
        }
        float[][] y = getPosY(freq);

        int dstdesc = 0;
        int j = 0;
        for (int i = 0; i < freq - 1; i++) {
            for (j = 0; j < freq; j++) {
                dst[dstdesc++] = lx[i][j];
                dst[dstdesc++] = y[freq - 1 - i][j];
                dst[dstdesc++] = lx[i + 1][j];
                dst[dstdesc++] = y[freq - 2 - i][j];
            }
        }
        return dst;
    }

    public static float[] getQuadNormalFlipedY(int freq, boolean isLeft) {
        // The layout matches getQuadNormal with every y negated, so the first strip starts at y =
        // -1 and the strips move upward.
        float[] dst = new float[(freq - 1) * freq * 4];

        float[][] lx;
        if (isLeft) {
            lx = getPosLeftX(freq);
        } else {
            lx = getPosRightX(freq);
        }
        float[][] y = getPosY(freq);

        int dstdesc = 0;
        int j = 0;
        for (int i = 0; i < freq - 1; i++) {
            for (j = 0; j < freq; j++) {
                dst[dstdesc++] = lx[i][j];
                dst[dstdesc++] = -y[freq - 1 - i][j];
                dst[dstdesc++] = lx[i + 1][j];
                dst[dstdesc++] = -y[freq - 2 - i][j];
            }
        }
        return dst;
    }

    public static float[] setQuadOffset(float[] quadoffsetR, float ratiox, float ratioy) {
        // Even indices are x and get ratiox; odd indices are y and get ratioy. A new array is
        // returned. For example, ratiox 0.1 moves x from -1 to -0.9.
        float result[] = new float[quadoffsetR.length];
        for (int i = 0; i < quadoffsetR.length; i++) {
            if (i % 2 == 0) {
                result[i] = quadoffsetR[i] + ratiox;
            } else {
                result[i] = quadoffsetR[i] + ratioy;
            }
        }
        return result;
    }

    public static float[] getQuad(boolean isLeft) {
        // Besides returning a copy, this replaces both static normal meshes with unflipped ones.
        quadNormalLeft = getQuadNormal(constSize, true);
        quadNormalRight = getQuadNormal(constSize, false);
        float[] quadnormal = isLeft ? quadNormalLeft : quadNormalRight;

        float[] result = new float[quadnormal.length];
        for (int i = 0; i < result.length; i++) {
            if (i % 2 == 0) {
                result[i] = quadnormal[i]; //can plus offset
                // This keeps right-side x from going below 0.
                if (!isLeft && result[i] < 0) {
                    result[i] = 0;
                }
            } else {
                result[i] = quadnormal[i];
            }
        }
        return result;
    }

    public static float[] getQuadFlipedY(boolean isLeft) {
        // This needs init to have filled quadOffsetLeft and quadOffsetRight. Offset x is added,
        // offset y is subtracted, and both static normal meshes are left in their flipped form.
        quadNormalLeft = getQuadNormalFlipedY(constSize, true);
        quadNormalRight = getQuadNormalFlipedY(constSize, false);
        float[] quadnormal = isLeft ? quadNormalLeft : quadNormalRight;
        float[] quadOffset = isLeft ? quadOffsetLeft : quadOffsetRight;

        float[] result = new float[quadnormal.length];
        for (int i = 0; i < result.length; i++) {
            if (i % 2 == 0) {
                result[i] = quadOffset[i] + quadnormal[i];
                if (!isLeft && result[i] < 0) {
                    result[i] = 0;
                }
            } else {
                result[i] = -quadOffset[i] + quadnormal[i];
            }
        }
        return result;
    }

    public static float[] setQuadScale(float[] quadoffsetR, float ratio, boolean isLeft) {
        // Each coordinate is multiplied by ratio about the origin. Ratio 0.5 maps left x -1 to
        // -0.5 and y 1 to 0.5. Right-side x is clamped at 0, which only matters for a negative
        // ratio.
        float result[] = new float[quadoffsetR.length];
        for (int i = 0; i < quadoffsetR.length; i++) {
            if (i % 2 == 0) {
                result[i] = 0 + quadoffsetR[i] * ratio * 1; //to move the Y middle LINE
                if (!isLeft && result[i] < 0) {
                    result[i] = 0;
                }
            } else {
                result[i] = quadoffsetR[i] * ratio * 1;
            }
        }
        return result;
    }

    private static float[] getQuadOffset(OffsetBean bean, boolean isLeft) {
        List<List<Double>> offsetU;
        List<List<Double>> offsetV;

        if (isLeft) {
            offsetU = bean.getLeftOffsetU();
            offsetV = bean.getLeftOffsetV();
        } else {
            offsetU = bean.getRightOffsetU();
            offsetV = bean.getRightOffsetV();
        }
        // offsetV must have at least as many rows as offsetU, because rows freq-1-i and freq-2-i
        // are read. With fewer than two rows the result is empty.
        int freq = offsetU.size();
        float[] dst = new float[(freq - 1) * freq * 4];
        int dstdesc = 0;

        for (int i = 0; i < freq - 1; i++) {
            List<Double> dsU, dsV, deU, deV;
            dsU = offsetU.get(i);
            dsV = offsetV.get(freq - 1 - i);
            deU = offsetU.get(i + 1);
            deV = offsetV.get(freq - 2 - i);
            for (int j = 0; j < freq; j++) {
                dst[dstdesc++] = 0;
                dst[dstdesc++] = 0;
                dst[dstdesc++] = 0;
                dst[dstdesc++] = 0;
            }
        }
        return dst;
    }

    private static float[] getQuadOffsetFlipedY(OffsetBean bean, boolean isLeft) {
        List<List<Double>> offsetU;
        List<List<Double>> offsetV;

        if (isLeft) {
            offsetU = bean.getLeftOffsetU();
            offsetV = bean.getLeftOffsetV();
        } else {
            offsetU = bean.getRightOffsetU();
            offsetV = bean.getRightOffsetV();
        }
        int freq = offsetU.size();
        float[] dst = new float[(freq - 1) * freq * 4];
        int dstdesc = 0;

        for (int i = 0; i < freq - 1; i++) {
            List<Double> dsU, dsV, deU, deV;
            dsU = offsetU.get(i);
            dsV = offsetV.get(freq - 1 - i);
            deU = offsetU.get(i + 1);
            deV = offsetV.get(freq - 2 - i);
            for (int j = 0; j < freq; j++) {
                // U is divided by 34.0 for x, and V is divided by 17.0 and negated for y. For
                // example, U 17 gives x 0.5 and V 17 gives y -1. Rows are paired as in
                // getQuadOffset.
                dst[dstdesc++] = (float) (dsU.get(j) / 34.0); //x
                dst[dstdesc++] = (-(float) (dsV.get(j) / 17.0)); //y
                dst[dstdesc++] = (float) (deU.get(j) / 34.0); //x
                dst[dstdesc++] = (-(float) (deV.get(j) / 17.0)); //y
            }
        }
        return dst;
    }

    private static float[][] getPosLeftX(int freq) {
        // Every row is identical: column j holds -1 + j*2/(freq-1). For freq 34, column 33 gives
        // 1.
        float[][] dst = new float[freq][freq];
        float s = 2f / (freq - 1);
        for (int i = 0; i < freq; i++) {
            for (int j = 0; j < freq; j++) {
                dst[i][j] = -1 + j * s;
            }
        }
        return dst;
    }

    private static float[][] getPosRightX(int freq) {
        float[][] dst = new float[freq][freq];
        // Half the step of getPosLeftX, so columns run from 0 to 1.
        float s = 1f / (freq - 1);
        for (int i = 0; i < freq; i++) {
            for (int j = 0; j < freq; j++) {
                dst[i][j] = 0 + j * s;
            }
        }
        return dst;
    }


    private static float[][] getPosY(int freq) {
        float[][] dst = new float[freq][freq];
        float s = 2f / (freq - 1);
        for (int i = 0; i < freq; i++) {
            for (int j = 0; j < freq; j++) {
                // The write goes to dst[j][i], so the value follows the first index: row r holds
                // -1 + r*s across all its columns. Callers pick whole rows per strip.
                dst[j][i] = -1 + j * s;
            }
        }
        return dst;
    }

    private static String getNormalJson(String name) {
        // Lines are joined without line breaks. Any exception, including a missing asset, prints a
        // stack trace and returns null.
        try (InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(name))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getExternalJson() {
        StringBuffer result = new StringBuffer();
        File file = new File(OFFSET_FILE);
        // Any open or read failure returns null instead of partial text, and init takes that as
        // the signal to read the asset.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file))) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            String tempString;
            while ((tempString = bufferedReader.readLine()) != null) {
                result.append(tempString);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result.toString();
    }


    public static float[] getTexture(int freq) {
        Log.d("TAG", "getTexture: kkly radio " + mViewRadio + " " + mCameraRadio);
        float offsetX = 0;
        float offsetY = 0;
        // crop the texture so camera and view aspect ratios match
        if (mCameraRadio < mViewRadio) {
            offsetX = (1 - (mCameraRadio / mViewRadio)) / 2;
        } else {
            offsetY = (1 - (mViewRadio / mCameraRadio)) / 2;
        }

        float dst[] = new float[(freq - 1) * freq * 4];

        // s spans the cropped u range, 0.5625 / 33 with the defaults, and s2 spans the rest, here
        // 1 / 33.
        float s = (float) (1.0 - 2 * offsetX) / (freq - 1);
        float s2 = (float) (1.0 - 2 * offsetY) / (freq - 1);


        Log.d("TAG", "getTexture: kkly offset " + offsetY + " " + offsetX);

        int t = 0;
        for (int i = 0; i < freq - 1; i++) {
            for (int j = 0; j < freq; j++) {
                // Here the strip index drives u, falling from 1 - offsetX = 0.78125 toward offsetX
                // = 0.21875 at the last grid row, and the column drives v. The axes are swapped
                // compared with getTextureRtsp.
                dst[t++] = 1 - i * s - offsetX;
                dst[t++] = j * s2 + offsetY;
                dst[t++] = 1 - (i + 1) * s - offsetX;
                dst[t++] = j * s2 + offsetY;
            }
        }
        return dst;
    }

    private static float[] getTextureRtsp(int freq) {
        // This maps the full texture with no crop: the column gives u = j/33 and the strip gives
        // v.
        float dst[] = new float[(freq - 1) * freq * 4];
        float s = 1f / (freq - 1);
        int t = 0;
        for (int i = 0; i < freq - 1; i++) {
            for (int j = 0; j < freq; j++) {
                dst[t++] = j * s;
                dst[t++] = i * s;
                dst[t++] = j * s;
                dst[t++] = (i + 1) * s;
            }
        }
        return dst;
    }

    public static void setCameraSize(int width, int height) {
        // Only texture is rebuilt; texture2 and the meshes stay as they were. A zero height makes
        // the ratio infinite or NaN.
        mCameraSizeWidth = width;
        mCameraSizeHeight = height;
        mCameraRadio = (float) mCameraSizeWidth / mCameraSizeHeight;
        texture = getTexture(constSize);
    }

    public static void setViewSize(int width, int height) {
        // As with setCameraSize, the new ratio feeds the crop test in getTexture straight away.
        mViewSizeWidth = width;
        mViewSizeHeight = height;
        mViewRadio = (float) mViewSizeWidth / mViewSizeHeight;
        texture = getTexture(constSize);
    }

}
