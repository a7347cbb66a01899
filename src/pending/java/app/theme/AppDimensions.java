/*
 * Holds nine spacing values and a minimum touch target size for the Dimensions interface. The
 * constructor copies the spacings from the static fields of DimensionValues and takes only the
 * touch target size from its caller; AppTheme supplies that from a value it reads through its
 * composer. equals, hashCode and toString each cover the same ten fields in the same order.
 */
package app.theme;

import androidx.compose.ui.text.input.q_2;
import hashing.HashCombiner;
import strings.StringConcat;
import themes.DimensionValues;
import themes.Dimensions;
import ui.density.ListUpdateAction;
import ui.density.LogFormatter;

public final class AppDimensions implements Dimensions {
    /**
     * spaceXXXL, spaceXXL, spaceXL and spaceXXXS are reachable only as public fields, because no
     * getter here returns them.
     */
    public final float spaceXXXL;

    public final float spaceXXL;

    public final float spaceXL;

    public final float spaceL;

    /**
     * @return the spaceL value.
     */
    @Override
    public final float getSpaceL() {
        return this.spaceL;
    }

    public final float spaceM;

    /**
     * @return the spaceM value.
     */
    @Override
    public final float getSpaceM() {
        return this.spaceM;
    }

    public final float spaceS;

    /**
     * @return the spaceS value.
     */
    @Override
    public final float getSpaceS() {
        return this.spaceS;
    }

    public final float spaceXS;

    /**
     * @return the spaceXS value.
     */
    @Override
    public final float getSpaceXS() {
        return this.spaceXS;
    }

    public final float spaceXXS;

    /**
     * @return the spaceXXS value.
     */
    @Override
    public final float getSpaceXXS() {
        return this.spaceXXS;
    }

    public final float spaceXXXS;

    /**
     * Kept as a long, unlike the nine float spacings.
     */
    public final long minTouchTargetSize;


    public AppDimensions(long minTouchTargetSize) {
        DimensionValues companion = Dimensions.values;

        // Each spacing is read from the static field of the same name on DimensionValues at
        // construction time; only minTouchTargetSize comes from the argument.
        this.spaceXXXL = DimensionValues.spaceXXXL;
        this.spaceXXL = DimensionValues.spaceXXL;
        this.spaceXL = DimensionValues.spaceXL;
        this.spaceL = DimensionValues.spaceL;
        this.spaceM = DimensionValues.spaceM;
        this.spaceS = DimensionValues.spaceS;
        this.spaceXS = DimensionValues.spaceXS;
        this.spaceXXS = DimensionValues.spaceXXS;
        this.spaceXXXS = DimensionValues.spaceXXXS;

        // No range check is made; whatever long the caller passes is stored as is and later
        // returned by getMinTouchTargetSizeValue.
        this.minTouchTargetSize = minTouchTargetSize;
    }

    @Override
    public final long getMinTouchTargetSizeValue() {
        return this.minTouchTargetSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppDimensions)) return false;
        AppDimensions appDimensions = (AppDimensions) obj;
        // Compares the spacings in declaration order with LogFormatter.equalDp and stops at the
        // first mismatch; minTouchTargetSize is checked with == only after all nine match.
        if (LogFormatter.equalDp(this.spaceXXXL, appDimensions.spaceXXXL) && LogFormatter.equalDp(this.spaceXXL, appDimensions.spaceXXL) && LogFormatter.equalDp(this.spaceXL, appDimensions.spaceXL) && LogFormatter.equalDp(this.spaceL, appDimensions.spaceL) && LogFormatter.equalDp(this.spaceM, appDimensions.spaceM) && LogFormatter.equalDp(this.spaceS, appDimensions.spaceS) && LogFormatter.equalDp(this.spaceXS, appDimensions.spaceXS) && LogFormatter.equalDp(this.spaceXXS, appDimensions.spaceXXS) && LogFormatter.equalDp(this.spaceXXXS, appDimensions.spaceXXXS)) {
            return this.minTouchTargetSize == appDimensions.minTouchTargetSize;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(spaceXXXL) times 31 seeds a nested chain of HashCombiner.combine calls
        // over spaceXXL down to spaceXXXS, each with 31, and Long.hashCode(minTouchTargetSize) is
        // added at the end.
        return Long.hashCode(this.minTouchTargetSize) + HashCombiner.combine(this.spaceXXXS, HashCombiner.combine(this.spaceXXS, HashCombiner.combine(this.spaceXS, HashCombiner.combine(this.spaceS, HashCombiner.combine(this.spaceM, HashCombiner.combine(this.spaceL, HashCombiner.combine(this.spaceXL, HashCombiner.combine(this.spaceXXL, Float.hashCode(this.spaceXXXL) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The floats are rendered with LogFormatter.toStringImpl and the long with
        // ListUpdateAction.toStringImpl before any appending starts.
        String spaceXXXLText = LogFormatter.toStringImpl(this.spaceXXXL);
        String spaceXXLText = LogFormatter.toStringImpl(this.spaceXXL);
        String spaceXLText = LogFormatter.toStringImpl(this.spaceXL);
        String spaceLText = LogFormatter.toStringImpl(this.spaceL);
        String spaceMText = LogFormatter.toStringImpl(this.spaceM);
        String spaceSText = LogFormatter.toStringImpl(this.spaceS);
        String spaceXSText = LogFormatter.toStringImpl(this.spaceXS);
        String spaceXXSText = LogFormatter.toStringImpl(this.spaceXXS);
        String spaceXXXSText = LogFormatter.toStringImpl(this.spaceXXXS);
        String minTouchTargetSizeText = ListUpdateAction.toStringImpl(this.minTouchTargetSize);
        StringBuilder builder = StringConcat.start("AppDimensions(spaceXXXL=", spaceXXXLText, ", spaceXXL=", spaceXXLText, ", spaceXL=");
        StringConcat.append(builder, spaceXLText, ", spaceL=", spaceLText, ", spaceM=");
        StringConcat.append(builder, spaceMText, ", spaceS=", spaceSText, ", spaceXS=");
        StringConcat.append(builder, spaceXSText, ", spaceXXS=", spaceXXSText, ", spaceXXXS=");
        // q_2.q receives the builder, the last spacing text, the touch target label, its text and
        // the closing parenthesis, and its result is returned as the string.
        return q_2.q(builder, spaceXXXSText, ", minTouchTargetSize=", minTouchTargetSizeText, ")");
    }
}
