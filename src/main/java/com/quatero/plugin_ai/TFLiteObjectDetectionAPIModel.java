package com.quatero.plugin_ai;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SSD object detector on TensorFlow Lite. The input is an inputSize x inputSize RGB image (bytes
 * when quantized, else floats normalized to -1..1); the outputs are NUM_DETECTIONS boxes
 * (ymin, xmin, ymax, xmax, 0..1), class indexes, scores and the number of detections. Class 0 is
 * the label after "???" in the label file; titles are the dictionary's names for the labels.
 */
public class TFLiteObjectDetectionAPIModel implements Classifier {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int NUM_DETECTIONS = 10;
    private static final float IMAGE_MEAN = 127.5f;
    private static final float IMAGE_STD = 127.5f;

    private final List<String> labels = new ArrayList<>();
    private ConcurrentHashMap<String, String> dictionary;
    private int inputSize;
    private boolean isQuantized;
    private int[] intValues;
    private ByteBuffer imgData;
    private Interpreter tfLite;

    private TFLiteObjectDetectionAPIModel() {
    }

    /**
     * Reads the model and the labels from the assets; a missing asset is a RuntimeException.
     */
    public static Classifier create(ClassifierParam param) {
        TFLiteObjectDetectionAPIModel d = new TFLiteObjectDetectionAPIModel();
        String labelFile = param.getLabelFilename();
        if (labelFile.startsWith(ASSET_PREFIX)) {
            labelFile = labelFile.substring(ASSET_PREFIX.length());
        }
        try (BufferedReader br = new BufferedReader(new InputStreamReader(param.getAssetManager().open(labelFile), "UTF-8"));
             InputStream model = param.getAssetManager().open(param.getModelFilename())) {
            String line;
            while ((line = br.readLine()) != null) {
                d.labels.add(line);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = model.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            ByteBuffer modelBuffer = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
            modelBuffer.put(bytes.toByteArray()).rewind();
            d.tfLite = new Interpreter(modelBuffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        d.dictionary = param.getDictionary();
        d.inputSize = param.getInputSize();
        d.isQuantized = param.isQuantized();
        int bytesPerChannel = d.isQuantized ? 1 : 4;
        d.imgData = ByteBuffer.allocateDirect(d.inputSize * d.inputSize * 3 * bytesPerChannel).order(ByteOrder.nativeOrder());
        d.intValues = new int[d.inputSize * d.inputSize];
        return d;
    }

    /**
     * The bitmap must be inputSize x inputSize; boxes come back in its pixels.
     */
    @Override
    public synchronized List<Recognition> recognizeImage(Bitmap bitmap) {
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        imgData.rewind();
        for (int pixel : intValues) {
            int[] rgb = {(pixel >> 16) & 0xFF, (pixel >> 8) & 0xFF, pixel & 0xFF};
            for (int c : rgb) {
                if (isQuantized) {
                    imgData.put((byte) c);
                } else {
                    imgData.putFloat((c - IMAGE_MEAN) / IMAGE_STD);
                }
            }
        }
        float[][][] outputLocations = new float[1][NUM_DETECTIONS][4];
        float[][] outputClasses = new float[1][NUM_DETECTIONS];
        float[][] outputScores = new float[1][NUM_DETECTIONS];
        float[] numDetections = new float[1];
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, outputLocations);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);
        tfLite.runForMultipleInputsOutputs(new Object[]{imgData}, outputMap);

        // The model reports how many of its NUM_DETECTIONS slots hold detections; callers apply
        // their own confidence threshold.
        int count = Math.min(NUM_DETECTIONS, (int) numDetections[0]);
        List<Recognition> recognitions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            float[] box = outputLocations[0][i];
            RectF location = new RectF(box[1] * inputSize, box[0] * inputSize, box[3] * inputSize, box[2] * inputSize);
            String label = labels.get((int) outputClasses[0][i] + 1);
            recognitions.add(new Recognition("" + i, dictionary.get(label), outputScores[0][i], location));
        }
        return recognitions;
    }

    @Override
    public void enableStatLogging(boolean debug) {
    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {
        tfLite.close();
    }

    @Override
    public void setNumThreads(int num_threads) {
        tfLite.setNumThreads(num_threads);
    }

    @Override
    public void setUseNNAPI(boolean isChecked) {
        tfLite.setUseNNAPI(isChecked);
    }
}
