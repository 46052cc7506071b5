package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for TensorFlow Lite's interpreter: no TensorFlow Lite build runs on this JVM and no
 * model can be had. It holds the model bytes it is given, runs no model and reports no detection:
 * every output array is filled with zeros, so the detection count is 0.
 * Only the members TFLiteObjectDetectionAPIModel calls.
 */
public final class Interpreter {
    private ByteBuffer model;

    public Interpreter(ByteBuffer model) {
        this.model = model;
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (model == null) {
            throw new IllegalStateException("Interpreter has been closed");
        }
        for (Object output : outputs.values()) {
            zero(output);
        }
    }

    private static void zero(Object array) {
        if (array instanceof float[]) {
            Arrays.fill((float[]) array, 0f);
        } else if (array instanceof Object[]) {
            for (Object inner : (Object[]) array) {
                zero(inner);
            }
        }
    }

    public void setNumThreads(int numThreads) {
    }

    public void setUseNNAPI(boolean useNNAPI) {
    }

    public void close() {
        model = null;
    }
}
