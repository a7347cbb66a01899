/*
 * Adds vertical nested-scrolling support to a WebView, so that an enclosing AndroidX
 * nested-scrolling parent (for example a collapsing toolbar layout) can share each drag and fling.
 * onInterceptTouchEvent and onTouchEvent track one active pointer, a VelocityTracker and a drag
 * flag. On every move, the delta is offered to the parent first, then applied here through
 * overScroll, and whatever is left over is reported back to the parent. On release, a fast enough
 * velocity starts an OverScroller fling, and computeScroll advances it frame by frame under the
 * non-touch nested type, sharing deltas with the parent in the same way. The NestedScrollingChild2
 * methods all delegate to one NestedScrollingChildHelper. When nested scrolling is disabled, both
 * touch handlers and computeScroll fall back to the plain WebView behaviour.
 */
package com.evberio.hey.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.evberio.turbolinks.TurbolinksWebView
import kotlin.math.abs

/**
 * The superclass receives the context wrapped in a MutableContextWrapper, while the init block and
 * the OverScroller use the unwrapped constructor parameter.
 */
class NestedScrollingWebView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TurbolinksWebView(MutableContextWrapper(context), attrs), NestedScrollingChild2 {

    // Set once in init from ViewConfiguration, scaled for screen density: the distance a move must
    // exceed to count as a drag, and the lower and upper bounds for fling velocity.
    private val TOUCH_SLOP: Int
    private val MIN_VELOCITY: Int
    private val MAX_VELOCITY: Int
    // Compared both to pointer ids and to findPointerIndex results, since findPointerIndex returns
    // -1 when the id is not in the event.
    private val INVALID_POINTER = -1

    private val scroller = OverScroller(context)
    private val childHelper = NestedScrollingChildHelper(this)
    // Id of the pointer whose Y position drives scrolling; it is reset to INVALID_POINTER on up
    // and cancel.
    private var activePointerId = INVALID_POINTER

    // Reusable out-arrays for childHelper calls, where index 1 holds the Y value: how far this
    // view moved in the window because the parent scrolled, and how much of a delta the parent
    // consumed.
    private val scrollOffset = intArrayOf(0, 0)
    private val scrollConsumed = intArrayOf(0, 0)
    // Scroller Y from the previous computeScroll frame, so the difference gives the per-frame
    // delta; it is set to scrollY when a fling starts and to 0 once the scroller finishes.
    private var lastScrollerY = 0

    private var velocityTracker: VelocityTracker? = null

    // Y of the active pointer at the last handled event, kept in this view's moving coordinates
    // and corrected by scrollOffset whenever the parent shifts the view.
    private var lastMotionY = 0
    // scrollY saved at the end of each touch event, used by the next move as the base for
    // measuring how far overScroll moved the view.
    private var lastScrollY = 0
    private var isBeingDragged = false
    // Total distance the parent has shifted this view during the current gesture; the velocity
    // tracker's copy of each event is moved by it so velocity is measured in stable coordinates.
    private var nestedYOffset = 0

    init {
        val configuration = ViewConfiguration.get(context)
        TOUCH_SLOP = configuration.scaledTouchSlop
        MIN_VELOCITY = configuration.scaledMinimumFlingVelocity
        MAX_VELOCITY = configuration.scaledMaximumFlingVelocity

        isFocusable = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setWillNotDraw(false)
        isNestedScrollingEnabled = true
    }

    // The WebView's full vertical scroll range, used as the largest position that overScroll and
    // springBack allow.
    private val scrollRange: Int
        get() = super.computeVerticalScrollRange()

