/*
 * Bundles fifteen color values for the Colors interface: seven come straight from ColorPalette,
 * one from r_2.c, and the other seven alias fields declared above them. equals, hashCode and
 * toString all cover the same fifteen fields in declaration order, so a field added to one of them
 * must be added to the other two. AppTheme's ProvideAppTheme creates an instance and pairs it with
 * its colors holder.
 */
package app.theme;

import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.text.input.q_2;
import strings.StringConcat;
import themes.Colors;

public final class AppColors implements Colors {
    public final long primary = ColorPalette.primaryColor;
    public final long secondary = ColorPalette.secondaryColor;
    public final long tertiary = ColorPalette.tertiaryColor;
    public final long background = ColorPalette.backgroundColor;
    /**
     * Instance initializers run in declaration order, so this.background is already set here;
     * moving sheet above background would copy 0L instead. The same ordering rule holds for every
     * alias below.
     */
    public final long sheet = this.background;
    /**
     * Chains through sheet, so outline ends up with background's value.
     */
    public final long outline = this.sheet;
    public final long error = ColorPalette.errorColor;
    public final long verbose = ColorPalette.verboseColor;
    public final long debug = r_2.c;
    /**
     * info repeats tertiary rather than having its own palette entry.
     */
    public final long info = this.tertiary;
    public final long warning = ColorPalette.warningColor;
    /**
     * Resolves through outline and sheet, so onPrimary also holds background's value.
     */
    public final long onPrimary = this.outline;
    /**
     * onSecondary, and through it onBackground and onError, all resolve back to debug, the value
     * taken from r_2.c.
     */
    public final long onSecondary = this.debug;
    public final long onBackground = this.onSecondary;
    public final long onError = this.onBackground;

    /**
     * @return the primary color symbol.
     */
    @Override
    public final long getPrimary() {
        return this.primary;
    }

    /**
     * @return the secondary color symbol.
     */
    @Override
    public final long getSecondary() {
        return this.secondary;
    }

    /**
     * @return the background symbol.
     */
    @Override
    public final long getBackground() {
        return this.background;
    }

    /**
     * @return the sheet symbol.
     */
    @Override
    public final long getSheet() {
        return this.sheet;
    }

    /**
     * @return the outline symbol.
     */
    @Override
    public final long getOutline() {
        return this.outline;
    }

    /**
     * @return the error symbol.
     */
    @Override
    public final long getError() {
        return this.error;
    }

    /**
     * @return the onPrimary symbol.
     */
    @Override
    public final long getOnPrimary() {
        return this.onPrimary;
    }

    /**
     * @return the onSecondary symbol.
     */
    @Override
    public final long getOnSecondary() {
        return this.onSecondary;
    }

    /**
     * @return the onBackground symbol.
     */
    @Override
    public final long getOnBackground() {
        return this.onBackground;
    }

    /**
     * @return the onError symbol.
     */
    @Override
    public final long getOnError() {
        return this.onError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppColors)) return false;
        AppColors appColors = (AppColors) obj;
        // Returns false at the first field for which r_2.c yields false, in declaration order;
        // aliased fields are still compared one by one.
        if (!r_2.c(this.primary, appColors.primary)) return false;
        if (!r_2.c(this.secondary, appColors.secondary)) return false;
        if (!r_2.c(this.tertiary, appColors.tertiary)) return false;
        if (!r_2.c(this.background, appColors.background)) return false;
        if (!r_2.c(this.sheet, appColors.sheet)) return false;
        if (!r_2.c(this.outline, appColors.outline)) return false;
        if (!r_2.c(this.error, appColors.error)) return false;
        if (!r_2.c(this.verbose, appColors.verbose)) return false;
        if (!r_2.c(this.debug, appColors.debug)) return false;
        if (!r_2.c(this.info, appColors.info)) return false;
        if (!r_2.c(this.warning, appColors.warning)) return false;
        if (!r_2.c(this.onPrimary, appColors.onPrimary)) return false;
        if (!r_2.c(this.onSecondary, appColors.onSecondary)) return false;
        if (!r_2.c(this.onBackground, appColors.onBackground)) return false;
        return r_2.c(this.onError, appColors.onError);
    }

    @Override
    public final int hashCode() {
        // Seeds with Long.hashCode(primary) times 31, threads that result through q_2.a together
        // with each next field from secondary to onBackground and 31, then adds
        // Long.hashCode(onError); the field order matches equals.
        int l = r_2.h;
        return Long.hashCode(this.onError) + q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(q_2.a(Long.hashCode(this.primary) * 31, this.secondary, 31), this.tertiary, 31), this.background, 31), this.sheet, 31), this.outline, 31), this.error, 31), this.verbose, 31), this.debug, 31), this.info, 31), this.warning, 31), this.onPrimary, 31), this.onSecondary, 31), this.onBackground, 31);
    }

    @Override
    public final String toString() {
        // Every color is turned into text by r_2.i before any appending starts, so the builder
        // only ever receives strings.
        String primaryText = r_2.i(this.primary);
        String secondaryText = r_2.i(this.secondary);
        String tertiaryText = r_2.i(this.tertiary);
        String backgroundText = r_2.i(this.background);
        String sheetText = r_2.i(this.sheet);
        String outlineText = r_2.i(this.outline);
        String errorText = r_2.i(this.error);
        String verboseText = r_2.i(this.verbose);
        String debugText = r_2.i(this.debug);
        String infoText = r_2.i(this.info);
        String warningText = r_2.i(this.warning);
        String onPrimaryText = r_2.i(this.onPrimary);
        String onSecondaryText = r_2.i(this.onSecondary);
        String onBackgroundText = r_2.i(this.onBackground);
        String onErrorText = r_2.i(this.onError);
        // StringConcat.start opens the builder with the first five pieces, each append adds five
        // more, and finish adds the last value and the closing parenthesis, giving
        // AppColors(primary=..., ..., onError=...).
        StringBuilder builder = StringConcat.start("AppColors(primary=", primaryText, ", secondary=", secondaryText, ", tertiary=");
        StringConcat.append(builder, tertiaryText, ", background=", backgroundText, ", sheet=");
        StringConcat.append(builder, sheetText, ", outline=", outlineText, ", error=");
        StringConcat.append(builder, errorText, ", verbose=", verboseText, ", debug=");
        StringConcat.append(builder, debugText, ", info=", infoText, ", warning=");
        StringConcat.append(builder, warningText, ", onPrimary=", onPrimaryText, ", onSecondary=");
        StringConcat.append(builder, onSecondaryText, ", onBackground=", onBackgroundText, ", onError=");
        return StringConcat.finish(builder, onErrorText, ")");
    }

}
