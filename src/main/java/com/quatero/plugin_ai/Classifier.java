package com.quatero.plugin_ai;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Generic interface for interacting with different recognition engines.
 */
public interface Classifier {

  /**
   * Returned boxes are in the input bitmap's pixel space; callers map them.
   */
  List<Recognition> recognizeImage(Bitmap bitmap);

  void enableStatLogging(final boolean debug);

  String getStatString();

  void close();

  void setNumThreads(int num_threads);

  void setUseNNAPI(boolean isChecked);
}
