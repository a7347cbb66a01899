/*
 * Handles ValueAnimator updates by switching on the integer a and casting b to the type that case
 * expects. Cases 0 to 2 pass the animator to a helper together with a rounded-corner layout, a
 * drawer layout or a function. Any other value drives a Lottie hold animation through a
 * RatingHoldState. In that case the animated fraction decides the step: at 0 the state resets and
 * e runs, at 1 f runs on forward completion, and in between a held press loops a segment while a
 * reverse release reports its progress once.
 */
package com.google.android.material.motion

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import dev.fenlario.turbo.util.TurboExtensionsKt
import io.ktor.client.RatingHoldState

/**
 * b must match the type its case casts to, otherwise the cast throws ClassCastException.
 */
class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (a) {
            0 -> {
                MaterialMainContainerBackHelper.a(
                    b as ClippableRoundedCornerLayout,
                    animation,
                )
            }

            1 -> {
                DrawerLayoutUtils.a(
                    b as DrawerLayout,
                    animation,
                )
            }

            2 -> {
                TurboExtensionsKt.a(
                    b as Function1<*, *>,
                    animation,
                )
            }

            else -> {
                // Reached for every value of a other than 0, 1 and 2.
                val animatorUtils = b as RatingHoldState
                val lottieAnimationView = animatorUtils.view as LottieAnimationView
                val threshold = 0.4f

                val progressPercent = lottieAnimationView.progress
                // Rounded to two decimals so the exact threshold test can match; e.g. 0.4037
                // becomes round(40.37)/100 = 0.40, which equals 0.4f, while 0.4261 becomes 0.43
                // and does not.
                val progress =
                    kotlin.math.round(progressPercent * 100) / 100f
                when (animation.animatedFraction) {
                    0f -> {
                        // Clearing c here lets the reverse-progress callback fire again in the
                        // next run.
                        animatorUtils.c = false
                        (animatorUtils.e as Function0<*>).invoke()
                    }

                    1f -> {
                        // A run that ends while playing backwards skips the completion callback.
                        if (lottieAnimationView.speed < 0f) {
                            return
                        }
                        if (lottieAnimationView.progress == 1f) {
                            (animatorUtils.f as Function0<*>).invoke()
                        }
                    }

                    else -> {
                        if (animatorUtils.pressed) {
                            if (progress == threshold) {
                                // Once expanded, keep playing the 0.4–0.55 segment back and forth.
                                if (animatorUtils.pressed && lottieAnimationView.repeatCount != LottieDrawable.INFINITE) {
                                    lottieAnimationView.repeatMode = LottieDrawable.REVERSE
                                    lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                                    lottieAnimationView.speed = 1f
                                    lottieAnimationView.e.n(0.4f, 0.55f)
                                    lottieAnimationView.g()
                                }
                            }
                        } else if (lottieAnimationView.speed < 0f) {
                            // c stays true until the fraction returns to 0, so a is invoked only
                            // once per run.
                            if (!animatorUtils.c) {
                                animatorUtils.c = true
                                // The unrounded progress is scaled against the threshold, e.g. 0.3
                                // / 0.4 = 0.75, and 0.4 gives 1.0.
                                animatorUtils.a.invoke(lottieAnimationView.progress / threshold)
                            }
                        }
                    }
                }
            }
        }
    }
}
