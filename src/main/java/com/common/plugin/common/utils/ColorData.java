/*
 * Loads a color table from an asset and matches an RGB triple to its nearest entry. The
 * constructor fills an insertion-ordered map from uppercase hex code to name. closestColor returns
 * one of its keys, which getColorName then looks up.
 */
package com.common.plugin.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 颜色表:assets/colors.txt 每行 "RRGGBB,中文名",按 RGB 距离找最接近的颜色
 */
public class ColorData {

    private static final String TAG = "ColorData";
    /**
     * 颜色值(RRGGBB)-> 中文名
     */
    private final Map<String, String> colors = new LinkedHashMap<>();

    public ColorData(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("colors.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without exactly one comma are skipped. A repeated code keeps its first
                // position in the map but takes the name from its last line.
                String[] parts = line.trim().split(",");
                if (parts.length == 2) {
                    colors.put(parts[0].toUpperCase(), parts[1]);
                }
            }
        } catch (IOException e) {
            // The error is logged, not thrown, so the table keeps whatever lines were read, which
            // may be none.
            LogUtil.e(TAG, "read colors.txt %s", e.toString());
        }
    }

    /**
     * rgb 为 {r, g, b},返回颜色表中距离最近的颜色值(RRGGBB),颜色表为空时返回 ""
     */
    public String closestColor(int[] rgb) {
        String closest = "";
        long min = Long.MAX_VALUE;
        for (String key : colors.keySet()) {
            int value = Integer.parseInt(key, 16);
            long dr = ((value >> 16) & 0xFF) - rgb[0];
            long dg = ((value >> 8) & 0xFF) - rgb[1];
            long db = (value & 0xFF) - rgb[2];
            // This is the squared distance. Example: key FF0000 against {250,10,0} gives
            // 25+100+0=125. The strict < keeps the earliest entry on ties.
            long distance = dr * dr + dg * dg + db * db;
            if (distance < min) {
                min = distance;
                closest = key;
            }
        }
        return closest;
    }

    /**
     * 颜色值(closestColor 的结果)对应的中文名
     */
    public String getColorName(String color) {
        return colors.get(color);
    }
}
