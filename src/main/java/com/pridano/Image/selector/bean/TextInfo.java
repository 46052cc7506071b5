package com.pridano.Image.selector.bean;

/**
 * A text result of a saved photo; parentId is the Image id.
 */
public class TextInfo {

    private Long id;
    private long parentId;

    public TextInfo(Long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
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

    @Override
    public String toString() {
        return "TextInfo{parentId=" + parentId + '}';
    }
}
