/*
 * VERTICAL makes FlippableStackView swap touch axes and move pages vertically.
 */
package com.bartoszlipinski.flippablestackview;

/**
 * The direction in which FlippableStackView pages.
 */
public enum Orientation {
    VERTICAL, HORIZONTAL
}
