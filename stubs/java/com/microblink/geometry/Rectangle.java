package com.microblink.geometry;

/** Stand-in for the Microblink BlinkID SDK (see README): a region, as fractions of the document. */
public class Rectangle {
    private final float x, y, width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
