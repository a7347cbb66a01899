/*
 * Chooses, from variant, one of nine wrappers placed around the same content: a picker dialog, a
 * bare column node, theme providers for App, MDC and Seti, a plain call, a Material theme
 * assembled from the design system, and a themed surface. invoke receives a composer and flag bits
 * as untyped arguments. Variants 0 and 3 pass y_2.C(7) on without checking flags. Every other
 * branch runs only when composerImpl.N returns true and otherwise calls Q(). Variant 7 nests a
 * second instance with variant 8, which falls into the else branch, so its content ends up inside
 * a ThemedSurface.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.material3.i7_2
import androidx.compose.material3.v2_2
import androidx.compose.material3.v_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2

import apptheme.AppAlphas
import apptheme.AppColors
import apptheme.AppDimensions
import apptheme.AppElevations
import apptheme.AppTheme
import app.theme2.AppTypography

import com.google.android.material.composethemeadapter.MdcTheme

import designsystem.DesignColors
import designsystem.DesignSystem
import designsystem.DesignTextStyles
import designsystem.DesignTypography

import g1.u_2

import n2.l0_2

import theme.SetiAlphas
import theme.SetiColors
import theme.SetiDimensions
import theme.SetiElevations
import theme.SetiTheme
import theme.SetiTypography

/**
 * content is handed unchanged to whichever wrapper variant selects. Values outside 0 to 7, such as
 * the 8 used internally, all reach the else branch.
 */
