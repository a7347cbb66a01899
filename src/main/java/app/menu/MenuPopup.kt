/*
 * Builds a modal dropdown list anchored to a view, with one row per item supplied by MenuAdapter.
 * All setup happens in init: the background, the adapter, a width measured from the widest row,
 * end gravity and a vertical offset. It also attaches click and dismiss listeners that receive
 * this popup. The popup is created here but not shown.
 */
package app.menu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import app.keyevent.ResourceUtils
import com.evberio.hey.library.origin.feature.bridge.MenuItemClickHandler
import com.evberio.hey.library.resources.R

class MenuPopup(
  val fragment: Fragment,
  val anchorView: View,
  val items: List<MenuItem2>,
  val bridge: MenuItemClickHandler,
  val connection: (Boolean) -> Unit,
) {
  val popup: ListPopupWindow

  val context: Context =
    anchorView.context

  init {
    popup = ListPopupWindow(context).apply {
      anchorView = this@MenuPopup.anchorView
      setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dropdown_popup_menu_background))
      val popupAdapter = MenuAdapter(this@MenuPopup, kind = 0)
      setAdapter(popupAdapter)

      // set content width
      var maxWidth = 0
      // Each measured row is passed back as convertView, so the adapter reuses one view instead of
      // inflating a new one per item.
      var itemView: View? = null
      // This parent is never attached; it only lets inflation produce layout params.
      val parent = FrameLayout(context)
      // UNSPECIFIED specs let each row report its natural width; for example, rows of 120, 180 and
      // 150 px leave maxWidth at 180.
      val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      for (index in 0 until popupAdapter.count) {
        itemView = popupAdapter.getView(index, itemView, parent)
        itemView.measure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = itemView.measuredWidth
        if (measuredWidth > maxWidth) {
          maxWidth = measuredWidth
        }
      }
      // With no items the loop never runs, so the width stays 0.
      width = maxWidth
      height = ListPopupWindow.WRAP_CONTENT

      setDropDownGravity(Gravity.END)
      verticalOffset = ResourceUtils.dimenPixels(context, R.dimen.keyline_0)
      // While shown, a modal popup receives all touch and key input.
      isModal = true

      inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
      setOnItemClickListener(MenuPopupListener(this@MenuPopup, this, 0))
      setOnDismissListener(MenuPopupDismissListener(this@MenuPopup))
    }
  }
}
