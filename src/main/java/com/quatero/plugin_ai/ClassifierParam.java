/*
 * A mutable holder for the settings used to build a classifier: asset source, model and label file
 * names, input size, a quantized flag and a label dictionary. Every field is set and read through
 * a plain accessor pair, except setDictionary, which first fills LocalDictionary's shared static
 * map.
 */
package com.quatero.plugin_ai;

import android.content.res.AssetManager;

import java.util.concurrent.ConcurrentHashMap;

public class ClassifierParam {
    private AssetManager assetManager;
    private String modelFilename;
    private String labelFilename;
    private int inputSize;
    private boolean isQuantized;
    /**
     * Map from label to display text; it stays null until setDictionary is called.
     */
    private ConcurrentHashMap<String,String> dictionary;

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public void setModelFilename(String modelFilename) {
        this.modelFilename = modelFilename;
    }

    public String getLabelFilename() {
        return labelFilename;
    }

    public void setLabelFilename(String labelFilename) {
        this.labelFilename = labelFilename;
    }

    public int getInputSize() {
        return inputSize;
    }

    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    public boolean isQuantized() {
        return isQuantized;
    }

    public void setQuantized(boolean quantized) {
        isQuantized = quantized;
    }

    public ConcurrentHashMap<String, String> getDictionary() {
        return dictionary;
    }

    /**
     * The stored map is the argument, not LocalDictionary's static map, which is filled as a side
     * effect.
     */
    public void setDictionary(ConcurrentHashMap<String, String> dictionary) {
        LocalDictionary.initData();
        this.dictionary = dictionary;
    }
}
