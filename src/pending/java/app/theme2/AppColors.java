/*
 * Holds an immutable palette of 35 colors, each kept as a long. They cover base roles such as
 * primary, background and error, their matching on-colors, a calendar group and two trix colors. A
 * palette is built through the 35-argument constructor or copied from another by withPrimary,
 * which swaps in a new primary, and no field changes afterwards. The Colors interface is served by
 * ten getters, while the other fields are reached directly. equals, hashCode and toString walk the
 * fields in declaration order, so a new color has to be threaded through all three as well as the
 * constructor and withPrimary.
 */
package app.theme2;

import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.text.input.q_2;
import strings.QueryStringUtils;
import themes.Colors;

/**
 * Compared by value: two palettes built from the same 35 longs pass equals and feed hashCode the
 * same inputs.
 */
public final class AppColors implements Colors {
    /**
     * The constructor takes its parameters in this same order, and all 35 are longs. Two colors
     * swapped at a call site therefore still compile, with no type error to catch the mistake.
     */
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long background;
    public final long sheet;
    public final long surfacePrimary;
    public final long surfaceSecondary;
    public final long outline;
    public final long error;
    public final long onPrimary;
    public final long onSecondary;
    public final long onTertiary;
    public final long onBackground;
    public final long onError;
    public final long link;
    public final long searchBorder;
    /**
     * The calendar group runs from here through calendarBlack. None of these fields has a getter,
     * so callers read them directly.
     */
    public final long calendarNow;
    public final long calendarTimeTrack;
    public final long calendarOnTimeTrackPrimary;
    public final long calendarOnTimeTrackSecondary;
    public final long calendarNighttime;
    public final long calendarOnNighttime;
    public final long calendarOnEvent;
    public final long calendarOnMaybeEvent;
    public final long calendarBlue;
    public final long calendarRed;
    public final long calendarGreen;
    public final long calendarTeal;
    public final long calendarGold;
    public final long calendarPurple;
    public final long calendarPink;
    public final long calendarBrown;
    public final long calendarBlack;
    /**
     * Like the calendar group, the two trix colors have no interface getter.
     */
    public final long trixBackground;
    public final long trixButtonTint;