class PickerComposableLambda(
  val content: androidx.compose.runtime.internal.a_2,
  val variant: Int,
) : oe.n_2 {

  /**
   * marker is accepted and dropped, so an instance made through this constructor behaves exactly
   * like one made with just content and variant.
   */
  constructor(content: androidx.compose.runtime.internal.a_2, marker: Int, variant: Int) : this(content, variant)

  override fun invoke(p1: Any?, p2: Any?): Any {
    val content = this.content
    when (variant) {
      0 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        // The cast still checks that p2 is an Int, but its value is ignored, and the flags are
        // replaced by y_2.C(7).
        p2 as Int
        PickerComposables.PickerDialog(content, composer, y_2.C(7))
      }
      1 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        // The second argument is false only when the low two bits of flags equal 2: flags 2 gives
        // false, while 0, 1 and 3 give true. The same test guards every later branch except 3.
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // Column node wrapping the content
          val columnPolicy = g1.r_2.a(g1.i_2.c, androidx.compose.ui.c_2.m, composerImpl, 0)
          val keyHash = composerImpl.T.hashCode()
          val localMap = composerImpl.l()
          val materializedModifier = androidx.compose.ui.a_2.c(composerImpl, androidx.compose.ui.n_2.a)
          val constructor = androidx.compose.ui.node.f_2.b
          composerImpl.a0()
          // The node steps follow the same order as a hand-built column: the S branch, then the
          // policy, local map, key hash and modifier.
          if (composerImpl.S) {
            composerImpl.k(constructor)
          } else {
            composerImpl.k0()
          }
          y_2.z(composerImpl, columnPolicy, androidx.compose.ui.node.f_2.e)
          y_2.z(composerImpl, localMap, androidx.compose.ui.node.f_2.d)
          val setKeyHash = androidx.compose.ui.node.f_2.f
          if (composerImpl.S || composerImpl.K() != keyHash) {
            B.a_2.x(keyHash, composerImpl, keyHash, setKeyHash)
          }
          y_2.z(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.c)
          // content gets u_2.a as its receiver and 6 as its flags, and p(true) follows only after
          // content has returned.
          content.invoke(u_2.a, composerImpl, 6)
          composerImpl.p(true)
        } else {
          composerImpl.Q()
        }
      }
      2 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // The five current App theme values are read from their locals and passed, together with
          // content, into ProvideAppTheme with flags 0.
          DesignSystem.ProvideAppTheme(
            composerImpl.j(AppTheme.LocalColors) as AppColors,
            composerImpl.j(AppTheme.LocalTypography) as AppTypography,
            composerImpl.j(AppTheme.LocalDimensions) as AppDimensions,
            composerImpl.j(AppTheme.LocalElevations) as AppElevations,
            composerImpl.j(AppTheme.LocalAlphas) as AppAlphas,
            content,
            composerImpl,
            0
          )
        } else {
          composerImpl.Q()
        }
      }
      3 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        p2 as Int
        // Like variant 0, this branch does no flag check and passes y_2.C(7).
        AppTheme.Theme(content, composer, y_2.C(7))
      }
      4 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // MdcTheme gets null first, three true and two false booleans, then content, with flags
          // 3504 and 49 passed as they stand.
          MdcTheme.MdcTheme(null, true, true, true, false, false, content, composerImpl, 3504, 49)
        } else {
          composerImpl.Q()
        }
      }
      5 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // This mirrors variant 2, but reads the Seti theme locals and calls ProvideSetiTheme.
          DesignSystem.ProvideSetiTheme(
            composerImpl.j(SetiTheme.LocalColors) as SetiColors,
            composerImpl.j(SetiTheme.LocalTypography) as SetiTypography,
            composerImpl.j(SetiTheme.LocalDimensions) as SetiDimensions,
            composerImpl.j(SetiTheme.LocalElevations) as SetiElevations,
            composerImpl.j(SetiTheme.LocalAlphas) as SetiAlphas,
            content,
            composerImpl,
            0
          )
        } else {
          composerImpl.Q()
        }
      }
      6 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // Here content is called with only the composer and 0, with no receiver, unlike variant
          // 1.
          content.invoke(composerImpl, 0)
        } else {
          composerImpl.Q()
        }
      }
      7 -> {
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          // Material color scheme built from the design system colors
          val designColors = composerImpl.j(DesignSystem.LocalColors) as DesignColors
          val primary = designColors.primary()
          val secondary = designColors.secondary()
          val background = designColors.background()
          val surface = designColors.background()
          val error = designColors.error()
          val onPrimary = designColors.onPrimary()
          val onSecondary = designColors.onSecondary()
          val onBackground = designColors.onBackground()
          val onSurface = designColors.onBackground()
          val onError = designColors.onError()
          val unspecified = androidx.compose.ui.graphics.r_2.g
          val surfaceVariant = designColors.background()
          val surfaceTint = designColors.background()
          val primaryContainer = designColors.background()
          val secondaryContainer = designColors.background()
          val tertiaryContainer = designColors.background()
          val errorContainer = designColors.error()
          val inverseSurface = designColors.onBackground()
          val outline = designColors.primary()
          val outlineVariant = designColors.primary()
          val onSurfaceVariant = designColors.onBackground()
          val inverseOnSurface = designColors.background()
          val surfaceContainerHigh = designColors.background()
          val surfaceContainer = designColors.background()
          val surfaceBright = designColors.background()
          val surfaceDim = designColors.background()
          val surfaceContainerLowest = designColors.background()
          val surfaceContainerHighest = designColors.background()
          val surfaceContainerLow = designColors.background()
          // v_2 is filled by position, so moving a variable in this list moves its colour into
          // another slot, and every slot given unspecified has no design colour.
          val colorScheme = v_2(
            primary, onPrimary, primaryContainer, unspecified, unspecified, secondary, onSecondary,
            secondaryContainer, unspecified, unspecified, unspecified, tertiaryContainer, unspecified,
            background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint,
            inverseSurface, inverseOnSurface, error, onError, errorContainer, unspecified, outline,
            outlineVariant, unspecified, surfaceBright, surfaceContainer, surfaceContainerHigh,
            surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim, unspecified,
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
            unspecified, unspecified, unspecified, unspecified
          )
          // Material typography built from the design system text styles
          val designTypography = composerImpl.j(DesignSystem.LocalTypography) as DesignTypography
          // displayLarge is the one style built from literals rather than taken from
          // DesignTypography: 56 for size, 0 for letter spacing and 1.1 for line height, with the
          // mask 16645977 passed as is.
          val displayLargeSize = mg.d_2.r(56)
          val displayLargeWeight = androidx.compose.ui.text.font.s_2.m
          val displayLargeLetterSpacing = mg.d_2.r(0)
          val displayLargeLineHeight = mg.d_2.n(1.1)
          val displayLarge = l0_2(
            0L,
            displayLargeSize,
            displayLargeWeight,
            displayLargeLetterSpacing,
            0,
            displayLargeLineHeight,
            16645977
          )
          // The single display style fills both the second and third typography slots.
          val display = DesignTextStyles.display
          val headlineLarge = designTypography.headlineLarge()
          val headlineMedium = designTypography.headlineMedium()
          val headlineSmall = designTypography.headlineSmall()
          val titleLarge = designTypography.titleLarge()
          val titleMedium = designTypography.titleMedium()
          val titleSmall = designTypography.titleSmall()
          val bodyLarge = designTypography.bodyLarge()
          val bodyMedium = designTypography.bodyMedium()
          val bodySmall = designTypography.bodySmall()
          // The three label slots reuse the large, medium and small body styles, so changing a
          // body style also changes the matching label.
          val labelLarge = designTypography.bodyLarge()
          val labelMedium = designTypography.bodyMedium()
          val labelSmall = designTypography.bodySmall()
          // The theme wraps a new PickerComposableLambda with variant 8, so content is drawn
          // inside the else branch's ThemedSurface under this colour scheme and typography.
          v2_2.b(
            colorScheme,
            null,
            i7_2(
              displayLarge, display, display, headlineLarge, headlineMedium, headlineSmall, titleLarge,
              titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall
            ),
            y1.a_2.d(-12439563, PickerComposableLambda(content, 8), composerImpl),
            composerImpl,
            3072
          )
        } else {
          composerImpl.Q()
        }
      }
      else -> {
        // Reached by variant 8 from branch 7 and by any other value outside 0 to 7. The surface
        // takes the design system's onBackground wrapped by r_2 as its content colour, with flags
        // 0 and 1.
        val composer = p1 as androidx.compose.runtime.m_2
        val flags = p2 as Int
        val composerImpl = composer as r_2
        if (composerImpl.N(flags and 1, (flags and 3) != 2)) {
          val contentColor = (composerImpl.j(DesignSystem.LocalColors) as DesignColors).onBackground()
          DesignSystem.ThemedSurface(
            null,
            androidx.compose.ui.graphics.r_2(contentColor),
            content,
            composerImpl,
            0,
            1
          )
        } else {
          composerImpl.Q()
        }
      }
    }
    // Unit is returned on every path, including the skipped ones.
    return Unit
  }
}
