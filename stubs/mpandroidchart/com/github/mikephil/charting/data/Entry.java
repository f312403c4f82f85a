// Stand-in for MPAndroidChart 3.0 (no registry here serves it): one point of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
