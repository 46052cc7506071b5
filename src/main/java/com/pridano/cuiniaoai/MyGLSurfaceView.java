/*
 * Camera preview view that adds touch gestures and per-frame bookkeeping on top of
 * CameraGLSurfaceView. Every touch event goes to a tap/fling detector and to a pinch detector. A
 * pinch multiplies the zoom factor, clamps it to 1.0–10.0, rounds it to one decimal, then applies
 * it and reports it to the ScaleListener; taps and mostly-horizontal flings go to their own
 * listeners. Each camera frame passes through onCameraTexture, which updates a frames-per-second
 * log and recomputes mean and variance over the pitch and yaw lists that surfaceCreated resets.
 * The static mEdgeMode, set in switchMode, and mStabOn decide what onCameraTexture returns.
 */
package com.pridano.cuiniaoai;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.common.plugin.common.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.CameraGLSurfaceView;
import org.opencv.cnsj.tools.Constant;

public class MyGLSurfaceView extends CameraGLSurfaceView implements CameraGLSurfaceView.CameraTextureListener {
    private static final String TAG = "MyGLSurfaceView";
    private int ratioWidth = 3;
    private int ratioHeight = 4;
    public int model;

    private float mScale = 1.0f;
    private float scale = 1.0f;
    private int defulatPath = 0;
    private int lastmovePath = 0;
    private ScaleListener scaleListener;
    private ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // Returning false leaves the event unhandled, so the detector keeps accumulating
            // movement, and a degenerate factor never reaches mScale.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                return false;
            }
            // mScale keeps the unrounded product, so the small factors of a slow pinch add up;
            // only the value applied and reported is rounded to one decimal.
            mScale *= scaleFactor;
            // Clamping keeps the stored product in range, e.g. 9.8 × 1.1 = 10.78 is held at 10.0
            // and 1.0 × 0.9 is held at 1.0.
            if (mScale < minScale) {
                mScale = minScale;
            }
            if (mScale > maxScale) {
                mScale = maxScale;
            }
            if (mScale <= maxScale && mScale >= minScale) {
                // Example: mScale 2.34 × 1.05 = 2.457 gives 2.5, which goes both to setScale and
                // to the listener.
                float rounded = dealFormat(mScale);
                setScale(rounded);
                if (scaleListener != null) {
                    scaleListener.onScale(rounded);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true tells the detector to keep recognizing the gesture; without it no
            // onScale calls would follow.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    };

    /**
     * Field initializers run after the superclass constructor has finished, so getContext()
     * already returns the view's context here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (onSingleClickListener != null) {
                onSingleClickListener.onSingleClick(event);
            }
            // The superclass returns false; onTouchEvent ignores this result anyway.
            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 横向滑动：向左(path 0)切到下一个功能，向右(path 1)切到上一个
            if (horizontalListener != null && e1 != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                horizontalListener.onMove(e2.getX() - e1.getX(), velocityX < 0 ? 0 : 1);
            }
            return true;
        }
    });
    private ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(getContext(), mScaleListener);
    private OnSingleClickListener onSingleClickListener;
    private HorizontalListener horizontalListener;


    /**
     * Sizes taken from the most recent onMeasure.
     */
    private int finalWidth;
    private int finalHeight;

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener){
        this.onSingleClickListener = onSingleClickListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The lists are replaced before the superclass sets up the surface, so each new surface
        // starts with an empty pitch/yaw history.
        imu_pitch = new ArrayList<Float>();
        imu_yaw = new ArrayList<Float>();
        super.surfaceCreated(holder);
    }

    public int getFinalHeight() {
        return finalHeight;
    }

    public int getFinalWidth() {
        return finalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the sizes the parent offered in the measure specs, not the measured dimensions
        // set by super, and they are what setViewPort receives.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        finalWidth = width;
        finalHeight = height;
        LogUtil.e(TAG, "width %d height %d ", width, height);

        setViewPort(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
        Log.d("error", "view started");
    }

    @Override
    public void onCameraViewStopped() {
    }

    long lasttime=0;
    int curCountNumber;
    double[] countFrames = new double[60];  //每秒帧数记录
    int frameNumber = 0;
    double curSecond;     //当前开始时间 毫秒
    double lastSecond;
    double useTime;
    /**
     * When false, the next call opens a new one-second counting window.
     */
    boolean beginCountTime = false;

    /**
     * Counts the frames delivered in each one-second window, logs each count, and stores it in a
     * 60-slot ring so an average can be logged once per lap.
     */
    private void countFrameRate(){
        //开始计帧
        if (!beginCountTime) {
            frameNumber = 0;
            beginCountTime = !beginCountTime;
            curSecond = System.currentTimeMillis();
        }

        if (beginCountTime) {
            lastSecond= System.currentTimeMillis();
            // The frame that arrives at or after 1000 ms closes the window without being counted;
            // the following call opens the next window.
            if (lastSecond - curSecond < 1000) {
                frameNumber++;
            } else {
                Log.d("frameTest", frameNumber + "帧");
                beginCountTime = false;

                // The index advances before each store. Example: at index 59 the average of all 60
                // slots, total / 60, is logged, the index wraps to 0 and the new count is written
                // to slot 0.
                if (countFrames.length - 1 <= curCountNumber) {
                    // 遇到数组终点，重零开始
                    // 统计平均帧数
                    double totalFrames = 0;
                    for (int i = 0; i < countFrames.length; i++) {
                        totalFrames += countFrames[i];
                    }
                    Log.d("frameTest", "avgFrame :" + totalFrames / countFrames.length + "帧");
                    curCountNumber = 0;
                } else {
                    curCountNumber++;
                }
                countFrames[curCountNumber] = frameNumber;
            }
        }
    }

    @Override
    public boolean onCameraTexture(int texIn, int width, int height, int texOut) {
        countFrameRate();

        //record 20 package imu infomation
        if (imu_pitch.size() > 20){
            imu_yaw.remove(0);
            imu_pitch.remove(0);
        }

        long curTime = System.currentTimeMillis();

        //get mean and variance of imu data
        getMean();
        getVariance();

        lasttime = curTime;
        // The result is true when stabilization is on or an edge mode is active; both flags are
        // static and shared by every instance.
        return (mStabOn || mEdgeMode != 0);
    }



    /**
     * The lists are paired by index: getMean and getVariance loop over imu_yaw's size and read
     * imu_pitch at the same index, so both lists must stay the same length.
     */
    List<Float> imu_pitch;
    List<Float> imu_yaw;
    float imuYawMean;
    float imuPitchMean;
    float imuYawVariance;
    float imuPitchVariance;
    float imuLastYaw = 0;
    float imuLastPitch = 0;

    private int getMean(){
        float yawSum = 0;
        float pitchSum = 0;

        for (int i = 0; i < imu_yaw.size(); i++){
            yawSum += imu_yaw.get(i);
            pitchSum += imu_pitch.get(i);
        }
        // Example: yaw values 2 and 4 give a sum of 6 and a mean of 3.
        imuYawMean = yawSum / imu_yaw.size();
        imuPitchMean = pitchSum / imu_pitch.size();
        return 0;
    }

    private int getVariance(){
        float pitchSquares = 0;
        float yawSquares = 0;
        for (int i = 0; i < imu_yaw.size(); i++){
            // Dividing by n gives the population variance.
            yawSquares += (float) Math.pow(imu_yaw.get(i)-imuYawMean,2);
            pitchSquares += (float) Math.pow(imu_pitch.get(i)-imuPitchMean,2);
        }
        // Example: yaw values 1 and 3 with mean 2 give squares 1 + 1 = 2, and 2 / 2 = 1.
        imuPitchVariance = pitchSquares / imu_pitch.size();
        imuYawVariance = yawSquares / imu_yaw.size();

        // maxv keeps the largest pitch or yaw variance seen in any call.
        if (imuPitchVariance > maxv)
            maxv = imuPitchVariance;
        if (imuYawVariance > maxv)
            maxv = imuYawVariance;

        return 0;
    }

    float maxYawV = 0;
    float maxPitchV = 0;
    float maxv = 0;

    @Override
    public void setDistance(int value) {
        super.setDistance(value);
        Log.i("zphss", value+"");
    }

    @Override
    public void setIPD(int iIPD) {
        super.setIPD(iIPD);
    }

    @Override
    public int getIPD() {
        return super.getIPD();
    }

    @Override
    public float getLeftEyeSubScale() {
        return super.getLeftEyeSubScale();
    }

    @Override
    public int resetIPD() {
        return super.resetIPD();
    }

    @Override
    public int[] getLeftEyeCenter() {
        return super.getLeftEyeCenter();
    }

    @Override
    public void setLeftEyeCenter(int x, int y, boolean isManual) {
        super.setLeftEyeCenter(x, y, isManual);
    }

    @Override
    public int[] getRightEyeCenter() {
        return super.getRightEyeCenter();
    }

    @Override
    public void setRightEyeCenter(int x, int y, boolean isManual) {
        super.setRightEyeCenter(x, y, isManual);
    }

    @Override
    public void setLeftEyeSubScale(float over) {
        super.setLeftEyeSubScale(over);
    }

    @Override
    public void setRightEyeSubScale(float over) {
        super.setRightEyeSubScale(over);
    }

    @Override
    public int resetSettingsAll() {
        return super.resetSettingsAll();
    }

    @Override
    public int getSaturation() {
        return super.getSaturation();
    }

    @Override
    public void setSaturation(int saturation) {
        super.setSaturation(saturation);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    private float minScale = 1.0f; //最小可缩放 1.0f
    private float maxScale = 10.0f; //最大可放大 10f
    /**
     * new BigDecimal(float) widens the float to a double and takes its exact binary value, so a
     * value written as x.x5 may round up or down; 2.457 becomes 2.5 and 1.04 becomes 1.0.
     */
    public float dealFormat(float scaleFactor) {
        return new BigDecimal(scaleFactor).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true claims the down event, so the view
        // receives the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        return true;
    }

    public void setOnHorizontalListener(HorizontalListener horizontalListener) {
        this.horizontalListener = horizontalListener;
    }

    public void setOnScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    @Override
    public float getScale() {
        return super.getScale();
    }

    @Override
    public int updateFlipedY(boolean iFlipY) {
        return super.updateFlipedY(iFlipY);
    }

    public static boolean mStabOn = false;

    public static int mEdgeMode = 0;  // 0: none; 1: black-white edge; 2: white-black edge
    @Override
    public void switchMode(int iMode) {
        // The mode is compared against enum ordinals and mEdgeMode is updated before the
        // superclass switches modes.
        if (iMode == Constant.mode.normal_mode_edge_blackwhite.ordinal()) {
            mEdgeMode = 1;
        } else if (iMode == Constant.mode.normal_mode_edge_whiteblack.ordinal()) {
            mEdgeMode =2;
        } else {
            mEdgeMode = 0;
        }
        super.switchMode(iMode);
    }

    @Override
    public void freezeTest(boolean bFreeze) {
        super.freezeTest(bFreeze);
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
    }

    @Override
    public void setQuickScale(int iQuickScale) {
        super.setQuickScale(iQuickScale);
    }

    private static native void processFrame(int texIn, int width, int height, int texOut, boolean HMD, int side);

    public interface OnSingleClickListener{
        void onSingleClick(MotionEvent motionEvent);
    }

    /**
     * offset is e2.x − e1.x of the fling; path is 0 for a negative horizontal velocity and 1
     * otherwise.
     */
    public interface HorizontalListener{
        void onMove(float offset, int path);
    }

    public interface ScaleListener{
        /**
         * Receives the zoom value after clamping and rounding, the same value passed to setScale.
         */
        void onScale(float scale);
    }
}
