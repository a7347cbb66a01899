/*
 * Turns a press on the rating view into a hold gesture that drives a Lottie animation. A down
 * event marks the press and, 400 ms later, starts looping the animation if the finger is still
 * down. Lifting plays the animation once to its end and fires the view's click, while moving too
 * far or a cancel rolls it back. The pressed flag is mirrored into the shared RatingHoldState.
 */
package app.rating

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.ktor.client.RatingHoldState
import kotlin.math.abs

class HoldTouchListener(
    private val target: RatingHoldState
) : View.OnTouchListener {
    private val handler = Handler()

    private var isPressed = false
    private var isArmed = false
    private var isAnimating = false

    private var downX = 0f
    private var downY = 0f

    private fun reset() {
        isArmed = false
        isPressed = false
        target.pressed = false
        // The animation is rolled back only if the delayed step actually started it.
        if (isAnimating) {
            isAnimating = false
            stopAnimating()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ((event.x))
                downY = ((event.y))

                isPressed = true
                target.pressed = true
                isArmed = true

                // The delayed armed() call rechecks isPressed, because a lift or a large move may
                // arrive first.
                handler.postDelayed({ armed() }, 400)
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                target.pressed = false

                // isArmed is set on down, not by the delay, so even a quick tap without movement
                // performs the action.
                if (isArmed) {
                    performAction(v)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val xMovement = abs(event.x - downX)
                val yMovement = abs(event.y - downY)

                // Example: a drag of 120 px in x passes the 100 px limit and resets, while 60 px
                // on each axis keeps the hold.
                if (xMovement < 100f && yMovement < 100f) {
                    return true
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> reset()
        }
        return true
    }

    // Runs once the hold delay has passed
    private fun armed() {
        val target = target.view
        if (isPressed) {
            when (target) {
                is LottieAnimationView -> {
                    isAnimating = true
                    with(target) {
                        repeatCount = LottieDrawable.INFINITE
                        speed = 1f
                        playAnimation()
                    }
                }
            }
        }
    }

    private fun performAction(view: View) {
        with(target.view as LottieAnimationView) {
            repeatCount = 0
            speed = 1f
            // Plays once from the current frame to the end, so the held progress carries on.
            setMinAndMaxProgress(progress, 1f)
            resumeAnimation()
        }
        view.performClick()
    }

    private fun stopAnimating() {
        with(target.view as LottieAnimationView) {
            repeatCount = 0
            speed = -1f
            // A negative speed over the range 0 to the current progress rewinds the animation to
            // its start.
            setMinAndMaxProgress(0f, progress)
            resumeAnimation()
        }
    }
}
