/*
 * TOP pivots pages at 0, CENTER at half, BOTTOM at full size.
 */
package com.bartoszlipinski.flippablestackview;

/**
 * Where FlippableStackView scales its pages towards: the current page's place in the view.
 */
public enum Gravity {
    TOP, CENTER, BOTTOM
}
