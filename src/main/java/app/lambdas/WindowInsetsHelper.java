/*
 * Static one-line wrappers over the platform window insets and insets animation APIs, so callers
 * need API level 30 or higher.
 */
package app.lambdas;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    public static void setInsets(
            final WindowInsets.Builder builder, final int typeMask, final Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static WindowInsetsAnimation createAnimation(
            final int typeMask, final Interpolator interpolator, final long durationMillis) {
        // typeMask names which inset types animate, and durationMillis is passed through
        // unchanged.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static WindowInsetsAnimation.Bounds createBounds(
            final Insets lowerBound, final Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * The mask limits the change to the light status bar bit: pass APPEARANCE_LIGHT_STATUS_BARS to
     * set it or 0 to clear it, and other appearance bits stay as they were.
     */
    public static void setLightStatusBar(final WindowInsetsController controller,
                                         final int appearance) {
        controller.setSystemBarsAppearance(
                appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }

    public static void doNothing() {}
}
