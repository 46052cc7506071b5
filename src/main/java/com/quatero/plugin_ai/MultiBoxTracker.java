/*
 * Holds the latest detections, with boxes in camera-frame coordinates, and paints them on any
 * canvas. trackResults replaces the list and setFrameConfiguration records the frame size and
 * rotation. On each draw, drawBoxes builds a frame-to-canvas matrix, maps each box through it and
 * paints an outline plus a title just above the box. The three public mutators and drawBoxes are
 * synchronized on the tracker, so detections can arrive on one thread while another draws.
 */
package com.quatero.plugin_ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.common.plugin.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last detections, whose boxes are in frame space, and draws them with their titles
 * onto a canvas of any size: draw on the camera overlay, drawBg on a photo (titles on a filled
 * background so they stay readable on the picture).
 */
public class MultiBoxTracker {
    /**
     * Box colours are chosen by list position and cycle, so the seventh box is red again.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    /**
     * Holds private copies of the detections, replaced as a whole by each trackResults call.
     */
    private final List<Recognition> trackedObjects = new ArrayList<>();
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();
    private int frameWidth;
    private int frameHeight;
    /**
     * Frame rotation passed to the transformation matrix, for example 90 for a landscape frame
     * shown upright.
     */
    private int sensorOrientation;

    public MultiBoxTracker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // Stroke width in pixels: 4 dp scaled by the screen density.
        boxPaint.setStrokeWidth(4 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        textPaint.setAntiAlias(true);
    }

    /**
     * Size and rotation of the frame the boxes are in; rotation 90 shows a landscape frame upright.
     */
    public synchronized void setFrameConfiguration(int width, int height, int sensorOrientation) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.sensorOrientation = sensorOrientation;
    }

    public synchronized void trackResults(List<Recognition> results) {
        // Drops the previous detections, so an empty list clears the overlay.
        trackedObjects.clear();
        for (Recognition result : results) {
            if (result.getLocation() != null) {
                // Skips results without a box. Each kept box is copied, so later changes to the
                // caller's RectF do not move what is drawn.
                trackedObjects.add(new Recognition(null, result.getTitle(), result.getConfidence(),
                        new RectF(result.getLocation())));
            }
        }
    }

    public void draw(Canvas canvas) {
        drawBoxes(canvas, false);
    }

    public void drawBg(Canvas canvas) {
        drawBoxes(canvas, true);
    }

    private synchronized void drawBoxes(Canvas canvas, boolean titleBg) {
        // Until setFrameConfiguration has been called with non-zero sizes, nothing is drawn.
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }
        // Rebuilt on every draw from the frame size, this canvas's size and sensorOrientation, so
        // one tracker can draw onto canvases of different sizes.
        Matrix frameToCanvas = ImageUtils.getTransformationMatrix(frameWidth, frameHeight,
                canvas.getWidth(), canvas.getHeight(), sensorOrientation, false);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < trackedObjects.size(); i++) {
            Recognition recognition = trackedObjects.get(i);
            RectF box = new RectF(recognition.getLocation());
            frameToCanvas.mapRect(box);
            int color = COLORS[i % COLORS.length];
            boxPaint.setColor(color);
            canvas.drawRect(box, boxPaint);
            String title = recognition.getTitle() == null ? "" : recognition.getTitle();
            // Places the descenders on the box's top edge, so the title sits just above the box.
            float baseline = box.top - fm.descent;
            if (titleBg) {
                Paint bg = new Paint();
                bg.setColor(color);
                // The background spans from box.top + ascent - descent up to box.top. For example,
                // with ascent -40, descent 10 and top 100 it runs from y 50 to 100, and the
                // baseline at 90 puts the glyph tops at 50.
                canvas.drawRect(box.left, box.top + fm.ascent - fm.descent, box.left + textPaint.measureText(title), box.top, bg);
                textPaint.setColor(Color.BLACK);
            } else {
                textPaint.setColor(color);
            }
            canvas.drawText(title, box.left, baseline, textPaint);
        }
    }
}
