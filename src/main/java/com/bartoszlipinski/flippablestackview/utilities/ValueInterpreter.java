/*
 * The constructor stores the start point and the slope, and map evaluates that line at any x.
 */
package com.bartoszlipinski.flippablestackview.utilities;

/**
 * Maps a value linearly from one range onto another.
 */
public class ValueInterpreter {

    private float a;
    private float b;
    private float c;

    public ValueInterpreter(float startX, float endX, float startY, float endY) {
        this.a = startX;
        this.b = startY;
        // Slope of the map; 0..10 onto 0..100 gives 10, so 5 maps to 50.
        this.c = (endY - startY) / (endX - startX);
    }

    /**
     * Values outside startX..endX are extrapolated, not clamped: with 0..10 onto 0..100, -5 maps
     * to -50.
     */
    public float map(float x) {
        return b + (x - a) * c;
    }
}