    /**
     * Stores each argument unchanged with no validation, so any long is accepted. Position alone
     * decides the field: for example, the 17th argument becomes calendarNow.
     */
    public AppColors(long primary, long secondary, long tertiary, long background, long sheet, long surfacePrimary, long surfaceSecondary, long outline, long error, long onPrimary, long onSecondary, long onTertiary, long onBackground, long onError, long link, long searchBorder, long calendarNow, long calendarTimeTrack, long calendarOnTimeTrackPrimary, long calendarOnTimeTrackSecondary, long calendarNighttime, long calendarOnNighttime, long calendarOnEvent, long calendarOnMaybeEvent, long calendarBlue, long calendarRed, long calendarGreen, long calendarTeal, long calendarGold, long calendarPurple, long calendarPink, long calendarBrown, long calendarBlack, long trixBackground, long trixButtonTint) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.background = background;
        this.sheet = sheet;
        this.surfacePrimary = surfacePrimary;
        this.surfaceSecondary = surfaceSecondary;
        this.outline = outline;
        this.error = error;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onBackground = onBackground;
        this.onError = onError;
        this.link = link;
        this.searchBorder = searchBorder;
        this.calendarNow = calendarNow;
        this.calendarTimeTrack = calendarTimeTrack;
        this.calendarOnTimeTrackPrimary = calendarOnTimeTrackPrimary;
        this.calendarOnTimeTrackSecondary = calendarOnTimeTrackSecondary;
        this.calendarNighttime = calendarNighttime;
        this.calendarOnNighttime = calendarOnNighttime;
        this.calendarOnEvent = calendarOnEvent;
        this.calendarOnMaybeEvent = calendarOnMaybeEvent;
        this.calendarBlue = calendarBlue;
        this.calendarRed = calendarRed;
        this.calendarGreen = calendarGreen;
        this.calendarTeal = calendarTeal;
        this.calendarGold = calendarGold;
        this.calendarPurple = calendarPurple;
        this.calendarPink = calendarPink;
        this.calendarBrown = calendarBrown;
        this.calendarBlack = calendarBlack;
        this.trixBackground = trixBackground;
        this.trixButtonTint = trixButtonTint;
    }

    /**
     * Builds a new palette whose first argument is the given primary, with the other 34 read from
     * appColors, and leaves the source untouched. A null appColors throws NullPointerException at
     * the first field read. onPrimary is copied as is, not derived from the new primary. Because
     * this method repeats the full argument list, a field added to the constructor stops this
     * method compiling until it is passed here too.
     */
    public static AppColors withPrimary(AppColors appColors, long primary) {
        return new AppColors(primary, appColors.secondary, appColors.tertiary, appColors.background, appColors.sheet, appColors.surfacePrimary, appColors.surfaceSecondary, appColors.outline, appColors.error, appColors.onPrimary, appColors.onSecondary, appColors.onTertiary, appColors.onBackground, appColors.onError, appColors.link, appColors.searchBorder, appColors.calendarNow, appColors.calendarTimeTrack, appColors.calendarOnTimeTrackPrimary, appColors.calendarOnTimeTrackSecondary, appColors.calendarNighttime, appColors.calendarOnNighttime, appColors.calendarOnEvent, appColors.calendarOnMaybeEvent, appColors.calendarBlue, appColors.calendarRed, appColors.calendarGreen, appColors.calendarTeal, appColors.calendarGold, appColors.calendarPurple, appColors.calendarPink, appColors.calendarBrown, appColors.calendarBlack, appColors.trixBackground, appColors.trixButtonTint);
    }

    /**
     * Each interface getter returns its field directly, with no fallback or conversion. The
     * getters sit between equals, hashCode and toString rather than together.
     */
    @Override
    public long getOnSecondary() {
        return this.onSecondary;
    }

    @Override
    public long getSecondary() {
        return this.secondary;
    }

    @Override
    public long getPrimary() {
        return this.primary;
    }

    @Override
    public long getOnPrimary() {
        return this.onPrimary;
    }

    @Override
    public long getOnBackground() {
        return this.onBackground;
    }

    /**
     * Returns true at once for the same reference. Any other type, and null (for which instanceof
     * is false), returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppColors)) {
            return false;
        }
        AppColors appColors = (AppColors) obj;
        // Compares all 35 fields pairwise through r_2.c in declaration order. The && chain stops
        // at the first pair r_2.c rejects, so two equal palettes cost the full 35 calls.
        return r_2.c(this.primary, appColors.primary) && r_2.c(this.secondary, appColors.secondary) && r_2.c(this.tertiary, appColors.tertiary) && r_2.c(this.background, appColors.background) && r_2.c(this.sheet, appColors.sheet) && r_2.c(this.surfacePrimary, appColors.surfacePrimary) && r_2.c(this.surfaceSecondary, appColors.surfaceSecondary) && r_2.c(this.outline, appColors.outline) && r_2.c(this.error, appColors.error) && r_2.c(this.onPrimary, appColors.onPrimary) && r_2.c(this.onSecondary, appColors.onSecondary) && r_2.c(this.onTertiary, appColors.onTertiary) && r_2.c(this.onBackground, appColors.onBackground) && r_2.c(this.onError, appColors.onError) && r_2.c(this.link, appColors.link) && r_2.c(this.searchBorder, appColors.searchBorder) && r_2.c(this.calendarNow, appColors.calendarNow) && r_2.c(this.calendarTimeTrack, appColors.calendarTimeTrack) && r_2.c(this.calendarOnTimeTrackPrimary, appColors.calendarOnTimeTrackPrimary) && r_2.c(this.calendarOnTimeTrackSecondary, appColors.calendarOnTimeTrackSecondary) && r_2.c(this.calendarNighttime, appColors.calendarNighttime) && r_2.c(this.calendarOnNighttime, appColors.calendarOnNighttime) && r_2.c(this.calendarOnEvent, appColors.calendarOnEvent) && r_2.c(this.calendarOnMaybeEvent, appColors.calendarOnMaybeEvent) && r_2.c(this.calendarBlue, appColors.calendarBlue) && r_2.c(this.calendarRed, appColors.calendarRed) && r_2.c(this.calendarGreen, appColors.calendarGreen) && r_2.c(this.calendarTeal, appColors.calendarTeal) && r_2.c(this.calendarGold, appColors.calendarGold) && r_2.c(this.calendarPurple, appColors.calendarPurple) && r_2.c(this.calendarPink, appColors.calendarPink) && r_2.c(this.calendarBrown, appColors.calendarBrown) && r_2.c(this.calendarBlack, appColors.calendarBlack) && r_2.c(this.trixBackground, appColors.trixBackground) && r_2.c(this.trixButtonTint, appColors.trixButtonTint);
    }

    @Override
    public long getSheet() {
        return this.sheet;
    }

    @Override
    public long getOnError() {
        return this.onError;
    }

    @Override
    public long getError() {
        return this.error;
    }

    /**
     * Folds the same 35 fields that equals checks into one int. primary's Long.hashCode times 31
     * seeds the result, then each color from secondary through trixBackground goes to q_2.a
     * together with the running result and 31. Note the argument order: running result first,
     * color second, which is the reverse of FloatHashes.combine in the other theme classes.
     */
    public int hashCode() {
        int colorCompanionHash = r_2.h;
        int result = q_2.a(Long.hashCode(this.primary) * 31, this.secondary, 31);
        result = q_2.a(result, this.tertiary, 31);
        result = q_2.a(result, this.background, 31);
        result = q_2.a(result, this.sheet, 31);
        result = q_2.a(result, this.surfacePrimary, 31);
        result = q_2.a(result, this.surfaceSecondary, 31);
        result = q_2.a(result, this.outline, 31);
        result = q_2.a(result, this.error, 31);
        result = q_2.a(result, this.onPrimary, 31);
        result = q_2.a(result, this.onSecondary, 31);
        result = q_2.a(result, this.onTertiary, 31);
        result = q_2.a(result, this.onBackground, 31);
        result = q_2.a(result, this.onError, 31);
        result = q_2.a(result, this.link, 31);
        result = q_2.a(result, this.searchBorder, 31);
        result = q_2.a(result, this.calendarNow, 31);
        result = q_2.a(result, this.calendarTimeTrack, 31);
        result = q_2.a(result, this.calendarOnTimeTrackPrimary, 31);
        result = q_2.a(result, this.calendarOnTimeTrackSecondary, 31);
        result = q_2.a(result, this.calendarNighttime, 31);
        result = q_2.a(result, this.calendarOnNighttime, 31);
        result = q_2.a(result, this.calendarOnEvent, 31);
        result = q_2.a(result, this.calendarOnMaybeEvent, 31);
        result = q_2.a(result, this.calendarBlue, 31);
        result = q_2.a(result, this.calendarRed, 31);
        result = q_2.a(result, this.calendarGreen, 31);
        result = q_2.a(result, this.calendarTeal, 31);
        result = q_2.a(result, this.calendarGold, 31);
        result = q_2.a(result, this.calendarPurple, 31);
        result = q_2.a(result, this.calendarPink, 31);
        result = q_2.a(result, this.calendarBrown, 31);
        result = q_2.a(result, this.calendarBlack, 31);
        result = q_2.a(result, this.trixBackground, 31);
        // The last color skips q_2.a. If the result after trixBackground is R and trixButtonTint
        // is 5, Long.hashCode gives 5 and the method returns R + 5, with int overflow wrapping as
        // usual in Java.
        return Long.hashCode(this.trixButtonTint) + result;
    }

    @Override
    public long getOutline() {
        return this.outline;
    }

    @Override
    public long getBackground() {
        return this.background;
    }

    /**
     * Renders every color to text with r_2.i before building anything. QueryStringUtils then
     * stitches labels and values in declaration order: builderOf starts with five pieces, each
     * appendAll adds four, and finish adds the last value and the closing parenthesis and returns
     * the string.
     */
    public String toString() {
        String primaryText = r_2.i(this.primary);
        String secondaryText = r_2.i(this.secondary);
        String tertiaryText = r_2.i(this.tertiary);
        String backgroundText = r_2.i(this.background);
        String sheetText = r_2.i(this.sheet);
        String surfacePrimaryText = r_2.i(this.surfacePrimary);
        String surfaceSecondaryText = r_2.i(this.surfaceSecondary);
        String outlineText = r_2.i(this.outline);
        String errorText = r_2.i(this.error);
        String onPrimaryText = r_2.i(this.onPrimary);
        String onSecondaryText = r_2.i(this.onSecondary);
        String onTertiaryText = r_2.i(this.onTertiary);
        String onBackgroundText = r_2.i(this.onBackground);
        String onErrorText = r_2.i(this.onError);
        String linkText = r_2.i(this.link);
        String searchBorderText = r_2.i(this.searchBorder);
        String calendarNowText = r_2.i(this.calendarNow);
        String calendarTimeTrackText = r_2.i(this.calendarTimeTrack);
        String calendarOnTimeTrackPrimaryText = r_2.i(this.calendarOnTimeTrackPrimary);
        String calendarOnTimeTrackSecondaryText = r_2.i(this.calendarOnTimeTrackSecondary);
        String calendarNighttimeText = r_2.i(this.calendarNighttime);
        String calendarOnNighttimeText = r_2.i(this.calendarOnNighttime);
        String calendarOnEventText = r_2.i(this.calendarOnEvent);
        String calendarOnMaybeEventText = r_2.i(this.calendarOnMaybeEvent);
        String calendarBlueText = r_2.i(this.calendarBlue);
        String calendarRedText = r_2.i(this.calendarRed);
        String calendarGreenText = r_2.i(this.calendarGreen);
        String calendarTealText = r_2.i(this.calendarTeal);
        String calendarGoldText = r_2.i(this.calendarGold);
        String calendarPurpleText = r_2.i(this.calendarPurple);
        String calendarPinkText = r_2.i(this.calendarPink);
        String calendarBrownText = r_2.i(this.calendarBrown);
        String calendarBlackText = r_2.i(this.calendarBlack);
        String trixBackgroundText = r_2.i(this.trixBackground);
        String trixButtonTintText = r_2.i(this.trixButtonTint);
        // Each call ends with the next field's label, so the following call opens with that
        // field's value. A new color needs its label at the end of one call and its value at the
        // start of the next.
        StringBuilder builder = QueryStringUtils.builderOf("AppColors(primary=", primaryText, ", secondary=", secondaryText, ", tertiary=");
        QueryStringUtils.appendAll(builder, tertiaryText, ", background=", backgroundText, ", sheet=");
        QueryStringUtils.appendAll(builder, sheetText, ", surfacePrimary=", surfacePrimaryText, ", surfaceSecondary=");
        QueryStringUtils.appendAll(builder, surfaceSecondaryText, ", outline=", outlineText, ", error=");
        QueryStringUtils.appendAll(builder, errorText, ", onPrimary=", onPrimaryText, ", onSecondary=");
        QueryStringUtils.appendAll(builder, onSecondaryText, ", onTertiary=", onTertiaryText, ", onBackground=");
        QueryStringUtils.appendAll(builder, onBackgroundText, ", onError=", onErrorText, ", link=");
        QueryStringUtils.appendAll(builder, linkText, ", searchBorder=", searchBorderText, ", calendarNow=");
        QueryStringUtils.appendAll(builder, calendarNowText, ", calendarTimeTrack=", calendarTimeTrackText, ", calendarOnTimeTrackPrimary=");
        QueryStringUtils.appendAll(builder, calendarOnTimeTrackPrimaryText, ", calendarOnTimeTrackSecondary=", calendarOnTimeTrackSecondaryText, ", calendarNighttime=");
        QueryStringUtils.appendAll(builder, calendarNighttimeText, ", calendarOnNighttime=", calendarOnNighttimeText, ", calendarOnEvent=");
        QueryStringUtils.appendAll(builder, calendarOnEventText, ", calendarOnMaybeEvent=", calendarOnMaybeEventText, ", calendarBlue=");
        QueryStringUtils.appendAll(builder, calendarBlueText, ", calendarRed=", calendarRedText, ", calendarGreen=");
        QueryStringUtils.appendAll(builder, calendarGreenText, ", calendarTeal=", calendarTealText, ", calendarGold=");
        QueryStringUtils.appendAll(builder, calendarGoldText, ", calendarPurple=", calendarPurpleText, ", calendarPink=");
        QueryStringUtils.appendAll(builder, calendarPinkText, ", calendarBrown=", calendarBrownText, ", calendarBlack=");
        QueryStringUtils.appendAll(builder, calendarBlackText, ", trixBackground=", trixBackgroundText, ", trixButtonTint=");
        return QueryStringUtils.finish(builder, trixButtonTintText, ")");
    }
}
