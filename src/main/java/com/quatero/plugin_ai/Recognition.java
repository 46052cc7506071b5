/*
 * One detection: the detector's id, a title, a nullable score and a box. Only the box can be
 * replaced. The id appears only in toString.
 */
package com.quatero.plugin_ai;

import android.graphics.RectF;

/**
 * One detected object: the detector's id, its (translated) title, the score and the box.
 */
public class Recognition {
    private final String id;
    private final String title;
    private final Float confidence;
    /**
     * Not final, so the box can be replaced after construction, for example once it has been
     * mapped into another coordinate space.
     */
    private RectF location;

    public Recognition(String id, String title, Float confidence, RectF location) {
        this.id = id;
        this.title = title;
        this.confidence = confidence;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public Float getConfidence() {
        return confidence;
    }

    public RectF getLocation() {
        return location;
    }

    public void setLocation(RectF location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // A null id, title or confidence prints as "null".
        return "[" + id + "] " + title + " " + confidence + " " + location;
    }
}
