/*
 * Holds one detection result: its label, its confidence and the edges of its box, linked to a
 * photo by parentId. The box edges are public fields with no accessors. toString prints every
 * field except id.
 */
package com.pridano.Image.selector.bean;

/**
 * One detected object of a saved photo (parentId is the Image id): its name, confidence and box.
 */
public class ObjectInfo {

    private Long id;
    /**
     * A primitive long, unlike id, so it always holds a value.
     */
    private long parentId;
    private String object;
    /**
     * Boxed, so it may be null; toString then prints "null".
     */
    private Float confidence;
    /**
     * The edges are stored exactly as given; nothing here orders or bounds them.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public ObjectInfo(Long id, long parentId, String object, Float confidence, float left, float top,
            float right, float bottom) {
        this.id = id;
        this.parentId = parentId;
        this.object = object;
        this.confidence = confidence;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Float getConfidence() {
        return confidence;
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return "ObjectInfo{parentId=" + parentId + ", object='" + object + "', confidence=" + confidence
                + ", box=[" + left + ", " + top + ", " + right + ", " + bottom + "]}";
    }
}
