/*
 * Runs a camera preview screen with four recognition modes (text, object, barcode and color),
 * chosen by distinguishType, and speaks each result aloud. Continuous object detection takes
 * ImageReader frames through CameraIamgeReaderHelper, and results come back through onResult.
 * Every other recognition grabs one rendered frame: a draw-frame listener is armed on
 * myGLSurfaceView, clears itself on the first frame, and hands the pixels to a worker thread. That
 * thread saves or analyses the bitmap and passes it to the OCR service, the TFLite detector, the
 * barcode decoder or a center-patch color average. Per-mode on/off flags, colorModel, isResume and
 * the OCR request counter are shared between the UI thread, the draw thread and these workers.
 */
package com.pridano.mvp.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatero.cuiniaoai.R;
import com.quatero.plugin_ai.CameraIamgeReaderHelper;
import com.quatero.plugin_ai.Classifier;
import com.quatero.plugin_ai.ClassifierParam;
import com.quatero.plugin_ai.LocalDictionary;
import com.quatero.plugin_ai.Recognition;
import com.quatero.plugin_ai.TFLiteObjectDetectionAPIModel;
import com.common.OverlayView;
import com.common.plugin.common.utils.BitmapUtils;
import com.common.plugin.common.utils.ColorData;
import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.MediaPlayerManager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.cuiniaoai.DistinguishType;
import com.pridano.cuiniaoai.MyApp;
import com.pridano.cuiniaoai.MyGLSurfaceView;
import com.pridano.cuiniaoai.Permission;
import com.pridano.mvp.base.BaseFragment;
import com.pridano.mvp.bean.OcrResult;
import com.pridano.mvp.ui.activity.BarCodeOcrActivity;
import com.pridano.mvp.ui.activity.FunctionIntroductionActivity;
import com.pridano.mvp.ui.activity.MineActivity;
import com.pridano.mvp.ui.activity.PhotoIdentificationOcrActivity;
import com.pridano.plugin.ocr.OCRModel;
import com.pridano.zxing.CodeUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import org.opencv.android.Camera2Renderer;
import org.opencv.android.CameraGLSurfaceView;

/**
 * Acts as the renderer's ImageReader listener, feeding frames to the helper. It is also the
 * helper's result listener, receiving detections for speech.
 */
public class DistinguishTextFragment extends BaseFragment implements ImageReader.OnImageAvailableListener, CameraIamgeReaderHelper.OnAiResultListener {

    /**
     * Defaults to TEXT, so the first updataType call from initViews sets up the OCR button state
     * unless setType changed it earlier.
     */
    private DistinguishType distinguishType = DistinguishType.TEXT;
    private boolean isOpenOcr = false;
    private boolean isOpenOcrBarCode = false;
    /**
     * Volatile because openColor's delay thread reads it after sleeping, to see whether color mode
     * was switched off meanwhile.
     */
    private volatile boolean isOpenColor = false;
    /**
     * MODEL_AUTO is set when a mode is switched on with the on/off button, and MODEL_Manual when
     * the user taps the preview; toOcr's onError only speaks in MODEL_AUTO.
     */
    public ColorModel colorModel = ColorModel.MODEL_AUTO;


    public enum ColorModel {
        MODEL_AUTO, MODEL_Manual
    }


    public static final String DISTINGUISHTYPE = "DISTINGUISHTYPE";
    @BindView(R.id.myGLSurfaceView)
    MyGLSurfaceView myGLSurfaceView;
    private Camera2Renderer renderer;
    @BindView(R.id.tracking_overlay)
    OverlayView trackingOverlay;
    @BindView(R.id.toolbar_name)
    TextView toolbarName;
    @BindView(R.id.toolbar_iv_left)
    ImageView toolbarIvLeft;
    @BindView(R.id.toolbar_iv_right)
    ImageView toolbarIvRight;
    @BindView(R.id.distingush_iv_on_off)
    ImageView distingushIvOnOff;
    @BindView(R.id.distingush_iv_take_photo)
    ImageView distingushIvTakePhoto;
    @BindView(R.id.imageViewColor)
    ImageView imageViewColor;

    /**
     * Cleared in onPause and set in onResume; toOcr's result callback drops answers that arrive
     * while this is false.
     */
    public boolean isResume = true;

