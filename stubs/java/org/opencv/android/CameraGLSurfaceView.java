package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.nio.ByteBuffer;

import org.opencv.cnsj.manager.GLParamManager;
import org.opencv.cnsj.tools.Constant;

/**
 * Stand-in for the camera preview view (a device and a GL renderer; neither exists here). The
 * preview settings go through its renderer's GLParamManager. When a draw-frame listener is set it
 * hands it one frame: the picture at the path in the system property cuiniaoai.camera.frame,
 * scaled to the view port, as RGBA bytes (width * height * 4). No picture, no frame.
 */
public class CameraGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraGLSurfaceView";
    private static final String FRAME_PROPERTY = "cuiniaoai.camera.frame";

    public interface CameraTextureListener {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        boolean onCameraTexture(int texIn, int width, int height, int texOut);
    }

    public interface OnDrawFrameListener {
        void onDrawFrame(ByteBuffer byteBuffer);
    }

    private final Camera2Renderer mRenderer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile OnDrawFrameListener mDrawFrameListener;
    CameraTextureListener mTextureListener;
    int mViewWidth;
    int mViewHeight;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        mRenderer = new Camera2Renderer(this);
    }

    public Camera2Renderer getRenderer() {
        return mRenderer;
    }

    public void setCameraTextureListener(CameraTextureListener listener) {
        mTextureListener = listener;
    }

    /** One picture stands for every camera: the index and preview size choose nothing here. */
    public void setCameraIndex(int index) {
    }

    public void setMaxCameraPreviewSize(int maxWidth, int maxHeight) {
    }

    /** Nothing is drawn here, so the overlay is left to its own callbacks. */
    public void setOverlayView(View overlayView) {
    }

    public void setViewPort(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    /** draw false (or a null listener) stops the capture; else the next frame goes to the listener. */
    public void setOnDrawFrameListener(OnDrawFrameListener listener, boolean draw) {
        mDrawFrameListener = draw ? listener : null;
        if (mDrawFrameListener != null) {
            mHandler.post(this::drawFrame);
        }
    }

    private void drawFrame() {
        OnDrawFrameListener listener = mDrawFrameListener;
        mDrawFrameListener = null;
        String path = System.getProperty(FRAME_PROPERTY);
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (listener == null || picture == null || mViewWidth <= 0 || mViewHeight <= 0) {
            Log.e(TAG, "no frame: " + path + " " + mViewWidth + "x" + mViewHeight);
            return;
        }
        Bitmap frame = Bitmap.createScaledBitmap(picture, mViewWidth, mViewHeight, true);
        ByteBuffer buffer = ByteBuffer.allocate(mViewWidth * mViewHeight * 4);
        frame.copyPixelsToBuffer(buffer);
        buffer.rewind();
        listener.onDrawFrame(buffer);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private GLParamManager params() {
        return mRenderer.mParamManager;
    }

    private int offset(Constant.options option) {
        return params().getCurrentOffset(option.ordinal());
    }

    private void set(Constant.options option, int index) {
        params().setParams(option.ordinal(), index);
    }

    public void setScale(float scale) {
        params().setScaleParams(scale);
    }

    public float getScale() {
        return mRenderer.mParams[Constant.options.userScale.ordinal()];
    }

    public void setQuickScale(int iQuickScale) {
        set(Constant.options.instantZoomMode, iQuickScale);
    }

    public void setSaturation(int saturation) {
        set(Constant.options.userSaturation, saturation);
    }

    public int getSaturation() {
        return offset(Constant.options.userSaturation);
    }

    public void switchMode(int iMode) {
        set(Constant.options.userMode, iMode);
    }

    public void setIPD(int iIPD) {
        set(Constant.options.left_x_offset, iIPD);
        set(Constant.options.right_x_offset, iIPD);
    }

    public int getIPD() {
        return offset(Constant.options.left_x_offset);
    }

    public int resetIPD() {
        params().resetIPD();
        return getIPD();
    }

    public int resetSettingsAll() {
        params().InitOrReset(false);
        return 0;
    }

    public float getLeftEyeSubScale() {
        return params().getSubZoomRateToScale(true);
    }

    /** over is a rate from 1.0 down to 0.5, the table's steps of 0.01. */
    public void setLeftEyeSubScale(float over) {
        set(Constant.options.leftSubZoomRate, Math.round((1 - over) * 100));
    }

    public void setRightEyeSubScale(float over) {
        set(Constant.options.rightSubZoomRate, Math.round((1 - over) * 100));
    }

    public int[] getLeftEyeCenter() {
        return new int[]{offset(Constant.options.left_eye_pos_x), offset(Constant.options.left_y_offset)};
    }

    public void setLeftEyeCenter(int x, int y, boolean isManual) {
        set(Constant.options.left_eye_pos_x, x);
        set(Constant.options.left_y_offset, y);
    }

    public int[] getRightEyeCenter() {
        return new int[]{offset(Constant.options.right_eye_pos_x), offset(Constant.options.right_y_offset)};
    }

    public void setRightEyeCenter(int x, int y, boolean isManual) {
        set(Constant.options.right_eye_pos_x, x);
        set(Constant.options.right_y_offset, y);
    }

    /** No lens, no picture on screen: distance, freeze, flip and redraw change nothing here. */
    public void setDistance(int value) {
    }

    public void freezeTest(boolean bFreeze) {
    }

    public void updateScreen() {
    }

    public int updateFlipedY(boolean iFlipY) {
        return 0;
    }
}
