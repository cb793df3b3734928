/*
 * Holds an image address with its width and height as ints; both sizes stay 0 until set, so code
 * dividing height by width must handle zero.
 */
package com.miletro.school.model;

/**
 * 图片地址和尺寸
 */
public class ImageData {
    private String url;
    private int width;
    private int height;

    public ImageData() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
