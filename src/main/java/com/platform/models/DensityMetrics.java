package com.platform.models;

/**
 * Screen size in pixels.
 */
public class DensityMetrics {
    private int width;
    private int height;

    public DensityMetrics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
