/*
 * Carries nine spacing values and a minimum touch target size for the Dimensions interface. The
 * spacings are not parameters: the constructor copies them from static fields of
 * DimensionDefaults, so instances differ only in minTouchTargetSize unless those fields change.
 * equals, hashCode and toString cover all ten fields in the same order. The float spacings go
 * through DpValues, while the long minTouchTargetSize uses == and DpSizes.
 */
package app.theme2;

import androidx.compose.ui.text.input.q_2;
import density.DpSizes;
import density.DpValues;
import hashing.FloatHashes;
import strings.QueryStringUtils;
import themes.DimensionDefaults;
import themes.Dimensions;

public final class AppDimensions implements Dimensions {
    public final float spaceXXXL;
    public final float spaceXXL;
    public final float spaceXL;
    public final float spaceL;
    public final float spaceM;
    public final float spaceS;
    public final float spaceXS;
    public final float spaceXXS;
    public final float spaceXXXS;
    /**
     * This is the only value the caller chooses, and AppTheme passes it into a new AppDimensions
     * each time it provides the theme.
     */
    public final long minTouchTargetSize;

    public AppDimensions(long minTouchTargetSize) {
        // Each defaults.getClass() result is discarded, but the call throws NullPointerException
        // if Dimensions.DEFAULTS is null. Construction then fails before any field is set, even
        // though the values are read statically from the class.
        DimensionDefaults defaults = Dimensions.DEFAULTS;
        defaults.getClass();
        float spaceXXXL = DimensionDefaults.spaceXXXL;
        defaults.getClass();
        float spaceXXL = DimensionDefaults.spaceXXL;
        defaults.getClass();
        float spaceXL = DimensionDefaults.spaceXL;
        defaults.getClass();
        float spaceL = DimensionDefaults.spaceL;
        defaults.getClass();
        float spaceM = DimensionDefaults.spaceM;
        defaults.getClass();
        float spaceS = DimensionDefaults.spaceS;
        defaults.getClass();
        float spaceXS = DimensionDefaults.spaceXS;
        defaults.getClass();
        float spaceXXS = DimensionDefaults.spaceXXS;
        defaults.getClass();
        float spaceXXXS = DimensionDefaults.spaceXXXS;
        this.spaceXXXL = spaceXXXL;
        this.spaceXXL = spaceXXL;
        this.spaceXL = spaceXL;
        this.spaceL = spaceL;
        this.spaceM = spaceM;
        this.spaceS = spaceS;
        this.spaceXS = spaceXS;
        this.spaceXXS = spaceXXS;
        this.spaceXXXS = spaceXXXS;
        this.minTouchTargetSize = minTouchTargetSize;
    }

    /**
     * Only five of the nine spacings have getters. spaceXXXL, spaceXXL, spaceXL and spaceXXXS are
     * reached as public fields.
     */
    @Override
    public float getSpaceM() {
        return this.spaceM;
    }

    @Override
    public float getSpaceXXS() {
        return this.spaceXXS;
    }

    @Override
    public float getSpaceL() {
        return this.spaceL;
    }

    @Override
    public float getSpaceS() {
        return this.spaceS;
    }

    @Override
    public float getSpaceXS() {
        return this.spaceXS;
    }

    /**
     * Spacings are compared with DpValues.equal and the touch size with ==, and the chain stops at
     * the first mismatch. Null and other types return false through instanceof.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppDimensions)) {
            return false;
        }
        AppDimensions appDimensions = (AppDimensions) obj;
        return DpValues.equal(this.spaceXXXL, appDimensions.spaceXXXL) && DpValues.equal(this.spaceXXL, appDimensions.spaceXXL) && DpValues.equal(this.spaceXL, appDimensions.spaceXL) && DpValues.equal(this.spaceL, appDimensions.spaceL) && DpValues.equal(this.spaceM, appDimensions.spaceM) && DpValues.equal(this.spaceS, appDimensions.spaceS) && DpValues.equal(this.spaceXS, appDimensions.spaceXS) && DpValues.equal(this.spaceXXS, appDimensions.spaceXXS) && DpValues.equal(this.spaceXXXS, appDimensions.spaceXXXS) && this.minTouchTargetSize == appDimensions.minTouchTargetSize;
    }

    @Override
    public long getMinTouchTargetSize() {
        return this.minTouchTargetSize;
    }

    /**
     * Seeds with Float.hashCode(spaceXXXL) times 31, then passes each later spacing to
     * FloatHashes.combine, value first, with the running result and 31. minTouchTargetSize's
     * Long.hashCode is added at the end. So two instances that differ only in the touch size
     * differ in hash by exactly the difference of the two Long.hashCode values.
     */
    public int hashCode() {
        int result = Float.hashCode(this.spaceXXXL) * 31;
        result = FloatHashes.combine(this.spaceXXL, result, 31);
        result = FloatHashes.combine(this.spaceXL, result, 31);
        result = FloatHashes.combine(this.spaceL, result, 31);
        result = FloatHashes.combine(this.spaceM, result, 31);
        result = FloatHashes.combine(this.spaceS, result, 31);
        result = FloatHashes.combine(this.spaceXS, result, 31);
        result = FloatHashes.combine(this.spaceXXS, result, 31);
        result = FloatHashes.combine(this.spaceXXXS, result, 31);
        return Long.hashCode(this.minTouchTargetSize) + result;
    }

    /**
     * Formats the spacings with DpValues.format and the touch size with DpSizes.format. The last
     * spacing, the final label and the closing parenthesis go through q_2.q, whose result is
     * returned.
     */
    public String toString() {
        String spaceXXXLText = DpValues.format(this.spaceXXXL);
        String spaceXXLText = DpValues.format(this.spaceXXL);
        String spaceXLText = DpValues.format(this.spaceXL);
        String spaceLText = DpValues.format(this.spaceL);
        String spaceMText = DpValues.format(this.spaceM);
        String spaceSText = DpValues.format(this.spaceS);
        String spaceXSText = DpValues.format(this.spaceXS);
        String spaceXXSText = DpValues.format(this.spaceXXS);
        String spaceXXXSText = DpValues.format(this.spaceXXXS);
        String minTouchTargetSizeText = DpSizes.format(this.minTouchTargetSize);
        StringBuilder builder = QueryStringUtils.builderOf("AppDimensions(spaceXXXL=", spaceXXXLText, ", spaceXXL=", spaceXXLText, ", spaceXL=");
        QueryStringUtils.appendAll(builder, spaceXLText, ", spaceL=", spaceLText, ", spaceM=");
        QueryStringUtils.appendAll(builder, spaceMText, ", spaceS=", spaceSText, ", spaceXS=");
        QueryStringUtils.appendAll(builder, spaceXSText, ", spaceXXS=", spaceXXSText, ", spaceXXXS=");
        return q_2.q(builder, spaceXXXSText, ", minTouchTargetSize=", minTouchTargetSizeText, ")");
    }
}
