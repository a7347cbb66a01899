/*
 * Adjusts what accessibility services see for a view, with the constructor's operation value
 * choosing the behaviour in every override. Operation 0 adds two labelled actions to the node.
 * Operation 1 reports a NestedScrollView as a plain ScrollView with its scroll position, range and
 * available actions, and performs page scrolls. Any other value changes node info only for views
 * whose importance setting keeps them out of accessibility. For operation 1, each override casts
 * the view to NestedScrollView, so that operation must only be attached to one.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.x0_2
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import g4.d_2
import g4.g_2

class BoxAccessibilityDelegate(
  val operation : Int,
) : AccessibilityDelegateCompat() {

  override fun onInitializeAccessibilityEvent(view : View, accessibilityEvent : AccessibilityEvent) {
    when (operation) {
      1 -> {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent)
        val nestedScrollView = view as NestedScrollView
        accessibilityEvent.className = ScrollView::class.java.getName()
        // The event is marked scrollable only when there is room to scroll; a range of 0 means the
        // content fits and the flag is false.
        accessibilityEvent.isScrollable = nestedScrollView.getScrollRange() > 0
        accessibilityEvent.scrollX = nestedScrollView.getScrollX()
        accessibilityEvent.scrollY = nestedScrollView.getScrollY()
        accessibilityEvent.maxScrollX = nestedScrollView.getScrollX()
        accessibilityEvent.maxScrollY = nestedScrollView.getScrollRange()
      }
      else -> {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent)
      }
    }
  }

  override fun onInitializeAccessibilityNodeInfo(view : View, accessibilityNodeInfoCompat : g_2) {
    when (operation) {
      0 -> {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat)
        // 16 and 32 are the click and long-click action ids.
        val bulkActionMenuAction = d_2(32, "show bulk action menu")

        accessibilityNodeInfoCompat.b(d_2(16, "open"))
        accessibilityNodeInfoCompat.b(bulkActionMenuAction)
      }
      1 -> {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat)
        val nestedScrollView = view as NestedScrollView
        accessibilityNodeInfoCompat.i(ScrollView::class.java.getName())
        // Actions are offered only for an enabled view with a positive range. The first pair is
        // added when scrollY > 0 and the second when scrollY < range. At scrollY 0 with range 500
        // only the second pair appears, and at scrollY 500 only the first.
        if (nestedScrollView.isEnabled) {
          val scrollRange = nestedScrollView.getScrollRange()
          if (scrollRange > 0) {
            accessibilityNodeInfoCompat.m(true)
            if (nestedScrollView.getScrollY() > 0) {
              accessibilityNodeInfoCompat.b(d_2.k)
              accessibilityNodeInfoCompat.b(d_2.p)
            }
            if (nestedScrollView.getScrollY() < scrollRange) {
              accessibilityNodeInfoCompat.b(d_2.j)
              accessibilityNodeInfoCompat.b(d_2.r)
            }
          }
        }
      }
      else -> {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat)
        val drawerAttrs = DrawerLayout.K
        val viewMap = x0_2.a
        val importantForAccessibility = view.getImportantForAccessibility()
        // Children hidden from accessibility are detached from their parent node.
        if (importantForAccessibility == 4 || importantForAccessibility == 2) {
          accessibilityNodeInfoCompat.b = -1
          accessibilityNodeInfoCompat.a.setParent(null)
        }
      }
    }
  }

  override fun performAccessibilityAction(view : View, i : Int, bundle : Bundle?) : Boolean {
    when (operation) {
      1 -> {
        // The base class handles the action first, and the scroll logic below runs only if it
        // declines.
        val performAccessibilityAction = super.performAccessibilityAction(view, i, bundle)
        if (performAccessibilityAction) {
          return true
        }
        val nestedScrollView = view as NestedScrollView
        if (!nestedScrollView.isEnabled) {
          return false
        }
        // A page defaults to the full view height. When the view has no transform and is partly
        // visible, the visible rectangle's height is used instead, so one page matches what is on
        // screen.
        var height = nestedScrollView.getHeight()
        val rect = Rect()
        if (nestedScrollView.getMatrix().isIdentity()) {
          if (nestedScrollView.getGlobalVisibleRect(rect)) {
            height = rect.height()
          }
        }
        val min : Int
        val max : Int
        when (i) {

          4096, 8192, android.R.id.accessibilityActionScrollUp, android.R.id.accessibilityActionScrollDown -> {
            // One page is the height minus top and bottom padding, e.g. height 1000 with 50 on
            // each side gives 900. Action 4096 and scroll down fall through to the downward step,
            // while 8192 and scroll up take the upward step.
            val height2 = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop()
            if (i != 4096) {
              if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                // The upward target is clamped at 0. With scrollY 300 and a page of 900, max(-600,
                // 0) = 0, so a delta of -300 is passed. At scrollY 0 the target equals the
                // position and false is returned.
                max = Math.max(nestedScrollView.getScrollY() - height2, 0)
                if (max != nestedScrollView.getScrollY()) {
                  nestedScrollView.p(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true)
                  return true
                }
                return false
              }
              if (i != android.R.id.accessibilityActionScrollDown) {
                return false
              }
            }
            // The downward target is capped at the scroll range. With scrollY 1500, a page of 900
            // and range 2000, min(2400, 2000) = 2000, giving a delta of 500. The first argument is
            // the change that brings X to 0.
            min = Math.min(nestedScrollView.getScrollY() + height2, nestedScrollView.getScrollRange())
            if (min != nestedScrollView.getScrollY()) {
              nestedScrollView.p(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true)
              return true
            }
            return false
          }

        }
        // Any action other than the four scroll ids ends here unhandled.
        return false
      }
      else -> {
        return super.performAccessibilityAction(view, i, bundle)
      }
    }
  }
}
