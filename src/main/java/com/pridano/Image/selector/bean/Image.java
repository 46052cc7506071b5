/*
 * Holds one album photo's path and name, plus a Long id.
 */
package com.pridano.Image.selector.bean;

/**
 * A saved photo of the album: its file path and name.
 */
public class Image {

    /**
     * Boxed, so the two-argument constructor leaves it null until setId.
     */
    private Long id;
    private String path;
    private String name;

    public Image(Long id, String path, String name) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
