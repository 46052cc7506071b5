/*
 * Lets several painters share one transparent view. Callers register DrawCallback objects with
 * addCallback, and each redraw first draws the view normally, then hands the same Canvas to every
 * callback in the order they were added.
 */
package com.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * A transparent view over the camera preview; each added callback draws on it on every invalidate.
 */
public class OverlayView extends View {
    /**
     * Read on every draw, so later callbacks paint over earlier ones.
     */
    private final List<DrawCallback> callbacks = new LinkedList<>();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawCallback {
        void drawCallback(Canvas canvas);
    }

    public void addCallback(DrawCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        for (DrawCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }
    }
}
