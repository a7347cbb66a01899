/*
 * Converts between pixel floats and packed Sp text units, handing the scaling to the given
 * FontScaleMapper.
 */
package ui.density

import app.support.FontScaleMapper
import units.TextUnits

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleMapper,
) : Density {
    // 4294967296L (1L shl 32) is the Sp unit type
    override fun toSp(px: Float): Long = TextUnits.pack(converter.convertDpToSp(px), 4294967296L)
    override fun toPx(sp: Long): Float {
        val spUnit = TextUnitHelper.typeOf(sp)
        // A packed value whose unit type is not Sp fails here with IllegalStateException before
        // its number is read.
        check(TextUnitType.matches(spUnit, 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(TextUnitHelper.valueOf(sp))
    }
}
