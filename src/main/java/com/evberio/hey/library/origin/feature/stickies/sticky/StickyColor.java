/*
 * Base type that carries one long colour value, fixed at construction.
 */
package com.evberio.hey.library.origin.feature.stickies.sticky;

public abstract class StickyColor {

    public final long color;
    public StickyColor(long color) {

        this.color = color;
    }
}
