/*
 * Turns camera frames from an ImageReader into a bitmap that a Classifier scans for objects, and
 * feeds the filtered boxes to a MultiBoxTracker that paints them on an OverlayView.
 * dealIamgeReader4AI copies the YUV planes of the latest image and converts them to ARGB, cropping
 * the center by the zoom scale. It then draws the frame into a 320x320 bitmap through a matrix
 * that also rotates by 90 degrees. The first processImage call starts a repeating timer on the
 * handler thread's looper, and each tick posts a detection to that same thread while openAi is
 * true. The flags isProcessingFrame and computingDetection are shared by the reader callback and
 * that thread, so frames are skipped while an image is held or a detection is pending.
 */
package com.quatero.plugin_ai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.text.TextUtils;

import com.common.MyCommonApp;
import com.common.OverlayView;
import com.common.plugin.common.utils.ECTimerHandler;
import com.common.plugin.common.utils.ImageUtils;
import com.common.plugin.common.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class CameraIamgeReaderHelper {
  private static final String TAG = "CameraIamgeReaderHelper";
  /**
   * Side of the square bitmap given to the detector; both transform matrices map between the
   * camera frame and this square.
   */
  public static final int TF_OD_API_INPUT_SIZE = 320;
  /**
   * Both filter methods drop any detection whose confidence is below this value.
   */
  public static final float MINIMUM_CONFIDENCE_TF_OD_API = 0.5f;

  /**
   * True while an Image is held; postInferenceCallback closes the image and clears it.
   */
  private boolean isProcessingFrame = false;
  /**
   * One array per YUV plane, sized by the plane buffer's capacity on the first frame and reused
   * afterwards.
   */
  private byte[][] yuvBytes = new byte[3][];
  private int yRowStride;
  private Runnable imageConverter;
  private int[] rgbBytes;
  private Bitmap rgbFrameBitmap = null;
  private Bitmap croppedBitmap = null;
  private Bitmap cropCopyBitmap = null;
  private Runnable postInferenceCallback;
  private Matrix frameToCropTransform;
  private Matrix cropToFrameTransform;
  /**
   * Zoom factor for the center crop: 1 keeps the whole frame, and 2 keeps the central half of each
   * side.
   */
  private float scale = 1f;
  /**
   * Timer period passed to startTimer; it must be set before the first processImage call, since
   * the timer is started only once.
   */
  private long times = 0;
  private MultiBoxTracker tracker;
  private OverlayView trackingOverlay;
  private Classifier detector;
  /**
   * Frame size assumed by every buffer and matrix here; nothing shown changes it after
   * construction.
   */
  private int cameraWidth = 1881;
  private int cameraHeight = 1080;
  private Bitmap tempFrameBitmap;
  private final HandlerThread handlerThread = new HandlerThread("camera");
  private final Handler mHandler;
  /**
   * Set once a frame has been converted and cleared when its detection finishes; while it is set,
   * new frames are released without conversion.
   */
  private boolean computingDetection = false;
  private ECTimerHandler ecTimerHandler;
  private boolean openAi = false;

  public CameraIamgeReaderHelper() {
    // The thread must be started before getLooper, which returns null for a thread that has not
    // started.
    handlerThread.start();
    mHandler = new Handler(handlerThread.getLooper());
    rgbFrameBitmap = Bitmap.createBitmap(cameraWidth, cameraHeight, Bitmap.Config.ARGB_8888);
    croppedBitmap = Bitmap.createBitmap(TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, Bitmap.Config.ARGB_8888);
    tempFrameBitmap = Bitmap.createBitmap(cameraWidth, cameraHeight, Bitmap.Config.ARGB_8888);
    frameToCropTransform = ImageUtils.getTransformationMatrix(cameraWidth, cameraHeight, TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, 90, false);
    cropToFrameTransform = new Matrix();
    // The inverse maps boxes from 320x320 detector space back to camera-frame coordinates in
    // filterConfidenceAndTransform.
    frameToCropTransform.invert(cropToFrameTransform);
    tracker = new MultiBoxTracker(MyCommonApp.getContext());
    tracker.setFrameConfiguration(cameraWidth, cameraHeight, 90);
  }

  /**
   * Stops the handler thread, and with it the repeating timer that runs on its looper. Call it
   * when the helper is discarded.
   */
  public void release() {
    handlerThread.quitSafely();
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /**
   * The callback paints the tracker's current boxes on every overlay redraw triggered by
   * postInvalidate.
   */
  public void setOverlayView(OverlayView overlayView) {
    this.trackingOverlay = overlayView;
    trackingOverlay.addCallback(canvas -> {
      if (tracker != null) {
        tracker.draw(canvas);
      }
    });
  }

  public void dealIamgeReader4AI(ImageReader imageReader) {
    if (rgbBytes == null) {
      rgbBytes = new int[cameraWidth * cameraHeight];
    }
    try {
      // acquireLatestImage skips any older queued images, so a slow consumer always sees the
      // newest frame.
      Image image = imageReader.acquireLatestImage();
      if (image == null) {
        return;
      }
      // While an earlier frame is still held, this one is closed at once so its buffer goes back
      // to the reader.
      if (isProcessingFrame) {
        image.close();
        return;
      }
      isProcessingFrame = true;
      // Releases the frame and allows the next one; set first, so a failure below releases it too.
      postInferenceCallback = () -> {
        image.close();
        isProcessingFrame = false;
      };
      final Image.Plane[] planes = image.getPlanes();
      fillBytes(planes, yuvBytes);
      // Plane 0 is luma; the chroma row and pixel strides are read from plane 1 and used for both
      // chroma planes.
      yRowStride = planes[0].getRowStride();
      final int uvRowStride = planes[1].getRowStride();
      final int uvPixelStride = planes[1].getPixelStride();

      // The conversion is deferred: getRgbBytes runs it only for a frame accepted for detection,
      // before the image is released.
      imageConverter = () -> {
        ImageUtils.convertYUV420ToARGB8888(
                yuvBytes[0],
                yuvBytes[1],
                yuvBytes[2],
                cameraWidth,
                cameraHeight,
                yRowStride,
                uvRowStride,
                uvPixelStride,
                rgbBytes);

        // Crop the center of the frame by the zoom scale and stretch it back to full frame size
        tempFrameBitmap.setPixels(rgbBytes, 0, cameraWidth, 0, 0, cameraWidth, cameraHeight);
        Matrix m = new Matrix();
        // With scale 2: 1881/2 = 940.5, (int)(1881 - 940.5) = 940, then 940 / 2 gives w = 470; h =
        // (1080 - 540) / 2 = 270; the crop is 940x540 at (470, 270).
        int w = (int) (cameraWidth - cameraWidth / scale) / 2;
        int h = (int) (cameraHeight - cameraHeight / scale) / 2;
        tempFrameBitmap = Bitmap.createBitmap(tempFrameBitmap, w, h,
                (int) (cameraWidth / scale), (int) (cameraHeight / scale), m, false);
        int width = tempFrameBitmap.getWidth();
        int height = tempFrameBitmap.getHeight();
        // The same Matrix, still identity for the crop above, now stretches the crop back up; for
        // the 940x540 crop that is 1881/940 by 2.
        m.preScale(cameraWidth / (float) width, cameraHeight / (float) height);
        tempFrameBitmap = Bitmap.createBitmap(tempFrameBitmap, 0, 0, width, height, m, false);
        // rgbBytes is overwritten with the zoomed frame, so the caller receives the zoomed pixels.
        tempFrameBitmap.getPixels(rgbBytes, 0, cameraWidth, 0, 0, cameraWidth, cameraHeight);

      };

      // Redraws the overlay for every frame, even one skipped below, so the boxes keep being
      // repainted.
      if (trackingOverlay != null) {
        trackingOverlay.postInvalidate();
      }

      if (computingDetection) {
        readyForNextImage();
        return;
      }
      // Pixels are converted and copied before the frame is released. The flag is set only once
      // the conversion worked, so a failed frame leaves the next one free to be converted.
      rgbFrameBitmap.setPixels(getRgbBytes(), 0, cameraWidth, 0, 0, cameraWidth, cameraHeight);
      computingDetection = true;
      // The image can be released now, since its pixels are already copied into rgbFrameBitmap.
      readyForNextImage();

      // croppedBitmap is redrawn for each accepted frame; the timer task reads this same object.
      final Canvas canvas = new Canvas(croppedBitmap);
      canvas.drawBitmap(rgbFrameBitmap, frameToCropTransform, null);

      processImage(croppedBitmap);
    } catch (final Exception e) {
      LogUtil.e(TAG, "Exception! %s ", e.getMessage());
      Trace.endSection();
      // Runs the release callback, so the held image is closed and isProcessingFrame is cleared.
      readyForNextImage();
    }

  }

  private void dealLight() {
  }

  public void setDetector(Classifier detector) {
    this.detector = detector;
  }

  /**
   * Closes the last acquired image and clears isProcessingFrame; if no frame has ever been
   * acquired, it does nothing.
   */
  protected void readyForNextImage() {
    if (postInferenceCallback != null) {
      postInferenceCallback.run();
    }
  }

  /**
   * imageConverter must have been set by dealIamgeReader4AI first; this method converts the frame
   * and returns the shared buffer.
   */
  protected int[] getRgbBytes() {
    imageConverter.run();
    return rgbBytes;
  }

  public void setTimes(long times) {
    this.times = times;
  }

  /**
   * Later calls build a new runnable but do not replace the one the timer was started with, so
   * every tick reads the bitmap passed on the first call.
   */
  public void processImage(Bitmap b) {
    final Runnable r = () -> {
      // Runs on the handler thread; the listener and tracker calls below happen on that thread
      // too.
      final List<Recognition> results = detector.recognizeImage(b);
      cropCopyBitmap = Bitmap.createBitmap(croppedBitmap);

      List<Recognition> mappedRecognitions = filterConfidenceAndTransform(results);

      if (onAiResultListener != null)
        onAiResultListener.onResult(mappedRecognitions);
      tracker.trackResults(mappedRecognitions);
      if (trackingOverlay != null) {
        trackingOverlay.postInvalidate();
      }

      // While openAi is false no detection runs, so this flag stays set and incoming frames are
      // released unconverted.
      computingDetection = false;

    };

    if (ecTimerHandler == null) {
      ecTimerHandler = new ECTimerHandler(handlerThread.getLooper(),
              () -> {
                if (isOpenAi())
                  runInBackground(r);
                return true;
              }, true);
      ecTimerHandler.startTimer(times);
    }
  }

  /**
   * Keeps results that have a location, reach the confidence floor and pass filterObject, and maps
   * each box from 320x320 detector space into camera-frame coordinates.
   */
  private List<Recognition> filterConfidenceAndTransform(List<Recognition> recognitions) {
    List<Recognition> out = new LinkedList<>();
    for (final Recognition result : recognitions) {
      final RectF location = result.getLocation();
      if (location != null && result.getConfidence() >= MINIMUM_CONFIDENCE_TF_OD_API) {
        if (filterObject(result.getTitle())) {
          cropToFrameTransform.mapRect(location);
          // left top right bottom
          result.setLocation(location);
          out.add(result);
        }
      }
    }
    return out;
  }

  /**
   * Same filter without mapping, so boxes stay in the coordinate space of the bitmap given to the
   * detector.
   */
  private List<Recognition> filterConfidence(List<Recognition> recognitions) {
    List<Recognition> out = new LinkedList<>();
    for (final Recognition result : recognitions) {
      if (result.getConfidence() >= MINIMUM_CONFIDENCE_TF_OD_API) {
        if (filterObject(result.getTitle())) {
          out.add(result);
        }
      }
    }
    return out;
  }

  /**
   * Rejects the ten animal names that LocalDictionary maps bird through giraffe to, and any null
   * or empty title: "人" passes, while "猫" and "" fail.
   */
  public boolean filterObject(String title) {
    return !"鸟".equals(title) && !"猫".equals(title)
            && !"狗".equals(title) && !"马".equals(title)
            && !"绵羊".equals(title) && !"奶牛".equals(title)
            && !"大象".equals(title) && !"熊".equals(title)
            && !"斑马".equals(title) && !"长颈鹿".equals(title)
            && !TextUtils.isEmpty(title);
  }

  /**
   * Runs synchronously on the caller's thread and bypasses the tracker and listener; it returns
   * null when no detector has been set.
   */
  public List<Recognition> processSingleImage(Bitmap b) {
    if (detector == null)
      return null;
    List<Recognition> recognitions  = detector.recognizeImage(b);
    LogUtil.e(TAG,"recognitions1 %s",recognitions.toString());
    return  filterConfidence(recognitions);
  }

  public boolean isOpenAi() {
    return openAi;
  }

  public void setOpenAi(boolean openAi) {
    this.openAi = openAi;
  }

  /**
   * Posts to the handler thread, which is the same thread the timer ticks on, so detections run
   * one after another.
   */
  protected synchronized void runInBackground(final Runnable r) {
    if (mHandler != null) {
      mHandler.post(r);
    }
  }

  public interface OnAiResultListener {
    void onResult(List<Recognition> mappedRecognitions);
  }

  private OnAiResultListener onAiResultListener;

  public void setOnAiResultListener(OnAiResultListener onAiResultListener) {
    this.onAiResultListener = onAiResultListener;
  }

  /**
   * Copies each plane into its reused array; a later frame is read into arrays sized by the first
   * frame's buffers.
   */
  protected void fillBytes(final Image.Plane[] planes, final byte[][] yuvBytes) {
    for (int i = 0; i < planes.length; ++i) {
      final ByteBuffer buffer = planes[i].getBuffer();
      if (yuvBytes[i] == null) {
        yuvBytes[i] = new byte[buffer.capacity()];
      }
      buffer.get(yuvBytes[i]);
    }
  }

}
