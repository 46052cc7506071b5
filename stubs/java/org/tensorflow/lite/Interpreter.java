package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Stand-in for TensorFlow Lite's interpreter: no TensorFlow Lite build runs on this JVM and no
 * model can be had. It runs no model and reports no detection: the output arrays it is handed stay
 * zero, so the detection count is 0.
 * Only the members TFLiteObjectDetectionAPIModel calls.
 */
public final class Interpreter {

    public Interpreter(ByteBuffer model) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    }

    public void setNumThreads(int numThreads) {
    }

    public void setUseNNAPI(boolean useNNAPI) {
    }

    public void close() {
    }
}