    // Configuration values for the detection model.
    public static final int TF_OD_API_INPUT_SIZE = 320;
    /**
     * Passed to ClassifierParam in initData; the same 320 is used to crop the captured bitmap for
     * single-image detection.
     */
    public static final boolean TF_OD_API_IS_QUANTIZED = false;
    public static final String TF_OD_API_MODEL_FILE = "model.tflite";
    /**
     * Asset URI for the label map, loaded through the AssetManager given in initData.
     */
    public static final String TF_OD_API_LABELS_FILE = "file:///android_asset/labelmap.txt";

    /**
     * Created once in initData and handed to the helper as its detector.
     */
    private Classifier classifier;

    private CameraIamgeReaderHelper cameraIamgeReaderHelper;
    private MediaPlayerManager mMediaPlayManager;
    /**
     * Built in initViews with the context; onDrawFrameListenerToColor uses it to map an averaged
     * RGB to a color key and then to a spoken name.
     */
    private ColorData cdata;


    /**
     * Stops the camera preview; the null check lets it be called before initViews has fetched the
     * renderer.
     */
    public void closeCamera() {
        if (null != renderer) {
            renderer.disableView();
        }
    }


    /**
     * Restarts the camera preview; like closeCamera it does nothing until initViews has set the
     * renderer.
     */
    public void openCamera() {
        if (null != renderer) {
            renderer.enableView();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_distingush_text;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so permission is checked again each time the fragment becomes
        // visible; onResume only enables the camera once the permission is granted.
        Permission.checkPermission(getActivity(), Manifest.permission.CAMERA);
    }


    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.layout_toolbar)
                .statusBarColor(R.color.status_bar_color).statusBarDarkFont(false).init();
    }

    /**
     * Toggles the automatic mode for the current type. Switching a mode on also resets colorModel
     * to MODEL_AUTO, and after each branch the matching control method redraws the button for the
     * new state.
     */
    @OnClick(R.id.distingush_iv_on_off)
    public void contorlAiOnOff() {
        switch (distinguishType) {
            case TEXT:
                //文字
                if (isOpenOcr) { //关
                    toSpeak("关闭自动识别");
                    stopOcr();
                } else {
                    colorModel = ColorModel.MODEL_AUTO;
                    openOcr();
                }
                controlOcr();
                break;
            case OBJECT:
                //ai
                if (cameraIamgeReaderHelper.isOpenAi()) {
                    stopAI();
                } else {
                    openAi();
                }
                controlAiStatus();
                break;
            case BARCODE:
                //条形码
                if (isOpenOcrBarCode) {
                    stopOcrBarCode();
                } else {
                    colorModel = ColorModel.MODEL_AUTO;
                    openOcrBarCode();
                }
                controlOcrBarCode();
                break;
            case COLOR:
                //颜色
                if (isOpenColor) {
                    closeColor();
                } else {
                    colorModel = ColorModel.MODEL_AUTO;
                    openColor();
                }

                controlColor();
                break;
        }
    }


    /**
     * Opens the introduction screen for the current type, passing distinguishType.name under the
     * key "type".
     */
    @OnClick(R.id.toolbar_iv_left)
    public void startProdectIn() {
        Intent intent = new Intent(getActivity(), FunctionIntroductionActivity.class);
        intent.putExtra("type", distinguishType.name);
        getActivity().startActivity(intent);
    }

    /**
     * cameraIamgeReaderHelper is used here but created in initData, so initData must already have
     * run or setOverlayView below throws a NullPointerException.
     */
    @Override
    public void initViews(View view) {

        //设置ai结果回调
        myGLSurfaceView.getRenderer().setOnImageAvailableListener(this);
        // The value 99 is handed to the view as is; its meaning lies in MyGLSurfaceView.
        myGLSurfaceView.setCameraIndex(99);
        //注册cameraTexture监听
        myGLSurfaceView.setCameraTextureListener(myGLSurfaceView);

        //设置预览分辨率
        myGLSurfaceView.setMaxCameraPreviewSize(4032, 3024);
        //注册横向滑动监听，切换功能
        if (getActivity() instanceof MyGLSurfaceView.HorizontalListener) {
            // Horizontal swipes go to the host activity only if it implements HorizontalListener;
            // otherwise no swipe listener is set.
            myGLSurfaceView.setOnHorizontalListener((MyGLSurfaceView.HorizontalListener) getActivity());
        }

        //注册缩放监听
        myGLSurfaceView.setOnScaleListener(new MyGLSurfaceView.ScaleListener() {
            @Override
            public void onScale(float scaleFactor) {

                // Clamps the pinch factor to the range 1 to 10 before speaking it and passing it
                // to the helper; for example, 0.6 becomes 1 and 12.5 becomes 10.
                if (scaleFactor < 1) {
                    scaleFactor = 1;
                }

                if (scaleFactor > 10) {
                    scaleFactor = 10;
                }

                String sf = String.valueOf(scaleFactor);
                toSpeak("放大" + sf + "倍");


                //缩放大小
                cameraIamgeReaderHelper.setScale(scaleFactor);
            }
        });


        //设置ai渲染视图
        myGLSurfaceView.setOverlayView(trackingOverlay);
        // The cast assumes the view's renderer is a Camera2Renderer; onResume and onPause call it
        // without a null check.
        renderer = (Camera2Renderer) myGLSurfaceView.getRenderer();
        myGLSurfaceView.setOverlayView(trackingOverlay);

        cameraIamgeReaderHelper.setOverlayView(trackingOverlay);


        mMediaPlayManager = new MediaPlayerManager(mContext);
        cdata = new ColorData(getContext());

        // Applies the starting type: it closes any running mode, speaks the type name and sets up
        // the buttons.
        updataType(distinguishType);

    }

    /**
     * Only records the type, with no UI refresh, no speech and no stopping of running modes,
     * unlike updataType.
     */
    public void setType(DistinguishType type) {
        this.distinguishType = type;
    }

    /**
     * Switches mode in a fixed order: first every running recognition is stopped, then the new
     * type's name is spoken, then only that type's controls are refreshed.
     */
    public void updataType(DistinguishType type) {
        this.distinguishType = type;
        closeAllControl();
        toSpeak(distinguishType.name);
        switch (type) {
            case TEXT:
                controlOcr();
                break;
            case OBJECT:
                controlAiStatus();
                break;
            case BARCODE:
                controlOcrBarCode();
                break;
            case COLOR:
                controlColor();
                break;
        }
    }

    @OnClick(R.id.toolbar_iv_right)
    public void startMine() {
        Intent intent = new Intent(getActivity(), MineActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Each control method sets which extra views the mode shows: the photo button for TEXT and
     * OBJECT, the color swatch only for COLOR. It then draws the stop icon while the mode runs and
     * the start icon otherwise.
     */
    private void controlOcr() {
        distingushIvTakePhoto.setVisibility(View.VISIBLE);
        imageViewColor.setVisibility(View.GONE);
        if (isOpenOcr) {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_stop));
        } else {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_star));
        }
    }

    private void controlAiStatus() {
        imageViewColor.setVisibility(View.GONE);
        distingushIvTakePhoto.setVisibility(View.VISIBLE);
        if (cameraIamgeReaderHelper.isOpenAi()) {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_stop));
            // The detection overlay is visible only while continuous AI runs, so stale boxes are
            // hidden when it stops.
            trackingOverlay.setVisibility(View.VISIBLE);
        } else {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_star));

            trackingOverlay.setVisibility(View.GONE);
        }
    }

    private void controlOcrBarCode() {
        distingushIvTakePhoto.setVisibility(View.GONE);
        imageViewColor.setVisibility(View.GONE);
        if (isOpenOcrBarCode) {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_stop));
        } else {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_star));
        }
    }

    private void controlColor() {
        distingushIvTakePhoto.setVisibility(View.GONE);
        imageViewColor.setVisibility(View.VISIBLE);
        if (isOpenColor) {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_stop));
        } else {
            distingushIvOnOff.setBackground(getResources().getDrawable(R.drawable.distinguish_star));
        }
    }


    /**
     * 关闭所有控制
     */
    public void closeAllControl() {
        // The null check lets this run before initData has built the helper. Each mode's flag is
        // cleared before its stop method, and stopSpeak at the end silences any speech that is
        // still running.
        if (null != cameraIamgeReaderHelper && cameraIamgeReaderHelper.isOpenAi()) {
            cameraIamgeReaderHelper.setOpenAi(false);
            stopAI();
            controlAiStatus();
        }
        if (isOpenOcr) {
            isOpenOcr = false;
            stopOcr();
        }
        if (isOpenOcrBarCode) {
            isOpenOcrBarCode = false;
            stopOcrBarCode();
        }
        // closeColor does not redraw the button; updataType calls the control method afterwards.
        if (isOpenColor) {
            closeColor();
        }
        stopSpeak();
    }


    @Override
    protected void initData() {
        // Builds the detector from assets (model file, label file, 320 input size, float model and
        // LocalDictionary). The helper then gets this detector and reports its results back to
        // this fragment.
        ClassifierParam param = new ClassifierParam();
        //传项目中的assets跟路径
        param.setAssetManager(MyApp.appContext.getAssets());
        param.setModelFilename(TF_OD_API_MODEL_FILE);
        param.setLabelFilename(TF_OD_API_LABELS_FILE);
        param.setInputSize(TF_OD_API_INPUT_SIZE);
        param.setQuantized(TF_OD_API_IS_QUANTIZED);
        param.setDictionary(LocalDictionary.dictionary);
        classifier = TFLiteObjectDetectionAPIModel.create(param);

        cameraIamgeReaderHelper = new CameraIamgeReaderHelper();
        cameraIamgeReaderHelper.setDetector(classifier);
        cameraIamgeReaderHelper.setOnAiResultListener(this);
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        // Every camera frame is forwarded; whether the helper runs detection on it depends on its
        // own open-AI state.
        cameraIamgeReaderHelper.dealIamgeReader4AI(reader);
    }


    /**
     * Sets the flag before arming the capture so the button draws the stop icon; a single frame is
     * then captured and sent to OCR.
     */
    private void openOcr() {
        isOpenOcr = true;
        captureBitmapToOcr();
        controlOcr();
    }


    private void stopOcr() {
        isOpenOcr = false;
        // This is the same call with false that the frame listeners use to clear themselves, so a
        // capture armed but not yet taken is dropped; speech and the media player are stopped too.
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToOcr, false);
        mTTSManager.stopSpeakText();
        if (mMediaPlayManager != null) {
            mMediaPlayManager.end();
        }


        controlOcr();
    }


    private void openOcrBarCode() {
        isOpenOcrBarCode = true;
        captureBitmapToOcrBarCode();
        controlOcrBarCode();
    }


    /**
     * Mirrors stopOcr for the barcode capture listener and state.
     */
    private void stopOcrBarCode() {
        isOpenOcrBarCode = false;
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToOcrBarCode, false);
        mTTSManager.stopSpeakText();
        if (mMediaPlayManager != null) {
            mMediaPlayManager.end();
        }
        controlOcrBarCode();
    }


    /**
     * Waits one second on a separate thread before capturing, so the first color reading comes a
     * second after the mode is switched on.
     */
    private void openColor() {
        isOpenColor = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //延迟1s
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Switched off during the delay: no capture.
                if (isOpenColor) {
                    captureBitmapColor();
                }
            }
        }).start();
    }


    /**
     * Clears the flag first, so an openColor thread still sleeping will skip its capture when it
     * wakes.
     */
    private void closeColor() {
        isOpenColor = false;
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToColor, false);
        mTTSManager.stopSpeakText();
        if (mMediaPlayManager != null) {
            mMediaPlayManager.end();
        }
    }


    @Override
    protected void initViewClick() {
        myGLSurfaceView.setOnSingleClickListener(new MyGLSurfaceView.OnSingleClickListener() {
            @Override
            public void onSingleClick(MotionEvent event) {
                switch (distinguishType) {
                    case TEXT:
                        if (!isOpenOcr && isFastClick()) {
                            colorModel = ColorModel.MODEL_Manual;
                            stopOcr();
                            captureBitmapToOcr();
                        }
                        break;
                    case OBJECT:
                        if (!cameraIamgeReaderHelper.isOpenAi() && isFastClick()) {
                            stopSpeak();
                            singleImage4AI();
                        }
                        break;
                    case BARCODE:
                        if (!isOpenOcrBarCode && isFastClick()) {
                            colorModel = ColorModel.MODEL_Manual;
                            stopOcrBarCode();
                            captureBitmapToOcrBarCode();
                        }
                        break;
                    case COLOR:
                        if (!isOpenColor && isFastClick()) {
                            colorModel = ColorModel.MODEL_Manual;
                            closeColor();
                            captureBitmapColor();
                        }
                        break;
                }
            }
        });
    }


    /**
     * Plays the cue sound and arms a single-frame capture that runs the detector on one still
     * image instead of the live stream.
     */
    public void singleImage4AI() {
        mMediaPlayManager.playMusicDing();
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToObject, true);
    }


    /**
     * The renderer is enabled only with camera permission; without it, isResume keeps its previous
     * value.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        if (Permission.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {

            isResume = true;
            renderer.enableView();
        }
    }

    /**
     * Disables the camera and then stops every recognition mode, so nothing keeps speaking or
     * capturing while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        renderer.disableView();
        closeAllControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the helper's resources; the helper must not be used after this.
        cameraIamgeReaderHelper.release();
    }

    @Override
    protected void onRefersh() {

    }


    /**
     * Flips the helper's flag. From the on/off button it runs only while AI is off, so there the
     * flip turns it on.
     */
    public void openAi() {
        mMediaPlayManager.playMusicDing();
        trackingOverlay.setVisibility(View.VISIBLE);
        cameraIamgeReaderHelper.setOpenAi(!cameraIamgeReaderHelper.isOpenAi());
    }

    /**
     * Also resets isSpeakObject so that onResult may speak again the next time AI is switched on.
     */
    public void stopAI() {
        cameraIamgeReaderHelper.setOpenAi(false);
        mTTSManager.stopSpeakText();
        isSpeakObject = false;
    }


    /**
     * 文字识别
     */

    private void captureBitmapToOcr() {
        mMediaPlayManager.playMusicDing();
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToOcr, true);
    }


    /**
     * 条形码识别
     */
    private void captureBitmapToOcrBarCode() {
        mMediaPlayManager.playMusicDing();
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToOcrBarCode, true);
    }

    /**
     * 颜色识别
     */
    private void captureBitmapColor() {
        // Returns early if the user has left COLOR mode, for example during openColor's one-second
        // delay.
        if (distinguishType != DistinguishType.COLOR) {
            return;
        }
        mMediaPlayManager.playMusicDing();
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToColor, true);
    }

    /**
     * Packs a byte array of R,G,B triples into opaque ARGB ints, with 0xFF000000 as the full alpha
     * mask. Example: bytes 0x10,0x20,0x30 give 0xFF102030. An empty array returns null.
     */
    public static int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        } else {
            int bit = 0;
            // When the length is not a multiple of three, one extra slot is added. For 7 bytes:
            // bit is 1 and size is 7/3+1 = 3, so two colors come from bytes 0 to 5, slot 2 is
            // Color.BLACK, and byte 6 is ignored.
            if (size % 3 != 0) {
                bit = 1;
            }

            size = size / 3 + bit;
            int[] color = new int[size];
            int index;
            int red;
            int offset;
            if (bit != 0) {
                for (index = 0; index < size - 1; ++index) {
                    offset = index * 3;
                    // convertByteToInt turns each signed byte into 0 to 255 before shifting, so
                    // bytes above 0x7F do not spread sign bits into the other channels.
                    red = convertByteToInt(data[offset]);
                    int green = convertByteToInt(data[offset + 1]);
                    int blue = convertByteToInt(data[offset + 2]);
                    color[index] = 0xFF000000 | red << 16 | green << 8 | blue;
                }

                color[size - 1] = Color.BLACK;
            } else {
                for (index = 0; index < size; ++index) {
                    offset = index * 3;
                    red = convertByteToInt(data[offset]);
                    int green = convertByteToInt(data[offset + 1]);
                    int blue = convertByteToInt(data[offset + 2]);
                    color[index] = 0xFF000000 | red << 16 | green << 8 | blue;
                }
            }

            return color;
        }
    }

    /**
     * Averages the red, green and blue channels over all width*height entries, reading
     * color[i*height + j], so the array must hold at least width*height values. For 100x100 it
     * sums 10,000 pixels and divides each sum by 10,000.0, truncating to int; the largest sum,
     * 2,550,000, fits in an int.
     */
    private int getColor(int[] color, Size size, int startX, int startY, int cuteLeft, int cuteRight) {

        int red = 0;
        int green = 0;
        int blue = 0;

        for (int i = 0; i < size.getWidth(); i++) {
            for (int j = 0; j < size.getHeight(); j++) {
                int pix = color[i * size.getHeight() + j];
                red += Color.red(pix);
                green += Color.green(pix);
                blue += Color.blue(pix);
            }
        }

        return Color.rgb((int) (red / (size.getWidth() * 1.0 * size.getHeight())), (int) (green / (size.getWidth() * 1.0 * size.getHeight())), (int) (blue / (size.getWidth() * 1.0 * size.getHeight())));
    }

    /**
     * Copies the bytes between position and limit and moves the position up to the limit. For
     * example, position 4 and limit 10 give a 6-byte array.
     */
    public static byte[] bytebuffer2ByteArray(ByteBuffer buffer) {
        int size = buffer.limit() - buffer.position();
        byte[] result = new byte[size];

        for (int i = 0; i < size; ++i) {
            result[i] = buffer.get();
        }

        return result;
    }

    @OnClick(R.id.distingush_iv_take_photo)
    public void startTakePhoto() {
        // Arms a single-frame capture that opens the photo identification screen once the frame
        // has been saved.
        myGLSurfaceView.setOnDrawFrameListener(onDrawFrameListenerToActivity, true);
    }


    /**
     * Runs on a worker thread. Each listener clears itself on the draw thread before starting the
     * worker, so every capture is single-shot: only the frame that triggered it becomes a bitmap.
     */
    private boolean captureBitmap(final ByteBuffer byteBuffer) {


        // The buffer must hold at least width*height*4 bytes for ARGB_8888, or
        // copyPixelsFromBuffer throws.
        Bitmap bitmap = Bitmap.createBitmap(myGLSurfaceView.getFinalWidth(), myGLSurfaceView.getFinalHeight(), Bitmap.Config.ARGB_8888);
        Log.d(TAG, "onDrawFrame: ocrocr bitmap " + bitmap.getHeight() + " " + bitmap.getWidth());

        bitmap.copyPixelsFromBuffer(byteBuffer);

        // The result is the save status; callers go on only when it is true.
        return BitmapUtils.saveBitmap(bitmap);
    }


    private CameraGLSurfaceView.OnDrawFrameListener onDrawFrameListenerToOcr = new CameraGLSurfaceView.OnDrawFrameListener() {
        @Override
        public void onDrawFrame(final ByteBuffer byteBuffer) {
            // Clearing the listener first means later frames are not captured again while this one
            // is being saved and recognised.
            myGLSurfaceView.setOnDrawFrameListener(null, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = captureBitmap(byteBuffer);
                    Log.d(TAG, "onDrawFrameListener-toOcr" + ok);
                    if (ok) { // 判断文件是否生成
                        toOcr();
                    }
                }
            }).start();
        }
    };

    /**
     * Set to false by stopAI; onResult speaks only while it is false.
     */
    public boolean isSpeakObject = false;

    private CameraGLSurfaceView.OnDrawFrameListener onDrawFrameListenerToObject = new CameraGLSurfaceView.OnDrawFrameListener() {
        @Override
        public void onDrawFrame(final ByteBuffer byteBuffer) {
            myGLSurfaceView.setOnDrawFrameListener(null, false);
            new Thread(() -> {
                boolean ok = captureBitmap(byteBuffer);
                if (ok) { // 判断文件是否生成
                    // Decodes the fixed external-storage JPEG that toOcr and toOcrBarCode also
                    // read, then crops it to 320x320 for the detector.
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ocr_file_name" + ".jpg");
                    bitmap = BitmapUtils.cropBitmap(TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE, bitmap);
                    List<Recognition> recognitions = cameraIamgeReaderHelper.processSingleImage(bitmap);

                    StringBuffer sb = new StringBuffer();
                    // Titles are joined with no separator, unlike onResult's comma list; nothing
                    // found gives an empty buffer and the fallback phrase.
                    for (Recognition recognition : recognitions) {
                        sb.append(recognition.getTitle());
                    }

                    // Speaks only if the user is still in OBJECT mode when detection finishes.
                    if (distinguishType == DistinguishType.OBJECT) {
                        if (TextUtils.isEmpty(sb)) {
                            toSpeak("未识别到物体");
                        } else {
                            toSpeak(sb.toString());
                        }
                    }
                }

            }).start();
        }
    };


    private CameraGLSurfaceView.OnDrawFrameListener onDrawFrameListenerToActivity = new CameraGLSurfaceView.OnDrawFrameListener() {
        @Override
        public void onDrawFrame(final ByteBuffer byteBuffer) {
            myGLSurfaceView.setOnDrawFrameListener(null, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = captureBitmap(byteBuffer);
                    if (ok) {

                        Intent intent = new Intent(getActivity(), PhotoIdentificationOcrActivity.class);
                        Bundle bundle = new Bundle();
                        // The type is sent as a Serializable under DISTINGUISHTYPE so that the
                        // next screen knows which recognition to run.
                        bundle.putSerializable(DISTINGUISHTYPE, distinguishType);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
            }).start();
        }
    };


    private CameraGLSurfaceView.OnDrawFrameListener onDrawFrameListenerToOcrBarCode = new CameraGLSurfaceView.OnDrawFrameListener() {
        @Override
        public void onDrawFrame(final ByteBuffer byteBuffer) {
            myGLSurfaceView.setOnDrawFrameListener(null, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = captureBitmap(byteBuffer);
                    if (ok) { // 判断文件是否生成
                        toOcrBarCode();
                    }
                }
            }).start();
        }
    };

    private CameraGLSurfaceView.OnDrawFrameListener onDrawFrameListenerToColor = new CameraGLSurfaceView.OnDrawFrameListener() {
        @Override
        public void onDrawFrame(final ByteBuffer byteBuffer) {
            LogUtil.i(TAG, "onDrawFrameListenerToColor start");
            myGLSurfaceView.setOnDrawFrameListener(null, false);
            Bitmap bitmap = Bitmap.createBitmap(myGLSurfaceView.getFinalWidth(), myGLSurfaceView.getFinalHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(byteBuffer);
            Bitmap bitmapCenter = BitmapUtils.centerSquareScaleBitmap(bitmap, 100);
            byte[] bytes = BitmapUtils.bitmap2RGB(bitmapCenter);
            // The Size(100, 100) must match the 100 passed to centerSquareScaleBitmap, because
            // getColor reads exactly width*height entries.
            int color = getColor(convertByteToColor(bytes), new Size(100, 100), 50, 50, 50, 50);

            int[] cdatas = new int[3];
            cdatas[0] = Color.red(color);
            cdatas[1] = Color.green(color);
            cdatas[2] = Color.blue(color);
            String colorStr = cdata.closestColor(cdatas);
            // An empty key from closestColor falls back to a fixed spoken color word instead of
            // looking up a name.
            if (TextUtils.isEmpty(colorStr)) {
                toSpeak("黑色");
            } else {
                toSpeak(cdata.getColorName(colorStr));
            }

        }
    };

    /**
     * Each counter rises by one per request; callbacks compare their requestId with the latest
     * value to drop older answers.
     */
    int mToOcrRequestId = 0;
    int mToOcrBarCodeRequestId = 0;

    public void toOcr() {
        // Stale-answer example: captures get ids 1 and 2, and if the reply for 1 arrives after 2
        // was sent it no longer matches mToOcrRequestId and is ignored.
        mToOcrRequestId++;
        String filePath = Environment.getExternalStorageDirectory() + "/ocr_file_name" + ".jpg";
        File file = new File(filePath);
        OCRModel.recGeneralBasic1(mToOcrRequestId, mContext, file.getPath(), new OCRModel.ServiceListener2() {
            @Override
            public void onResult(String result, int requestId) {
                if (!isResume) {
                    return;
                }

                if (mToOcrRequestId == requestId) {
                    // Joins the first getWords_result_num() entries of the parsed list, each
                    // followed by a newline; zero entries leave the builder empty and trigger the
                    // "no text" phrase.
                    OcrResult ocrResult = new Gson().fromJson(result, OcrResult.class);
                    StringBuilder wordString = new StringBuilder();
                    for (int i = 0; i < ocrResult.getWords_result_num(); i++) {
                        wordString.append(ocrResult.getWords_result().get(i).getWords());
                        wordString.append("\n");
                    }

                    Log.d(TAG, "wordString" + wordString + "\n");
                    if (!TextUtils.isEmpty(wordString)) {
                        if (distinguishType == DistinguishType.TEXT) {
                            toSpeak(wordString.toString());
                        }
                    } else {
                        if (distinguishType == DistinguishType.TEXT) {
                            toSpeak("未识别到文字");
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int requestId) {
                Log.d(TAG, "onError: ocrocr " + error);
                // Errors are spoken only for the latest request, while automatic OCR is on and in
                // MODEL_AUTO; manual captures fail silently.
                if (mToOcrRequestId == requestId && isOpenOcr && colorModel == ColorModel.MODEL_AUTO) {
                    toSpeak("未识别到文字");
                    Log.d(TAG, "onError: ocrocr " + "最新识别结果" + error + "\n");

                }
            }
        });
    }

    /**
     * Decodes the saved frame at the same fixed path that toOcr reads.
     */
    public void toOcrBarCode() {
        mToOcrBarCodeRequestId++;
        String filePath = Environment.getExternalStorageDirectory() + "/ocr_file_name" + ".jpg";
        parsePhoto(filePath);
    }


    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only if at least 1000 ms have passed since the previous call, and every call,
     * accepted or not, records its time. Taps at 0, 600 and 1500 ms are all rejected after the
     * first, because each is measured from the one just before it; a tap at 2600 ms is accepted.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long span = currentClickTime - lastClickTime;
        if (span < MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    @Override
    public void onResult(List<Recognition> recognitions) {
        // Joins the titles with a trailing comma, for example "cup,chair,". Speech happens only
        // while AI is on and isSpeakObject is false.
        if (null == recognitions) return;
        LogUtil.e(TAG, "Recognition %s ", recognitions.toString());
        StringBuffer sb = new StringBuffer();
        for (Recognition res : recognitions) {
            sb.append(res.getTitle() + ",");
        }
        if (!isSpeakObject && cameraIamgeReaderHelper.isOpenAi()) {
            toSpeak(sb.toString());
        }
    }


    private void parsePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }


        // Decoding runs on a new thread; the outcome is handled on the UI thread, and only if the
        // user is still in BARCODE mode.
        asyncThread(new Runnable() {
            @Override
            public void run() {
                //解析二维码/条码
                final String result = CodeUtils.parseCode(path);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (distinguishType == DistinguishType.BARCODE) {
                            if (TextUtils.isEmpty(result)) {
                                toSpeak("未识别到条形码");
                                return;
                            }

                            // Decoded codes that fail checkBarCode get a different phrase from an
                            // empty decode; only passing codes open BarCodeOcrActivity.
                            if (!checkBarCode(result)) {
                                toSpeak("未识别到商品码");
                                return;
                            }

                            Intent intent = new Intent(mContext, BarCodeOcrActivity.class);
                            intent.putExtra(BarCodeOcrActivity.BARCODE, result);
                            startActivity(intent);
                        }

                    }
                });
            }
        });
    }


    /**
     * Accepts only 13-character strings starting with "69". For example, "6901234567892" passes,
     * while "690123" and "4901234567894" fail.
     */
    private boolean checkBarCode(String barCode) {

        if (barCode.length() != 13) {
            return false;
        }

        return barCode.startsWith("69");
    }


    private void asyncThread(Runnable runnable) {
        new Thread(runnable).start();
    }


    /**
     * Rebuilds the unsigned value from the two 4-bit halves. For byte 0xFF (-1), (-1 >> 4) & 0x0F
     * is 15 and the low half is 15, giving 15*16+15 = 255.
     */
    public static int convertByteToInt(byte data) {
        int highBit = (data >> 4) & 0x0F;
        int lowBit = 0x0F & data;
        return highBit * 16 + lowBit;
    }


}
