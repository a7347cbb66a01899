/*
 * Converts between sp and dp along a curve defined by paired key points. Both directions delegate
 * to AppCallbacks.interpolateCurve, with the two arrays swapping roles. Equality, hashing and the
 * text form all go by array contents, not array identity.
 */
package app.support

/**
 * A utility class used to implement non-linear font scaling via a
 * set of key points with fromSp -> toDp correspondence. All points between
 * those specified are interpolated.
 */
class FontScaleConverter  constructor(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
): FontScaleMapper {
    init {
        // Checked once at construction. Sizes 3 and 2, or two empty arrays, throw
        // IllegalArgumentException, so every later conversion can rely on one dp point per sp
        // point.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun dpToSp(toConvert: Float): Float {
        // Uses the same helper as spToDp with the arrays swapped, so the dp values become the
        // input keys and the sp values the outputs.
        return AppCallbacks.interpolateCurve(toConvert, toDpValues, fromSpValues)
    }

    override fun spToDp(toConvert: Float): Float {
        return AppCallbacks.interpolateCurve(toConvert, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        // Combines the two content hashes with a factor of 31, so converters that are equal under
        // contentEquals always get the same hash.
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            '}'
    }
}
