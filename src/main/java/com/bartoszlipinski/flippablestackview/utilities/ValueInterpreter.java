package com.bartoszlipinski.flippablestackview.utilities;

/**
 * Maps a value linearly from one range onto another.
 */
public class ValueInterpreter {

    private float startX;
    private float startY;
    private float slope;

    public ValueInterpreter(float startX, float endX, float startY, float endY) {
        this.startX = startX;
        this.startY = startY;
        // Slope of the map; 0..10 onto 0..100 gives 10, so 5 maps to 50.
        this.slope = (endY - startY) / (endX - startX);
    }

    public float map(float x) {
        return startY + (x - startX) * slope;
    }
}
