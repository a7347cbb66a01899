package app.menu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.d2_2
import androidx.fragment.app.g0_2
import app.keyevent.ResourceUtils
import com.evberio.hey.library.origin.feature.bridge.MenuItemClickHandler
import com.evberio.hey.library.origin.feature.bridge.ReplyLambda
import com.evberio.hey.library.resources.R
import compat.ContextResources

class MenuPopup(
  val fragment: g0_2,
  val anchorView: View,
  val items: List<MenuItem2>,
  val bridge: MenuItemClickHandler,
  val connection: ReplyLambda,
) {
  val popup: d2_2

  /**
   * Declared before init so that it is already set when init reads it. Moved below init, it would
   * still be null there.
   */
  val context: Context =
    anchorView.context

  init {
    popup = d2_2(context).apply {
      o = anchorView
      setBackgroundDrawable(ContextResources.getDrawable(context, R.drawable.dropdown_popup_menu_background))
      val popupAdapter = MenuAdapter(this@MenuPopup, kind = 0)
      l(popupAdapter)

      // set content width
      var maxWidth = 0
      var itemView: View? = null
      // A throwaway parent only supplies layout params when rows are inflated for measuring. The
      // rows are never attached to it.
      val parent = FrameLayout(context)
      val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      // One view is reused across rows, so at most one is inflated. UNSPECIFIED specs give each
      // row's natural width, and the widest wins: rows of 120, 180 and 150 px give 180.
      for (index in 0 until popupAdapter.count) {
        itemView = popupAdapter.getView(index, itemView, parent)
        itemView.measure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = itemView.measuredWidth
        if (measuredWidth > maxWidth) {
          maxWidth = measuredWidth
        }
      }
      this.e = maxWidth
      this.d = -2

      l = Gravity.END
      h(ResourceUtils.getDimensionPixelSize(context, R.dimen.keyline_0))
      p()

      H.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
      p = MenuPopupListener(this@MenuPopup, this, 0)
      H.setOnDismissListener(MenuPopupDismissListener(this@MenuPopup))
    }
  }
}
