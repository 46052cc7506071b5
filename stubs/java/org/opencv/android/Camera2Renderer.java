package org.opencv.android;

import android.media.ImageReader;

/**
 * Stand-in for the Camera2 preview renderer (no camera, no GL). Live ImageReader frames cannot be
 * made here, so the listener is kept and never called; single frames come through
 * CameraGLSurfaceView.setOnDrawFrameListener.
 */
public class Camera2Renderer extends CameraGLRendererBase {
    ImageReader.OnImageAvailableListener mImageListener;

    public Camera2Renderer(CameraGLSurfaceView view) {
        super(view);
    }

    public void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageListener = listener;
    }
}
