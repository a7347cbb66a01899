/*
 * Supplies a Typography whose nine inherited styles default to Typography.Defaults, plus an extra
 * bodyXS style. Because it is a data class, copy() can replace a single style while keeping the
 * others.
 */
package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.s_2
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import themes.Typography

data class AppTypography(
    override val headlineL: TextStyle = Typography.Defaults.headlineL,
    override val headlineM: TextStyle = Typography.Defaults.headlineM,
    override val headlineS: TextStyle = Typography.Defaults.headlineS,
    override val titleL: TextStyle = Typography.Defaults.titleL,
    override val titleM: TextStyle = Typography.Defaults.titleM,
    override val titleS: TextStyle = Typography.Defaults.titleS,
    override val bodyL: TextStyle = Typography.Defaults.bodyL,
    override val bodyM: TextStyle = Typography.Defaults.bodyM,
    override val bodyS: TextStyle = Typography.Defaults.bodyS,
    val bodyXS: TextStyle =
        TextStyle(
            fontSize = 11.sp,
            letterSpacing = 0.3.sp,
            fontFamily = s_2.m,
            lineHeight = 1.3.em,
        ),
) : Typography
