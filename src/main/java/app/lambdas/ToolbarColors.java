/*
 * Derives toolbar colors from one base color: the remote config's display color when that config
 * is valid, otherwise a default primary color resource. setBaseColor stores the base, a darker
 * background, and a dark or light text color picked by the base's lightness, and it can be called
 * again to recolor.
 */
package app.lambdas;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R;

import appconfig.AppConfigHolder;
import app.util.AppUtilsKt;

public final class ToolbarColors implements BeaconColors {
    public final int darkTextColor;
    public final int lightTextColor;

    public ToolbarColors(final @NonNull Context context,
                         final @NonNull AppConfigHolder appConfigHolder) {
        // Both text colors must be loaded before setBaseColor runs, since it chooses between them.
        darkTextColor = ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_dark);
        lightTextColor = ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_light);

        final BeaconConfigApi appConfig = appConfigHolder.getRemoteConfig();
        if (appConfig.isValid()) {
            setBaseColor(StringExtensionsKt.parseColor(appConfig.getDisplay().getColor()));
        } else {
            setBaseColor(ContextCompat.getColor(context, R.color.hs_beacon_default_color_primary));
        }
    }

    /**
     * These fields have no initializers, so the values that the constructor's setBaseColor call
     * writes stay in place.
     */
    public int backgroundColor;
    public int textColor;
    public int color;

    public final void setBaseColor(final int color) {
        this.color = color;
        final int red = Color.red(color);
        final int blue = Color.blue(color);
        final int green = Color.green(color);
        final int alpha = Color.alpha(color);

        // Each channel drops by 30 and is clamped at 0 while alpha is kept: base (255, 40, 20, 10)
        // gives background (255, 10, 0, 0).
        final int newRed = red - 30, newGreen = green - 30, newBlue = blue - 30;
        backgroundColor = Color.argb(alpha,
                newRed < 0 ? 0 : newRed,
                newGreen < 0 ? 0 : newGreen,
                newBlue < 0 ? 0 : newBlue
        );

        // The text color is judged from the base color, not from the darker background.
        textColor = AppUtilsKt.isColorLight(color) ? darkTextColor : lightTextColor;
    }
}
