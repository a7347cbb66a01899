/*
 * Holds one shared Size whose width and height are both 1.0.
 */
package app.draw;

import ui.density.Size;

public abstract class UnitSize {
    public static final Size unitSize = new Size(1.0f, 1.0f);
}
