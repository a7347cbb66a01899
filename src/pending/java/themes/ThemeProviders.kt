/*
 * Holds providers for content color, text style, colors, typography, dimensions, elevations and
 * alphas. It also has two composables that bind given values to these providers with .a(...)
 * around their content: ProvideOptionalContent binds the first two and MaterialThemeWrapper the
 * last five.
 */
package themes

import androidx.compose.material3.a6_2
import androidx.compose.material3.d0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.graphics.r_2
import n2.l0_2

val LocalContentColorProvider: c0_2 = d0_2.a

val LocalTextStyleProvider: c0_2 = a6_2.a

/**
 * error() throws IllegalStateException with the given message whenever this lambda runs.
 */
val LocalColorsProvider: c0_2 = c0_2 { error("No colors provided") }

val LocalTypographyProvider: s2_2 = s2_2 { error("No typography provided") }

val LocalDimensionsProvider: s2_2 = s2_2 { error("No dimensions provided") }

val LocalElevationsProvider: s2_2 = s2_2 { error("No elevations provided") }

val LocalAlphasProvider: s2_2 = s2_2 { error("No alphas provided") }

// Wraps the content in the given text style and color, each only when one is given.
@Composable
fun ProvideOptionalContent(
    textStyle: l0_2? = null,
    color: r_2? = null,
    content: @Composable () -> Unit,
    ) {
    // When both are given, the color binding sits inside the text style binding, so content sees
    // both.
    val inner: @Composable () -> Unit = {
        if (color != null) {
            androidx.compose.runtime.y_2.b(LocalContentColorProvider.a(color)) {
                content()
            }
        } else {
            content()
        }
    }

    if (textStyle != null) {
        a6_2.a(textStyle, inner)
    } else {
        inner()
    }
      }

@Composable
fun MaterialThemeWrapper(
  colors: PooledObject,
    typography: ListUpdateAction,
  dimensions: PendingAttachmentsEnable,
  elevations: LogFormatter,
  alphas: ChatAvailabilityChecker,

  content: @Composable () -> Unit,
    ) {
    // All five values are bound in a single call before content runs.
    androidx.compose.runtime.y_2.b(
        LocalColorsProvider.a(colors),
        LocalTypographyProvider.a(typography),
        LocalDimensionsProvider.a(dimensions),
        LocalElevationsProvider.a(elevations),
        LocalAlphasProvider.a(alphas),
    ) {
      content()
    }
      }