    // The single-argument form always starts a touch-type nested scroll.
    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    // Runs during drawing to advance a fling. Each frame, dy is the scroller's movement since the
    // last frame; the parent may consume part of it first, and the rest is applied here. For
    // example, lastScrollerY 100 and currY 130 give dy 30; if the parent takes 10, the view
    // scrolls 20.
    override fun computeScroll() {
        super.computeScroll()

        if (!childHelper.isNestedScrollingEnabled) {
            return
        }

        if (scroller.computeScrollOffset()) {
            val y = scroller.currY
            var dy = y - lastScrollerY

            if (childHelper.dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)) {
                dy -= scrollConsumed[1]
            }

            if (dy != 0) {
                val range = scrollRange
                val oldY = scrollY
                overScroll(dy, oldY, range, 0)

                // Measured from scrollY before and after the call, so it counts only what the
                // WebView actually moved; the rest goes to the parent as unconsumed.
                val overScrolledBy = scrollY - oldY
                val unconsumed = dy - overScrolledBy

                childHelper.dispatchNestedScroll(
                    0,
                    overScrolledBy,
                    0,
                    unconsumed,
                    null, ViewCompat.TYPE_NON_TOUCH
                )
            }

            lastScrollerY = y
            // Schedules another frame, so computeScroll keeps running until computeScrollOffset
            // returns false.
            ViewCompat.postInvalidateOnAnimation(this)
        }
        else {
            // The fling is over, so the non-touch nested scroll is ended and the frame baseline is
            // cleared for the next fling.
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                childHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            }
            lastScrollerY = 0
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    // Decides whether to take the gesture away from child views; the return value is the drag
    // flag.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!childHelper.isNestedScrollingEnabled) {
            return super.onInterceptTouchEvent(event)
        }

        val action = event.action

        // Once a drag has started, moves are intercepted without any further checks.
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true
        }

        // Masking strips the pointer-index bits, so multi-touch actions such as ACTION_POINTER_UP
        // match their cases.
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val pointerId = activePointerId
                if (pointerId == INVALID_POINTER) {
                    // If we don't have a valid ID, the touch down wasn't on
                    // content.
                    return super.onInterceptTouchEvent(event)
                }

                val pointerIndex = event.findPointerIndex(pointerId)
                if (pointerIndex == INVALID_POINTER) {
                    return super.onInterceptTouchEvent(event)
                }

                val y = event.getY(pointerIndex).toInt()
                val deltaY = abs(y - lastMotionY)
                // A drag starts only when the move exceeds the slop and this view is not itself
                // acting as a vertical nested-scrolling parent for a descendant.
                if (deltaY > TOUCH_SLOP && (nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    isBeingDragged = true
                    lastMotionY = y
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }

                    velocityTracker?.addMovement(event)

                    nestedYOffset = 0

                    // Stops ancestors from intercepting the rest of the gesture.
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val y = event.y.toInt()
                lastMotionY = y
                activePointerId = event.getPointerId(0)

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                }
                else {
                    velocityTracker?.clear()
                }

                velocityTracker?.addMovement(event)

                // Brings the scroller up to date; if a fling is still running, the touch is
                // treated as grabbing the content, and the drag starts at once.
                scroller.computeScrollOffset()
                isBeingDragged = !scroller.isFinished
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isBeingDragged = false
                activePointerId = INVALID_POINTER
                recycleVelocityTracker()
                // springBack returns true only when scrollY lies outside [0, scrollRange] and an
                // animation back into range was started.
                if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }
                stopNestedScroll()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(event)
            }

            else -> {}
        }

        return isBeingDragged
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!childHelper.isNestedScrollingEnabled) {
            return super.onTouchEvent(event)
        }

        // The tracker may have been recycled by an earlier up, cancel or
        // requestDisallowInterceptTouchEvent call.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        // A copy is made so that offsetLocation does not alter the event passed to the WebView;
        // the copy feeds only the velocity tracker and is recycled on every exit path.
        val ev = MotionEvent.obtain(event)
        val action = event.actionMasked

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0
        }

        ev.offsetLocation(0f, nestedYOffset.toFloat())

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Touching during a fling starts a drag immediately and aborts the fling.
                isBeingDragged = !scroller.isFinished
                if (isBeingDragged) {
                    // Disallow the parent from intercepting the touch events
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                // If being flinged and user touches, stop the fling. isFinished
                // will be false if being flinged.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                // Remember where the motion event started
                val y = event.y.toInt()
                lastMotionY = y
                activePointerId = event.getPointerId(0)

                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = event.findPointerIndex(activePointerId)
                if (activePointerIndex == INVALID_POINTER) {
                    ev.recycle()
                    return super.onTouchEvent(event)
                }

                val y = event.getY(activePointerIndex).toInt()
                // Positive when the finger moves up, which scrolls content down; for example,
                // lastMotionY 500 and y 480 give 20.
                var deltaY = lastMotionY - y

                // The parent gets the first chance at the delta, and any window shift it causes is
                // added to the copy and to nestedYOffset.
                if (childHelper.dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    deltaY -= scrollConsumed[1]
                    ev.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedYOffset += scrollOffset[1]
                }

                if (!isBeingDragged && abs(deltaY) > TOUCH_SLOP) {
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)

                    isBeingDragged = true
                    // The slop is removed so scrolling starts from the slop boundary without a
                    // jump; with a slop of 8, a delta of 20 becomes 12 and a delta of -20 becomes
                    // -12.
                    deltaY = if (deltaY > 0) deltaY - TOUCH_SLOP else deltaY + TOUCH_SLOP
                }

                if (isBeingDragged) {
                    // Subtracting the window shift keeps the next delta relative to where the
                    // finger is in the view's new position.
                    lastMotionY = y - scrollOffset[1]

                    val oldY = lastScrollY
                    val range = scrollRange

                    // When the position is clamped at an edge and there is no touch-type parent,
                    // the velocity history is dropped so a release there does not fling from it.
                    if (overScroll(deltaY, oldY, range, 0)) {
                        if (!hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                            velocityTracker?.clear()
                        }
                    }

                    val scrolledDeltaY = scrollY - oldY
                    // For example, deltaY 30 at scrollY 990 with range 1000 moves the view 10 and
                    // passes the remaining 20 to the parent.
                    val unconsumedY = deltaY - scrolledDeltaY

                    if (childHelper.dispatchNestedScroll(
                            0,
                            scrolledDeltaY,
                            0,
                            unconsumedY,
                            scrollOffset,
                            ViewCompat.TYPE_TOUCH
                        )) {
                        lastMotionY -= scrollOffset[1]
                        ev.offsetLocation(0f, scrollOffset[1].toFloat())
                        nestedYOffset += scrollOffset[1]
                    }
                }
            }

            // The new finger takes over as the active pointer, and its Y becomes the baseline.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                lastMotionY = event.getY(index).toInt()
                activePointerId = event.getPointerId(index)
            }

            MotionEvent.ACTION_UP -> {
                var initialVelocity = 0

                // Velocity in pixels per second, capped at MAX_VELOCITY; it is negated below
                // because an upward finger velocity means increasing scrollY.
                velocityTracker?.computeCurrentVelocity(1000, MAX_VELOCITY.toFloat())
                velocityTracker?.let {
                    initialVelocity = it.getYVelocity(activePointerId).toInt()
                }

                if (abs(initialVelocity) > MIN_VELOCITY) {
                    val flingVelocity = -initialVelocity
                    val oldY = scrollY

                    // True while the view can still move in the fling direction; for example, oldY
                    // 0 with flingVelocity -500 gives false, since the view is at the top and
                    // flinging up.
                    var consumeFling = (oldY > 0 || flingVelocity > 0) &&
                        (oldY < scrollRange || flingVelocity < 0)

                    // If the parent takes the pre-fling, no local fling starts; otherwise the
                    // parent is told, and the scroller flings with unbounded Y limits, leaving
                    // computeScroll to clamp each frame through overScroll.
                    if (!dispatchNestedPreFling(0f, flingVelocity.toFloat())) {
                        dispatchNestedFling(0f, flingVelocity.toFloat(), consumeFling)
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                        scroller.fling(
                            scrollX,
                            scrollY, // start
                            0,
                            flingVelocity, // velocities
                            0,
                            0, // x
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE, // y
                            0,
                            0
                        ) // overscroll

                        // Matches the fling's start position, so the first frame's dy is the
                        // movement since the fling began.
                        lastScrollerY = scrollY
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }
                else if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }

                activePointerId = INVALID_POINTER
                isBeingDragged = false

                recycleVelocityTracker()

                stopNestedScroll()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(event)
                // Refreshes the baseline from whichever pointer is active after
                // onSecondaryPointerUp.
                lastMotionY = event.getY(event.findPointerIndex(activePointerId)).toInt()
            }

            MotionEvent.ACTION_CANCEL -> {
                // A spring back is attempted only if the cancelled gesture was a drag.
                if (isBeingDragged && scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }

                activePointerId = INVALID_POINTER
                isBeingDragged = false

                recycleVelocityTracker()

                stopNestedScroll()
            }
        }

        velocityTracker?.addMovement(ev)
        ev.recycle()
        lastScrollY = scrollY
        // The WebView still receives the original, unshifted event, so its own touch handling runs
        // alongside this scrolling logic.
        return super.onTouchEvent(event)
    }

    // When a descendant claims the gesture, the velocity history is discarded; the next
    // onTouchEvent obtains a fresh tracker.
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept) {
            recycleVelocityTracker()
        }

        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    // The no-argument form ends only the touch-type nested scroll.
    override fun stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    // If the lifted pointer was the active one, the other of the first two pointers takes over,
    // and the tracker is cleared so the two pointers' velocities are not mixed.
    private fun onSecondaryPointerUp(event: MotionEvent) {
        val pointerIndex = event.actionIndex
        val pointerId = event.getPointerId(pointerIndex)

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastMotionY = event.getY(newPointerIndex).toInt()
            activePointerId = event.getPointerId(newPointerIndex)
            velocityTracker?.clear()
        }
    }

    // Returns the tracker to the system pool; the null lets later code see that a new one must be
    // obtained.
    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    // Computes the new position as scrollY plus deltaY, clamps it to [-maxOverScroll, scrollRangeY
    // + maxOverScroll], applies it through onOverScrolled, and returns whether it was clamped.
    // Every caller passes 0, so the bounds are [0, scrollRangeY]; for example, 990 + 30 with range
    // 1000 is clamped to 1000 and returns true.
    private fun overScroll(
        deltaY: Int,
        scrollY: Int,
        scrollRangeY: Int,
        maxOverScrollY: Int
    ): Boolean {
        val overScrollMode = overScrollMode
        val canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent()

        // The over-scroll mode matters only when maxOverScrollY is non-zero, because otherwise
        // maxOverScroll is 0 either way.
        val overScrollVertical = (overScrollMode == OVER_SCROLL_ALWAYS ||
            overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical)

        var newScrollY = scrollY + deltaY
        val maxOverScroll = if (overScrollVertical) maxOverScrollY else 0
        val top = -maxOverScroll
        val bottom = maxOverScroll + scrollRangeY

        var clampedY = false
        if (newScrollY > bottom) {
            newScrollY = bottom
            clampedY = true
        }
        else if (newScrollY < top) {
            newScrollY = top
            clampedY = true
        }

        // With no non-touch parent to take the excess, the scroller is redirected through
        // springBack from the clamped position instead of continuing past the edge.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(0, newScrollY, 0, 0, 0, scrollRange)
        }

        onOverScrolled(scrollX, newScrollY, false, clampedY)

        return clampedY
    }
}
