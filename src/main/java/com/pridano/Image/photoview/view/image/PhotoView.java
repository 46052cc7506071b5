/*
 * Image view that, after enable(), draws its drawable through a matrix so it can be pinch-zoomed
 * from 1x to 4x and dragged while zoomed. The base matrix fits the image centred, the
 * supplementary matrix holds the user's zoom and pan, and their product becomes the image matrix.
 * A new drawable or view size resets to the fitted view. Before enable, touches go to ImageView as
 * usual.
 */
package com.pridano.Image.photoview.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件:enable() 之后图片居中适配,双指缩放、放大后拖动,
 * 单击交给 setOnSingleTapListener 设置的监听。未 enable 时是普通 ImageView。
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    private boolean mEnabled;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Total zoom held in mSuppMatrix, kept between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private OnSingleTapListener mSingleTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the total stays in range. Example: with mScale 3.5 and
                // a gesture of 1.5, the target is min(4, 5.25)=4, so the factor is 4/3.5, about
                // 1.14.
                float factor = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor())) / mScale;
                zoom(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging works only when zoomed and not pinching, so the fitted image cannot be
                // moved.
                if (mScale > 1f && !mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    updateMatrix();
                }
                return true;
            }
        });
    }

    /**
     * 打开缩放和单击
     */
    public void enable() {
        mEnabled = true;
        // MATRIX is needed; otherwise ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        // The scale detector runs first, so isInProgress is already updated when onScroll checks
        // it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        mScale *= factor;
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        // Zooming down to 1x also clears any pan, so the image returns exactly to its fitted
        // position.
        if (mScale <= 1f) {
            mScale = 1f;
            mSuppMatrix.reset();
        }
        updateMatrix();
    }

    /**
     * 新图片或新尺寸:图片居中适配控件,缩放还原
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // This also covers calls from the superclass constructor, where this class's matrix fields
        // are not yet assigned. It waits for a drawable and a laid-out size.
        if (!mEnabled || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and offset
        // 250 down.
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        mScale = 1f;
        updateMatrix();
    }

    private void updateMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
