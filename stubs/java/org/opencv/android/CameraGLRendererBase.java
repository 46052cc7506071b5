package org.opencv.android;

import org.opencv.cnsj.manager.GLParamManager;

/**
 * Stand-in for the preview renderer (no camera, no GL): it holds the GLParamManager that drives the
 * shader parameters and keeps the parameter set the manager hands over, as a shader would get it.
 */
public abstract class CameraGLRendererBase {
    protected final CameraGLSurfaceView mView;
    /** The parameters last given by setParam, indexed by Constant.options ordinals. */
    float[] mParams;
    final GLParamManager mParamManager;

    public CameraGLRendererBase(CameraGLSurfaceView view) {
        mView = view;
        mParamManager = new GLParamManager(this);
    }

    public void setParam(float[] params) {
        mParams = params;
    }

    public void enableView() {
        if (mView.mTextureListener != null) {
            mView.mTextureListener.onCameraViewStarted(mView.mViewWidth, mView.mViewHeight);
        }
    }

    public void disableView() {
        if (mView.mTextureListener != null) {
            mView.mTextureListener.onCameraViewStopped();
        }
    }
}
